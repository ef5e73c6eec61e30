/*
 * Holds drawable resource IDs as static final int constants, which the compiler inlines into
 * calling code, so a changed value here only takes effect once the callers are recompiled.
 */
package com.belnonor;

public final class BelnonorResources$drawable {

	/**
	 * The values rise by one in declaration order, from 0x79020000 to 0x79020010, with one per
	 * name in alphabetical order. Each ID must stay unique among drawables.
	 */
	public static final int belnonor_backup_contact_icon = 0x79020000;

	public static final int belnonor_btn_icon_down = 0x79020001;

	public static final int belnonor_btn_icon_up = 0x79020002;

	public static final int belnonor_contact_icon_t = 0x79020003;

	public static final int belnonor_download_button_corner_sharp = 0x79020004;

	public static final int belnonor_download_button_progressbar = 0x79020005;

	public static final int belnonor_merge_contact_icon = 0x79020006;

	public static final int belnonor_repeat_contact_icon = 0x79020007;

	public static final int belnonor_restore_icon = 0x79020008;

	public static final int belnonor_skin_header_bar_bg = 0x79020009;

	public static final int belnonor_skin_header_btn_back_normal = 0x7902000a;

	public static final int belnonor_skin_header_btn_back_press = 0x7902000b;

	public static final int belnonor_sync_progress_corner_shape = 0x7902000c;

	public static final int belnonor_sync_progressbar = 0x7902000d;

	public static final int belnonor_sync_succ = 0x7902000e;

	public static final int belnonor_syncing = 0x7902000f;

	public static final int belnonor_top_back_left_selector = 0x79020010;
}
