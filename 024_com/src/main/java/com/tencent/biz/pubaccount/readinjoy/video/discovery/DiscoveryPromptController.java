/*
 * Shows a bubble popup under an anchor view: a one-time guide text on the first call, and after
 * that a red-dot prompt with up to three icons and a title. showPrompt is the entry point. A
 * persisted counter picks the guide branch. Otherwise it restores red-dot data saved in shared
 * preferences, registers a RedDotObserver and asks the red-dot business handler for the current
 * state. PromptHandler and RedDotObserver are built with this controller, and the static accessors
 * let other classes reach its state and its private display and storage steps. setState(0) and
 * release() dismiss the popup and drop pending handler messages.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.PublicAccountReportUtils;
import com.tencent.biz.pubaccount.readinjoy.video.report.VideoR5$Builder;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.readinjoy.ReadInJoyHelper;

import java.net.URL;

import unnamed.PromptHandler;
import unnamed.RedDotObserver;

public class DiscoveryPromptController implements View.OnClickListener {

    /**
     * Host activity, used for views, sizes, observers and preferences; release() sets it to null,
     * so release() must be the last call on this controller.
     */
    private FragmentActivity activity;
    private View anchorView;
    /**
     * Guide TextView, built once by showGuidePrompt and reused; its measured width is cached in
     * guideWidth at the same time.
     */
    private View guideView;
    /**
     * Red-dot prompt layout, inflated once on first use and refilled on each later
     * showRedDotPrompt call.
     */
    private View redDotPromptView;
    private TextView promptTextView;
    /**
     * Parallel three-slot arrays: icon i sits in container i, and containers past the number of
     * loaded icons are hidden.
     */
    private ImageView[] iconViews;
    private ViewGroup[] iconContainers;
    private BubblePopupWindow popupWindow;
    /**
     * Looked up inside the anchor only in the red-dot branch of showPrompt; while null,
     * changeRedDotVisible neither toggles it nor reports.
     */
    private View redDotIndicator;
    /**
     * Wall-clock milliseconds of the last successful showAsDropDown; stays 0 until a popup has
     * been shown.
     */
    private long lastShowTime;
    private int promptWidth;
    private int guideWidth;
    private RedDotInfo redDotInfo;
    private DiscoveryRedDotHandler redDotHandler;
    private RedDotObserver redDotObserver;
    /**
     * Extra vertical shift set by setYOffset and added to the fixed -8dp offset in showPopup.
     */
    private int yOffset;
    /**
     * Set by the constructor or setState; in this class only the value 0 triggers any work, in
     * setState.
     */
    private int state;
    private int scene;
    private Drawable placeholderDrawable;
    private DiscoveryPromptController$OnPromptEventCallback eventCallback;
    /**
     * When scene is not 20, picks the alternate report event id in every report this class sends.
     */
    private boolean isAltScene;

    /**
     * Built with this controller; setState(0) and release() remove its pending what=0 messages.
     */
    private Handler handler = new PromptHandler(this);

    // accessors for the handler and observer classes
    public static int getState(DiscoveryPromptController controller) {
        return controller.state;
    }

    public static Handler getHandler(DiscoveryPromptController controller) {
        return controller.handler;
    }

    public static View getAnchorView(DiscoveryPromptController controller) {
        return controller.anchorView;
    }

    public static DiscoveryPromptController$OnPromptEventCallback getEventCallback(DiscoveryPromptController controller) {
        return controller.eventCallback;
    }

    public static RedDotInfo getRedDotInfo(DiscoveryPromptController controller) {
        return controller.redDotInfo;
    }

    /**
     * Returns the value it stores, so a caller can use it like an assignment expression.
     */
    public static RedDotInfo setRedDotInfo(DiscoveryPromptController controller, RedDotInfo redDotInfo) {
        controller.redDotInfo = redDotInfo;
        return redDotInfo;
    }

    public static void doDismissPopup(DiscoveryPromptController controller) {
        controller.dismissPopup();
    }

    public static void doShowRedDotPrompt(DiscoveryPromptController controller, View promptAnchor, RedDotInfo redDotInfo) {
        controller.showRedDotPrompt(promptAnchor, redDotInfo);
    }

    public static void doSaveRedDotInfo(DiscoveryPromptController controller, RedDotInfo redDotInfo) {
        controller.saveRedDotInfo(redDotInfo);
    }

    public static void doChangeRedDotVisible(DiscoveryPromptController controller, boolean visible) {
        controller.changeRedDotVisible(visible);
    }

    public DiscoveryPromptController(FragmentActivity activity, int state, int scene) {
        this.activity = activity;
        this.placeholderDrawable = ImageUtil.getDefaultDrawable();
        this.state = state;
        this.scene = scene;
    }

    public DiscoveryPromptController(FragmentActivity activity, int state, int scene, boolean isAltScene) {
        this.activity = activity;
        this.placeholderDrawable = ImageUtil.getDefaultDrawable();
        this.state = state;
        this.scene = scene;
        this.isAltScene = isAltScene;
    }

    public void showPrompt(View promptAnchor) {
        // A null anchor returns before anchorView is stored, so no state changes.
        if (promptAnchor == null) {
            return;
        }
        anchorView = promptAnchor;
        int count = ReadInJoyHelper.getDiscoveryPromptCount(activity.getAppInterface());

        if (QLog.isColorLevel()) {
            QLog.d("DiscoveryPromptController", 2, "showPrompt: count=" + count);
        }

        // Example: stored count 0 shows the guide and stores 1; the next call reads 1 and takes
        // the red-dot branch from then on.
        if (count <= 0) {
            // 引导用户点这里
            showGuidePrompt(promptAnchor);
            count++;
            ReadInJoyHelper.setDiscoveryPromptCount(activity.getAppInterface(), count);

            if (eventCallback != null) {
                eventCallback.onGuidePromptShow();
            }
        } else {
            // 有红点显示红点
            redDotIndicator = promptAnchor.findViewById(2131433808);

            // Shows the saved red dot at once, before the network state arrives; with nothing
            // saved, redDotInfo keeps its previous value.
            RedDotInfo redDotInfo = loadRedDotInfo();
            if (redDotInfo != null
                    && redDotInfo.redDot) {
                this.redDotInfo = redDotInfo;
                changeRedDotVisible(redDotInfo.redDot);
                if (eventCallback != null) {
                    // The second argument is always true here because redDotInfo was just set to a
                    // non-null value.
                    eventCallback.onRedDotInfoChanged(this.redDotInfo, this.redDotInfo != null);
                }
            }

            // A new observer is added on every call that reaches this branch; the previous one is
            // removed first, so release() removes the only one attached.
            redDotHandler = (DiscoveryRedDotHandler) activity.getAppInterface()
                    .getBusinessHandler(132);
            if (redDotObserver != null) {
                activity.removeObserver(redDotObserver);
            }
            redDotObserver = new RedDotObserver(this, null);
            activity.addObserver(redDotObserver);

            // Scene 20 requests state type 1; every other scene requests type 0.
            redDotHandler.requestRedDotState(scene == 20 ? 1 : 0);
        }
    }

    private void showRedDotPrompt(View promptAnchor, RedDotInfo redDotInfo) {
        if (QLog.isColorLevel()) {
            QLog.d("DiscoveryPromptController", 2, "showPrompt: requestRedDotState");
        }

        // The layout is inflated and its views found only once; the click listener is attached to
        // the layout root.
        if (redDotPromptView == null) {
            View view = LayoutInflater.from(activity).inflate(2130904355, null);
            redDotPromptView = view;
            promptTextView = (TextView) view.findViewById(2131433698);

            iconViews = new ImageView[3];
            iconContainers = new ViewGroup[3];

            iconViews[0] = (ImageView) view.findViewById(2131433697);
            iconViews[1] = (ImageView) view.findViewById(2131433695);
            iconViews[2] = (ImageView) view.findViewById(2131433693);
            iconContainers[0] = (ViewGroup) view.findViewById(2131433696);
            iconContainers[1] = (ViewGroup) view.findViewById(2131433694);
            iconContainers[2] = (ViewGroup) view.findViewById(2131433692);

            redDotPromptView.setOnClickListener(this);
        }
        // Icon widths are summed with the text width and this margin to size the bubble.
        int promptMargin = DisplayUtil.dpToPx(activity, 20);
        int firstIconSize = DisplayUtil.dpToPx(activity, 25);
        int minIconSize = DisplayUtil.dpToPx(activity, 15);
        int width = 0;
        float textWidth = 0;
        int index = 0;

        // Null urls show no icons; an empty entry still loads, from a fixed default address.
        if (redDotInfo.urls != null) {
            for (String url : redDotInfo.urls) {
                URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
                options.mRequestWidth = firstIconSize;
                options.mRequestHeight = firstIconSize;
                options.mLoadingDrawable = placeholderDrawable;
                options.mFailedDrawable = placeholderDrawable;

                URL iconUrl;
                try {
                    // fall back to a default icon when the url is empty
                    if (TextUtils.isEmpty(url)) {
                        iconUrl = new URL("https://shortlink.example/s/default-icon");
                    } else {
                        iconUrl = new URL(url);
                    }

                   URLDrawable urlDrawable =  URLDrawable.getDrawable(iconUrl, options);
                    urlDrawable.setDecodeHandler(URLDrawableDecodeHandler.ICON_DECODE_HANDLER);

                    // Only the first icon counts as 25dp of width; every later icon counts as
                    // 15dp, although all are requested at 25dp.
                    int iconWidth = index == 0 ? firstIconSize : minIconSize;

                    iconContainers[index].setVisibility(View.VISIBLE);
                    iconViews[index].setImageDrawable(urlDrawable);
                    index++;
                    width += iconWidth;
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.d("DiscoveryPromptController", 2, "setRedDotIcon() ERROR e = " + e.getMessage());
                    }
                }
            }
        }
        // Hides each slot not filled by this call, including slots filled by an earlier, longer
        // list.
        for (int i = 0; i < iconViews.length; ++i) {
            if (i >= index) {
                iconContainers[i].setVisibility(View.GONE);
            }
        }

        // An empty title leaves the previous text in place and adds no width.
        if (!TextUtils.isEmpty(redDotInfo.title)) {
            textWidth = promptTextView.getPaint().measureText(redDotInfo.title);
            promptTextView.setText(redDotInfo.title);
        }
        int arrowOffset = DisplayUtil.dpToPx(activity, 50);
        // Example at density 2 with two icons and a 100px title: 50 + 30 + 100 + 40 + 4 = 224px.
        promptWidth = (int) (width + textWidth + promptMargin + 4);

        showPopup(redDotPromptView, promptAnchor, promptWidth, 0xF2FFFFFF, arrowOffset);

        // Topic ids come from the redDotInfo field, not the parameter, so the report matches the
        // shown data only if the caller stored it first.
        long[] topicsId = null;
        if (this.redDotInfo != null) {
            topicsId = this.redDotInfo.topicIds;
        }
        String eid;
        VideoR5$Builder builder = new VideoR5$Builder(null, null, null, null);
        if (scene == 20) {
            eid = "0X80096C4";
            builder.channelTopicIds(topicsId);
        } else {
            eid = isAltScene ? "0X80095C0" : "0X8009586";
            builder.source(scene).topicIds(topicsId);
        }
        PublicAccountReportUtils.report(null, null, eid, eid, 0, 0, "", "",
                "", builder.build().toJsonString(), false);
    }

    private void showGuidePrompt(View promptAnchor) {
        if (QLog.isColorLevel()) {
            QLog.d("DiscoveryPromptController", 2, "showPrompt: showGuidePrompt");
        }
        // The guide view is built once; later calls reuse the view and the cached guideWidth.
        if (guideView == null) {
            int paddingV = DisplayUtil.dpToPx(activity, 8);
            int paddingH = DisplayUtil.dpToPx(activity, 10);
            TextView prompt = new TextView(activity);
            prompt.setId(2131429316);
            prompt.setGravity(Gravity.CENTER);
            prompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            prompt.setText("\u70b9\u8fd9\u91cc\uff0c\u53d1\u73b0\u66f4\u591a\u7cbe\u5f69\u5c0f\u89c6\u9891~");
            prompt.setTextColor(Color.BLACK);
            prompt.setPadding(paddingH, paddingV, paddingH, paddingV);

            float textWidth = prompt.getPaint()
                    .measureText("\u70b9\u8fd9\u91cc\uff0c\u53d1\u73b0\u66f4\u591a\u7cbe\u5f69\u5c0f\u89c6\u9891~");
            // Width is the text width plus the horizontal padding on both sides, so the text fits
            // on one line.
            guideWidth = (int) (textWidth + paddingH * 2);
            guideView = prompt;
            guideView.setOnClickListener(this);
        }
        // The guide arrow sits 3dp in, while the red-dot prompt uses 50dp.
        int arrowOffset = DisplayUtil.dpToPx(activity, 3);
        showPopup(guideView, promptAnchor, guideWidth, 0xFFFFFFFF, arrowOffset);

        String eid;
        VideoR5$Builder builder = new VideoR5$Builder(null, null, null, null);
        // Scene 20 reports without a source; other scenes add the scene as source.
        if (scene == 20) {
            eid = "0X80096C0";
        } else {
            eid = isAltScene ? "0X80095BC" : "0X8009582";
            builder.source(scene);
        }
        PublicAccountReportUtils.report(null, null, eid, eid, 0, 0,
                "", "", "", builder.build().toJsonString(), false);
    }

    private void showPopup(View view, View anchor, int width, int mColor, int arrowOffset) {
        // Only one bubble is kept: any showing one is dismissed before a new window replaces it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // A content view can have only one parent, so it is detached from the earlier window
        // before reuse.
        if (view != null && (view.getParent() instanceof ViewGroup)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        try {
            int height = DisplayUtil.dpToPx(activity, 6);
            int arrowWidth = DisplayUtil.dpToPx(activity, 8);
            // Centers the bubble on the anchor: width 224 with anchor 100 gives -62, shifting it
            // left by half the overhang.
            int offset = -((width - anchor.getWidth()) / 2);
            // This local shadows the field and combines the fixed -8dp lift with the configured
            // shift.
            int yOffset = DisplayUtil.dpToPx(activity, -8) + this.yOffset;

            popupWindow = new BubblePopupWindow(activity);
            popupWindow.setAnimationStyle(2131624158);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);

            popupWindow.setArrowSize(arrowWidth, height);
            popupWindow.setCornerRadius(arrowWidth / 2);
            popupWindow.setBubbleColor(mColor);
            popupWindow.setArrowOffset(arrowOffset);

            popupWindow.showAsDropDown(anchor, offset, yOffset);

            // Reached only when showing succeeds; on an exception the old time stays.
            lastShowTime = System.currentTimeMillis();
        } catch (Exception e) {
            QLog.e("DiscoveryPromptController", 1, "showAtLocation", e);
        }
    }

    public void setState(int state) {
        this.state = state;
        // State 0 hides the popup and the indicator, deletes the saved red-dot data and drops
        // pending what=0 handler messages.
        if (state == 0) {
            dismissPopup();

            changeRedDotVisible(false);
            clearRedDotInfo();
            handler.removeMessages(0);
        }
    }

    /**
     * Does nothing when no popup exists or it is already hidden, so repeated calls are harmless.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void changeRedDotVisible(boolean visible) {
        if (QLog.isColorLevel()) {
            QLog.d("DiscoveryPromptController", 2, "changeRedDotVisible: visible" + visible);
        }
        if (redDotIndicator != null) {
            redDotIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Only showing the dot sends a report; hiding it is silent.
            if (visible) {
                String eid;
                VideoR5$Builder builder = new VideoR5$Builder(null, null, null, null);
                if (scene == 20) {
                    eid = "0X80096C2";
                } else {
                    eid = isAltScene ? "0X80095BE" : "0X8009584";
                    builder.source(scene);
                }
                PublicAccountReportUtils.report(null, null, eid, eid, 0, 0,
                        "", "", "", builder.build().toJsonString(), false);
            }
        }
    }

    public void release() {
        dismissPopup();

        // Removes the observer that showPrompt registered, if any, before the activity reference
        // is cleared.
        if (redDotObserver != null) {
            activity.removeObserver(redDotObserver);
        }
        handler.removeMessages(0);
        activity = null;
    }

    public RedDotInfo getCurrentRedDotInfo() {
        return redDotInfo;
    }

    public boolean hasRedDot() {
        return redDotInfo != null && redDotInfo.redDot;
    }

    /**
     * Both checks depend on hasRedDot, not on which view the window holds, so a guide bubble shown
     * while red-dot info is set counts as the red-dot popup.
     */
    public boolean isRedDotPopupShowing() {
        return hasRedDot() && popupWindow != null && popupWindow.isShowing();
    }

    public boolean isGuidePopupShowing() {
        return !hasRedDot() && popupWindow != null && popupWindow.isShowing();
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public void onClick(View v) {
        // The first id is the one given to the guide view in showGuidePrompt; a click on a view
        // with any other id does nothing.
        switch (v.getId()) {
            case 2131429316:
            case 2131433691:
                if (eventCallback != null) {
                    eventCallback.onPromptClick(v);
                }
                dismissPopup();
                break;
        }
    }

    public void setEventCallback(DiscoveryPromptController$OnPromptEventCallback onPromptEventCallback) {
        eventCallback = onPromptEventCallback;
    }

    private RedDotInfo loadRedDotInfo() {
        // Returns null unless the saved flag is true; the other keys are read only then.
        SharedPreferences sp = ReadInJoyHelper.getSharedPreferences(activity.getAppRuntime(), true, false);
        String key = "SP_KEY_HAS_REDDOT";
        boolean hasRedDot = sp.getBoolean(key, false);
        RedDotInfo redDotInfo = null;
        if (hasRedDot) {
            key = "SP_KEY_PUSH_TEXT";
            String pushText = sp.getString(key, null);
            redDotInfo = new RedDotInfo();
            redDotInfo.redDot = hasRedDot;
            redDotInfo.pushText = pushText;
            key = "SP_KEY_REDDOT_TITLE";
            String title = sp.getString(key, null);
            redDotInfo.title = title;

            try {
                key = "SP_KEY_REDDOT_URLS";
                String urlString = sp.getString(key, "");
                // Saved lists end with "|", and split drops trailing empty parts, so "a|b|" gives
                // two entries; an empty string gives one empty entry.
                String[] urls = urlString.split("\\|");
                redDotInfo.urls = urls;

                key = "SP_KEY_REDDOT_IDS";
                String idString = sp.getString(key, "");
                // An empty id string gives one empty part, parseLong throws, and the catch leaves
                // topicIds null while the title and urls stay set.
                String[] ids = idString.split("\\|");
                if (ids != null) {
                    long[] topicIds = new long[ids.length];
                    for (int i = 0; i < ids.length; i++) {
                        topicIds[i] = Long.parseLong(ids[i]);
                    }
                    redDotInfo.topicIds = topicIds;
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e("DiscoveryPromptController", 2, "decodeRedDotInfoFromSp: ", e);
                }
            }
        }

        return redDotInfo;
    }

    private void saveRedDotInfo(RedDotInfo redDotInfo) {
        // A null info writes nothing, so earlier saved values stay.
        if (redDotInfo != null) {
            StringBuilder builder = new StringBuilder();
            // Each element is followed by "|", matching the split in loadRedDotInfo.
            if (redDotInfo.urls != null) {
                for (String url : redDotInfo.urls) {
                    builder.append(url).append("|");
                }
            }
            StringBuilder builder2 = new StringBuilder();
            if (redDotInfo.topicIds != null) {
                for (long topicId : redDotInfo.topicIds) {
                    builder2.append(topicId).append("|");
                }
            }

            String key = "SP_KEY_HAS_REDDOT";
            // Every field is written in one editor so the five keys change together.
            SharedPreferences.Editor editor = ReadInJoyHelper.getSharedPreferences(activity.getAppRuntime(), true, false).edit()
                    .putBoolean(key, redDotInfo.redDot);
            key = "SP_KEY_PUSH_TEXT";
            editor.putString(key, redDotInfo.pushText);
            key = "SP_KEY_REDDOT_URLS";
            editor.putString(key, builder.toString());
            key = "SP_KEY_REDDOT_IDS";
            editor.putString(key, builder2.toString());
            key = "SP_KEY_REDDOT_TITLE";
            // apply() writes asynchronously; an immediate loadRedDotInfo still sees the new values
            // through the same preferences object.
            editor.putString(key, redDotInfo.title)
                    .apply();
        }
    }

    private void clearRedDotInfo() {
        String key = "SP_KEY_HAS_REDDOT";
        // Removes the same five keys that saveRedDotInfo writes, so loadRedDotInfo then returns
        // null.
        ReadInJoyHelper.getSharedPreferences(activity.getAppRuntime(), true, false)
                .edit()
                .remove(key)
                .remove("SP_KEY_PUSH_TEXT")
                .remove("SP_KEY_REDDOT_URLS")
                .remove("SP_KEY_REDDOT_IDS")
                .remove("SP_KEY_REDDOT_TITLE")
                .apply();
    }



}
