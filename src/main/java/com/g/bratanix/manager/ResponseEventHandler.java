package com.g.bratanix.manager;

import com.bratanix.GYResponse;
import com.g.bratanix.event.EventHandlerSlot;
import com.g.bratanix.event.SdkEvent;

/**
 * Hands every result event to ResponseDispatcher.
 */
final class ResponseEventHandler extends EventHandlerSlot {
    final ResponseDispatcher dispatcher;

    ResponseEventHandler(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(SdkEvent event) {
        return event.payload instanceof GYResponse;
    }

    @Override
    public void onEvent(SdkEvent event) {
        ResponseDispatcher.handleEvent(event);
    }
}
