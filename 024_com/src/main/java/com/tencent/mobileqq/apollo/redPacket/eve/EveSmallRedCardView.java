/*
 * Builds a small card entirely in code. It has a solid top strip, a thin border directly under it,
 * a centred tip image, a bottom image that hangs partly below the card, and a logo at the top.
 * Every size is scaled from a 750-unit-wide design to the display width. updateData switches
 * between the tip-only layout when data is null and the received layout when the data reports a
 * received packet. In the received layout it loads the award logo through the manager and clears
 * the logo whenever a step yields nothing.
 */
package com.tencent.mobileqq.apollo.redPacket.eve;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;
import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;

public class EveSmallRedCardView extends RelativeLayout{

    private View topBackground;

    private View centerImage;

    private ImageView bottomImage;

    private ImageView redPacketLogo;

    private View topBorder;

    /**
     * Last value passed to updateData; may be null.
     */
    private RedPacketData redPacketData;
    public EveSmallRedCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        //上半部分纯色背景
        topBackground = new View(context);
        // Scales from the 750-unit design: on a 1080 px wide display, 128 * 1080 / 750 = 184.32,
        // truncated to 184.
        final int topHeight = (int) (128 * DeviceInfoUtil.getDisplayWidth() / 750);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,topHeight);
        params.addRule(ALIGN_PARENT_TOP);
        ApolloUtil.setDrawable(topBackground, R.drawable.qqsport_redpacket_0659);
        super.addView(topBackground,params);

        //下部分的图片
        bottomImage = new ImageView(context);
        int bottomWidth = (int) (150 * DeviceInfoUtil.getDisplayWidth() / 750);
        int bottomHeight = (int) (204 * DeviceInfoUtil.getDisplayWidth() / 750);
        LayoutParams bottomImageParams = new LayoutParams(bottomWidth,bottomHeight);
        bottomImageParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomImageParams.addRule(CENTER_HORIZONTAL);
        // The negative margin pushes the image 62/750 of the display width past the card's bottom
        // edge, about -89 px at 1080.
        bottomImageParams.bottomMargin = -(int) (62 * DeviceInfoUtil.getDisplayWidth() / 750);
        ApolloUtil.setDrawable(bottomImage, R.drawable.qqsport_redpacket_065b);
        bottomImage.setVisibility(View.GONE);
        super.addView(bottomImage,bottomImageParams);

        //上边框
        topBorder = new View(context);
        int borderHeight = (int) (14 * DeviceInfoUtil.getDisplayWidth() / 750);
        LayoutParams topBorderParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,borderHeight);
        topBorderParams.addRule(ALIGN_PARENT_TOP);
        // Offsetting by topHeight places the border directly under the top strip.
        topBorderParams.topMargin = topHeight;
        ApolloUtil.setDrawable(topBorder, R.drawable.qqsport_redpacket_0655);
        super.addView(topBorder, topBorderParams);

        // Holds the tip image set through setTextTipImage; it is shown only when updateData gets
        // null data.
        centerImage = new ImageView(context);
        LayoutParams centerImageParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerImageParam.addRule(CENTER_IN_PARENT);
        super.addView(centerImage,centerImageParam);

        redPacketLogo = new ImageView(context);
        int redPacketLogoWidth = (int) (120 * DeviceInfoUtil.getDisplayWidth() / 750);
        // Keeps a 120:70 ratio: at 1080 px the width is 172 and the height 172 * 70 / 120 = 100.
        int redPacketLogoHeight = redPacketLogoWidth * 70 / 120;
        LayoutParams redPacketLogoParams = new LayoutParams(redPacketLogoWidth, redPacketLogoHeight);
        redPacketLogoParams.addRule(CENTER_HORIZONTAL);
        redPacketLogoParams.addRule(ALIGN_PARENT_TOP);
        redPacketLogo.setVisibility(View.GONE);
        super.addView(redPacketLogo,redPacketLogoParams);

    }

    public void setTextTipImage(int image) {
        ApolloUtil.setDrawable(centerImage, image);
    }

    public RedPacketData getRedPacketData() {
        return redPacketData;
    }

    /**
     * With data that is present but not yet received, no visibility is changed, so the views keep
     * whatever the previous call set.
     */
    public void updateData(final QQAppInterface app, final RedPacketData redPacketData) {
        this.redPacketData = redPacketData;
        if (this.redPacketData == null) {
            bottomImage.setVisibility(View.GONE);
            redPacketLogo.setVisibility(View.GONE);
            centerImage.setVisibility(View.VISIBLE);
        } else if (this.redPacketData.isGotRedPacket()) {
            bottomImage.setVisibility(View.VISIBLE);
            centerImage.setVisibility(View.GONE);
            redPacketLogo.setVisibility(View.VISIBLE);

            if (app != null) {
                //logo
                QQSportRedPacketManager mgr = (QQSportRedPacketManager)app.getManager(263);
                // The logo URL is looked up by the data's awardId; an empty result clears the
                // logo.
                String redPacketLogoUrl = mgr.getAwardLogoUrl(this.redPacketData.awardId);

                if (QLog.isColorLevel()) {
                    QLog.d("qqsport_redPacket_EveSmallRedCardView", 2, "updateData logo url:", redPacketLogoUrl);
                }
                if (!TextUtils.isEmpty(redPacketLogoUrl)) {
                    // A null bitmap clears the background, so a logo from earlier data never stays
                    // on screen.
                    Bitmap bitmap = QQSportRedPacketManager.getBitmap(app, redPacketLogoUrl, null);
                    if (bitmap != null) {
                        redPacketLogo.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        if (QLog.isColorLevel()) {
                            QLog.d("qqsport_redPacket_EveSmallRedCardView", 2, "updateData setBitmap");
                        }
                    } else {
                        redPacketLogo.setBackgroundDrawable(null);
                    }
                } else {
                    redPacketLogo.setBackgroundDrawable(null);
                }
            } else {
                redPacketLogo.setBackgroundDrawable(null);
            }

        }
        // postInvalidate only requests a redraw, and unlike invalidate it may be called from a
        // non-UI thread.
        super.postInvalidate();
    }
}
