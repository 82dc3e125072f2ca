package w2;

/**
 * Stand-in for MPAndroidChart's Entry (short name w2.e_2 in the app): one point, x and y.
 */
public class e_2 {
    public final float x, y;

    public e_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
