/*
 * A fold step that checks each element of an emitting context against the collector's
 * collectContext and keeps a running count. For a non-job key it adds one only when the collector
 * holds the same instance; otherwise it returns Integer.MIN_VALUE. For the job key it climbs from
 * the emitting job through ScopedJob parents. If that climb does not stop at the collector's job,
 * it throws IllegalStateException.
 */
package app.flow.core;

import coroutines.ContextElement;
import coroutines.ContextKey;

import functions.Function2;

import jobs.BaseJob;
import jobs.ChildHandle;
import jobs.Job;
import jobs.JobKey;

import runtime.ArityLambda;

import scopes.ScopedJob;

public final class FlowEmissionChecker extends ArityLambda implements Function2 {
    public final CheckedCollector collector;

    public FlowEmissionChecker(CheckedCollector checkedCollector) {
        super(2);
        this.collector = checkedCollector;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        ContextElement element = (ContextElement) obj2;
        ContextKey key = element.getKey();
        ContextElement collectElement = this.collector.collectContext.get(key);
        if (key != JobKey.INSTANCE) {
            if (element != collectElement) {
                // A different instance under the same key, or none at all, replaces the count with
                // Integer.MIN_VALUE.
                return Integer.MIN_VALUE;
            }
            return intValue + 1;
        }
        Job collectJob = (Job) collectElement;
        Job emitJob = (Job) element;
        // Walk up through scoped jobs until the collector's job is reached
        while (true) {
            if (emitJob == null) {
                break;
            }
            // The walk stops at the collector's job or at the first job that is not a ScopedJob; a
            // missing parent handle ends it with null.
            if (emitJob == collectJob || !(emitJob instanceof ScopedJob)) {
                break;
            }
            BaseJob scopedJob = (BaseJob) emitJob;
            ChildHandle parentHandle = (ChildHandle) BaseJob.PARENT_HANDLE.get(scopedJob);
            if (parentHandle != null) {
                emitJob = parentHandle.getParent();
                continue;
            }
            emitJob = null;
        }
        // Both jobs being null counts as a match and passes.
        if (emitJob != collectJob) {
            StringBuilder message = new StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
            message.append(emitJob);
            message.append(", expected child of ");
            message.append(collectJob);
            message.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t");
            message.append("To mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
            throw new IllegalStateException(message.toString().toString());
        }
        // A matching null job is not counted, so the total then stays at intValue.
        if (collectJob != null) {
            return intValue + 1;
        }
        return intValue;
    }
}
