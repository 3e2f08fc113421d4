// Stand-in for androidx DataStore's final state: the store is closed, and nothing is read any more.
package datastore;

public class FinalState {
}
