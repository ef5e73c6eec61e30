/*
 * Holds three layout resource IDs, numbered consecutively from 0x79030000 in declaration order.
 */
package com.belnonor;

public final class BelnonorResources$layout {

	public static final int belnonor_downlaod_layout = 0x79030000;

	public static final int belnonor_sync_layout = 0x79030001;

	public static final int belnonor_sync_result_layout = 0x79030002;
}
