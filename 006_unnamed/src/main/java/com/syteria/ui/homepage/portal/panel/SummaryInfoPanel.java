/*
 * Shows four counts for the visited space. Clicks on the count areas and on the home entries go to
 * this panel's own click handling. initView looks up the views and registers the panel as their
 * click listener. bindUserInfo shows the panel with formatted counts only for access types 0, 1
 * and 2, and hides it for any other type.
 */
package com.syteria.ui.homepage.portal.panel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessUserInfoData;

public class SummaryInfoPanel  extends UserInfoPanel {

	private TextView friendCountText;
    private TextView followingCountText;
    private TextView followerCountText;
    private TextView visitorCountText;
    private View panelView;

	public SummaryInfoPanel(Context context, long userId) {
    	super(context, userId);
    }

	@Override
	public void initView(View parent) {
		// panelView is looked up directly rather than inflated. It is the view bindUserInfo shows
		// or hides.
		panelView = parent.findViewById(R.id.sstub);
        friendCountText = (TextView) parent.findViewById(R.id.summary_friend_text);
        followingCountText = (TextView) parent.findViewById(R.id.summary_following_text);
        followerCountText = (TextView) parent.findViewById(R.id.summary_follower_text);
        visitorCountText = (TextView) parent.findViewById(R.id.summary_visitor_text);

        parent.findViewById(R.id.summary_following_view).setOnClickListener(this);
        parent.findViewById(R.id.summary_follower_view).setOnClickListener(this);
        parent.findViewById(R.id.summary_friend_view).setOnClickListener(this);
        parent.findViewById(R.id.summary_visitor_view).setOnClickListener(this);
        // the home's entries (说说, 日志, 相册, 留言板) report their clicks the same way
        parent.findViewById(R.id.home_mood).setOnClickListener(this);
        parent.findViewById(R.id.home_blog).setOnClickListener(this);
        parent.findViewById(R.id.home_album).setOnClickListener(this);
        parent.findViewById(R.id.home_message).setOnClickListener(this);
	}

	@Override
	public void bindUserInfo(BusinessUserInfoData data) {
		// Null data changes nothing and leaves the panel as it was.
		if (data != null) {
			boolean show = false;
            switch (data.accessType) {
                case 0:
                case 1:
                case 2:
                	show = true;
                	break;
            }
            if (show) {
            	bindCounts(data);
    			panelView.setVisibility(View.VISIBLE);
            } else {
            	panelView.setVisibility(View.GONE);
            }
		}
	}
	
	private void bindCounts(BusinessUserInfoData userInfo) {
        friendCountText.setText(parseEntryCount(userInfo.friendCount));
        followingCountText.setText(parseEntryCount(userInfo.followingCount));
        followerCountText.setText(parseEntryCount(userInfo.followerCount));
        visitorCountText.setText(parseEntryCount(userInfo.visitorCount));
    }
	
	/**
	 * Negative counts show as 0, and counts below 10,000,000 show unchanged. Larger counts are
	 * divided by 10,000 with integer division and get the suffix appended, so 12,345,678 becomes
	 * 1234 followed by the suffix.
	 */
	private static String parseEntryCount(int entryCount) {
        return entryCount < 0 ? String.valueOf(0) : (entryCount < 10000000 ? String.valueOf(entryCount)
                : (String.valueOf(entryCount / 10000) + "万+"));
    }
}
