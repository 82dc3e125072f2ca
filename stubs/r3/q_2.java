package r3;

/**
 * Stand-in for Google Mobile Ads' RequestConfiguration (short name r3.q_2 in the app): the
 * child-directed and under-age tags, -1 when unset.
 */
public final class q_2 {
    public int a = -1;
    public int b = -1;
}
