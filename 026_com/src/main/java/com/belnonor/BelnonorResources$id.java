/*
 * Holds view ID constants listed alphabetically, not in value order. The values 0x79040000 through
 * 0x7904000a each appear exactly once.
 */
package com.belnonor;

public final class BelnonorResources$id {

	public static final int belnonor_TextView_syncsult = 0x7904000a;

	public static final int belnonor_button_backup = 0x79040006;

	public static final int belnonor_button_restore = 0x79040007;

	public static final int belnonor_imageview_download = 0x79040000;

	public static final int belnonor_imageview_syncnormal = 0x79040004;

	public static final int belnonor_imageview_syncsult = 0x79040009;

	public static final int belnonor_progressBar_download = 0x79040002;

	public static final int belnonor_progressbar_backup = 0x79040008;

	public static final int belnonor_textview_download = 0x79040001;

	public static final int belnonor_textview_download_button = 0x79040003;

	public static final int belnonor_textview_syncnormal = 0x79040005;
}
