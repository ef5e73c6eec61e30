package com.tencent.av.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.tencent.av.VideoController$GAudioFriends;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.camera.CameraUtils;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.opengl.gesturedetectors.MoveGestureDetector;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.GroupVideoFirstDrawRunnable;
import unnamed.VideoGestureListener;
import unnamed.VideoLayerTouchListener;
import unnamed.VideoMoveGestureListener;
import unnamed.VideoScaleGestureListener;

public class GroupVideoLayerUI extends VideoLayerUI {
    int backgroundColor;

    public GroupVideoLayerUI(VideoAppInterface app, Context context, View contentView) {
        this(app, context, contentView, false, null);
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    }

    public GroupVideoLayerUI(VideoAppInterface app, Context context, View contentView, boolean smallScreen, VideoLayerUI$SmallScreenListener smallScreenListener) {
        super(app, context, contentView, smallScreen, smallScreenListener);
        this.backgroundColor = -16777216;
    }

    @Override
    void initGLViews() {
        int i;
        if (QLog.isColorLevel()) {
            QLog.d("VideoLayerUI", 2, "initQQGlView");
        }
        this.glVideoViews = new GLVideoView[5];
        for (i = 0; i < this.glVideoViews.length; i++) {
            this.glVideoViews[i] = new GLVideoView(this.context.getApplicationContext());
            this.glVideoViews[i].isGroupVideo = true;
            this.glVideoViews[i].setVisibility(1);
            if (i == 0) {
                this.glVideoViews[i].setZOrder(i * 2);
            } else {
                this.glVideoViews[i].setZOrder((this.glVideoViews.length - i) * 2);
            }
            this.glVideoViews[i].setSmallScreen(this.isSmallScreen);
            super.addView(this.glVideoViews[i]);
        }
        if (this.isSmallScreen) {
            this.glVideoViews[0].setBackgroundColor(0);
        } else {
            this.glVideoViews[0].setBackground(UITools.getDrawable(this.context, 2130838710));
        }
        this.glRootView = (GLRootView) this.rootView.findViewById(2131299209);
        this.glRootView.setContentPane(this);
        if (this.isSmallScreen) {
            super.setBackgroundColor(0);
        } else {
            super.setBackground(UITools.getDrawable(this.context, 2130838710));
        }
        this.scaleGestureDetector = new ScaleGestureDetector(this.context, new VideoScaleGestureListener(this));
        this.gestureDetector = new GestureDetector(this.context, new VideoGestureListener(this));
        this.moveGestureDetector = new MoveGestureDetector(this.context, new VideoMoveGestureListener(this));
        this.touchListener = new VideoLayerTouchListener(this);
        super.setOnTouchListener(this.touchListener);
    }

