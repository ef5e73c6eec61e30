package com.cyrevel.activity;

import android.widget.TextView;

/** The view cache of the history list's last row, the one that loads older signatures. */
public class CyreVelStatusHistoryActivity$MoreViewHolder {
	public TextView text;
}
