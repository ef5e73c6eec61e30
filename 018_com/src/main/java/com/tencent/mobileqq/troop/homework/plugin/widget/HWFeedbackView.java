/*
 * Shows one student's homework feedback: an avatar, a nickname, a time, the text and voice items
 * of the submission, and a comment panel. The panel switches between an editor (undoLayout) and a
 * finished view (doneLayout). bind fills the header, then calls addMediaViews to build one child
 * view per text or voice item, and calls showFirstTextComment when the item has already been
 * commented on. Each voice view is also kept in recordViews, so that stopPlayingExcept and
 * stopAllRecords can stop playback later. submitComment checks the typed text and passes it to the
 * CommentCommitListener; the panels change only when the caller later calls resetInput or
 * confirmComment.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.QQToast;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWFeedbackItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FeedbackFaceListener;

public class HWFeedbackView extends LinearLayout implements View.OnClickListener {
    public interface CommentCommitListener {
        void onCommentCommit(String str);
    }

    /**
     * Upper bound on the comment length. submitComment repeats this value as the literal 300, so
     * both must change together.
     */
    private static final int MAX_COMMENT_LENGTH = 300;

    private LinearLayout recordList;
    private ImageView headIcon;
    private TextView nickNameView;
    private TextView timeView;

    private LinearLayout commentLayout;
    private LinearLayout undoLayout;
    private RelativeLayout doneLayout;

    private EditText commentEdit;
    private Button finishButton;
    private TextView doneContent;
    private ImageButton editButton;

    private HWFeedbackItem feedbackItem;
    /**
     * Every HWRecordView that addMediaViews creates is added here; the stop methods only reach
     * voice views held in this list.
     */
    private ArrayList recordViews = new ArrayList();

    protected WeakReference contextRef;
    private WeakReference appRef;
    private CommentCommitListener commentCommitListener;
    /**
     * Set to item.status only when bind sees status 3.
     */
    private int feedbackStatus = 2;

    // Registered when the author's avatar is not cached yet
    private final TroopHomeworkRemoteHandler.FaceReceiverListener faceReceiverListener = new FeedbackFaceListener(this);

    /**
     * Static accessor that lets code outside the class read the bound item.
     */
    public static HWFeedbackItem getFeedbackItem(HWFeedbackView view) {
        return view.feedbackItem;
    }

    public static WeakReference getAppRef(HWFeedbackView view) {
        return view.appRef;
    }

    /**
     * The layout is inflated with attachToRoot true, so the returned view is this layout and every
     * findViewById below searches its own children. Both buttons send their clicks to onClick.
     */
    public HWFeedbackView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        contextRef = new WeakReference(context);
        View view = LayoutInflater.from(context).inflate(R.layout.qb_troop_hw_stu_feedback_view, this, true);
        recordList = (LinearLayout) view.findViewById(R.id.record_list);
        headIcon = (ImageView) view.findViewById(R.id.hw_head_icon);
        nickNameView = (TextView) view.findViewById(R.id.hw_nick_name);
        timeView = (TextView) view.findViewById(R.id.hw_time);
        commentLayout = (LinearLayout) view.findViewById(R.id.hw_comment_layout);
        undoLayout = (LinearLayout) view.findViewById(R.id.hw_undo);
        doneLayout = (RelativeLayout) view.findViewById(R.id.hw_done);
        commentEdit = (EditText) view.findViewById(R.id.hw_edit);
        finishButton = (Button) view.findViewById(R.id.hw_finish);
        finishButton.setOnClickListener(this);
        doneContent = (TextView) view.findViewById(R.id.hw_done_content);
        editButton = (ImageButton) view.findViewById(R.id.hw_edit_btn);
        editButton.setOnClickListener(this);
    }

    /**
     * Does nothing unless the context reference, app and item are all present. If the context has
     * been collected, appRef and feedbackItem are still stored but no view is filled. ts is passed
     * unchanged to the nickname lookup.
     */
    public void bind(TroopHomeworkAppInterface app, HWFeedbackItem item, long ts) {
        if (contextRef != null && app != null && item != null) {
            Context ctx = (Context) contextRef.get();
            appRef = new WeakReference(app);
            feedbackItem = item;
            if (ctx != null) {
                String displyName = app.getRemoteHandler().queryNickName(item.uin, ts);
                Bitmap btm = app.getRemoteHandler().getFaceBitmap("" + item.uin);
                if (btm != null) {
                    headIcon.setVisibility(View.VISIBLE);
                    headIcon.setImageBitmap(btm);
                } else {
                    // INVISIBLE rather than GONE keeps the avatar's space, so the header does not
                    // shift when the bitmap arrives through faceReceiverListener.
                    headIcon.setVisibility(View.INVISIBLE);
                    app.getRemoteHandler().addFaceReceiverListener(faceReceiverListener);
                }
                if (!TextUtils.isEmpty(displyName)) {
                    nickNameView.setVisibility(View.VISIBLE);
                    nickNameView.setText(displyName);
                } else {
                    // An empty or null name removes the nickname view from the layout entirely.
                    nickNameView.setVisibility(View.GONE);
                }
                if (item != null) {
                    addMediaViews(ctx, item.feedbackList);
                    // Status 3: the feedback has already been commented on
                    if (item.status == 3) {
                        undoLayout.setVisibility(View.GONE);
                        doneLayout.setVisibility(View.VISIBLE);
                        feedbackStatus = item.status;
                        showFirstTextComment(item.commentList);
                    } else {
                        // Only the finished panel is hidden here; the editor keeps whatever
                        // visibility the layout gave it.
                        doneLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Walks every comment in order and appends its media to recordList. The inner do-while skips
     * comments that have no media. timeView is still set for each comment visited, so it ends up
     * showing the time of the last comment. For example, with comments at t1 (with media) and t2
     * (without media), it shows t2.
     */
    private void addMediaViews(Context ctx, List list) {
        if (ctx != null && list != null && list.size() > 0) {
            // The 7 dp value is used only as the top and bottom margins of each voice view.
            int padding = (int) DisplayUtils.dpToPx(ctx, 7.0f);
            Iterator commentIterator = list.iterator();

            while (true) {
                List mediaList;
                HWCommentItem commentItem;
                do {
                    if (!commentIterator.hasNext()) {
                        return;
                    }

                    commentItem = (HWCommentItem) commentIterator.next();
                    timeView.setText(TroopHomeworkUtils.formatTime(commentItem.createTimestamp));
                    mediaList = commentItem.multiMediaItemList;
                } while (mediaList == null || mediaList.size() <= 0);

                Iterator mediaIterator = mediaList.iterator();

                while (mediaIterator.hasNext()) {
                    HWMultiMediaItem item = (HWMultiMediaItem) mediaIterator.next();
                    // Type 0 is text, type 2 is a voice record
                    if (item.type == 0) {
                        TextView tv = new TextView(ctx);
                        // Full width and wrap-content height, so long text wraps across the whole
                        // row.
                        tv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        tv.setText(item.content);
                        tv.setTextColor(-16777216);
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's
                        // font scale.
                        tv.setTextSize(2, 16.0f);
                        tv.setLineSpacing((float) DisplayUtils.dpToPx(ctx, 5.0f), 1.0f);
                        recordList.addView(tv);
                    } else if (item.type == 2) {
                        HWRecordView recordView = new HWRecordView(ctx, (AttributeSet) null);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                        lp.setMargins(0, padding, 0, padding);
                        // Layout params must be set before setRecordData, because that method
                        // widens the view only when layout params already exist; otherwise the
                        // width would stay unchanged.
                        recordView.setLayoutParams(lp);
                        recordView.setRecordData(item.url, item.time, commentItem.hwId);
                        recordList.addView(recordView);
                        recordViews.add(recordView);
                    }
                }
            }
        }
    }

    /**
     * Shows the first text item found across the comments, in list order, and stops there. If no
     * comment holds a text item, doneContent keeps its earlier text.
     */
    private void showFirstTextComment(List list) {
        if (list != null && list.size() > 0) {
            Iterator commentIterator = list.iterator();

            while (true) {
                List mediaList;
                do {
                    if (!commentIterator.hasNext()) {
                        return;
                    }

                    HWCommentItem item = (HWCommentItem) commentIterator.next();
                    mediaList = item.multiMediaItemList;
                } while (mediaList == null || mediaList.size() <= 0);

                Iterator mediaIterator = mediaList.iterator();

                while (mediaIterator.hasNext()) {
                    HWMultiMediaItem mediaItem = (HWMultiMediaItem) mediaIterator.next();
                    if (mediaItem.type == 0) {
                        doneContent.setText(mediaItem.content);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Copies the editor's current text into the finished panel and swaps the panels. The editor
     * itself is not cleared here.
     */
    public void confirmComment() {
        String comment = commentEdit.getEditableText().toString();
        undoLayout.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        doneContent.setText(comment);
    }

    /**
     * Showing the comment area also hides the edit button. Any other visibility leaves the edit
     * button as it was.
     */
    public void setCommentVisibility(int visibility) {
        commentLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hw_edit_btn:
                // Reopens the editor pre-filled with the text currently shown as done, so the
                // teacher edits rather than retypes.
                undoLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);
                commentEdit.setText(doneContent.getText());
                break;

            case R.id.hw_finish:
                submitComment();
                break;

            default:
        }
    }

    /**
     * The checks run in order: blank after trimming, then more than 300 characters, then no
     * network. Only the first failing check shows a toast. The length is measured on the untrimmed
     * text, so surrounding spaces count toward the limit. Nothing is sent when no listener is set,
     * and the panels never change here.
     */
    private void submitComment() {
        if (contextRef != null) {
            Context ctx = (Context) contextRef.get();
            if (ctx != null) {
                String comment = commentEdit.getEditableText().toString();
                if (TextUtils.isEmpty(comment.trim())) {
                    QQToast.makeText(ctx, R.string.qb_troop_homework_no_comment_tips, 0).show();
                } else if (comment.length() > 300) {
                    QQToast.makeText(ctx, R.string.qb_troop_homework_comment_count_warning, 0).show();
                } else if (!HttpUtil.isNetworkAvailable(ctx)) {
                    QQToast.makeText(ctx, R.string.qb_troop_homework_tip_net_not_ok, 0).show();
                } else if (commentCommitListener != null) {
                    commentCommitListener.onCommentCommit(comment);
                }
            }
        }
    }

    /**
     * Returns false for text made only of whitespace, matching the blank check in submitComment.
     */
    public boolean hasCommentText() {
        String comment = commentEdit.getEditableText().toString();
        return !TextUtils.isEmpty(comment.trim());
    }

    /**
     * Stops each playing voice view whose voicePath differs from path. path must not be null,
     * since equals is called on it. A playing view with a null voicePath is always stopped.
     */
    public void stopPlayingExcept(String path) {
        Iterator iterator = recordViews.iterator();

        while (true) {
            HWRecordView recordView;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    recordView = (HWRecordView) iterator.next();
                } while (!recordView.isPlaying());
            } while (path.equals(recordView.voicePath));

            recordView.stop();
        }
    }

    /**
     * Stops every playing voice view held in recordViews, with no exception.
     */
    public void stopAllRecords() {
        Iterator iterator = recordViews.iterator();

        while (iterator.hasNext()) {
            HWRecordView recordView = (HWRecordView) iterator.next();
            if (recordView.isPlaying()) {
                recordView.stop();
            }
        }
    }

    public void setListener(CommentCommitListener listener) {
        commentCommitListener = listener;
    }

    /**
     * After a comment was sent: the finished panel shows it and the edit box is emptied.
     */
    public void resetInput() {
        confirmComment();
        commentEdit.setText("");
    }

    /**
     * A record started playing somewhere on the page: every other record of this view stops.
     */
    public void playVoice(String path) {
        stopPlayingExcept(path);
    }
}
