package c4;

import java.util.concurrent.Executor;

/** Stand-in for Google Mobile Ads' background executors; here they run the task at once. */
public final class b_2 {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
