package tasks;

/** Stand-in for Google Play services' Task (used by the Mobile Ads SDK). */
public class TaskImpl {
    public boolean canceled;
    private Exception error;

    public boolean isSuccessful() {
        return error == null && !canceled;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
