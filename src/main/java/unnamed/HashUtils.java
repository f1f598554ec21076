package unnamed;

/** The empty base that the compiler gives a desugared record (DnsSettings). */
public abstract class HashUtils {
}
