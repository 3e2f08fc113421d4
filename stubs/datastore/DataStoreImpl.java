// Stand-in for androidx DataStore: reads its source into its in-memory cache.
package datastore;

import java.util.function.Supplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class DataStoreImpl {
    public final InMemoryCache inMemoryCache = new InMemoryCache();
    private final Supplier<Object> source;

    public DataStoreImpl(Supplier<Object> source) {
        this.source = source;
    }

    /** Reads the source into the cache; it does not suspend. */
    public static Object readState(DataStoreImpl store, boolean requireLock, Continuation<?> continuation) {
        store.inMemoryCache.currentState = store.source.get();
        return Unit.INSTANCE;
    }
}
