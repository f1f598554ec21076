package unnamed;

/** Colours and styles by state: a() the style, d() the colour, the last flag picking the inner pass. */
public interface qg3 {
    PaintStyle a(boolean start, boolean end, boolean inner);

    long d(boolean start, boolean end, boolean inner);
}