    @Override
    public void onOrientationChanged(int orientation, boolean isLandScape) {
        if (CameraUtils.getInstance(this.context).isCameraOpened()) {
            switch (orientation) {
                case 0:
                    CameraUtils.getInstance(this.context).setRotation(0);
                    return;
                case 90:
                    CameraUtils.getInstance(this.context).setRotation(90);
                    return;
                case 270:
                    CameraUtils.getInstance(this.context).setRotation(180);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    void layoutVideoViews(boolean virtical) {
        if (QLog.isColorLevel()) {
            QLog.d("VideoLayerUI", 2, "layoutVideoView virtical: " + virtical + ", sessionType: " + this.videoController.getSessionInfo().sessionType);
        }
        int width = super.getWidth();
        int height = super.getHeight();
        float density = this.context.getResources().getDisplayMetrics().density;
        int marginRight = (int) (6.0f * density);
        int marginBottom = (int) (6.0f * density);
        int margin_16dp = (int) (2.0f * density);
        int border_2dp = (int) (1.0f * density);
        int bigMic_W_H = this.context.getResources().getDimensionPixelSize(2131493781);
        if (width < height) {
            this.bottomOffset = this.context.getResources().getDimensionPixelSize(2131493780);
        } else {
            this.bottomOffset = 0;
        }
        if (this.isSmallScreen) {
            int margin_16dpi = (int) (2.0f * density);
            this.glVideoViews[0].setPadding(margin_16dpi, margin_16dpi, margin_16dpi, margin_16dpi);
        } else {
            this.glVideoViews[0].setPadding(0, 0, 0, 0);
        }
        this.glVideoViews[0].layout(0, 0, width, height);
        this.glVideoViews[0].setBackgroundColor(this.backgroundColor);
        if (this.videoController.getSessionInfo().sessionType == 1 || this.videoController.getSessionInfo().sessionType == 2) {
            this.glVideoViews[1].setPadding(3, 3, 3, 3);
            this.glVideoViews[1].setBackgroundColor(this.backgroundColor);
            super.setLayoutMode(layoutMode);
        } else if (this.videoController.getSessionInfo().sessionType == 3 || this.videoController.getSessionInfo().sessionType == 4) {
            if (this.videoController.getSessionInfo().videoLayoutMode == 2) {
                this.glVideoViews[0].setMirror(Boolean.valueOf(this.isSmallScreen));
                this.glVideoViews[1].setMirror(Boolean.valueOf(true));
                this.glVideoViews[2].setMirror(Boolean.valueOf(true));
                this.glVideoViews[3].setMirror(Boolean.valueOf(true));
                this.glVideoViews[4].setMirror(Boolean.valueOf(true));
            }
            // small views are stacked upwards from the bottom right corner
            int x2 = width - marginRight;
            int x1 = x2 - bigMic_W_H;
            int y1 = (height - marginBottom) - this.bottomOffset;
            int y0 = y1 - bigMic_W_H;
            this.glVideoViews[1].layout(x1, y0, x2, y1);
            y1 = y1 - (bigMic_W_H + margin_16dp);
            y0 = y0 - (bigMic_W_H + margin_16dp);
            this.glVideoViews[2].layout(x1, y0, x2, y1);
            y1 = y1 - (bigMic_W_H + margin_16dp);
            y0 = y0 - (bigMic_W_H + margin_16dp);
            this.glVideoViews[3].layout(x1, y0, x2, y1);
            y1 -= bigMic_W_H + margin_16dp;
            this.glVideoViews[4].layout(x1, y0 - (bigMic_W_H + margin_16dp), x2, y1);
            this.glVideoViews[1].setBackgroundColor(this.backgroundColor);
            this.glVideoViews[2].setBackgroundColor(this.backgroundColor);
            this.glVideoViews[3].setBackgroundColor(this.backgroundColor);
            this.glVideoViews[4].setBackgroundColor(this.backgroundColor);
            this.glVideoViews[1].setPadding(border_2dp, border_2dp, border_2dp, border_2dp);
            this.glVideoViews[2].setPadding(border_2dp, border_2dp, border_2dp, border_2dp);
            this.glVideoViews[3].setPadding(border_2dp, border_2dp, border_2dp, border_2dp);
            this.glVideoViews[4].setPadding(border_2dp, border_2dp, border_2dp, border_2dp);
            this.glVideoViews[1].setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.glVideoViews[2].setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.glVideoViews[3].setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.glVideoViews[4].setScaleType(ImageView.ScaleType.CENTER_CROP);
            ArrayList<VideoViewInfo> infos = this.videoController.getSessionInfo().videoViewInfos;
            for (int i = 1; i < infos.size(); i++) {
                VideoViewInfo info = (VideoViewInfo) infos.get(i);
                if (info != null) {
                    int selfType = -1;
                    int uinType = this.videoController.getSessionInfo().uinType;
                    if (uinType == 3000) {
                        selfType = 1004;
                    } else if (uinType == 1) {
                        selfType = 1000;
                    }
                    String displayName = this.app.getDisplayName(selfType, String.valueOf(info.uin), String.valueOf(this.videoController.getSessionInfo().relationId));
                    setUserText(String.valueOf(info.uin), info.videoSrcType, displayName, UITools.dp2px(this.context, 10.0f), -1);
                }
            }
        }
        super.requestRender();
    }

    @Override
    public void onRecvMsg(RecvMsg recvMsg) {
    }

    @Override
    public void setUserText(String friendUin, int videoSrcType, String text, float textSize, int textColor) {
        String newText = text;
        int index = super.getVideoViewIndex(friendUin, videoSrcType);
        if (index >= 0) {
            GLVideoView videoView = this.glVideoViews[index];
            if (index == 0 || text == null) {
                newText = "";
            } else {
                // truncate to about ten display columns, wide characters count twice
                newText = "";
                int textCount = 0;
                for (int i = 0; i < text.length(); i++) {
                    char codePoint = text.charAt(i);
                    if (codePoint < '\u0000' || codePoint > '\u00ff') {
                        textCount += 2;
                    } else {
                        textCount++;
                    }
                    if (textCount > 10) {
                        newText = newText + "...";
                        break;
                    }
                    newText = newText + codePoint;
                }
                videoView.setTextPadding(12);
            }
            videoView.setVisibility(0);
            super.refreshViewOrder();
            super.refreshVisibleViews();
            videoView.setText(newText);
            videoView.setTextSize(textSize);
            videoView.setTextColor(textColor);
            videoView.setShowText(index != 0);
        }
        if (QLog.isColorLevel()) {
            QLog.d("VideoLayerUI", 2, "setText uin: " + friendUin + ", videoSrcType: " + videoSrcType + ", text: " + newText + ", textSize: " + textSize + ", textColor: " + textColor + ", index: " + index);
        }
    }

    public boolean hasActiveAudioFriends() {
        for (VideoController$GAudioFriends audioFriend : (ArrayList<VideoController$GAudioFriends>) this.videoController.getGAudioFriends()) {
            if (audioFriend.isSpeaking || audioFriend.micState == 1 || audioFriend.hasVideo || audioFriend.isSharing) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onFirstDraw() {
        super.onFirstDraw();
        if (QLog.isColorLevel()) {
            QLog.d("VideoLayerUI", 2, "onFirstDraw");
        }
        if (this.app != null) {
            this.app.getHandler().post(new GroupVideoFirstDrawRunnable(this));
        }
    }
}
