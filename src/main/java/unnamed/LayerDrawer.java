/*
 * Draws into the LayerScope that the caller hands over.
 */
package unnamed;

public interface LayerDrawer {
    void draw(LayerScope scope);
}
