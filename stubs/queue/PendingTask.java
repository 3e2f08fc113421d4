// Stand-in for an R8-merged pending task: the runnable it runs.
package queue;

public class PendingTask {
    public final Runnable runnable;

    public PendingTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
