/*
 * Takes a snapshot of the live header's view visibilities and the host layout's right padding in
 * the constructor; update restores that snapshot. Subclasses override update with fixed layouts
 * and may read the same snapshot fields. The host name, follow button, grow image, linker icon,
 * link arrow and host layout must all be non-null at construction.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

public class LVHeaderState {

    protected int visHostName;
    protected int visFollowButton, visGrowLevel, visMicLinkerIcon, visMicLinkStateIcon;
    protected int paddingRightHostLayout;

    LiveVideoHeader mHeader;

    public LVHeaderState(LiveVideoHeader header) {
        mHeader = header;
        visHostName = mHeader.mHostName.getVisibility();
        visFollowButton = mHeader.mFollowBtn.getVisibility();
        visGrowLevel = mHeader.mGrowImageView.getVisibility();
        visMicLinkerIcon = mHeader.mLinkerIcon.getVisibility();
        visMicLinkStateIcon = mHeader.mLinkedArrow.getVisibility();
        paddingRightHostLayout = mHeader.mHostLayout.getPaddingRight();
    }

    public void update() {
        // Only the right padding is restored; left, top and bottom are set to 0.
        mHeader.mHostLayout.setPadding(0, 0, paddingRightHostLayout, 0);
        mHeader.mLinkerIcon.setVisibility(visMicLinkerIcon);
        mHeader.mLinkedArrow.setVisibility(visMicLinkStateIcon);

        mHeader.mHostName.setVisibility(visHostName);
        mHeader.mFollowBtn.setVisibility(visFollowButton);
    }

}
