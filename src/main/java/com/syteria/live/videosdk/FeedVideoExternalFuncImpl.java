package com.syteria.live.videosdk;

/**
 * What the live video plug-in's player keeps for the host: whether the dialog that warns of a
 * change to a mobile network has been shown in this process.
 */
public class FeedVideoExternalFuncImpl {
    public static boolean isShownNetworkChangeDialog = false;
}
