/*
 * Identifiers for raw resources, one constant each, numbered 0x7f070000 to 0x7f070012 in listing
 * order with no gaps. As compile-time constants, they are copied into every class that reads them,
 * so a changed value only takes effect after those callers are recompiled.
 */
package com.tencent.mobileqq;

public final class R$raw {
	public static final int classic = 0x7f070000;
	public static final int office = 0x7f070001;
	/**
	 * The ptt_ entries form the run 0x...02 to 0x...04, and the qav_ entries follow directly at
	 * 0x...05 to 0x...0a.
	 */
	public static final int ptt_playfinish = 0x7f070002;
	public static final int ptt_sendover = 0x7f070003;
	public static final int ptt_startrecord = 0x7f070004;
	public static final int qav_gaudio_join = 0x7f070005;
	public static final int qav_gaudio_leave = 0x7f070006;
	public static final int qav_video_canntacpt = 0x7f070007;
	public static final int qav_video_close = 0x7f070008;
	public static final int qav_video_incoming = 0x7f070009;
	public static final int qav_video_request = 0x7f07000a;
	public static final int qlink_discovery_paopao = 0x7f07000b;
	public static final int qlink_discovery_radar = 0x7f07000c;
	public static final int qlink_judge_suc = 0x7f07000d;
	public static final int qq_aio_record_end = 0x7f07000e;
	public static final int qq_aio_record_start = 0x7f07000f;
	public static final int qrcode_beep = 0x7f070010;
	public static final int qvip_special_care_default_sound = 0x7f070011;
	public static final int system = 0x7f070012;

	public R$raw() {
	}
}
