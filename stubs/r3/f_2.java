package r3;

/**
 * Stand-in for Google Mobile Ads' AdRequest (short name r3.f_2 in the app), built from an
 * {@link e_2} builder. It carries nothing: the stand-in loads no ads.
 */
public final class f_2 {

    public f_2(e_2 builder) {
    }
}
