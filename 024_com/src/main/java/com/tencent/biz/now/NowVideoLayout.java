/*
 * Builds a video bubble for a chat message. initViews adds a NowVideoView and a hidden, centered
 * loading image. bind stores the app, VideoInfo and MessageRecord, then picks a label status from
 * the NowVideoManager record and the video's tagText. updateLabel turns that status into a corner
 * icon state and sender text, written into two TextViews found in the parent only when the parent
 * is a LinearLayout. initViews must run before bind or bind skips the video view, and updateLabel
 * reads the fields that bind stores.
 */
package com.tencent.biz.now;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.HashMap;

import unnamed.DensityUtils;
import unnamed.FriendTypeUtils;
import unnamed.NowVideoManager;
import unnamed.NowVideoRecord;
import unnamed.StringUtil;
import unnamed.VideoInfo;

public class NowVideoLayout extends RelativeLayout {
    /**
     * Display names keyed by uin; entries are never removed, so a resolved name is reused for the
     * life of this layout.
     */
    HashMap<String, String> nameCache = new HashMap<String, String>();
    NowVideoView videoView;

    VideoInfo videoInfo;

    QQAppInterface app;
    MessageRecord message;

    public NowVideoLayout(Context context) {
        super(context);
    }

    public void initViews() {
        Resources res = getContext().getResources();
        videoView = new NowVideoView(getContext());
        videoView.setId(2131377082);

        videoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Corners are rounded with a radius taken from a dimension resource, and the view is fixed
        // at 156 by 209 dp.
        videoView.setUseRadiusRound(true, getContext().getResources()
                .getDimensionPixelSize(2131296357));

        videoView.setContentDescription(getContext().getResources().getText(2131720338));
        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(156, res), DensityUtils.dip2px(209, res));
        addView(videoView, svParams);

