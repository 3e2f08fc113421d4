// Stand-in for an R8-merged session: the registration it takes and what runs once it has one.
package tasks;

public class Session {
    public Registration registration;
    public final Runnable readyAction;

    public Session(Runnable readyAction) {
        this.readyAction = readyAction;
    }
}
