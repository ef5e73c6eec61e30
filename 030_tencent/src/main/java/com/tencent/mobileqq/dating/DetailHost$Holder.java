/*
 * Caches the child views of one join-list row or footer, with its view type and bound stranger,
 * for recycling and click handling.
 */
package com.tencent.mobileqq.dating;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ViewHolder for joinAdapter.
 */
public class DetailHost$Holder {

	int viewType;
	ImageView avatar;
	TextView nameText;
	TextView infoText;
	Button actionButton;

	View divider;
	ProgressBar progress;
	TextView footText;
	ImageView icon;

	DatingStranger stranger;
	
	protected DetailHost$Holder() {
	}
}
