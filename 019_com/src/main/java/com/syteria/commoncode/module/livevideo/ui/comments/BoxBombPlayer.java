/*
 * A FrameLayout that shows one fixed comment in one of three styles, picked from an int array on
 * the comment item, and acts on taps by stopping the flash ad player or opening another live room
 * by URL. Static fields hold state shared by every instance: the room to return to, a flag for
 * showing a return prompt, and a progress value beside a public threshold. A type-1 tap saves the
 * current room as the return target and opens the item's room, while a type-2 tap reopens the
 * saved room and clears it. setData must run before any tap, since it inflates the children and
 * sets the room type.
 */
package com.syteria.commoncode.module.livevideo.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.commoncode.module.livevideo.adapter.AbstractCommentsAdapter;
import com.syteria.commoncode.module.livevideo.adapter.NormalCommentsAdapter;
import com.syteria.commoncode.module.livevideo.control.AVRoomControl;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;

public class BoxBombPlayer extends FrameLayout implements View.OnClickListener, FixedCommentInterface {

    /**
     * Shared across instances: set by a type-1 tap or the static setter, and read and cleared by a
     * type-2 tap.
     */
    private static String mLastRoomId;

    private ImageView mAvatarImageView;

    private ImageView mAsyncImageView;

    private CellTextView mCellTextView;

    private String mRoomId;

    private int mRoomType;

    public static int PROGRESS_THRESHOLD = 95;

    private static int mProgress;

    /**
     * Set true when a type-1 tap leaves for a linked room and false when a type-2 tap returns.
     */
    public static boolean showReturnToLastRoom = false;

    /**
     * Default stay time, overwritten by extraItem[0] on each bind that gets that far.
     */
    private long mStayTime = 2000;

    public BoxBombPlayer(@NonNull Context context) {
        super(context);
    }

    @Override
    public long getStayTime() {
        return mStayTime;
    }

    public static void setProgress(int progress) {
        mProgress = progress;
    }

    public static int getProgress() {
        return mProgress;
    }

    public static void setLastRoomId(@Nullable String roomId) {
        mLastRoomId = roomId;
    }

    public static String getLastRoomId() {
        return mLastRoomId;
    }

    @Override
    public void setData(AbstractCommentsAdapter.CommentItem itemData) {
        // Inflate only on the first bind, so a reused view keeps its children and is not inflated
        // twice.
        if (mCellTextView == null || mAvatarImageView == null || mAsyncImageView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qz_lv_comment_boxbomb, this);
            mCellTextView = (CellTextView) view.findViewById(R.id.lv_comments_boxbomb_text);
            mAvatarImageView = (ImageView) view.findViewById(R.id.lv_comments_boxbomb_icon);
            mAsyncImageView = (ImageView) view.findViewById(R.id.lv_comments_boxbomb_close);
        }

        // extraItem: [0] 停留时长, [1] 弹幕类型 (0 普通弹幕 1 带房号弹幕 2 盲盒弹幕)
        try {
            // If extraItem is not an int array or has fewer than two entries, the cast or index
            // throws and the method returns before styling, so the views keep their earlier look.
            int[] extItemData = (int[]) itemData.extraItem;
            mStayTime = extItemData[0];
            mRoomType = extItemData[1];
        } catch (Exception e) {
            return;
        }
        mCellTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NormalCommentsAdapter.getTextSizeInSp(itemData));
        // Type 0 is plain orange text with no icon or close button, and it attaches no click
        // listener here.
        if (mRoomType == 0) {
            setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_normal);
            mCellTextView.setText(itemData.eventDesc);
            mCellTextView.setTextColor(Color.parseColor("#fcb006"));
            mAvatarImageView.setVisibility(GONE);
            mAsyncImageView.setVisibility(GONE);
        } else if (1 == mRoomType) {
            // Only type 1 stores the schema as the room id to open on a tap.
            mRoomId = itemData.schema;
            setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_boxbomb);
            mCellTextView.setText(itemData.eventDesc);
            mCellTextView.setTextBold(true);
            mCellTextView.setTextColor(Color.WHITE);
            mCellTextView.setOnClickListener(this);
            mAvatarImageView.setVisibility(VISIBLE);
            mAvatarImageView.setImageResource(R.drawable.qz_lv_comment_boxbomb_icon_1);
            mAsyncImageView.setVisibility(GONE);
        } else if (2 == mRoomType) {
            setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_boxbomb);
            mCellTextView.setText(itemData.eventDesc);
            mCellTextView.setTextColor(Color.WHITE);
            mCellTextView.setTextBold(true);
            mCellTextView.setOnClickListener(this);
            mAvatarImageView.setVisibility(VISIBLE);
            mAvatarImageView.setImageResource(R.drawable.qz_lv_comment_boxbomb_icon_2);
            mAsyncImageView.setVisibility(VISIBLE);
            mAsyncImageView.setImageResource(R.drawable.qz_lv_comment_boxbomb_close);
            mAsyncImageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button is told apart by id, and any other tapped view navigates by room type.
        if (v.getId() == R.id.lv_comments_boxbomb_close) {
            CommentsManager.getInstance().stopFlashAdPlayer(false);
        } else {
            if (1 == mRoomType) {
                if (!TextUtils.isEmpty(mRoomId)) {
                    // Save the current room before leaving so a later type-2 comment can come
                    // back; for example, current room 123 becomes mLastRoomId "123".
                    mLastRoomId = String.valueOf(AVRoomControl.getInstance().getRoomId());
                    showReturnToLastRoom = true;
                    String url = "mqzone://arouse/livevideo?room=" + mRoomId;
                    // The cast requires this view's context to be an Activity.
                    LiveVideoEnvPolicy.g().openLiveVideo(((Activity) getContext()), url);
                }
            } else if (2 == mRoomType) {
                if (!TextUtils.isEmpty(mLastRoomId)) {
                    String url = "mqzone://arouse/livevideo?room=" + mLastRoomId;
                    // Clear the saved room once the URL is built, so the return link opens it only
                    // once.
                    mLastRoomId = null;
                    showReturnToLastRoom = false;
                    LiveVideoEnvPolicy.g().openLiveVideo(((Activity) getContext()), url);
                }
            }
        }
        // Every tap, the close button included, sends this same report.
        LiveReporter.getInstance().reportToDC00321(1, "8", "191",
                null, null, false, false);
    }
}
