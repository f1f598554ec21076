/*
 * Runs seven regular-expression replacements in a fixed order over one string, each on the
 * previous one's output, with every pattern compiled once into static fields.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Takes personal and secret data out of crash-report text: PEM blocks, bearer tokens, values of
 * secret-named fields (password, token, key, secret, uid, session), tunnel keys (44-character
 * base64), e-mail addresses and IP addresses. Null stays null.
 */
public final class Scrubber {
    private static final Pattern PEM = Pattern.compile("-----BEGIN [A-Z ]+-----[\\s\\S]*?-----END [A-Z ]+-----");
    private static final Pattern BEARER = Pattern.compile("(?i)\\bBearer\\s+[A-Za-z0-9._~+/=-]+");
    /**
     * Keeps the field name and separator in group 1 and swaps only the value: "access_token":
     * "abc" becomes "access_token": "[redacted]"; the value stops at whitespace, quote, comma,
     * semicolon, ampersand or brace.
     */
    private static final Pattern SECRET_FIELD = Pattern.compile(
            "(?i)\\b([a-z_]*(?:password|passwd|token|private_?key|secret|uid|session)[a-z_]*\"?\\s*[:=]\\s*\"?)[^\\s\",;&}]+");
    /**
     * Forty-three base64 characters then '=' make 44; the lookbehind stops a match inside a longer
     * base64 run.
     */
    private static final Pattern TUNNEL_KEY = Pattern.compile("(?<![A-Za-z0-9+/])[A-Za-z0-9+/]{43}=");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern IPV4 = Pattern.compile("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b");
    /**
     * The full form needs at least five groups, and the lookarounds forbid adjacent hex digits or
     * colons, so a time such as 12:30:45 is left alone.
     */
    private static final Pattern IPV6 = Pattern.compile("(?i)(?<![0-9a-f:])(?:(?:[0-9a-f]{1,4}:){4,7}[0-9a-f]{1,4}"
            + "|[0-9a-f]{1,4}(?::[0-9a-f]{1,4})*::(?:[0-9a-f]{1,4}(?::[0-9a-f]{1,4})*)?|::[0-9a-f]{1,4}(?::[0-9a-f]{1,4})*)(?![0-9a-f:])");

    private Scrubber() {}

    public static String scrub(String text) {
        if (text == null) {
            return null;
        }
        // PEM goes first so a block is replaced whole before the narrower patterns touch its body.
        String result = PEM.matcher(text).replaceAll("[pem]");
        result = BEARER.matcher(result).replaceAll("Bearer [token]");
        result = SECRET_FIELD.matcher(result).replaceAll("$1[redacted]");
        result = TUNNEL_KEY.matcher(result).replaceAll("[key]");
        result = EMAIL.matcher(result).replaceAll("[email]");
        result = IPV4.matcher(result).replaceAll("[ip]");
        return IPV6.matcher(result).replaceAll("[ip]");
    }
}
