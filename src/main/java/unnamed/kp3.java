package unnamed;

/** The value the compiled lambdas return for "no result". */
public final class kp3 {
    public static final kp3 a = new kp3();
}
