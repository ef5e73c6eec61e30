package com.tencent.qzav.channel;

/**
 * Stand-in for the live-video AV SDK's (qzav) channel registry: holds the app channel that the SDK
 * sends its requests through. The SDK engine is not rebuilt.
 */
public final class AVChannelManager {

	private static AVAppChannel sAppChannel;

	private AVChannelManager() {
	}

	public static void setAppChannel(AVAppChannel channel) {
		sAppChannel = channel;
	}

	public static AVAppChannel getAppChannel() {
		return sAppChannel;
	}
}
