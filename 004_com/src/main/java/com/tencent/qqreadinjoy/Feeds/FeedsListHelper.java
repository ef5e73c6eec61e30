/*
 * Handles taps on a feed list: on a feed's author, article, delete, like, comment, merge and
 * resend controls, and on its comments. onFeedMainItemClick and onFeedCommentItemClick dispatch by
 * view id or position to helpers that start activities, call the logic engine singleton, or open
 * the shared input popup. curOperFeedId and curOperComment record which feed or comment the popup
 * targets. sendComment reads them, and onInputDismiss saves the draft and then resets them to -1
 * and null. Drafts are cached on the activity's app interface, keyed by comment id or by the feed
 * id as a string. release clears the activity, adapter, list view and common references, so it
 * should be the last call.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedAnimationLayout;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.detailspage.QQReadInjoyInputPopupWindow;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.List;

import unnamed.FeedAdapterRefreshRunnable;
import unnamed.FeedsListDeleteListener;
import unnamed.FeedsListDeleteSheetTask;
import unnamed.FeedsListDismissListener;

public class FeedsListHelper {

    private static String logTag = "FeedsListHelper";

    private Activity activity;
    private ReadInJoyXListView listView;
    private FeedsListAdapter adapter;
    private QQReadInjoyInputPopupWindow inputPopupWindow;
    private FeedsCommon feedsCommon;

    /**
     * List variant passed by the caller; only 0 and 1 are tested. Type 0 blocks likes and comments
     * on feeds with status 1 or 2, and the type also picks the report action.
     */
    private int listType;
    private Dialog deleteDialog;

    /**
     * Feed the input popup targets; -1 means none, and sendComment refuses to send then.
     */
    private long curOperFeedId;

    /**
     * Comment being replied to; null means a comment on the feed itself.
     */
    private FeedComment curOperComment;

    /**
     * Static accessors let code that holds a helper reference reach its private state.
     */
    public static int getListType(FeedsListHelper helper) {
        return helper.listType;
    }

    public static Activity getActivity(FeedsListHelper helper) {
        return helper.activity;
    }

    public static Dialog getDeleteDialog(FeedsListHelper helper) {
        return helper.deleteDialog;
    }

    public static void removeFeedWithAnimation(FeedsListHelper helper, Feed feed, int position) {
        helper.removeFeedWithAnimation(feed, position);
    }

    /**
     * The activity is taken from feedsCommon, so feedsCommon must already hold one.
     */
    FeedsListHelper(FeedsCommon feedsCommon, ReadInJoyXListView listView, FeedsListAdapter adapter, int type) {
        this.activity = feedsCommon.getActivity();
        this.listView = listView;
        this.adapter = adapter;
        this.feedsCommon = feedsCommon;
        this.listType = type;
    }

    /**
     * Fetches the popup lazily and wires it only once, because later calls see it as non-null. The
     * activity must be the title-bar activity type, and feedsCommon must implement both the popup
     * callback and the dismiss listener, or the casts throw.
     */
    private void ensureInputPopup() {
        if (this.inputPopupWindow == null) {
            this.inputPopupWindow = ((ReadInJoyTitleBarActivity) this.activity).getInputPopupWindow();
            this.inputPopupWindow.setCallback((QQReadInjoyInputPopupWindow.IQQReadInjoyInputPopUpWindowCallback) this.feedsCommon);
            this.inputPopupWindow.setOnDismissListener((DialogInterface.OnDismissListener) this.feedsCommon);
        }
    }

    public void onFeedItemSelected(View view, int position) {
    }

    /**
     * Feed 项主体的点击处理
     * @param view
     * @param pos
     */
    public void onFeedMainItemClick(View view, int pos) {
        // A null item is logged and ignored without recording any target.
        Feed clickFeed = (Feed) this.adapter.getItem(pos);
        if (clickFeed == null) {
            QLog.d(logTag, 2, "onFeedMainItemClick click, cause feed is null!");
            return;
        }
        // Recorded before the switch because showCommentInput does not set the target itself;
        // sendComment later relies on this value.
        this.curOperFeedId = clickFeed.mFeedID;
        switch (view.getId()) {
            case R.id.name:
            case R.id.head:
                this.openPersonFeeds(clickFeed);
                break;
            // The article container falls through to the mask case, so both open the article.
            case R.id.article_vg:
                // open the article
            case R.id.article_vg_mask:
                this.openArticleDetail(clickFeed);
                break;
            case R.id.delete_feed: // 删除自己发的动态
            case R.id.delete_failed:
                // The report is sent only for feeds whose id is not -1; the dialog opens either
                // way.
                if(clickFeed.mFeedID != -1){
                    ReportController.report(null, "CliOper", "", "", "0X80059FA","0X80059FA", 0, 0, "",
                            "", "", "");
                }
                this.showDeleteConfirmDialog(clickFeed, pos);
                break;
            case R.id.like_layout: // 点赞
                // In list type 0, taps on feeds with status 1 or 2 are dropped.
                if (this.listType == 0 && (clickFeed.mStatus == 2 || clickFeed.mStatus == 1)) {
                    if (QLog.isColorLevel()) {
                        QLog.d(logTag, 2, "when feed status is failed or sending, click will not response!");
                    }
                    return;
                }
                // toggleFeedLike returns the new state, and the icon below is chosen from it.
                boolean like = this.toggleFeedLike(clickFeed);
                Drawable drawable = null;
                if (like) {
                    drawable = activity.getResources().getDrawable(R.drawable.readinjoy_feed_like);
                } else {
                    drawable = activity.getResources().getDrawable(R.drawable.readinjoy_feed_like_pressed);
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                TextView likeTv = (TextView) view.findViewById(R.id.like);
                // Clears the text so that only the icon is shown.
                likeTv.setText("");
                likeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                // The action depends on the new like state and the list type. Any other list type
                // leaves it null, so the isEmpty check skips the report.
                String reportAction = null;
                if(like){
                    if(listType == 0){
                        reportAction = "0X80059FE";
                    }else if(listType == 1){
                        reportAction = "0X8005A0B";
                    }
                }else {
                    if(listType == 0){
                        reportAction = "0X8005B6A";
                    }else if(listType == 1){
                        reportAction = "0X8005B6B";
                    }
                }

                if(!TextUtils.isEmpty(reportAction)) {
                    ReportController.report(null, "CliOper", "", "", reportAction,reportAction, 0, 0, "",
                            "", "", "");
                }
                break;
            case R.id.comment_layout: // 评论
                if (listType == 0 && (clickFeed.mStatus == 2 || clickFeed.mStatus == 1)) {
                    if (QLog.isColorLevel()) {
                        QLog.d(logTag, 2, "when feed status is failed or sending, click will not response!");
                    }
                    return;
                }
                this.showCommentInput(clickFeed); // 弹出评论窗口
                break;
            case R.id.polymeric: // 查看聚合
                // Passes -1 as the list uin and opens the merge page by article id.
                this.openPersonFeedsMerge(-1, clickFeed.mArticleID);
                break;
            case R.id.feeds_send_failed:
                // Resending is done by saving the feed again through the engine.
                this.resendFeed(clickFeed); // 重新发送
                break;
        }
    }

    /**
     * 显示删除 Feed 确认框
     * @param feed 需要删除的 Feed
     */
    private void showDeleteConfirmDialog(Feed feed, int position) {
        // The dialog is built once and reused. Each call rebinds the buttons so they carry the
        // current feed and position.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(activity, R.style.dialog);
            deleteDialog.setContentView(R.layout.readinjoy_feed_delete_dlg);
        }
        TextView title = (TextView) deleteDialog.findViewById(R.id.dlg_title);
        if (title != null) {
            title.setText(R.string.readinjoy_delete_confirm);
        }

        // fill msg content
        TextView desc = (TextView) deleteDialog.findViewById(R.id.dlg_text);
        if (desc != null) {
            desc.requestFocus();
            desc.setText(R.string.delete_this_feed);
        }

        // fill btn content
        TextView btnOk = (TextView) deleteDialog.findViewById(R.id.dlg_btn_ok);
        if (btnOk != null) {
            btnOk.setText(R.string.menu_delete);
            // The OK listener receives the feed and adapter position that the removal will use.
            btnOk.setOnClickListener(new FeedsListDeleteListener(this, feed, position));
        }

        //fill btn cancel
        TextView btnCancel = (TextView) deleteDialog.findViewById(R.id.dlg_btn_cancel);
        if (btnCancel != null) {
            btnCancel.setText(R.string.cancel);
            btnCancel.setOnClickListener(new FeedsListDismissListener(this));
        }
        deleteDialog.show();
    }

    /**
     * 删除 Feed, 带动画
     * @param feed
     */
    private void removeFeedWithAnimation(Feed feed, int position) {
        // An out-of-range position returns without removing anything.
        int dataCount = adapter.getCount();
        if (position < 0 || position >= dataCount){
            return;
        }

        int headViewCount = listView.getHeaderViewsCount();
        // Adds the header rows to turn the adapter position into a list row, then subtracts the
        // first visible position to get the child index. A row that is off screen falls through
        // without animation.
        int firstVisableIndex = headViewCount + position - listView.getFirstVisiblePosition(); // 需要删除 Feed 的第一个可见索引

        // Example: 1 header, position 5 and first visible 3 give child index 3. With only 3
        // children on screen the row is off screen, so the feed is removed at once.
        if (!(listView.getChildCount() <= firstVisableIndex)) {
            View itemView = listView.getChildAt(firstVisableIndex);
            if (itemView != null && itemView instanceof FeedAnimationLayout) {
                // On the animated path the removal is handed to the runnable that runs after the
                // slide, and the method returns early.
                FeedAdapterRefreshRunnable callBack = new FeedAdapterRefreshRunnable(this.adapter, feed);
                ((FeedAnimationLayout) itemView).startSlide(callBack);
                return;
            }
        }
        // Used when the row is off screen or is not an animating layout.
        adapter.removeFeed(feed);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示文章详情
     */
    public void openArticleDetail(Feed feed) {
        // Request code 9991 lets the activity's result handler recognize a return from the detail
        // page.
        Bundle data = new Bundle();
        data.putString("url", feed.mArticleUrl);
        data.putBoolean("hide_operation_bar", true);
        Intent intent = new Intent(activity, ReadInJoyArticleDetailActivity.class);
        intent.putExtra("previousPageType", 2);
        intent.putExtras(data);
        activity.startActivityForResult(intent, 9991);
        ReportController.report(null, "CliOper", "", "", "0X80059F9","0X80059F9", 0, 0, "", "", "", "");
    }

    /**
     * 进入个人动态列表页面
     *
     * @param clickFeed
     */
    private void openPersonFeeds(Feed clickFeed) {
        Intent intent = new Intent(activity, PersonFeedsListActivity.class);
        intent.putExtra("RecommendUin", clickFeed.mRecommendUin);
        activity.startActivity(intent);
        ReportController.report(null, "CliOper", "", "", "0X80059FC","0X80059FC", 0, 0, "", "", "", "");
    }

    /**
     * 打开动态聚合页
     */
    private void openPersonFeedsMerge(long listUin, String articleId) {
        Intent intent = new Intent(activity, PersonFeedsMergeDetailActivity.class);
        intent.putExtra("listUin", listUin);
        intent.putExtra("articleID", articleId);
        activity.startActivity(intent);
    }

    /**
     * 切换赞
     * @param item 需要切换赞的 Feed
     * @return 返回切换后赞的状态
     */
    private boolean toggleFeedLike(Feed item) {
        // A null like list means no likes, so the toggle yields a like. Otherwise the result is
        // the opposite of whether the login uin is in the list.
        boolean like = true;
        if (item.mLikeList != null) {
            like = !item.mLikeList.contains(Long.valueOf(getLoginUin()));
        }

        ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
        engine.setFeedLike(-1, item.mFeedID, like);
        return like;
    }

    /**
     * 点击 Feed 回复
     * @param feed
     */
    private void showCommentInput(Feed feed) {
        // Runs before the null check, so the popup is fetched if it has not been yet.
        this.ensureInputPopup();

        if (feed == null || this.inputPopupWindow == null) {
            return;
        }

        // Order: reset the hint to the default, set the limit, then load the draft cached under
        // the feed id.
        this.updateCommentHint(null);
        this.setInputLimit(true);
        this.setInputFeedHint(feed); // 设置默认草稿
        inputPopupWindow.show();
    }

    /**
     * 重发 Feed
     * @param feed 发送出错的 Feed
     */
    private void resendFeed(Feed feed) {
        ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
        engine.saveFeed(feed);
    }

    private void setInputLimit(boolean isFeed) {
        // Keeps the popup's maximum input length at 240.
        if (this.inputPopupWindow.maxLength != 240) {
            this.inputPopupWindow.maxLength = 240;
        }
    }

    /**
     * 更新评论输入框中的提示
     * @param comment 评论
     */
    private void updateCommentHint(FeedComment comment) {
        // Uses the default hint, or the reply hint formatted with the commenter's display name
        // when a comment is given.
        String hint = activity.getResources().getString(R.string.readinjoy_feeds_comment_default_hint);
        if (comment != null) {
            hint = String.format(activity.getResources().getString(R.string.readinjoy_feeds_comment_hint),
                    FeedNickName.getDisplayName((ReadInJoyTitleBarActivity) activity, comment.mCommentUin, 1));
        }

        this.inputPopupWindow.setHintText(hint);
    }

    /**
     * 点击 Feed 评论
     * @param feedId 需要发送评论的 ID
     */
    public void onFeedCommentItemClick(View view, long feedId, FeedComment comment, int position) {
        // Position 4 on the user's own comment opens the merge page after hiding the keyboard; on
        // anyone else's it opens a reply. Position 6 copies the text, and position 7 always opens
        // the merge page.
        switch (position) {
            case 4:
                if (comment.mCommentUin == this.getLoginUin()) {
                    this.hideKeyboardThenOpenMerge(feedId, comment.mCommentID);
                } else {
                    this.ensureInputPopup();

                    if (this.inputPopupWindow == null) {
                        QLog.d(logTag, 2, "onFeedCommentItem Click, can't show inputPopupWindow, cause of it doesn't init");
                        return;
                    }
                    // Both fields must be set before showing, so that sendComment posts a reply to
                    // this comment.
                    this.curOperFeedId = feedId;
                    this.curOperComment = comment;
                    this.updateCommentHint(comment);
                    this.setInputLimit(true);
                    this.setInputCommentHint(curOperComment); // 设置评论草稿
                    this.inputPopupWindow.show();
                }
                break;
            case 6: // 复制
                this.copyCommentContent(comment);
                break;
            case 7:
                this.hideKeyboardThenOpenMerge(feedId, comment.mCommentID);
                break;
        }
    }

    /**
     * 发送评论
     * @param content 评论内容
     */
    public void sendComment(String content) {
        // Also the state right after onInputDismiss, so a send after dismissal is rejected.
        if (curOperFeedId == -1) {
            QLog.d(logTag, 2, "onSendComment curOperFeed is null, send failed");
            return;
        }
        // The content goes through the display utility's emoticon decode before it is sent or
        // measured.
        String msg = ReadInJoyDisplayUtils.decodeEmotcation(content);
        ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();

        String reportAction = null;
        String reportParam = "";
        // A reply keys its draft by comment id and passes the comment's id and uin. A feed comment
        // keys by feed id and passes null and -1.
        if (curOperComment != null) {
            this.saveDraft(String.valueOf(curOperComment.mCommentID));
            engine.sendFeedComment(-1, curOperFeedId, msg, curOperComment.mCommentID, curOperComment.mCommentUin);
            if(this.listType == 1){
                reportAction = "0X8005A0A";
            }else if(this.listType == 0){
                reportAction = "0X8005A00";
                // The report param is the decoded message length, only in list type 0; for example
                // "hello" gives "5".
                reportParam = msg.length() + "";
            }

        } else {
            this.saveDraft(String.valueOf(curOperFeedId));
            engine.sendFeedComment(-1, curOperFeedId, msg, null, -1);

            if(this.listType == 1){
                reportAction = "0X8005A09";
            }else if(this.listType == 0){
                reportAction = "0X80059FF";
                reportParam = msg.length() + "";
            }
        }

        if (!TextUtils.isEmpty(reportAction)) {
            ReportController.report(null, "CliOper", "", "", reportAction,reportAction, 0, 0, reportParam,
                    "", "", "");
        }
    }

    /**
     * 输入框消失
     * @param dialog
     */
    public void onInputDismiss(DialogInterface dialog) {
        // The draft is saved first because saveInputDraft reads the popup text and both target
        // fields, which are cleared below.
        this.saveInputDraft(); // 存草稿
        this.inputPopupWindow.setInputText("");
        this.curOperFeedId = -1;
        this.curOperComment = null;
    }

    /**
     * A null list is ignored; targetUin, boxed, is the key passed to the adapter.
     */
    public void addFeeds(long uin, long targetUin, List feeds) {
        if (feeds != null) {
            this.adapter.updateItemsByFeedId(Long.valueOf(targetUin), feeds);
        }
    }

    public void removeFeeds(long uin, long targetUin, List feeds) {
        if (feeds != null) {
            this.adapter.updateExtraItemsByFeedId(Long.valueOf(targetUin), feeds);
        }
    }

    public void onSendCommentResult(boolean success, long feedId, String feedType,
                                        FeedComment replyComment) {
        // Only a failure is shown, as a toast placed using the title bar height; success is
        // silent.
        if (!success) {
            QQToast toast = QQToast.makeText(activity, activity.getResources().getString(R.string.readinjoy_feeds_comment_failed), 0);

            toast.show(BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        }
    }

    public void onCommentSent(boolean success, String feedId) {
    }

    /**
     * 获取用户号
     * @return
     */
    public long getLoginUin() {
        // Returns -1 when the activity is not the title-bar type, which a like list cannot contain
        // as a uin.
        if (activity instanceof ReadInJoyTitleBarActivity) {
            return ((ReadInJoyTitleBarActivity) activity).getAppInterface().getLongAccountUin();
        }
        return -1;
    }

    /**
     * 收起软键盘后再执行操作
     * @param feedId Feed ID
     * @param commentId 评论 ID
     */
    private void hideKeyboardThenOpenMerge(Long feedId, String commentId) {
        // When the keyboard is hidden, the task is posted 60 ms later on the main looper;
        // otherwise it runs at once.
        Runnable runnable = new FeedsListDeleteSheetTask(this, feedId, commentId);
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isActive = manager.isActive();
        boolean hidden = false;

        // Hides the keyboard only when the input method manager reports itself active.
        if (activity instanceof Activity && isActive) {
            manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            hidden = true;
        }
        if (hidden) {
            (new Handler(activity.getMainLooper())).postDelayed(runnable, 60L);
        } else {
            runnable.run();
        }
    }

    /**
     * 复制评论内容
     * @param comment 被复制的评论
     */
    private void copyCommentContent(FeedComment comment) {
        if (activity instanceof ReadInJoyTitleBarActivity) {
            // Below API 11 only android.text.ClipboardManager exists; newer devices use the
            // content version. Nothing is copied unless the activity is the title-bar type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { // API 11 版本之前用的是 android.text.ClipboardManager
                android.text.ClipboardManager cb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cb.setText(comment.mContent);
            } else {
                android.content.ClipboardManager cb = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cb.setText(comment.mContent);
            }
        }
    }

    public void release() {
        // The popup and dialog are dismissed and dropped only while showing; otherwise their
        // references are kept.
        if (this.inputPopupWindow != null && this.inputPopupWindow.isShowing()) {
            this.inputPopupWindow.dismiss();
            this.inputPopupWindow = null;
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        // These references are cleared last, so nothing here should be called afterwards.
        this.activity = null;
        this.adapter = null;
        this.listView = null;
        this.feedsCommon = null;
    }

    /**
     * set default text for input feed
     * @param feed feed item
     */
    private void setInputFeedHint(Feed feed) {
        // Loads the draft cached under the feed id as a string; a null feed gives a null key.
        String feedHint = ((ReadInJoyTitleBarActivity) activity).getAppInterface().getCachedComment(feed == null ? null : String.valueOf(feed.mFeedID));
        this.inputPopupWindow.setInputText(feedHint);
    }

    /**
     * set default text for input
     * @param comment comment item
     */
    private void setInputCommentHint(FeedComment comment) {
        String text = ((ReadInJoyTitleBarActivity) activity).getAppInterface().getCachedComment(comment == null ? null : comment.mCommentID);
        this.inputPopupWindow.setInputText(text);
    }

    /**
     * 暂时存草稿
     * @param key
     */
    private void saveDraft(String key) {
        ReadInJoyAppInterface appInterface = ((ReadInJoyTitleBarActivity) activity).getAppInterface();

        // Null or empty keys are skipped.
        if (key != null && !TextUtils.isEmpty(key)) {
            appInterface.cacheComment(key);
        }
    }

    /**
     * 存草稿
     */
    private void saveInputDraft() {
        // A null popup gives null text. The key is the comment id when replying, otherwise the
        // feed id, so a target of -1 stores the text under "-1".
        String text = inputPopupWindow == null ? null : this.inputPopupWindow.getInputText();
        String id;
        if (curOperComment != null) {
            id = curOperComment.mCommentID;
        } else {
            id = String.valueOf(curOperFeedId);
        }
        ReadInJoyAppInterface appInterface = ((ReadInJoyTitleBarActivity) activity).getAppInterface();
        appInterface.cacheComment(id, text);
    }
}
