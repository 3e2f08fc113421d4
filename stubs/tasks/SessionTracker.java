// Stand-in for an R8-merged tracker of sessions; keeps the sessions it dispatched, in order.
package tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SessionTracker {
    public final HashSet<Session> pendingSessions = new HashSet<>();
    public final HashSet<Session> activeSessions = new HashSet<>();
    public final HashMap<Object, Session> sessionsByKey = new HashMap<>();
    public final ArrayList<Session> dispatched = new ArrayList<>();

    public void dispatch(Session session) {
        dispatched.add(session);
    }
}
