/*
 * An overlay that plays a praise animation above a rich-text line showing the praiser's nickname,
 * level icon and description; a tap on the text reports the stored uid to a registered listener.
 * Callers store data with setDescriptionInfo and render it with updateDescriptionView. For the
 * animation, the order is loadAnimations, then updateLayout, then startAnimation, with
 * stopAnimation and cleanAnimationDrawable for teardown. Depending on LiveVideoEnvPolicy, the
 * frames play through an OnDemandDrawable, or only the first frame is decoded as a static bitmap
 * and a delayed runnable reports the end after the computed duration. The image size is halved,
 * converted from dp to pixels and fitted to the screen.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

import java.net.URLEncoder;

/**
 * 赞动画提示层
 */
public class PraiseAnimationView extends RelativeLayout {

    /**
     * These colors have no '#' because they are written into CellTextView markup as the color
     * attribute.
     */
    private static final String NICK_NAME_COLOR = "FFFDCC2F";
    private static final String DESC_TEXT_COLOR = "FFFFFFFF";

    public interface onClickListener {
        /**
         * Receives the uid last passed to setDescriptionInfo, which is null if it was never set.
         */
        void onClick(String uid);
    }

    private String mUid;
    private String mNickName;
    private String mPraiseDesc;
    private int mProfileLevel;

    private onClickListener mClickListener;

    // 分帧动画
    private OnDemandDrawable mAnimationDrawable;

    // 第一帧静态图片
    private Drawable mStaticDrawable;

    /**
     * The pixel width computed by loadAnimations and applied by updateLayout; 0 means no image
     * size is known.
     */
    private int mAnimationWidth = 0;

    private int mAnimationHeight = 0;

    private View mRootView;

    private View mDescriptionContainer;
    private CellTextView mDescriptionView;
    private ImageView mAnimationView;

    /**
     * The total run time in milliseconds; only the static-image path uses it, to schedule the
     * finish callback.
     */
    private int mDuration;

    private OnDemandDrawable.OnAnimationListener mAnimListenr;

    /**
     * Stands in for the animation's end event when only the static first frame is shown;
     * startAnimation posts it and stopAnimation removes it.
     */
    private Runnable mStaticImageFinishRunable = new Runnable() {

        @Override
        public void run() {
            if (mAnimListenr != null) {
                mAnimListenr.onAnimationFinished();
            }
        }
    };

