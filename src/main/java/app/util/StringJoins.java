package app.util;

// String joins shared by the share texts.
public final class StringJoins {
    /** A builder holding a followed by b. */
    public static StringBuilder joinToBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** a followed by b. */
    public static String join(String a, String b) {
        return a + b;
    }
}
