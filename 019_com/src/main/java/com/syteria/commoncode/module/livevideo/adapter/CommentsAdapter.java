/*
 * Backs the scrolling comment list of a live-video room: incoming CommentItem objects are queued
 * by addItem or addDataListToQueue, drained one at a time by refreshNextItem or all at once by
 * putQueueToList, and appended to mCommentList after duplicate filtering, merging of rapid
 * enter/share events into one row, colour assignment and conversion of the text into CellTextView
 * markup. getView and setViewValues bind each row's background, margins, padding, icons and avatar
 * by item type, and skip rebinding a view whose position and item are unchanged. When a newly
 * appended last row is bound while visible, animationItemIn slides the visible rows up by one row
 * height. Once the list grows past a configured maximum, the oldest rows are trimmed back to half
 * that size and a listener is told how many were dropped. Clicks on rows open profile cards,
 * bubble details, follow, share, interact-video or browser actions depending on the item type.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.AdMsg;
import com.syteria.commoncode.module.livevideo.model.base.RicherIntoRoomMsg;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.optimize.widget.OptListView;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchRefDrawable;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchUtils;
import com.syteria.commoncode.module.livevideo.widget.particlesystem.ResourceIdGenerator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.image.ImageLoader;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own click and long-click listener for every inflated row, so onClick and onLongClick
 * dispatch on the clicked view's id rather than on separate listener objects.
 */
