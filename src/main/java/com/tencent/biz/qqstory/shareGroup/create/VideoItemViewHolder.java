package com.tencent.biz.qqstory.shareGroup.create;

import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;

/** The views of one video on the create screen: its thumbnail and its select mark. */
public class VideoItemViewHolder {
	public ImageView thumbnail;
	public ImageView checkBox;

	public VideoItemViewHolder(View itemView) {
		thumbnail = (ImageView) itemView.findViewById(R.id.qqstory_share_group_video_thumb);
		checkBox = (ImageView) itemView.findViewById(R.id.qqstory_share_group_video_check);
	}
}
