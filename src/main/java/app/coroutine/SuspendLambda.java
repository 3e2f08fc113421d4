package app.coroutine;

import kotlinx.coroutines.flow.internal.AbortFlowException;

import kotlin.coroutines.Continuation;

import datastore.DataStoreImpl;
import datastore.FinalState;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.function.Consumer;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * FlowCollector whose emit is chosen by kind. Kind 0 forwards to a Consumer, kind 1 refreshes a
 * DataStoreImpl, and any other kind keeps the value and aborts. The payload type must match the
 * kind.
 */
public final class SuspendLambda implements FlowCollector {
    public final int kind;
    public final Object payload;

    public SuspendLambda(Object payload2, int i) {
        this.kind = i;
        this.payload = payload2;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        boolean z = false;
        Object obj = this.payload;
        switch (i) {
            case 0:
                ((Consumer) obj).accept(p1);
                return unit;
            case 1:
                DataStoreImpl store = (DataStoreImpl) obj;
                if (!(store.inMemoryCache.getCurrentState() instanceof FinalState)) {
                    z = true;
                }
                // Once the cache holds a FinalState, emissions are ignored and no read happens.
                if (!z) {
                    return unit;
                }
                Object e = DataStoreImpl.readState(store, true, p2);
                // Returning the suspension marker unchanged lets the caller suspend instead of
                // finishing.
                if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return e;
                }
                return unit;
            default:
                ((ObjectRef) obj).element = p1;
                throw new AbortFlowException(this);
        }
    }
}
