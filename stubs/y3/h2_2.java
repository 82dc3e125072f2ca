package y3;

/** Stand-in for Google Mobile Ads' initialisation listener of the settings manager. */
public final class h2_2 {
    public final i2_2 settings;

    public h2_2(i2_2 settings) {
        this.settings = settings;
    }
}
