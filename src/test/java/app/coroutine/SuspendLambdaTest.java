/*
 * Drives SuspendLambda as a flow collector in three modes: mode 0 passes every value to a
 * Consumer, mode 2 keeps the first value in an ObjectRef and then aborts the flow, and mode 1
 * reads a DataStoreImpl for each value until its cache holds a FinalState.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import datastore.DataStoreImpl;
import datastore.FinalState;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.internal.AbortFlowException;

import org.junit.Test;

public class SuspendLambdaTest {
    private static void collect(SuspendLambda collector, Object... values) throws InterruptedException {
        // runBlocking makes collect synchronous, so the collector's effects are visible on return
        // and whatever it throws, such as AbortFlowException, leaves collect.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.flowOf(values).collect(collector, continuation));
    }

    @Test
    public void forwardsEveryValueToItsConsumer() throws Exception {
        List<Object> values = new ArrayList<>();
        collect(new SuspendLambda((java.util.function.Consumer<Object>) values::add, 0), 1, 2, 3);
        assertEquals(List.of(1, 2, 3), values);
    }

    @Test
    public void keepsTheFirstValueAndAbortsTheFlow() {
        ObjectRef<Object> first = new ObjectRef<>();
        assertThrows(AbortFlowException.class, () -> collect(new SuspendLambda(first, 2), "a", "b"));
        assertEquals("a", first.element);
    }

    @Test
    public void refreshesTheStoreUntilItsCacheHoldsAFinalState() throws Exception {
        int[] reads = {0};
        // Reads are counted, and the second read returns FinalState: the first pass caches 1, the
        // second reaches FinalState on "b", and "c" and "d" cause no further read.
        DataStoreImpl store = new DataStoreImpl(() -> ++reads[0] == 2 ? new FinalState() : reads[0]);
        collect(new SuspendLambda(store, 1), "a");
        assertEquals(1, store.inMemoryCache.getCurrentState());
        collect(new SuspendLambda(store, 1), "b", "c", "d");
        assertEquals(2, reads[0]);
        assertTrue(store.inMemoryCache.getCurrentState() instanceof FinalState);
    }
}
