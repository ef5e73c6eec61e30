/*
 * Header layout for the follow state: the host layout gets 8 dp of right padding, both mic-link
 * icons are hidden, and the host name and follow button are shown, whatever the visibility
 * snapshot held.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.view.View;

import com.tencent.mobileqq.utils.ViewUtils;

public class LVHeaderFollowState extends LVHeaderState {

    public LVHeaderFollowState(LiveVideoHeader header) {
        super(header);
    }

    @Override
    public void update() {
        mHeader.mHostLayout.setPadding(0, 0, ViewUtils.dpToPx(8.0F), 0);
        mHeader.mLinkerIcon.setVisibility(View.GONE);
        mHeader.mLinkedArrow.setVisibility(View.GONE);

        mHeader.mHostName.setVisibility(View.VISIBLE);
        mHeader.mFollowBtn.setVisibility(View.VISIBLE);
    }

}
