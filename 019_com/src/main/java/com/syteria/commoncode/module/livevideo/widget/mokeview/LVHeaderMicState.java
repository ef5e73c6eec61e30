/*
 * Header layout for the mic-link state: padding is cleared and both link icons are shown. The host
 * name and follow button are hidden only if they were visible when this state object was created.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.view.View;

public class LVHeaderMicState extends LVHeaderState {

    public LVHeaderMicState(LiveVideoHeader header) {
        super(header);
    }

    @Override
    public void update() {
        if (mHeader.mLinkerIcon != null) {

            mHeader.mHostLayout.setPadding(0, 0, 0, 0);
            mHeader.mLinkerIcon.setVisibility(View.VISIBLE);
            mHeader.mLinkedArrow.setVisibility(View.VISIBLE);

            // Checks the snapshot taken at construction, not the current visibility.
            if(visHostName == View.VISIBLE) {
                mHeader.mHostName.setVisibility(View.GONE);
            }
            if(visFollowButton == View.VISIBLE) {
                mHeader.mFollowBtn.setVisibility(View.GONE);
            }
        }
    }

}
