package androidx.activity;

// String joins shared by the share texts (R8-outlined string concatenation).
public final class h_2 {
    /** A builder holding a followed by b. */
    public static StringBuilder n(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** a followed by b. */
    public static String k(String a, String b) {
        return a + b;
    }
}