    public PraiseAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            // Because it is inflated with a null parent, the XML root's layout params are not
            // applied, and addView gives it default ones.
            View view = inflater.inflate(R.layout.qz_widget_praise_anmaition, null);
            if (view != null) {
                addView(view);

                mRootView = view.findViewById(R.id.praise_root_container);
                mDescriptionContainer = view.findViewById(R.id.description_container);
                mDescriptionView = (CellTextView) view.findViewById(R.id.description);
                mDescriptionView.setTextColor(Color.WHITE);
                mDescriptionView.setTextColorLink(Color.parseColor("#fff0c1"));
                mAnimationView = (ImageView) view.findViewById(R.id.animation_view);

                if (mDescriptionView != null) {
                    // 点击描述时回调点赞者uid
                    mDescriptionView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mClickListener != null) {
                                mClickListener.onClick(mUid);
                            }
                        }
                    });

                    // Making the container clickable lets it consume touches on its area rather
                    // than passing them to views behind it.
                    mDescriptionContainer.setClickable(true);
                }
            }
        }
    }

    /**
     * Only stores the values; nothing changes on screen until updateDescriptionView runs.
     */
    public void setDescriptionInfo(String uid, String nickname, String praiseDesc, int profileLevel) {
        mUid = uid;
        mNickName = nickname;
        mPraiseDesc = praiseDesc;
        mProfileLevel = profileLevel;
    }

    public void updateDescriptionView() {
        mDescriptionView.setRichText(buildDescStr());
    }

    public void registerClickListener(onClickListener listener) {
        mClickListener = listener;
    }

    public void unRegisterClickListener() {
        mClickListener = null;
    }

    /**
     * Example: nickname "Tom" at level 12 gives "{text:Tom,color:FFFDCC2F} {img:<encoded
     * url>,w:<double width>,h:<single height>}  ", followed by the description as is, so markup
     * inside the description is rendered.
     */
    private String buildDescStr() {
        String url = "";
        // Level 0 means no icon, so the url stays empty and no img segment is built.
        if (mProfileLevel != 0) {
            url = LiveVideoUtil.getGrowLevelIconUrl(mProfileLevel, true);
            try {
                // URL-encoding turns commas and braces into percent escapes, so they cannot split
                // the markup's fields; if encoding throws, the unencoded url is kept.
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                FLog.i("CommentsAdapter", "geturl failed");
            }
        }
        String imgUrl = "";
        int height = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT;
        int with = LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH;
        // Levels of 10 or more have two digits, so the icon uses the double width.
        if (mProfileLevel >= 10) {
            with = LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
        }

        if (url != null && url.length() != 0) {
            imgUrl = " {img:" + url + ",w:" + with + ",h:" + height + "} ";
        }

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mNickName)) {
            // The icon segment sits inside this branch, so without a nickname no level icon is
            // shown either.
            sb.append("{text:").append(escapeMarkup(mNickName)).append(",color:").append(NICK_NAME_COLOR).append("}").append(imgUrl).append(" ");
        }

        if (!TextUtils.isEmpty(mPraiseDesc)) {
            sb.append(mPraiseDesc);
        }

        return sb.toString();
    }

    /**
     * Swaps the markup's brace characters for their full-width forms so plain text
     * is shown as written.
     */
    private static String escapeMarkup(String text) {
        // For example, "a{b}" becomes "a｛b｝", which the markup parser does not treat as
        // delimiters.
        return text.replace('{', '\uFF5B').replace('}', '\uFF5D');
    }

    public void loadAnimations(String[] srcPath, int frameTime, int repeat, OnDemandDrawable.OnAnimationListener listener) {
        if (mRootView == null || srcPath == null || srcPath.length == 0) {
            return;
        }

        // For example, 20 frames × 50 ms × 2 repeats gives 2000 ms.
        mDuration = srcPath.length * frameTime * repeat;

        // 动画
        if (LiveVideoEnvPolicy.g().matchPraisePerformance()) {
            mAnimationDrawable = OnDemandDrawable.getDrawable(getContext(), srcPath, frameTime);
            mAnimationDrawable.setKeepLastFrameWhenFinish(true);
            mAnimationDrawable.setAnimationListener(listener);

            // Size and repeat count are set only when at least one frame loaded; otherwise the
            // width and height are left as they were.
            if (mAnimationDrawable.getFrameSize() > 0) {
                mAnimationWidth = mAnimationDrawable.getIntrinsicWidth();
                mAnimationHeight = mAnimationDrawable.getIntrinsicHeight();
                mAnimationDrawable.setMaxRepeatTimes(repeat);
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            try {
                // Only the first path is decoded; an OutOfMemoryError is logged and leaves the
                // static drawable unset.
                mStaticDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(srcPath[0], options));

                if (mStaticDrawable != null) {
                    mAnimationWidth = mStaticDrawable.getIntrinsicWidth();
                    mAnimationHeight = mStaticDrawable.getIntrinsicHeight();
                }
            } catch (OutOfMemoryError e) {
                FLog.i("load praise imagve", " load first frame image OutOfMemoryError");
            }
        }

        // 计算图片在当前设备的缩放尺寸
        if (mAnimationWidth > 0 && mAnimationHeight > 0) {
            // For example, an intrinsic 600×400 image becomes 300×200 dp, or 900×600 px at density
            // 3; with a 720 px screen it is then clamped to 720×480, keeping the 1.5 ratio.
            mAnimationWidth = ViewUtils.dpToPx(mAnimationWidth / 2.0f);
            mAnimationHeight = ViewUtils.dpToPx(mAnimationHeight / 2.0f);
            float ratio = ((float) mAnimationWidth) / mAnimationHeight;

            if (ratio > 0) {
                // Width is checked first, and height is checked only when the width fits, so just
                // one dimension is ever clamped.
                if (mAnimationWidth > ViewUtils.getScreenWidth()) {
                    mAnimationWidth = ViewUtils.getScreenWidth();
                    mAnimationHeight = (int) (ViewUtils.getScreenWidth() / ratio);
                } else if (mAnimationHeight > ViewUtils.getScreenHeight()) {
                    mAnimationHeight = ViewUtils.getScreenHeight();
                    mAnimationWidth = (int) (mAnimationHeight * ratio);
                }
            }
        }

        // The listener is kept here for the static path; the frame path already handed it to the
        // drawable.
        mAnimListenr = listener;
    }

    /**
     * Reads the drawable and size set by loadAnimations, so it has no effect until loadAnimations
     * has run.
     */
    public void updateLayout() {
        if (mAnimationView != null) {
            ViewGroup.LayoutParams lp = mAnimationView.getLayoutParams();

            if (mAnimationDrawable != null) {
                mAnimationView.setImageDrawable(mAnimationDrawable);
            } else {
                mAnimationView.setImageDrawable(mStaticDrawable);
            }

            if (lp != null) {
                lp.width = mAnimationWidth;
                lp.height = mAnimationHeight;
                mAnimationView.setLayoutParams(lp);
            }
        }
    }

    public void startAnimation() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        } else {
            // With no frame drawable, nothing moves; the finish callback simply fires after
            // mDuration ms.
            postDelayed(mStaticImageFinishRunable, mDuration);
        }
    }

    public void stopAnimation() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        } else if (mStaticImageFinishRunable != null) {
            removeCallbacks(mStaticImageFinishRunable);
        }
    }

    /**
     * Only detaches the image from the view; the drawable fields and sizes are kept, so a later
     * updateLayout shows them again.
     */
    public void cleanAnimationDrawable() {
        if (mAnimationView != null) {
            mAnimationView.setImageDrawable(null);
        }
    }
}
