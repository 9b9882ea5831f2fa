package com.g.bratanix.sms;

/**
 * How the SDK listens for the verification SMS.
 */
public final class SmsSettings {

    public enum SmsMode {
        RECEIVER, OBSERVER, BOTH
    }

    /** SmsMode ordinal + 1. */
    public static volatile int mode = SmsMode.BOTH.ordinal() + 1;
    public static volatile boolean autoVerify = true;
    public static volatile boolean autoRelease = true;
    /** Only messages younger than this are read. */
    public static volatile long windowMillis = 5 * 60 * 1000L;
}
