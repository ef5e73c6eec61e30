package com.tencent.mobileqq.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one row of a dating's viewer list: a viewer (face, nickname, age) or the load-more footer. */
public class DatingViewerListActivity$Holder {
	final DatingViewerListActivity activity;
	public int viewType;
	public DatingStranger stranger;
	public ImageView faceView;
	public TextView nickView;
	public TextView ageView;
	public View divider;
	public TextView tipsView;
	public ProgressBar progressBar;
	public ImageView arrowView;

	public DatingViewerListActivity$Holder(DatingViewerListActivity activity) {
		this.activity = activity;
	}
}