public class CommentsAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Read once when the class loads; it gates the verbose logging in the queue, add and bind
     * paths.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

    private static final int DIMEN_COMMENTS_AVATAR_PADDING_Y = 8;
    private static final int GUARD_AVATAR_CROWN_WIDTH = ViewUtils.dpToPx(36f);
    private static final int GUARD_AVATAR_CROWN_HEIGHT = ViewUtils.dpToPx(15f);
    private static final int GUARD_AVATAR_CROWN_LEFT = ViewUtils.dpToPx(6f);

    private static final int RICH_AVATAR_CROWN_WIDTH = ViewUtils.dpToPx(18f);
    private static final int RICH_AVATAR_CROWN_HEIGHT = ViewUtils.dpToPx(16f);
    private static final int RICH_AVATAR_CROWN_LEFT = ViewUtils.dpToPx(12f);

    /**
     * Receives the number of rows deleteExtraItems removed from the head of the list, so the owner
     * can adjust anything that depends on row positions.
     */
    public static interface OnClearDataListener {
        void onClearData(int count);
    }

    /**
     * log and logR write through FLog, while logA writes straight to android.util.Log; logA is
     * only used for the per-row reuse trace in getView.
     */
    public static void log(String msg) {
        FLog.i("CommentsAdapter", msg);
    }

    public static void logA(String msg) {
        Log.i("CommentsAdapter", msg);
    }

    public static void logR(String msg) {
        FLog.i("CommentsAdapter", msg);
    }

    /**
     * The controller passed to the constructor; it is also cast to FenvoTecVideoHelper into
     * mHelper, so it must implement that type or construction fails with a ClassCastException.
     */
    private BaseViewController mContext;
    LayoutInflater mLayoutInflater;
    FenvoTecVideoHelper mHelper;
    /**
     * When false, getView always rebinds recycled views instead of returning them untouched
     * through canItemReused.
     */
    boolean mPositionDataReuse = true;
    /**
     * mTmpViewHolder, mTmpTextCell and mTmpTextCellList are scratch fields overwritten on each
     * getView/setViewValues call; they carry no state between rows.
     */
    ViewHolder mTmpViewHolder;
    TextCell mTmpTextCell;
    ArrayList<TextCell> mTmpTextCellList;
    /**
     * Rows currently shown, oldest first; index 0 is the top of the list and is what
     * deleteExtraItems removes.
     */
    private ArrayList<CommentItem> mCommentList;
    /**
     * Normal pending queue; items in mInsertToFirstQueueList are always polled before any item
     * here.
     */
    LinkedList<CommentItem> mQueueList;
    LinkedList<CommentItem> mInsertToFirstQueueList;
    /**
     * Defaults that the constructor overwrites from configuration: the look-back limit, half of it
     * as the size kept after trimming, and the highest index a merged bubble row may reach.
     */
    private int mMaxListCount = 500;
    private int mMinRemainListCount = 250;
    private int mMaxBubbleIndex = 29;
    /**
     * Animation needs both flags: mIsAnimationOn comes from configuration, mIsAnimationOnByQueue
     * is switched off when items arrive faster than about five per second.
     */
    private boolean mIsAnimationOn = true;
    private boolean mIsAnimationOnByQueue = false;
    /**
     * Volatile because they are written from animator callbacks as well as from the bind path;
     * mPlayLastItemAnimation requests an animation for the next bind of the last row,
     * mLastItemAnimationFinished blocks a new one while one is running.
     */
    private volatile boolean mPlayLastItemAnimation = false;
    private volatile boolean mLastItemAnimationFinished = true;
    private long mAnimationSlideDuration = 200;
    /**
     * Delay that the code driving refreshNextItem reads through getQueueRefreshGapTime: 200 ms at
     * low message rates, 40 ms at high rates.
     */
    private long mQueueRefreshGapTime = 200;

    private String mCurrentUid;
    private OptListView mAttachedListView;
    private OnClearDataListener mOnClearDataListener;

    private View.OnClickListener mItemClickListener;
    private View.OnLongClickListener mItemLongClickListener;
    /**
     * Guards addOccupyView so the header is added to the list view only once.
     */
    private boolean mOccupyViewAdded = false;

    /**
     * Right padding of the inner layout: 27dp when a right image or video cover is visible, 5dp
     * otherwise; both are computed in the constructor.
     */
    private int mInnerLayoutPaddingRight;
    private int mNoRightIvInnerLayoutPaddingRight;

    ImageView mOccuptContentIv;;
    View mOccupyRoot;

    /**
     * True until the first item is queued or after clearAll; addItem uses it to re-enable
     * animation and the slow 200 ms gap for a fresh stream.
     */
    private boolean mIsFirstAddItem = true;
    private boolean mPgc = false;

    // 点击昵称弹出个人资料卡
    TextCellLayout.OnCellClickListener cellClickListener = new TextCellLayout.OnCellClickListener() {

        // Installed only on COMMENT and VIDEO_INTERACT rows, replacing the URL listener set at
        // inflation for that view; tapping the nickname cell reports the click and opens the
        // personal-card dialog for the cell's uin in the current room.
        @Override
        public void onClick(TextCell cell, View v) {
            if (cell instanceof UserNameCell) {
                LiveReporter.getInstance().reportToDC00321(2, "8", "15", "4", null, false, false);
                QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController) mHelper);
                dialog.show();
                dialog.getProfileData("" + cell.getUin(), mHelper.getLiveShowRoomInfo().roomID);
            }
        }

        @Override
        public boolean onLongClick(View v, CellTextView.OnTextOperater operater) {
            return false;
        }
    };

    /**
     * Reads limits from the LiveSetting configuration and repairs invalid values. Example:
     * MaxBubbleNum 30 gives bubble index 29; a configured 0 gives -1, which falls back to 29;
     * MaxLookBackNum 0 or negative falls back to 500; MaxLookBackNum 400 keeps 200 rows after
     * trimming.
     */
    public CommentsAdapter(BaseViewController context, OptListView listView) {
        this.mContext = context;
        this.mHelper = (FenvoTecVideoHelper)context;
        mCommentList = new ArrayList<CommentItem>();
        mQueueList = new LinkedList<CommentItem>();
        mInsertToFirstQueueList = new LinkedList<CommentItem>();
        mLayoutInflater = LayoutInflater.from(context.getShellActivity());
        mAttachedListView = listView;
        // The current account's uin as a string, compared with each item's userId to set isMySelf.
        mCurrentUid = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
        mMaxBubbleIndex = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "MaxBubbleNum", 30) - 1;
        mMaxListCount = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "MaxLookBackNum", 500);
        mIsAnimationOn = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CommentsAnimation", 1) == 1;
        if (mMaxBubbleIndex < 0) {
            mMaxBubbleIndex = 29;
        }
        if (mMaxListCount <= 0) {
            mMaxListCount = 500;
        }
        mMinRemainListCount = mMaxListCount / 2;

        mInnerLayoutPaddingRight = ViewUtils.dpToPx(27f);
        mNoRightIvInnerLayoutPaddingRight = ViewUtils.dpToPx(5f);

        // Default cell listener attached to every row's text view at inflation: tapping a URL cell
        // opens the link in the browser and reports the click; other cells do nothing.
        mOnCellClickListener = new TextCellLayout.OnCellClickListener() {

            @Override
            public void onClick(TextCell cell, View v) {
                if (cell instanceof UrlCell) {
                    LiveVideoEnvPolicy.g().jumpToBrowser(LiveVideoEnvPolicy.g().getContext(), ((UrlCell)cell).getUrl());
                    LiveReporter.getInstance().reportToDC00321(2, "8", "44", "1", null, false, false);
                }
            }

            @Override
            public boolean onLongClick(View v, CellTextView.OnTextOperater operater) {
                return false;
            }
        };
    }

    /**
     * Bulk-queues a batch that spans totalSeconds, choosing animation and pacing from the average
     * rate by integer division. Example: 25 items over 5 s gives 5, so animation stays on with a
     * 200 ms gap; 30 items over 5 s gives 6, so animation is off with a 40 ms gap. Returns false
     * for a null or empty list.
     */
    public boolean addDataListToQueue(List<CommentItem> list, int totalSeconds) {
        if (list != null && list.size() > 0) {
            // A non-positive duration is treated as 5 seconds so the division below cannot divide
            // by zero.
            if (totalSeconds <= 0) {
                totalSeconds = 5;
            }
            int size = list.size();
            // A batch at least as large as the look-back limit is rejected whole; with the default
            // limit, a batch of 500 is refused and nothing is queued.
            if (size >= mMaxListCount) {
                log(String.format("addDataListToQueue,size %s is greater than max count, can not add to list", mMaxListCount));
                return false;
            }
            else {
                mIsFirstAddItem = false;
                mIsAnimationOnByQueue = false;
                // Anything still queued is flushed into the visible list first, so the new batch
                // is paced on its own.
                putQueueToList();
                if (size / totalSeconds <= 5) {
                    mIsAnimationOnByQueue = true;
                    mQueueRefreshGapTime = 200;
                }
                else {
                    mIsAnimationOnByQueue = false;
                    mQueueRefreshGapTime = 40;
                }
                log(String.format("addDataListToQueue,size=%s,duration=%s,animation=%s,mQueueRefreshGapTime=%s", size, totalSeconds, mIsAnimationOnByQueue, mQueueRefreshGapTime));
                mQueueList.addAll(list);
                return true;
            }
        }
        return false;
    }

    public long getQueueRefreshGapTime() {
        return mQueueRefreshGapTime;
    }

    public void setIsPgc(boolean isPgc) {
        this.mPgc = isPgc;
    }

    /**
     * Drains both queues into mCommentList in poll order, so prioritized items go first, with
     * fastAdd set so no trimming runs per item, and notifies the view once at the end. Holding the
     * lock on mQueueList only excludes other code that synchronizes on the same object.
     */
    private void putQueueToList() {
        // 先清空队列区
        synchronized (mQueueList) {
            if (getQueueItemSize() > 0) {
                if (DEBUG) {
                    log("putQueueToList,clear data before:size=" + getQueueItemSize());
                }
                while (getQueueItemSize() > 0) {
                    final CommentItem tmpItem = pollFirstInQueue();
                    // Passing fastAdd=true skips deleteExtraItems, so after a large flush the list
                    // may stay above the limit until the next non-fast add.
                    addItemInternal(tmpItem, true, false);
                }
                notifyDataSetChanged();
            }
            else {
                return;
            }
        }
    }

    /**
     * Moves one queued item into the visible list, trimming first and notifying the view, then
     * reports whether more items are waiting so the next call can be scheduled after
     * getQueueRefreshGapTime.
     */
    public boolean refreshNextItem() {
        CommentItem firstItem = pollFirstInQueue();
        if (firstItem != null) {
            if (DEBUG) {
                log("refreshNextItem-addItemInternal");
            }
            addItemInternal(firstItem, false, true);
        }
        else if (DEBUG) {
            log("refreshNextItem-empty size");
        }
        return needRefreshNextItemLater();
    }

    public boolean needRefreshNextItemLater() {
        return mInsertToFirstQueueList.size() > 0 || mQueueList.size() > 0;
    }

    /**
     * Counts both queues; putQueueToList loops on this rather than on either list alone.
     */
    public int getQueueItemSize() {
        int first = mInsertToFirstQueueList.size();
        int last = mQueueList.size();
        return first + last;
    }

    /**
     * Prioritized items are always taken before normal ones; returns null only when both queues
     * are empty.
     */
    public CommentItem pollFirstInQueue() {
        if (mInsertToFirstQueueList.size() > 0) {
            return mInsertToFirstQueueList.pollFirst();
        }
        else if (mQueueList.size() > 0) {
            return mQueueList.pollFirst();
        }
        return null;
    }

    /**
     * Trims the oldest rows once the list exceeds mMaxListCount, leaving mMinRemainListCount rows.
     * Example: limit 500, keep 250, 501 rows: 251 are removed from index 0, the view is notified
     * and the listener gets 251. Returns -1 when nothing was removed, including when the keep
     * count exceeds the limit.
     */
    public int deleteExtraItems() {
        int ret = -1;
        if (mMaxListCount < mMinRemainListCount) {
            return ret;
        }
        if (mCommentList.size() > mMaxListCount) {
            ret = mCommentList.size() - mMinRemainListCount;
            int reduce = ret;
            while (reduce > 0) {
                reduce--;
                mCommentList.remove(0);
            }
            notifyDataSetChanged();
            if (mOnClearDataListener != null) {
                mOnClearDataListener.onClearData(ret);
            }
        }
        return ret;
    }

    /**
     * Empties both queues and the visible list and marks the next add as the first, which restores
     * the slow, animated pacing.
     */
    public void clearAll() {
        mInsertToFirstQueueList.clear();
        mQueueList.clear();
        mCommentList.clear();
        mIsFirstAddItem = true;
        notifyDataSetChanged();
    }

    /**
     * Fake items are routed into the priority queue, so they appear before any normally queued
     * items.
     */
    public boolean addItem(CommentItem item) {
        return addItem(item, item.isFake);
    }

    public boolean addItem(CommentItem item, boolean addToFirst) {
        return addItem(item, addToFirst, false);
    }

    /**
     * Only queues the item; it reaches the list through refreshNextItem or putQueueToList.
     * addToFirst selects the priority queue, and addToFirstQueueFirst puts it ahead of other
     * prioritized items. Returns false only for a null item.
     */
    public boolean addItem(CommentItem item, boolean addToFirst, boolean addToFirstQueueFirst) {
        if (item != null) {
            if (DEBUG) {
                log("add item to queue:" + item.toString());
            }
            // A first item, or one arriving after the queues have drained, resets pacing to
            // animated with a 200 ms gap, undoing any fast mode set by a large batch.
            if (mIsFirstAddItem || getQueueItemSize() == 0) {
                mIsAnimationOnByQueue = true;
                mQueueRefreshGapTime = 200;
                mIsFirstAddItem = false;
            }
            if (addToFirst){
                if (addToFirstQueueFirst){
                    mInsertToFirstQueueList.addFirst(item);
                }else {
                    mInsertToFirstQueueList.addLast(item);
                }
            }else {
                mQueueList.addLast(item);
            }
            return true;
        }
        return false;
    }

    /**
     * Requests the last-row slide-in only when the item became a new row; merged or filtered items
     * leave the flag alone. The notify flag lets putQueueToList batch many adds behind one
     * refresh.
     */
    private void addItemInternal(CommentItem item, boolean fastAdd, boolean notifyDataSetChanged) {
        if (item != null) {
            boolean needAnimation = addItemInternalWithoutNotifyDataChange(item, fastAdd);
            if (needAnimation) {
                mPlayLastItemAnimation = true;
            }
        }
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Caps eventDesc at 40 characters; a 50-character description keeps its first 40.
     */
    private static void handleItem(CommentItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.eventDesc) && item.eventDesc.length() > 40) {
                item.eventDesc = item.eventDesc.substring(0, 40);
            }
        }
    }

    /**
     * Types for which a second consecutive message from the same user is dropped instead of shown.
     */
    private static boolean isTypeCanFilter(int type) {
        return type == CommentsAdapter.CommentItem.TYPE_ENTER
            || type == CommentsAdapter.CommentItem.TYPE_FOLLOW
            || type == CommentsAdapter.CommentItem.TYPE_SHARE_GUIDE
            || type == CommentsAdapter.CommentItem.TYPE_INVATE_GUIDE;
    }

    /**
     * Types whose consecutive messages may be folded into the previous row instead of adding a new
     * one.
     */
    private static boolean isTypeCanMerge(int type) {
        return type == CommentsAdapter.CommentItem.TYPE_ENTER
            || type == CommentsAdapter.CommentItem.TYPE_SHARE;
    }

    /**
     * Types allowed to keep the isMutant styling; other types have it cleared even for host or PGC
     * items.
     */
    private static boolean isTypeCanBeMutant(int type) {
        return type == CommentsAdapter.CommentItem.TYPE_ENTER
            || type == CommentsAdapter.CommentItem.TYPE_COMMENT
            || type == CommentsAdapter.CommentItem.TYPE_GIFT
            || type == CommentsAdapter.CommentItem.TYPE_CRAZY_LOVE;
    }

    /**
     * Returns true when the item was appended as a new row, false when it merged into the last
     * row, was filtered as a duplicate, or the last row was null. Colour and markup are applied to
     * the item even when it merged, because the merged item replaces the last row as the same
     * object.
     */
    private boolean addItemInternalWithoutNotifyDataChange(CommentItem item, boolean fastAdd) {
        if (DEBUG) {
            log(String.format("addItemInternalWithoutNotifyDataChange, add item internal:%s", (item != null ? item.toString() : "null")));
        }
        if (item != null) {
            if (!fastAdd) {
                int dropCount = deleteExtraItems();
                if (DEBUG) {
                    if (dropCount > 0) {
                        logR("delete item count=" + dropCount);
                    }
                }
            }
            boolean canMergeOrFilter = false;
            // getCount is the visible list size, so only the current last row is compared;
            // duplicates further up are not detected.
            int size = getCount();
            int lastIndex = size - 1;
            if (lastIndex >= 0) {
                CommentItem original = mCommentList.get(lastIndex);
                if (original == null) {
                    return false;
                }
                if (original.type == item.type && isTypeCanFilter(item.type)) {
                    if (TextUtils.equals(original.userId, item.userId))
                    {
                        log(String.format("filter duplicate message, user id=%s, type=%s, content =%s", item.userId, item.type, item.eventDesc));
                        return false;
                    }
                }
                // Merge example with a max bubble index of 29: last ENTER row has index 0 and
                // firstItemEventTime 100; a non-mutant ENTER at eventTime 102 has 102-100=2<=3, so
                // it takes index 1, keeps firstItemEventTime 100 and replaces the last row. A
                // later one at eventTime 104 gives 4>3 and starts a new row.
                if (!original.isMutant && !item.isMutant
                        && original.type == item.type && isTypeCanMerge(item.type)
                        && item.eventTime - original.firstItemEventTime <= 3
                        && original.currentIndexInBubble < mMaxBubbleIndex) { //需要繁衍
                    item.currentIndexInBubble = original.currentIndexInBubble + 1;
                    item.firstItemEventTime = original.firstItemEventTime;
                    mCommentList.remove(lastIndex);
                    canMergeOrFilter = true;
                    // Marks the replaced row as changed so canItemReused refuses the old view and
                    // the row is rebound with the merged content.
                    item._OptChanged = true;
                    mCommentList.add(item);
                }
            }
            item.isMySelf = TextUtils.equals(this.mCurrentUid, item.userId);
            // Mutant styling survives only in PGC mode or for host items, and then only for the
            // types in isTypeCanBeMutant.
            if (this.mPgc || item.isHost) {
                if (item.isMutant && !isTypeCanBeMutant(item.type)) {
                    item.isMutant = false;
                }
            }
            else {
                item.isMutant = false;
            }
            // Colours must be set before getDescStr, because setCommentColor rewrites nickColor as
            // a hex string that the markup embeds.
            CommentColorManager.getInstance().setCommentColor(item);
            // 预先构造文字信息
            item.eventDesc = getDescStr(item);
            if (!canMergeOrFilter) {
                // A new row starts its own merge window: index 0 and its own event time as the
                // window start.
                item.currentIndexInBubble = 0;
                item.firstItemEventTime = item.eventTime;
                mCommentList.add(item);
            }
            return !canMergeOrFilter;
        }
        return false;
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    /**
     * Returns false on an empty list, because position must be non-negative and equal to count -
     * 1.
     */
    public boolean isLastPosition(int position) {
        int count = getCount();
        return (count - 1 == position && position >= 0);
    }

    @Override
    public CommentItem getItem(int position) {
        // Returns null for out-of-range positions; setViewValues relies on this for position - 1
        // on the first row.
        return position >= 0 && position < mCommentList.size() ? mCommentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            mTmpViewHolder = (ViewHolder) convertView.getTag();
            // 强制要求不能为第一个Item，不能为null和markupchanged的
            if (this.mPositionDataReuse && canItemReused(mTmpViewHolder, position, this)) {
                if (DEBUG) {
                    logA("ViewHolder is reused, position=" + position);
                }
                return convertView;
            }
        } else {
            convertView = mLayoutInflater.inflate(R.layout.qz_item_livevideo_comments, null);
            mTmpViewHolder = new ViewHolder(convertView);
            mTmpViewHolder.textView.setLineSpace(ViewUtils.dpToPx(0f));
            mTmpViewHolder.textView.setLineBreakNeeded(false);
            mTmpViewHolder.textView.setLineBreakInContent(false);
            mTmpViewHolder.textView.setOnCellClickListener(mOnCellClickListener);
            // onClick, onLongClick and the bubble loader look the holder up under this key, so the
            // text view and inner layout both carry it.
            mTmpViewHolder.textView.setTag(R.id.tag_first, mTmpViewHolder);
            mTmpViewHolder.textView.setOnClickListener(this);
            mTmpViewHolder.textView.setOnLongClickListener(this);

            mTmpViewHolder.innnerLayout.setTag(R.id.tag_first, mTmpViewHolder);
            mTmpViewHolder.innnerLayout.setOnClickListener(this);
            mTmpViewHolder.innnerLayout.setOnLongClickListener(this);

            mTmpViewHolder.itemView.setOnClickListener(this);

            convertView.setTag(mTmpViewHolder);
        }
        // Recording the bound position is what lets canItemReused skip the next bind of this view
        // for the same position.
        mTmpViewHolder._OptPosition = position;
        setViewValues(mTmpViewHolder, position);

        return convertView;
    }

    /**
     * Bold applies only when the first rich-text cell is a ColorTextCell, which is how the
     * non-comment markup from getDescStr begins.
     */
    public boolean shouldTextBold(CommentItem item) {
        return item.isMutant
                || item.type == CommentItem.TYPE_NOTICE
                || item.type == CommentItem.TYPE_ENTER
                || item.type == CommentItem.TYPE_SHARE
                || item.type == CommentItem.TYPE_SHARE_GUIDE
                || item.type == CommentItem.TYPE_FOLLOW
                || item.type == CommentItem.TYPE_FOLLOW_GUIDE
                || item.type == CommentItem.TYPE_INVATE_GUIDE
                || item.type == CommentItem.TYPE_RED_PACKET;
    }

    /**
     * Rows of these types have no bubble background: transparent layout, zero vertical text
     * padding and a dark text shadow for legibility.
     */
    private boolean isTypeNoBackGround(int type) {
        return type == CommentItem.TYPE_ENTER
                || type == CommentItem.TYPE_SHARE
                || type == CommentItem.TYPE_FOLLOW_GUIDE
                || type == CommentItem.TYPE_SHARE_GUIDE
                || type == CommentItem.TYPE_FOLLOW
                || type == CommentItem.TYPE_INVATE_GUIDE;
    }
    /**
     * ItemView布局数据赋值逻辑
     * @param viewHolder
     * @param position
     */
    public void setViewValues(ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            viewHolder.position = position;
            CommentItem item = getItem(position);
            if (item != null) {
                // Clearing the flag marks the item as bound, so later getView calls for the same
                // position may reuse the view.
                if (item._OptChanged) {
                    item._OptChanged = false;
                }
                CommentItem lastItem = getItem(position - 1);

                int topMargin = 0;
                // Bubble rows: 5dp gap after another bubble row, 6dp after a plain row, none for
                // the first row.
                if (!isTypeNoBackGround(item.type)) {
                    // 设置气泡背景
                    if (item.isMutant) {
                        viewHolder.innnerLayout.setBackgroundResource(R.drawable.qz_livevideo_bg_comments_mutant);
                    }
                    else {
                        viewHolder.innnerLayout.setBackgroundResource(R.drawable.qz_livevideo_bg_comments);
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.innnerLayout.getLayoutParams();
                    if (lastItem != null) {
                        if (!isTypeNoBackGround(lastItem.type)) {
                            topMargin = ViewUtils.dpToPx(5f);
                            lp.topMargin = topMargin;
                        } else {
                            topMargin = ViewUtils.dpToPx(6f);
                            lp.topMargin = topMargin;
                        }
                    } else {
                        topMargin = ViewUtils.dpToPx(0f);
                        lp.topMargin = topMargin;
                    }
                    viewHolder.innnerLayout.setLayoutParams(lp);
                    // setPadding is only called when the values differ, avoiding a needless layout
                    // request on rebind.
                    if (viewHolder.textView.getPaddingTop() != ViewUtils.dpToPx(5f)
                            || viewHolder.textView.getPaddingBottom() != ViewUtils.dpToPx(5f)
                            || viewHolder.textView.getPaddingLeft() != ViewUtils.dpToPx(1f)) {
                        viewHolder.textView.setPadding(ViewUtils.dpToPx(1f), ViewUtils.dpToPx(5f),
                                viewHolder.textView.getPaddingRight(), ViewUtils.dpToPx(5f));
                    }
                    // setMaxLines(0) is applied to every bubble row here and again to non-richer
                    // comment rows below.
                    viewHolder.textView.setMaxLines(0);
                    viewHolder.textView.setShadowLayer(0, 0, 0, Color.WHITE);
                }
                else {
                    viewHolder.innnerLayout.setBackgroundResource(0);
                    // Plain rows: 6dp after a bubble row, 3dp otherwise. The raw numbers are
                    // converted to pixels only when the current margin differs, so topMargin keeps
                    // the dp number when nothing changes.
                    if (lastItem == null) {
                        topMargin = 3;
                    } else if (!isTypeNoBackGround(lastItem.type)) {
                        topMargin = 6;
                    } else {
                        topMargin = 3;
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.innnerLayout.getLayoutParams();
                    if (lp != null) {
                        if (lp.topMargin != ViewUtils.dpToPx(topMargin)) {
                            topMargin = ViewUtils.dpToPx(topMargin);
                            lp.topMargin = topMargin;
                            viewHolder.innnerLayout.setLayoutParams(lp);
                        }
                    }
                    if (viewHolder.textView.getPaddingTop() != ViewUtils.dpToPx(0f)
                            || viewHolder.textView.getPaddingBottom() != ViewUtils.dpToPx(0f)) {
                        viewHolder.textView.setPadding(viewHolder.textView.getPaddingLeft(), ViewUtils.dpToPx(0f),
                                viewHolder.textView.getPaddingRight(), ViewUtils.dpToPx(0f));
                    }
                    viewHolder.textView.setShadowLayer(ViewUtils.dpToPx(3), 0, 0, 0x7F000000);
                }
                // Reset per bind; only the COMMENT branch below can set it, so a recycled view
                // never keeps another row's bubble flag.
                viewHolder.isUsingBubble = false;
                // A nonzero isColorBack forces the mutant background and white text regardless of
                // the item's colours.
                if (item.isColorBack != 0) {
                    viewHolder.innnerLayout.setBackgroundResource(R.drawable.qz_livevideo_bg_comments_mutant);
                    viewHolder.textView.setTextColor(0xFFFFFFFF);
                } else {
                    viewHolder.textView.setTextColor(item.textColorInt);
                }
                // setRichText parses the markup from getDescStr into cells; the first cell is the
                // nickname or the coloured text prefix and is styled separately.
                mTmpTextCellList = viewHolder.textView.setRichText(item.eventDesc);
                if (mTmpTextCellList != null && mTmpTextCellList.size() > 0) {
                    mTmpTextCell = mTmpTextCellList.get(0);
                    if (mTmpTextCell instanceof UserNameCell) {
                        UserNameCell userNameCell = (UserNameCell)mTmpTextCell;
                        userNameCell.setTextColor(item.nickColorInt);
                    } else if (mTmpTextCell instanceof ColorTextCell) {
                        ColorTextCell colorTextCell = (ColorTextCell)mTmpTextCell;
                        colorTextCell.setTextBold(shouldTextBold(item));
                    }
                }
                // With an avatar the text gets 20dp left padding to leave room for it; the crown
                // shows only when a crown URL is present.
                if (item.showAvatar != 0) {
                    viewHolder.avatar.loadAvatar(LiveVideoUtil.str2long(item.userId));
                    viewHolder.avatar.setVisibility(View.VISIBLE);
                    viewHolder.textView.setPadding(ViewUtils.dpToPx(20f), ViewUtils.dpToPx(5f), ViewUtils.dpToPx(1f),
                            ViewUtils.dpToPx(5f));
                    if (!TextUtils.isEmpty(item.crownUrl)) {
                        viewHolder.avatarCrown.setAsyncImage(item.crownUrl);
                        viewHolder.avatarCrown.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.avatarCrown.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.avatar.setVisibility(View.GONE);
                    viewHolder.avatarCrown.setVisibility(View.GONE);
                    if (lastItem != null) {
                        if (isTypeNoBackGround(lastItem.type)) {
                            viewHolder.textView.setPadding(ViewUtils.dpToPx(1f), ViewUtils.dpToPx(0f),
                                    ViewUtils.dpToPx(5f), ViewUtils.dpToPx(0f));
                        }
                    }
                }

                // Each branch sets the visibility of every side view it uses, because recycled
                // views keep whatever the previous row left visible.
                switch (item.type) {
                    case CommentItem.TYPE_COMMENT:
                    case CommentItem.TYPE_RICHER_IN:
                        if (CommentItem.TYPE_COMMENT == item.type) {
                            // The bubble needs both an id, for the click target, and a URL, for
                            // the background; either missing leaves the default background.
                            if (!TextUtils.isEmpty(item.bubbleId) && !TextUtils.isEmpty(item.bubbleUrl)) {
                                viewHolder.isUsingBubble = true;
                            }
                            viewHolder.textView.setTextColorLink(item.nickColorInt);
                            viewHolder.textView.setOnCellClickListener(cellClickListener);
                        }
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        RicherIntoRoomMsg richerInMsg = (RicherIntoRoomMsg) item.extraItem;
                        // A userType of 1 with a user id shows the avatar and the mutant
                        // background, unless a custom bubble will replace it.
                        boolean isRicher = (item.userType == 1 && !TextUtils.isEmpty(item.userId));
                        if (isRicher) {
                            viewHolder.avatar.loadAvatar(LiveVideoUtil.str2long(item.userId));
                            viewHolder.avatar.setVisibility(View.VISIBLE);
                            viewHolder.textView.setPadding(ViewUtils.dpToPx(20f), ViewUtils.dpToPx(5f),
                                    ViewUtils.dpToPx(5f), ViewUtils.dpToPx(5f));
                            boolean hasBubble = viewHolder.isUsingBubble;
                            if (!hasBubble) {
                                viewHolder.innnerLayout.setBackgroundResource(R.drawable.qz_livevideo_bg_comments_mutant);
                            }
                        } else {
                            viewHolder.avatar.setVisibility(View.GONE);
                            viewHolder.avatarCrown.setVisibility(View.GONE);
                            viewHolder.textView.setPadding(ViewUtils.dpToPx(1f), ViewUtils.dpToPx(5f), ViewUtils.dpToPx(5f),
                                    ViewUtils.dpToPx(5f));
                            viewHolder.textView.setMaxLines(0);
                        }
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.GONE);
                        break;
                    case CommentItem.TYPE_FOLLOW_GUIDE:
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.VISIBLE);
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        // extraItem holds the follow state as a Boolean once the follow guide has
                        // been clicked; any other value shows the not-followed icon.
                        if (item.extraItem instanceof Boolean) {
                            boolean isFollowed = (Boolean)item.extraItem;
                            if (isFollowed) {
                                viewHolder.leftIv.setImageResource(R.drawable.qz_livevideo_icon_guide_followed);
                            }
                            else {
                                viewHolder.leftIv.setImageResource(R.drawable.qz_livevideo_icon_guide_follow);
                            }
                        }
                        else {
                            viewHolder.leftIv.setImageResource(R.drawable.qz_livevideo_icon_guide_follow);
                        }
                        break;
                    case CommentItem.TYPE_SHARE_GUIDE:
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.VISIBLE);
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        viewHolder.leftIv.setImageResource(R.drawable.qz_livevideo_icon_guide_share);
                        break;
                    case CommentItem.TYPE_GIFT:
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.GONE);
                        if (TextUtils.isEmpty(item.rightImage)) {
                            ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        }
                        else {
                            ViewUtil2.setViewVisible(viewHolder.rightIv, View.VISIBLE);
                            viewHolder.rightIv.setAsyncImage(item.rightImage);
                        }
                        break;
                    case CommentItem.TYPE_CRAZY_LOVE:
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.VISIBLE);
                        // Without an image URL the default praise resource is shown, so the right
                        // icon is always visible for this type.
                        if (TextUtils.isEmpty(item.rightImage)) {
                            viewHolder.rightIv.setImageResource(ResourceIdGenerator.getDefaultPraiseResId());
                        }
                        else {
                            ViewUtil2.setViewVisible(viewHolder.rightIv, View.VISIBLE);
                            viewHolder.rightIv.setAsyncImage(item.rightImage);
                        }
                        break;
                    case CommentItem.TYPE_VIDEO_INTERACT:
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        // The cover is only made visible when a URL exists, and hidden otherwise.
                        VideoInteractMsg videoInteractMsg = (VideoInteractMsg) item.extraItem;
                        if (videoInteractMsg != null && !TextUtils.isEmpty(videoInteractMsg.strCoverUrl)) {
                            ViewUtil2.setViewVisible(viewHolder.videoCover, View.VISIBLE);
                            viewHolder.videoCover.setAsyncImage(videoInteractMsg.strCoverUrl);
                            // The cover is made non-clickable so taps fall through to the row,
                            // whose click handler switches the interact video.
                            viewHolder.videoCover.setClickable(false);
                        } else {
                            ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        }
                        // statusIv shows the hint icon only for a failed interaction.
                        if (videoInteractMsg != null && videoInteractMsg.isFailure) {
                            viewHolder.statusIv.setImageResource(R.drawable.qz_icon_hint);
                            ViewUtil2.setViewVisible(viewHolder.statusIv, View.VISIBLE);
                        } else {
                            ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        }
                        viewHolder.textView.setTextColorLink(item.nickColorInt);
                        viewHolder.textView.setOnCellClickListener(cellClickListener);
                        break;
                    case CommentItem.TYPE_INVATE_GUIDE:
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.VISIBLE);
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        viewHolder.leftIv.setImageResource(R.drawable.qz_livevideo_icon_guide_invate);
                        break;
                    default:
                        ViewUtil2.setViewVisible(viewHolder.videoCover, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.statusIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.leftIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.rightIv, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.avatar, View.GONE);
                        ViewUtil2.setViewVisible(viewHolder.avatarCrown, View.GONE);
                        break;
                }

                // Right padding depends on whether a right image or video cover is visible after
                // the type switch. Example: a GIFT row with a right image gets 27dp, a plain
                // comment gets 5dp; left padding is always forced to 10dp.
                boolean hasRightIvView = false;
                int pr = viewHolder.innnerLayout.getPaddingLeft();
                if (View.GONE == viewHolder.rightIv.getVisibility() && View.GONE == viewHolder.videoCover.getVisibility()) {
                    hasRightIvView = false;
                }
                else {
                    hasRightIvView = true;
                }
                int paddingRight = hasRightIvView ? this.mInnerLayoutPaddingRight : this.mNoRightIvInnerLayoutPaddingRight;
                if (paddingRight != pr || viewHolder.innnerLayout.getPaddingLeft() != ViewUtils.dpToPx(10f)) {
                    viewHolder.innnerLayout.setPadding(ViewUtils.dpToPx(10f), viewHolder.innnerLayout.getPaddingTop(), paddingRight, viewHolder.innnerLayout.getPaddingBottom());
                }

                // Every COMMENT branch resets the text padding just above, so the extra 2dp left
                // padding for the bubble is added once per bind, not cumulatively.
                if (viewHolder.isUsingBubble) {
                    if (!TextUtils.isEmpty(item.bubbleUrl)) {
                        setBubble(viewHolder.innnerLayout, item.bubbleUrl);
                        viewHolder.textView.setPadding(viewHolder.textView.getPaddingLeft() + ViewUtils.dpToPx(2), viewHolder.textView.getPaddingTop(), viewHolder.textView.getPaddingRight(), viewHolder.textView.getPaddingBottom());
                    }
                }

                // The pending animation is consumed on the first bind of the last row. It plays
                // only if that row is also the last visible one, after subtracting header views
                // such as the occupy header, both animation flags are on, and no earlier slide is
                // still running.
                if (this.mPlayLastItemAnimation && isLastPosition(position)) {
                    this.mPlayLastItemAnimation = false;
                    if (DEBUG) {
                        log(String.format("getView-position=%s-lastAnimationFinished=%s", position, mLastItemAnimationFinished));
                    }
                    int lastVisiblePosition = mAttachedListView.getLastVisiblePosition() - mAttachedListView.getHeaderViewsCount();
                    if (lastVisiblePosition == position && mIsAnimationOn && mIsAnimationOnByQueue && mLastItemAnimationFinished) {
                        animationItemIn();
                    }
                }
            }
        }
    }

    /**
     * 设置气泡背景
     * @param innnerLayout
     * @param bubbleUrl
     */
    private void setBubble(final View innnerLayout, final String bubbleUrl) {
        // The load is asynchronous, so the result is only applied if the row still shows an
        // item using this bubble when the load finishes.
        NinePatchUtils.loadImgWithARGB4444(bubbleUrl, true, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageProgress(String url, float progress, ImageLoader.Options options) {

            }

            @Override
            public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                Object tag = innnerLayout.getTag(R.id.tag_first);
                ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
                CommentItem current = holder != null ? getItem(holder.position) : null;
                // The holder is found through the tag on the inner layout, so a view recycled to
                // another row, or to one without a bubble or with a different bubble URL, ignores
                // this result.
                if (current == null || !holder.isUsingBubble || !TextUtils.equals(bubbleUrl, current.bubbleUrl)) {
                    return;
                }
                if(drawable != null) {
                    // A NinePatchRefDrawable is not set directly; newInstance() produces the
                    // drawable that is attached to this view.
                    if(drawable instanceof NinePatchRefDrawable) {
                        drawable = ((NinePatchRefDrawable) drawable).newInstance();
                    }
                    // setBackground exists only from API 16; older devices use the deprecated
                    // setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        innnerLayout.setBackground(drawable);
                    } else {
                        innnerLayout.setBackgroundDrawable(drawable);
                    }
                }
            }

            @Override
            public void onImageFailed(String s, ImageLoader.Options options) {
            }

            @Override
            public void onImageCanceled(String s, ImageLoader.Options options) {
            }
        });
    }

    /**
     * 下面item依次向上滚动一个item高度
     */
    public void animationItemIn() {
        this.mLastItemAnimationFinished = false;
        mAttachedListView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so it runs for exactly
                        // one frame.
                        mAttachedListView.getViewTreeObserver().removeOnPreDrawListener(
                                this);
                        int nCount = mAttachedListView.getChildCount();
                        boolean returnValue = false;
                        if (nCount == 0) {
                            mLastItemAnimationFinished = true;
                        } else {
                            AnimatorSet as = new AnimatorSet();
                            ArrayList<Animator> list = new ArrayList<Animator>();
                            View view = null;
                            View siblingView = null;
                            int deltaY = 0;
                            for (int i = 0; i < nCount; i++) {
                                view = mAttachedListView.getChildAt(i);
                                siblingView = (i + 1 < nCount) ? mAttachedListView.getChildAt(i + 1) : null;
                                if (view != null) {
                                    // Each child slides by the smaller of its own and the next
                                    // child's height; the last child uses its own. Example:
                                    // heights 60 and 40 give the first child an offset of 40 and
                                    // the second 40, animated to 0 over mAnimationSlideDuration.
                                    deltaY = siblingView != null ? Math.min(siblingView.getHeight(), view.getHeight()) : view.getHeight();
                                    if (deltaY > 0) {
                                        list.add(ObjectAnimator.ofFloat(view, "translationY", deltaY, 0));
                                    }
                                }
                                view = null;
                                siblingView = null;
                            }
                            if (list.size() > 0) {
                                as.playTogether(list);
                                as.setDuration(mAnimationSlideDuration);
                                as.start();
                                // Returning true lets this frame draw; when no animator was
                                // created the method returns false, which cancels this frame, and
                                // the finished flag is restored below.
                                returnValue = true;
                                as.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(
                                            Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(
                                            Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(
                                            Animator animation) {
                                        // End and cancel both release the guard; without this no
                                        // later row could animate.
                                        mLastItemAnimationFinished = true;
                                    }

                                    @Override
                                    public void onAnimationCancel(
                                            Animator animation) {
                                        mLastItemAnimationFinished = true;
                                    }
                                });
                            }
                            if (!returnValue) {
                                mLastItemAnimationFinished = true;
                            }
                        }
                        return returnValue;
                    }
                });
    }

    /**
     * Builds CellTextView markup from the item. Comments and video interactions start with a
     * {uin:..,nick:..} cell, which becomes the clickable nickname; RICHER_IN text is used as is;
     * other types start with a {text:..,color:..} cell in the item's nick colour. An optional
     * {img:..,w:..,h:..} level icon follows, then the current eventDesc.
     */
    public String getDescStr(CommentItem item) {
        StringBuilder sb;

        String url = "";
        // A level of 0 means no icon; a failed URL encoding is only logged and leaves the
        // unencoded URL in place.
        if(item.profileLevel != 0) {
            url = LiveVideoUtil.getGrowLevelIconUrl(item.profileLevel, true);

            try {
                url = URLEncoder.encode(url,"UTF-8");
            } catch (Exception e) {
                FLog.i("CommentsAdapter", "geturl failed");
            }

        }
        String imgStr = "";
        int imgWidth , imgHeight;
        imgHeight = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT;
        // Levels below 10 use the single-width icon size, 10 and above the double-width size; the
        // height is fixed.
        imgWidth = item.profileLevel < 10 ?  LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH : LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
        if(url != null && url.length() != 0) {
            imgStr = " {img:" + url + ",w:" + imgWidth + ",h:" + imgHeight + "} ";
        }
        String returnStr = null;
        switch (item.type){
            case CommentItem.TYPE_COMMENT:
            case CommentItem.TYPE_VIDEO_INTERACT:
                sb = new StringBuilder();
                sb.append("{uin:").append(item.userId).append(",nick:");
                // Host items show a fixed label instead of their nickname.
                if (item.isHost) {
                    sb.append("主播");
                } else {
                    // ASCII braces in a nickname are replaced by the full-width U+FF5B and U+FF5D
                    // characters so they cannot close or open a markup cell; String.valueOf turns
                    // a null nickname into the text "null".
                    sb.append(String.valueOf(item.userNickName).replace('{', '\uFF5B').replace('}', '\uFF5D'));
                }
                sb.append("}");
                sb.append(imgStr).append(" ").append(item.eventDesc);
                returnStr = sb.toString();
                break;
            case CommentItem.TYPE_RICHER_IN:
                returnStr = item.eventDesc;
                break;
            default:
                sb = new StringBuilder();
                // NOTICE_ADS items have no nickname cell; their markup is just eventDesc.
                if( item.type != CommentItem.TYPE_NOTICE_ADS){
                    sb.append("{text:");
                    if (item.isHost) {
                        sb.append("主播");
                    } else {
                        sb.append(String.valueOf(item.userNickName).replace('{', '\uFF5B').replace('}', '\uFF5D'));
                    }
                    sb.append(",");
                    // nickColor here is the hex string setCommentColor wrote, such as "ffff8800"
                    // for the colour 0xFFFF8800.
                    sb.append("color").append(":").append(item.nickColor).append("}");
                    sb.append(imgStr).append(" ");
                }else {
                    if(item.type == CommentItem.TYPE_NOTICE_LAUNCH){
                        if (item.isHost) {
                            sb.append("主播");
                        } else {
                            sb.append(item.userNickName);
                        }
                        sb.append(" ");
                    }
                }
                sb.append(item.eventDesc);
                // Launch notices end with a fixed coloured text cell. If the description already
                // contains that label's text, everything from its last occurrence to the end is
                // cut first, so the label appears only once.
                if (item.type == CommentItem.TYPE_NOTICE_LAUNCH) {
                    sb.append(" ");
                    int index = sb.lastIndexOf("我也发直播");
                    if (index != -1) {
                        sb.delete(index, sb.length());
                        sb.append("{text:我也发直播,color:FFFFF0B8}");
                    } else {
                        sb.append("{text:我也发直播,color:FFFFF0B8}");
                    }
                }
                returnStr = sb.toString();
                break;
        }
        return returnStr;
    }

    public void setItemClickListener(View.OnClickListener l) {
        mItemClickListener = l;
    }

    public void setItemLongClickListener(View.OnLongClickListener l) {
        mItemLongClickListener = l;
    }

    /**
     * Ids are the row positions returned by getItemId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The URL-opening listener built in the constructor and attached to each new row's text view.
     */
    TextCellLayout.OnCellClickListener mOnCellClickListener;

    /**
     * Taps on the bubble layout or text view act on the row's item by type; taps on the root or
     * the occupy header go to the listener set with setItemClickListener. The holder's position,
     * not the view, identifies the item, so a stale position yields null and nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.livevideo_comments_inner_layout || id == R.id.livevideo_comments_tv) {
                if (v.getTag(R.id.tag_first) instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.tag_first);
                    int position = viewHolder.position;
                    CommentItem commentItem = getItem(position);
                    if (commentItem != null) {
                        switch (commentItem.type) {
                            case CommentItem.TYPE_ENTER:
                            case CommentItem.TYPE_COMMENT: {
                                // A bubble comment opens the bubble detail instead of the
                                // commenter's card.
                                if (viewHolder.isUsingBubble) {
                                    gotoBubbleDetail(commentItem.bubbleId, commentItem.bubbleUrl);
                                } else {
                                    // The card opens only with a user id and a known room id, both
                                    // needed by getProfileData.
                                    if( !TextUtils.isEmpty( commentItem.userId ) && mHelper != null && mHelper.getLiveShowRoomInfo() != null  && !TextUtils.isEmpty( mHelper.getLiveShowRoomInfo().roomID ) ) {
                                        LiveReporter.getInstance().reportToDC00321(2, "8", "15", "4", null, false, false);
                                        QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController) mHelper);
                                        dialog.show();
                                        dialog.getProfileData(commentItem.userId, mHelper.getLiveShowRoomInfo().roomID);
                                    }
                                }
                            }
                            break;
                            case CommentItem.TYPE_SHARE:
                            case CommentItem.TYPE_FOLLOW:
                            case CommentItem.TYPE_GIFT:
                            case CommentItem.TYPE_CRAZY_LOVE:
                            case CommentItem.TYPE_RICHER_IN: {
                                if( !TextUtils.isEmpty( commentItem.userId ) && mHelper != null && mHelper.getLiveShowRoomInfo() != null  && !TextUtils.isEmpty( mHelper.getLiveShowRoomInfo().roomID ) ) {
                                    LiveReporter.getInstance().reportToDC00321(2, "8", "15", "4", null, false, false);
                                    QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController) mHelper);
                                    dialog.show();
                                    dialog.getProfileData(commentItem.userId, mHelper.getLiveShowRoomInfo().roomID);
                                }
                            }
                            break;
                            case CommentItem.TYPE_FOLLOW_GUIDE:
                                if (mHelper != null) {
                                    User loginUser = mHelper.getLoginUser();
                                    User hostUser = mHelper.getOwnerUser();
                                    if (loginUser != null && hostUser != null) {
                                        // Acts only when the login user is not yet following; the
                                        // row is rewritten in place to its followed state instead
                                        // of adding a new item.
                                        if (loginUser.isFollowed != 1) {
                                            mHelper.onClickFollowBtn(loginUser.uid, hostUser.uid, 1);
                                            commentItem.userNickName = "已关注";
                                            commentItem.extraItem = true;
                                            // eventDesc must be emptied first because getDescStr
                                            // appends the current eventDesc to the new prefix.
                                            commentItem.eventDesc = "";
                                            commentItem.eventDesc = getDescStr(commentItem);
                                            // Setting _OptPosition to -1 makes canItemReused fail
                                            // for this view, so the notify below rebinds it with
                                            // the followed icon and text.
                                            viewHolder._OptPosition = -1;
                                            mAttachedListView.setForceLayoutNextTime(true);
                                            notifyDataSetChanged();
                                            LiveReporter.getInstance().reportToDC00321(2, "8", "44", "2", null, false, false);
                                        }
                                    }
                                }
                                break;
                            case CommentItem.TYPE_SHARE_GUIDE:
                                if (mHelper != null) {
                                    mHelper.onClickShareBtn();
                                    LiveReporter.getInstance().reportToDC00321(2, "8", "44", "3", null, false, false);
                                }
                                break;
                            case CommentItem.TYPE_INVATE_GUIDE:
                                if (mHelper != null) {
                                    HashMap<String, String> extendInfo = new HashMap<String, String>();
                                    extendInfo.put("reserves4", "2");
                                    // The same report is sent with a different last code for the
                                    // user who launched the broadcast and for viewers, with
                                    // reserves4 set to "2" in both cases.
                                    if (mHelper.isLaunchUser()) {
                                        LiveReporter.getInstance().reportToDC00321(1, "7", "11", "6", extendInfo, false, false);
                                    } else {
                                        LiveReporter.getInstance().reportToDC00321(1, "7", "11", "7", extendInfo, false, false);
                                    }
                                    mHelper.changeSharePriv();
                                }
                                break;
                            case CommentItem.TYPE_VIDEO_INTERACT:
                                if (mHelper != null) {
                                    mHelper.switchInteractVideo((VideoInteractMsg) commentItem.extraItem, true);
                                    LiveReporter.getInstance().reportToDC00321(2, "8", "44", "4", null, false, false);
                                    LiveReporter.getInstance().reportToDC00321(2, "8", "70", "2", null, false, false);
                                }
                                break;
                            case CommentItem.TYPE_NOTICE_LAUNCH:
                                if (mHelper != null) {
                                    mHelper.onLaunchLiveVideo(commentItem.schema, "4");
                                }
                                LiveReporter.getInstance().reportToDC00321(2, "8", "43", "", null, false, false);
                                break;
                            // The ad's trace info is reported only when an AdMsg with non-empty
                            // trace info is attached; the browser jump happens regardless.
                            case CommentItem.TYPE_NOTICE_ADS:
                            {
                                LiveVideoEnvPolicy.g().jumpToBrowser(mContext.getShellActivity(), commentItem.schema);
                                AdMsg msg = (AdMsg) commentItem.extraItem;
                                if (msg != null && !TextUtils.isEmpty(msg.res_traceinfo)) {
                                    LiveVideoEnvPolicy.g().reportClick(msg.res_traceinfo, null);
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            } else if (id == R.id.livevideo_comments_root_layout || id == R.id.livevideo_comments_occupy_iv) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v);
                }
            }
        }
    }

    /**
     * Root and occupy-header long clicks are delegated; long-pressing a row only does something in
     * debug builds, where the item's text is shown as a toast and copied to the clipboard. The
     * method returns false unless the delegated listener returns true.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.livevideo_comments_root_layout || id == R.id.livevideo_comments_occupy_iv) {
            if (mItemLongClickListener != null) {
                return mItemLongClickListener.onLongClick(v);
            }
        } else if (id == R.id.livevideo_comments_inner_layout || id == R.id.livevideo_comments_tv) {
            if (LiveVideoEnvPolicy.g().isDebug()) {
                if (v.getTag(R.id.tag_first) instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.tag_first);
                    int position = viewHolder.position;
                    CommentItem item = getItem(position);
                    ToastUtils.show(mContext.getShellActivity(), item.toString());
                    ClipboardManager cmb = (ClipboardManager) mContext.getShellActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(item.toString());
                }
            }
        }

        return false;
    }

    /**
     * Inflates the occupy header once, lazily, and keeps it for reuse; because it is a header
     * view, getHeaderViewsCount must be subtracted from list positions, as setViewValues does.
     */
    public void addOccupyView() {
        if (!this.mOccupyViewAdded) {
            if (mOccupyRoot == null) {
                mOccupyRoot = mLayoutInflater.inflate(R.layout.qz_item_livevideo_comments_header_occupy, null);
                mOccuptContentIv = (ImageView) mOccupyRoot.findViewById(R.id.livevideo_comments_occupy_iv);
                if (mOccuptContentIv != null) {
                    mOccuptContentIv.setOnClickListener(this);
                    mOccuptContentIv.setOnLongClickListener(this);
                }
            }
            this.mAttachedListView.setHeaderDividersEnabled(false);
            this.mAttachedListView.addHeaderView(mOccupyRoot);
            this.mOccupyViewAdded = true;
        }
    }

    /**
     * Does nothing until addOccupyView has created the image view; the layout params are reapplied
     * only when the height actually changes.
     */
    public void setOccupyHeight(int height) {
        if (this.mAttachedListView != null &&  mOccuptContentIv != null) {
            ViewGroup.LayoutParams lp = mOccuptContentIv.getLayoutParams();
            if (lp.height != height) {
                lp.height = height;
                mOccuptContentIv.setLayoutParams(lp);
            }
        }
    }

    /**
     * The adapter notification runs between the list view's beginTransaction and endTransaction
     * calls; clearAll, trimming and both add paths notify through this override.
     */
    @Override
    public void notifyDataSetChanged() {
        if (DEBUG) {
            log("notifyDataSetChanged");
        }
        mAttachedListView.beginTransaction();
        super.notifyDataSetChanged();
        mAttachedListView.endTransaction();
    }

    public ImageView getOccupyContentView() {
        return this.mOccuptContentIv;
    }

    public View getOccupyRoot() {
        return this.mOccupyRoot;
    }

    public int getQueueSize(){
        return getQueueItemSize();
    }

    /**
     * Holds the views of one inflated row. position is the row last bound and is read by the click
     * handlers; _OptPosition is the position canItemReused compares, and onClick sets it to -1 to
     * force a rebind.
     */
    public static class ViewHolder {
        public int _OptPosition;

        public int position;
        public View innnerLayout; // inner layout
        public AvatarImageView avatar; // commentor avatar
        public AsyncImageView avatarCrown; // avatar crown icon
        public AsyncImageView leftIv; // left icon
        public CellTextView textView; // description textview
        public AsyncImageView rightIv; // right icon
        public AvatarImageView videoCover;
        public ImageView statusIv;
        public View itemView;

        /**
         * True only while the bound row is a COMMENT with both bubble id and URL; the bubble
         * loader and onClick both check it.
         */
        public boolean isUsingBubble;
        public ViewHolder(View convertView) {
            this.itemView = convertView;
            innnerLayout = itemView.findViewById(R.id.livevideo_comments_inner_layout);
            avatar = (AvatarImageView)convertView.findViewById(R.id.livevideo_commentor_avatar);
            // A fresh row starts with a default avatar, hidden until setViewValues decides to show
            // it.
            avatar.loadDefaultAvatar();
            avatar.setVisibility(View.GONE);
            avatarCrown = (AsyncImageView) convertView.findViewById(R.id.livevideo_avatar_crown);
            leftIv = (AsyncImageView)convertView.findViewById(R.id.livevideo_comments_left_iv);
            textView = (CellTextView)convertView.findViewById(R.id.livevideo_comments_tv);
            rightIv = (AsyncImageView)convertView.findViewById(R.id.livevideo_comments_right_iv);
            videoCover = (AvatarImageView)convertView.findViewById(R.id.livevideo_comments_video_cover);
            statusIv = (ImageView)convertView.findViewById(R.id.livevideo_comments_status_iv);
        }
    }

    /**
     * Accepts reuse only when the view was last bound to this same position, the item exists and
     * has not been marked changed since. Position 0 is always rebound, as is any position whose
     * item merged a newer event.
     */
    public static boolean canItemReused(ViewHolder viewHolder, int position, CommentsAdapter adapter) {
        if ( 0 != position && null != viewHolder) {
            if (viewHolder._OptPosition == position) {
                if (null != adapter) {
                    CommentsAdapter.CommentItem commentItem = adapter.getItem(position);
                    if (null != commentItem) {
                        if (!commentItem._OptChanged) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Process-wide singleton holding the fallback nickname and text colours for normal and mutant
     * items; setCommentColor applies them whenever an item's own colour strings are missing or
     * unparsable.
     */
    public static class CommentColorManager {

        /**
         * Sentinel returned by getColor; it is a long so every 8-digit hex value fits without
         * colliding with this value.
         */
        private static final long INVALID_COLOR = -1L;

        private static final int DEFAULT_NICK_COLOR_INT = 0xFFFFF0C1;
        private int mNickColorInt;

        private static final int DEFAULT_TEXT_COLOR_INT = 0xFFFFFFFF;
        private int mTextColorInt;

        private static final int DEFAULT_MUTANT_NICK_COLOR_INT = 0xFFFFFFFF;
        private int mMutantNickColorInt;

        private static final int DEFAULT_MUTANT_TEXT_COLOR_INT = 0xFFFFFFFF;
        private int mMutantTextColorInt;

        static CommentColorManager mInstance;

        /**
         * Lazily created with a double null check around a class lock, so concurrent first calls
         * build one instance.
         */
        public static CommentColorManager getInstance() {
            if (mInstance == null) {
                synchronized (CommentColorManager.class) {
                    if (mInstance == null) {
                        mInstance = new CommentColorManager();
                    }
                }
            }
            return mInstance;
        }

        private CommentColorManager() {
            initDefaultColor("", "", "", "");
        }

        /**
         * Each of the four colours is parsed with getColor and falls back to its default when
         * blank or unparsable, so the constructor's blank arguments leave all four defaults in
         * place.
         */
        public void initDefaultColor(String nickColor, String textColor, String mutantNickColor, String mutantTextColor) {
            long nickColorValue = this.getColor(nickColor);
            long textColorValue = this.getColor(textColor);
            long mutantNickColorValue = this.getColor(mutantNickColor);
            long mutantTextColorValue = this.getColor(mutantTextColor);
            if (CommentColorManager.INVALID_COLOR == nickColorValue) {
                this.mNickColorInt = DEFAULT_NICK_COLOR_INT;
            } else {
                this.mNickColorInt = (int)nickColorValue;
            }
            if (CommentColorManager.INVALID_COLOR == textColorValue) {
                this.mTextColorInt = DEFAULT_TEXT_COLOR_INT;
            } else {
                this.mTextColorInt = (int)textColorValue;
            }
            if (CommentColorManager.INVALID_COLOR == mutantNickColorValue) {
                this.mMutantNickColorInt = DEFAULT_MUTANT_NICK_COLOR_INT;
            } else {
                this.mMutantNickColorInt = (int)mutantNickColorValue;
            }
            if (CommentColorManager.INVALID_COLOR == mutantTextColorValue) {
                this.mMutantTextColorInt = DEFAULT_MUTANT_TEXT_COLOR_INT;
            } else {
                this.mMutantTextColorInt = (int)mutantTextColorValue;
            }
        }

        /**
         * Accepts "#", "0x" or "0X" prefixed or bare hex. Six digits get full alpha OR'd in:
         * "#FF8800" becomes 0xFFFF8800. Eight digits are used as is; any other length, a parse
         * error or blank input gives INVALID_COLOR.
         */
        public static long getColor(String colorStr) {
            if (colorStr != null && colorStr.trim().length() != 0) {
                long value = INVALID_COLOR;
                try {
                    // "#AARRGGBB" or "0xAARRGGBB"
                    if (colorStr.startsWith("#")) {
                        colorStr = colorStr.substring(1);
                    } else if (colorStr.startsWith("0x") || colorStr.startsWith("0X")) {
                        colorStr = colorStr.substring(2);
                    }
                    value = Long.parseLong(colorStr, 16);
                    if (colorStr.length() == 6) {
                        value |= 0xFF000000L;
                    } else if (colorStr.length() != 8) {
                        value = INVALID_COLOR;
                    }
                } catch (Exception e) {
                    value = INVALID_COLOR;
                }
                return value;
            }
            return INVALID_COLOR;
        }

        /**
         * Item colours win when parseable. Otherwise the nick colour falls back to the text colour
         * for system-style types and to the normal or mutant nick colour for the rest; the text
         * colour falls back by mutant state. Both results are written back as lowercase hex
         * strings for getDescStr.
         */
        public void setCommentColor(CommentItem item) {
            long nickColorValue = CommentColorManager.getColor(item.nickColor);
            long textColorValue = CommentColorManager.getColor(item.textColor);
            if (CommentColorManager.INVALID_COLOR == nickColorValue) {
                switch (item.type) {
                    case CommentItem.TYPE_ENTER:
                    case CommentItem.TYPE_SHARE:
                    case CommentItem.TYPE_FOLLOW:
                    case CommentItem.TYPE_FOLLOW_GUIDE:
                    case CommentItem.TYPE_SHARE_GUIDE:
                    case CommentItem.TYPE_INVATE_GUIDE:
                        item.nickColorInt = this.mTextColorInt;
                        break;
                    case CommentItem.TYPE_NOTICE:
                        item.nickColorInt = this.mTextColorInt;
                        break;
                    default:
                        if (item.isMutant) {
                            item.nickColorInt = this.mMutantNickColorInt;
                        } else {
                            item.nickColorInt = this.mNickColorInt;
                        }
                        break;
                }
            } else {
                item.nickColorInt = (int)nickColorValue;
            }
            if (CommentColorManager.INVALID_COLOR == textColorValue) {
                if (item.isMutant) {
                    item.textColorInt = this.mMutantTextColorInt;
                } else {
                    item.textColorInt = this.mTextColorInt;
                }
            } else {
                item.textColorInt = (int)textColorValue;
            }
            item.nickColor = Integer.toHexString(item.nickColorInt);
            item.textColor = Integer.toHexString(item.textColorInt);
            // This override happens after the hex strings were written, so nickColor keeps the
            // earlier value while nickColorInt, used for the UserNameCell colour, takes the fixed
            // launch colour.
            if (item.type == CommentItem.TYPE_NOTICE_LAUNCH) {
                // 开播提醒的昵称颜色固定
                item.nickColorInt = (int)getColor("#fff0b8");
            }
        }

        /**
         * Uses the nickname colour for both nickname and text.
         */
        public void setSelfCommentColor(CommentItem item) {
            item.nickColorInt = this.mNickColorInt;
            item.textColorInt = this.mNickColorInt;
            item.nickColor = Integer.toHexString(item.nickColorInt);
            item.textColor = Integer.toHexString(item.textColorInt);
        }
    }

    /**
     * One comment-list entry. The type codes drive filtering, merging, markup and binding;
     * firstItemEventTime and currentIndexInBubble track the merge window, and _OptChanged marks an
     * item whose bound view must not be reused.
     */
    public static class CommentItem {
        public static final int TYPE_ENTER = 1;
        public static final int TYPE_COMMENT = 2;
        public static final int TYPE_SHARE = 3;
        public static final int TYPE_FOLLOW = 4;
        public static final int TYPE_FOLLOW_GUIDE = 5;
        public static final int TYPE_SHARE_GUIDE = 6;
        public static final int TYPE_GIFT = 7;
        public static final int TYPE_NOTICE = 8;
        public static final int TYPE_CRAZY_LOVE = 9;
        public static final int TYPE_VIDEO_INTERACT = 10;
        public static final int TYPE_INVATE_GUIDE = 11;
        public static final int TYPE_RICHER_IN = 12;
        public static final int TYPE_NOTICE_ADS = 13;
        public static final int TYPE_RED_PACKET = 14;
        public static final int TYPE_NOTICE_LAUNCH = 80;
        public static final int TYPE_OTHER = 1002;

        public boolean isFake;
        public boolean isMutant;
        public boolean _OptChanged = false;
        public long eventTime;
        public long firstItemEventTime;
        public int currentIndexInBubble;
        public int type;
        public String eventDesc;
        public String userNickName;
        public String userId;
        /**
         * Colour strings as received; setCommentColor overwrites them with the hex of the resolved
         * colours, which the markup then embeds.
         */
        public String nickColor;
        public String textColor;
        /**
         * setViewValues treats 1 as a rich user with avatar and mutant background; the default 2
         * does not.
         */
        public int userType = 2;
        public int nickColorInt;
        public int textColorInt;
        public boolean isFriendOfMine;
        public boolean isHost;
        public boolean isMySelf;
        public String rightImage;  //右图
        public Object extraItem;
        public String bubbleId;
        public String bubbleUrl;
        public String crownUrl;
        public int userRank;
        public int profileLevel = 0; // 代表用户等级
        public int userRole; //用户角色
        public String schema;
        /**
         * showAvatar and isColorBack act as flags: any nonzero value enables the avatar or the
         * forced coloured background.
         */
        public int showAvatar;
        public int isColorBack;
        @Override
        public String toString() {
            return "CommentItem{" +
                    "isFake=" + isFake +
                    ", isMutant=" + isMutant +
                    ", eventTime=" + eventTime +
                    ", firstItemEventTime=" + firstItemEventTime +
                    ", currentIndexInBubble=" + currentIndexInBubble +
                    ", type=" + type +
                    ", eventDesc='" + eventDesc + '\'' +
                    ", userNickName='" + userNickName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", nickColor='" + nickColor + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", nickColorInt=" + nickColorInt +
                    ", textColorInt=" + textColorInt +
                    ", isFriendOfMine=" + isFriendOfMine +
                    ", isHost=" + isHost +
                    ", isMySelf=" + isMySelf +
                    ", rightImage='" + rightImage + '\'' +
                    ", extraItem=" + extraItem +
                    ", bubbleId=" + bubbleId +
                    ", bubbleUrl=" + bubbleUrl +
                    '}';
        }
    }

    /**
     * Null observers are ignored, because BaseAdapter's observable throws IllegalArgumentException
     * when asked to unregister null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver) {
        if (paramDataSetObserver != null) {
            super.unregisterDataSetObserver(paramDataSetObserver);
        }
    }

    public void setOnClearDataListener(OnClearDataListener listener) {
        mOnClearDataListener = listener;
    }

    /**
     * Only a LiveVideoViewController context can open the bubble detail; only the bubble id is
     * passed on.
     */
    private void gotoBubbleDetail(String bubbleId, String bubbleUrl) {
        if (mContext != null && mContext instanceof LiveVideoViewController) {
            ((LiveVideoViewController) mContext).onBubbleCommentBtnClick(bubbleId);
        }
    }
}
