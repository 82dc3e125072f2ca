package base;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback. */
public abstract class CallbackBase {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
