package com.telvato.constant;

/**
 * The methods that a game may ask for through TelvaToSDK.generalInvoke.
 */
public class ChannelGeneralInvokeType {
    /** Asks whether the channel has a user center of its own. */
    public static final int PlatformUserCenter = 1;
}
