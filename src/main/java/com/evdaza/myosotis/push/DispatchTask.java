/*
 * A Callable queued on PacketProcessor that runs its dispatcher's pending payload; the Integer
 * result is always 0, and the processor ignores it.
 */
package com.evdaza.myosotis.push;

import java.util.concurrent.Callable;

class DispatchTask implements Callable<Integer> {
    final PushDispatcher dispatcher;

    DispatchTask(PushDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Integer call() {
        return this.execute();
    }

    public Integer execute() {
        return dispatcher.dispatchPending();
    }
}
