package com.g.bratanix.event;

/**
 * One handler of a listener on EventBus2, with the events it takes.
 */
public abstract class EventHandlerSlot {

    public abstract boolean accepts(SdkEvent event);

    public abstract void onEvent(SdkEvent event);
}
