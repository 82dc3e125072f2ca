package tasks;

/** Stand-in for Google Play services' task continuation (used by the Mobile Ads SDK). */
public interface TaskContinuation {
    Object resolveTask(TaskImpl task);
}
