// Stand-in for androidx's R8-merged lifecycle registry: keeps the events it handled, in order.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class t {
    public final List<k_2> events = new ArrayList<>();

    public void e(k_2 event) {
        events.add(event);
    }
}
