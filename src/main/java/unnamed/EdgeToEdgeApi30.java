package unnamed;

/** Edge-to-edge from SDK 30; androidx.activity's EdgeToEdge picks its own SDK-level code. */
public class EdgeToEdgeApi30 extends EdgeToEdgeBase {
}
