package com.getui.gtc.entity;

/**
 * An extra data item a hosted SDK may give GTC (GYManager.SdkInfo gives none).
 */
public class Ie {
}
