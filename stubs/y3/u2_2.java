package y3;

/** Stand-in for Google Mobile Ads' RequestConfiguration parcel. */
public final class u2_2 {
    public final r3.q_2 configuration;

    public u2_2(r3.q_2 configuration) {
        this.configuration = configuration;
    }
}
