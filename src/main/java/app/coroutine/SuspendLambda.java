/*
 * Runs one of three behaviours for each value a flow emits, chosen by the int kind given at
 * construction. Kind 0 hands the value to a Consumer. Kind 1 ignores the value and triggers a
 * store read unless the store's cached state is already final. Every other kind records the value
 * in a shared reference and aborts collection. The payload must be of the type its kind casts to,
 * or emit throws ClassCastException.
 */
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

public final class SuspendLambda implements FlowCollector {
    public final int kind;
    public final Object payload;

    public SuspendLambda(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ((Consumer) this.payload).accept(value);
                return Unit.INSTANCE;
            case 1:
                DataStoreImpl store = (DataStoreImpl) this.payload;
                if (store.inMemoryCache.getCurrentState() instanceof FinalState) {
                    return Unit.INSTANCE;
                }
                // The suspension marker is passed back unchanged so the caller's coroutine can
                // suspend and resume later. Any finished result of the read is dropped and Unit
                // returned.
                Object state = DataStoreImpl.readState(store, true, continuation);
                if (state == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return state;
                }
                return Unit.INSTANCE;
            default:
                ((ObjectRef) this.payload).element = value;
                // Throwing on the first emit stops collection, so the reference ends up holding
                // only the first value.
                throw new AbortFlowException(this);
        }
    }
}
