// Stand-in for an R8-merged owner of pending tasks: active while an operation runs.
package tasks;

import java.util.ArrayList;

public class PendingTaskHost {
    public final ArrayList<Object> pendingTasks = new ArrayList<>();
    public Object activeOperation;

    public boolean isActive() {
        return activeOperation != null;
    }
}
