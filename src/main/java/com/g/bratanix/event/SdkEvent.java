package com.g.bratanix.event;

/**
 * An event on the SDK's bus: a result code and what goes with it.
 */
public final class SdkEvent {
    public final int what;
    public final Object payload;

    private SdkEvent(int what, Object payload) {
        this.what = what;
        this.payload = payload;
    }

    public static SdkEvent create(int what, Object payload) {
        return new SdkEvent(what, payload);
    }

    public static SdkEvent of(int what, Object payload) {
        return create(what, payload);
    }
}
