package y3;

/** Stand-in for Google Mobile Ads' client flag store (y3.q_2.d.c): every flag reads false. */
public final class q_2 {
    public static final q_2 d = new q_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
