package unnamed;

public final class Alignments {
    private Alignments() {}

    public static final AlignmentValue standard = new AlignmentValue();
}
