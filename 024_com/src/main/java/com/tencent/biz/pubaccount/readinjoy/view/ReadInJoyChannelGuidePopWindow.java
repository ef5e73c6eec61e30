/*
 * Keeps process-wide static state for one guide bubble in the video channel: a target position, an
 * enabled flag, an ark flag and a single lazily built PopupWindow. Callers record a position with
 * setPosition, and showGuide then draws the bubble there through showGuideAt, after checks on
 * context, visibility, channel, enable flag and position. Each display spends one unit of a stored
 * remaining count, so the bubble stops appearing once that count reaches zero. dismissGuide closes
 * and drops the window, and resetState restores the flags and position.
 */
package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import cooperation.readinjoy.ReadInJoyHelper;

public class ReadInJoyChannelGuidePopWindow {
    private volatile static boolean guideEnabled = true;
    /**
     * -1 means no position is recorded; showGuideAt returns without showing while either
     * coordinate is -1.
     */
    private volatile static int posX = -1;
    private volatile static int posY = -1;

    private volatile static boolean isArk;
    private static PopupWindow guidePopWindow;

    public static boolean isArk() {
        return isArk;
    }

    public static void setPosition(int x, int y, boolean inArk) {
        // Once a position is stored with inArk true, later calls are ignored until resetState
        // clears isArk; a non-ark position can be overwritten.
        if (isArk) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.readinjoy.video", 2, "set video channel guide position fail, already set a ark position");
            }
        } else {
            posX = x;
            posY = y;
            isArk = inArk;

            if (QLog.isColorLevel()) {
                QLog.d("Q.readinjoy.video", 2, "set video channel guide position x = " + posX + " y = " + posY + " is Ark = " + isArk);
            }
        }
    }

    public static boolean isGuideEnabled() {
        return guideEnabled;
    }

    public static void setGuideEnabled(boolean inGuideEnabled) {
        guideEnabled = inGuideEnabled;
    }

    public static void dismissGuide() {
        if (guidePopWindow != null) {
            guidePopWindow.dismiss();
            guidePopWindow = null;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.readinjoy.video", 2, "guide popWindow dismiss");
        }
    }

    public static void showGuide(Context context, View rootView) {
        showGuideAt(context, rootView, posX, posY);
    }

    public static void showGuideAt(Context context, View rootView, int x, int y) {
        //气泡不显示的条件：
        // 1. context rootView 为空
        // 2. rootView 隐藏
        // 3. 当前不在视频频道
        // 4. 已经没有将要显示气泡的标志位（有且只有一个位置上通知气泡显示）
        // 5. 已经没有气泡显示的位置信息
        // 6. 气泡已经显示了

        if (context == null || rootView == null || rootView.getVisibility() == View.GONE || rootView.getVisibility() == View.INVISIBLE
                || !ReadInJoyUtils.isInVideoChannel(context) || !guideEnabled || x == -1 || y == -1) {
            return;
        }

        // A bubble already on screen is left where it is rather than moved.
        if (guidePopWindow != null && guidePopWindow.isShowing()) {
            return;
        }

        // The window is built once and reused until dismissGuide discards it; both its dimensions
        // are wrap-content.
        if (guidePopWindow == null) {
            //初始化气泡（引导气泡布局）
            View bubbleView = LayoutInflater.from(context).inflate(2130969378, null);
            guidePopWindow = new PopupWindow(bubbleView, -2, -2);
        }

        View bubbleView = guidePopWindow.getContentView();
        // Measuring unconstrained gives the natural width needed to centre on x: for x = 300 and
        // width 120, showX = 240, while y is used as given.
        bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int showX = x - bubbleView.getMeasuredWidth() / 2;//尝试居中显示气泡
        int rIJRemainCount = (ReadInJoyHelper.getVideoChannelGuideCount(ReadInJoyUtils.getAppRuntime()));
        if (QLog.isColorLevel()) {
            QLog.d("Q.readinjoy.video", 2, "guide dismiss, currentUserGuideCount = " + rIJRemainCount);
        }
        if (rIJRemainCount <= 0) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.readinjoy.video", 2, "not show guide, has been shown 3 times");
            }
            return;
        }
        // The count is decremented and saved before showing, so each show uses one; with 1 left, 0
        // is stored and the next call returns early.
        rIJRemainCount--;
        ReadInJoyHelper.setVideoChannelGuideCount(BaseApplicationImpl.getApplication().getRuntime(), rIJRemainCount);

        //显示气泡
        guidePopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, showX, y);
        if (QLog.isColorLevel()) {
            QLog.d("Q.readinjoy.video", 2, "guide popWindow show at x = " + showX + " y = " + y);
        }
    }

    public static boolean isShowing() {
        return guidePopWindow == null ? false : guidePopWindow.isShowing();
    }

    /**
     * Only the static flags and position are restored; an open bubble stays until dismissGuide.
     */
    public static void resetState() {
        guideEnabled = true;
        isArk = false;
        posX = posY = -1;
    }
}
