/*
 * Inflates a layout holding an avatar image and a star-count badge. Avatar loading is handed to
 * AvatarImageView. setStarCount formats the level, sets the badge background and shows the badge.
 * hideCrownImageView makes the badge invisible but keeps its layout space.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;

/**
 * 头像 + 皇冠 +等级数字
 *
 */
public class AvatarWithCrownImageView extends FrameLayout {
	

	private AvatarImageView avatarImageView;
	private RelativeLayout starCountContainer;
	private TextView starCountTv;
	public AvatarWithCrownImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.qz_widget_livevideo_avatar_crown, this);
		avatarImageView  = (AvatarImageView) findViewById(R.id.livevideo_header_client_avatar);
		starCountContainer = (RelativeLayout) findViewById(R.id.qz_livevideo_user_star_count_container);
		starCountTv =   (TextView) findViewById(R.id.qz_livevideo_header_client_star_count);
	}
	
	public void setAvatarImageView(long uin){
		avatarImageView.loadAvatar(uin);
	}
	
	public void setStarCount(int id,long myLevel) {

		// A level of zero or below changes nothing, so a badge that is already visible stays as it
		// was.
		if(myLevel > 0){
			String starLevelStr = String.valueOf(myLevel);
			if(myLevel >= 10000){
				// Example: 12345 has remainder 2345 ≥ 1000, so 12345/1000 = 12 gives "1.2万". 10500
				// has remainder 500, so it gives "1万". 1500000 is not below 1000000, so it gives
				// "150万". String.format uses the default locale for the decimal mark.
				if(myLevel % 10000 >= 1000 && myLevel < 1000000){//小于100W才显示小数点
					starLevelStr = String.format("%.1f万", myLevel / 1000 / 10.0);
				}else{
					starLevelStr = String.valueOf(myLevel / 10000)+"万";
				}
			}
			starCountTv.setText(starLevelStr);

			// The id is a background resource for the badge container.
			starCountContainer.setBackgroundResource(id);
			starCountContainer.setVisibility(View.VISIBLE);
		}
	}

	public void hideCrownImageView() {
		starCountContainer.setVisibility(View.INVISIBLE);
		
	}
	
}