        ImageView loadingView = new ImageView(getContext());
        loadingView.setImageResource(2130842823);
        loadingView.setId(2131372056);
        loadingView.setVisibility(View.GONE);
        int size = DensityUtils.dip2px(60, getResources());
        LayoutParams lParams = new RelativeLayout.LayoutParams(size, size);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, lParams);

        // The loading image starts GONE and is handed to the video view; bind swaps in
        // defaultCover instead when there is no app.
        videoView.setLoadingView(loadingView);
    }

    public void bind(QQAppInterface app, VideoInfo videoInfo, MessageRecord message) {
        this.videoInfo = videoInfo;
        this.app = app;
        this.message = message;

        if (videoView != null) {
            // Without an app, the cover is loaded straight from the video URL at its stated size,
            // so videoInfo must be non-null here; with an app, loading is delegated to
            // NowVideoView.bind.
            if (app == null) {
                URLDrawable drawable = URLDrawable.getDrawable(videoInfo.url, videoInfo.width, videoInfo.height);
                videoView.setImageDrawable(drawable);
                videoView.setLoadingView(videoView.defaultCover);
            } else {
                videoView.bind(app, videoInfo, message);
            }
        }


        // 是否是生活圈视频
        boolean isNowVideo = false;
        // 视频状态
        NowVideoRecord record = null;

        // The manager is only asked when there is an app; otherwise the message counts as a
        // regular video with no record.
        if (app != null) {
            NowVideoManager nowVideoManager = (NowVideoManager)app.getManager(171);
            isNowVideo = nowVideoManager.isNowVideo(message.frienduin, message.time);
            record = nowVideoManager.getRecord(message.frienduin, message.time);
        }

        // A Now video with record status 1 or 2 gets 3 when tagText is set and 2 otherwise, and
        // any other Now video gets 1. A regular video gets 3 or 2 by tagText, so non-empty tagText
        // with no app gives 3. message.senderuin is read on every path, so message must be
        // non-null.
        if (isNowVideo) {
            if (record != null && (record.status == 1 || record.status == 2)) {
                if (this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.tagText)) {
                    updateLabel(3, message.senderuin);
                } else {
                    updateLabel(2, message.senderuin);
                }
            } else {
                updateLabel(1, message.senderuin);
            }
        } else {
            if (this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.tagText)) {
                updateLabel(3, message.senderuin);
            } else {
                updateLabel(2, message.senderuin);
            }
        }
    }



    /* 更新视频气泡的文本
     * status = 0, 隐藏图标
     * status = 1, 2, 3, 显示图标
     */
    public void updateLabel(int status, String uin) {
        // 找到文字标签位置, 有就更新, 没有就创建
        View labelView = findViewById(2131377084);

        ImageView labelIcon;

        // The icon is created on the first call and found by id afterwards, pinned top-left with
        // 10 dp margins.
        if (labelView == null) {
            labelIcon = new ImageView(getContext());
            labelIcon.setId(2131377084);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(DensityUtils.dip2px(10, getResources()), DensityUtils.dip2px(10, getResources()), 0, 0);
            labelIcon.setImageResource(2130843447);
            addView(labelIcon, params);
        } else {
            labelIcon = ((ImageView)labelView);
        }

        TextView label1, label2;

        ViewParent viewParent =  getParent();
        // The nickname and text labels belong to the enclosing LinearLayout; with any other parent
        // both stay null and only the icon is updated.
        if (viewParent instanceof LinearLayout) {
            label1 = (TextView)(((LinearLayout)viewParent).findViewById(2131378985));
            label2 = (TextView)(((LinearLayout)viewParent).findViewById(2131378982));
        } else {
            label1 = label2 = null;
        }

        String nickName = "";
        if (videoInfo == null) {
            nickName = "";
        } else {
            nickName = videoInfo.nickname;
        }

        String displayName = nameCache.get(uin);
        // A name that differs from the uin is shortened by StringUtil.ellipsize with limit 10; a
        // name equal to the uin is cached as is.
        if (displayName == null) {
            displayName = FriendTypeUtils.getDisplayName(app, uin);
            if (displayName != null && !displayName.equals(uin)) {
                displayName = StringUtil.ellipsize(displayName, 10);
            }

            nameCache.put(uin, displayName);
        }

        String text;
        // This default text stays for status 0 on a regular video and for unknown statuses; the
        // switch replaces it for 1, 2 and 3.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.tagText)) {
            text = displayName + getContext().getText(2131698086);
        } else {
            text = displayName + getContext().getText(2131698088);
        }


        CharSequence lastText;

        boolean isNowVideo = false;
        if (app != null) {
            NowVideoManager nowVideoManager = (NowVideoManager)app.getManager(171);
            isNowVideo = nowVideoManager.isNowVideo(message.frienduin, message.time);
        }

        switch (status) {
            // Status 0 hides the icon and, for a Now video, uses the same text resource as status
            // 1.
            case 0: {
                labelIcon.setVisibility(View.INVISIBLE);
                // 只有生活圈视频才有播放标签
                if (isNowVideo) {
                    lastText = getContext().getText(2131698087);
                    text = displayName + lastText;
                }
                break;
            }
            case 2:
                labelIcon.setVisibility(View.VISIBLE);
                lastText = getContext().getText(2131698086);
                text = displayName + lastText.toString();
                break;

            case 3:
                labelIcon.setVisibility(View.VISIBLE);
                lastText = getContext().getText(2131698088);
                text = displayName + lastText.toString();
                break;
            case 1:
                labelIcon.setVisibility(View.VISIBLE);
                lastText = getContext().getText(2131698087);
                text = displayName + lastText;
                break;
            default:
                // Unknown statuses hide the icon and keep the default text.
                labelIcon.setVisibility(View.INVISIBLE);
        }

        if (label1 != null) {
            // A nickname from videoInfo goes into label1, and a colon is appended to the label2
            // text; a null or empty nickname hides label1.
            if (!TextUtils.isEmpty(nickName)) {
                label1.setText(nickName);
                text = text + ":";
                label1.setVisibility(View.VISIBLE);
            } else {
                label1.setVisibility(View.GONE);
            }
        }

        if (label2 != null) {
            label2.setText(text);
        }
    }
}
