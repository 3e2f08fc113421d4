// Stand-in for androidx DataStore's in-memory cache: the state last read.
package datastore;

public class InMemoryCache {
    Object currentState;

    public Object getCurrentState() {
        return currentState;
    }
}
