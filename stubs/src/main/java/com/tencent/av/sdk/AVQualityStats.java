package com.tencent.av.sdk;

/**
 * Stand-in for the audio-video SDK's (the app maker's, which no registry serves) quality report
 * of a room: what the engine sends and receives, its loss rates (in hundredths of a percent), its
 * CPU use and its streams. Without an engine nothing is sent, so every value stays 0.
 */
public class AVQualityStats {
	public String sdkVersion;
	public String clientIp;
	public String interfaceIp;
	public int port;
	public int isAnchor;
	public int dwRTT;
	public int dwKbpsSend;
	public int dwKbpsRecv;
	public int wLossRateSend;
	public int wLossRateRecv;
	public int wLossRateSendUdt;
	public int wLossRateRecvUdt;
	public int wExeCpuRate;
	public int wSysCpuRate;
	public int captureWidth;
	public int captureHeight;
	public VideoEncodeParam[] videoEncodeInfo;
	public VideoDecodeParam[] videoDecodeInfo;

	/** One stream the engine encodes. */
	public static class VideoEncodeParam {
		public int encVideoStrType;
		public int encFPS;
		public int encBR;
		public int encWidth;
		public int encHeight;
		public int hw;
	}

	/** One stream the engine decodes. */
	public static class VideoDecodeParam {
		public int decVideoStrType;
		public int decFPS;
		public int decBR;
		public int decWidth;
		public int decHeight;
		public int hw;
	}
}
