/*
 * Shows one ad comment as styled, clickable text, keeps it tinted to the current live-video skin,
 * and reports clicks. setData fills the text, size and default background, then calls
 * skinChangeColor, which repaints from ThemeUtils' current skin arrays only when mSkinChange is
 * set. onEventUIThread receives skin-change events and either recolors the view and sets the flag,
 * or restores the default look and clears it. A click opens the item's schema in the browser and
 * reports the ad's trace info.
 */
package com.syteria.commoncode.module.livevideo.ui.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.adapter.AbstractCommentsAdapter;
import com.syteria.commoncode.module.livevideo.adapter.NormalCommentsAdapter;
import com.syteria.commoncode.module.livevideo.model.base.AdMsg;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;
import com.tencent.livevideo.theme.utils.ThemeUtils;

/**
 * Fixed comment view that shows a flash ad and opens its link on click.
 */

public class FlashAdPlayer extends CellTextView implements View.OnClickListener, FixedCommentInterface, IObserver.main {

    /**
     * The item last passed to setData; onClick reads its schema and extra data, and stays a no-op
     * until setData has run with a non-null item.
     */
    AbstractCommentsAdapter.CommentItem mCurrentItem;

    private final String TAG = "FlashAdPlayer";

    /**
     * How long the view stays shown, returned by getStayTime; filled from the LiveSetting config
     * with 5000 as the default argument.
     */
    protected long mStayTime = 0;

    /**
     * True once a skin event with gradient data has been applied; it tells setData to reapply skin
     * colors over its default styling.
     */
    private boolean mSkinChange = false;


    public FlashAdPlayer(@NonNull Context context) {
        super(context);

        mStayTime = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "FlashAdShowTime", 5000);
        // Subscribes to skin-change events with code 1, which onEventUIThread handles on the UI
        // thread.
        EventCenter.getInstance().addUIObserver(this, "live_video_skin_change", 1);
    }


    @Override
    public long getStayTime() {
        return mStayTime;
    }

    @Override
    public void setData(AbstractCommentsAdapter.CommentItem item) {
        // A null item changes nothing, so the previous text, style and click target remain.
        if (item != null) {

            mCurrentItem = item;

            setText(item.eventDesc);
            setTextColor(item.textColorInt);
            int textSize = NormalCommentsAdapter.getTextSizeInSp(item);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_normal);
            setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(5), ViewUtils.dpToPx(10), ViewUtils.dpToPx(5));

            setOnClickListener(this);

            // Must come after the default background and text color above, because it overrides
            // them when a skin is active.
            skinChangeColor();
        }
    }


    private void skinChangeColor() {
        if (mSkinChange) {
            long[] colorTCN = ThemeUtils.getInstance().getSkinTCNArray();
            long[] colorBN = ThemeUtils.getInstance().getSkinBNArray();
            // The code reads colorBN up to index 8 and colorTCN index 5; any shorter array, such
            // as a colorBN of length 10, skips the whole recolor and only logs.
            if (colorTCN.length < 8 || colorBN.length < 15) {
                FLog.i(TAG, "\u6570\u7ec4\u8d8a\u754c");
                return;
            }
            try {
                // The gradient needs both stops valid, and the text color is checked on its own,
                // so one can change without the other.
                if (colorBN[7] != ThemeUtils.INVALID_COLOR && colorBN[8] != ThemeUtils.INVALID_COLOR) {
                    ThemeUtils.setViewBackgroundGradient(this, ThemeUtils.NOTICE_ADS_RADIUS, new int[]{(int) colorBN[7], (int) colorBN[8]});
                }
                if (colorTCN[5] != ThemeUtils.INVALID_COLOR) {
                    this.setTextColor((int) colorTCN[5]);
                }
            } catch (Exception e) {
                FLog.e(TAG, " skin change = " + e);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (mCurrentItem != null) {
            if (!TextUtils.isEmpty(mCurrentItem.schema)) {
                LiveVideoEnvPolicy.g().jumpToBrowser(getContext(), mCurrentItem.schema);
            }
            // A null extraItem or an empty res_traceinfo skips the click report, but the browser
            // jump above still happens.
            AdMsg msg = (AdMsg) mCurrentItem.extraItem;
            if (msg != null && !TextUtils.isEmpty(msg.res_traceinfo)) {
                LiveVideoEnvPolicy.g().reportClick(msg.res_traceinfo, null);
            }
        }
    }






    @Override
    public void onEventUIThread(Event event) {
        if ("live_video_skin_change".equals(event.source.getName())) {
            FLog.i(TAG, " skin what = " + event.what);
            switch (event.what) {
                case 1:
                    ThemeUtils.GradientParam gradientParam = (ThemeUtils.GradientParam) event.params;
                    // Null params return the view to its default text color and background, and
                    // clear the flag so later setData calls keep the default look.
                    if (gradientParam == null) {
                        setTextColor(ThemeUtils.NOTICE_ADS_BACKGROUND);
                        setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_normal);
                        mSkinChange = false;
                        return;
                    }
                    long[] colorTCN = gradientParam.colorTCN;
                    long[] colorBN = gradientParam.colorBN;
                    try {
                        // Same length rule as skinChangeColor; an array that is too short returns
                        // before the flag is set.
                        if (colorTCN.length < 8 || colorBN.length < 15) {
                            FLog.i(TAG, "\u6570\u7ec4\u8d8a\u754c");
                            return;
                        }
                        if (colorBN[7] != ThemeUtils.INVALID_COLOR && colorBN[8] != ThemeUtils.INVALID_COLOR) {
                            ThemeUtils.setViewBackgroundGradient(this, ThemeUtils.NOTICE_ADS_RADIUS, new int[]{(int) colorBN[7], (int) colorBN[8]});
                        }
                        if (colorTCN[5] != ThemeUtils.INVALID_COLOR) {
                            this.setTextColor((int) colorTCN[5]);
                        }
                    } catch (Exception e) {
                        FLog.e(TAG, " skin change = " + e);
                    }
                    // Set whenever the length check passes, even if every color was INVALID_COLOR
                    // and nothing changed.
                    mSkinChange = true;
                    break;
            }
        }

    }


}
