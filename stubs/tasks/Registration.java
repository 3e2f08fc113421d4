// Stand-in for an R8-merged registration: its key, its owner, and what runs before it is attached.
package tasks;

import holders.ObjectHolder;

public class Registration {
    private final Object key;
    public final ObjectHolder ownerHolder;
    public final Runnable startAction;

    public Registration(Object key, ObjectHolder ownerHolder, Runnable startAction) {
        this.key = key;
        this.ownerHolder = ownerHolder;
        this.startAction = startAction;
    }

    public Object getKey() {
        return key;
    }
}
