/*
 * Maps integer resource names to identifiers in the 0x7f0e block. The font sizes run from extra
 * large at 0x0000 to extra small at 0x0004, and each constant is inlined into callers at compile
 * time.
 */
package com.tencent.mobileqq;

public final class R$integer {
	public static final int font_size_extra_large_num = 0x7f0e0000;
	public static final int font_size_extra_small_num = 0x7f0e0004;
	public static final int font_size_large_num = 0x7f0e0001;
	public static final int font_size_middle_num = 0x7f0e0002;
	public static final int font_size_small_num = 0x7f0e0003;
	public static final int fragment_anim_duration = 0x7f0e0005;
	public static final int fragment_anim_gallery_duration = 0x7f0e0006;
	public static final int main_text_size = 0x7f0e0009;
	public static final int sub_text_size = 0x7f0e000a;
	/**
	 * The end year (0x7f0e0008) is numbered after the start year (0x7f0e0007), although it is
	 * listed first.
	 */
	public static final int tcw_datepicker_endyear = 0x7f0e0008;
	public static final int tcw_datepicker_startyear = 0x7f0e0007;

	public R$integer() {
	}
}
