package r3;

/**
 * Stand-in for Google Mobile Ads' AdRequest.Builder (short name r3.e_2 in the app).
 */
public final class e_2 {
}
