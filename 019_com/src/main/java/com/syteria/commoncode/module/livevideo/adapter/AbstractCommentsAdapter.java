/*
 * Holds live-video comments for a list view in two stages. Single items from addItem go into two
 * queues, and batches from addDataListToQueue go into one of them. Each refreshNextItem call moves
 * one queued item into mCommentList, and the insert-to-first queue is always drained before the
 * normal queue. On the way into the list, old rows are trimmed past a configured maximum,
 * back-to-back filterable messages from the same user are dropped, and mergeable messages close in
 * time replace the last row as a growing bubble. Subclasses supply the description text, colours,
 * bubble detection and full redraw, and animationItemIn slides the visible rows up after the next
 * layout.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.optimize.widget.OptListView;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.comments.CommentsManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Only mCommentList backs getCount and getItem, so queued items stay invisible to the list view
 * until they are moved into it.
 */
public abstract class AbstractCommentsAdapter extends BaseAdapter {

    /**
     * Read once when the class loads and used only to switch on verbose logging.
     */
    protected static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

    protected BaseViewController mContext;
    protected LayoutInflater mLayoutInflater;

    protected OptListView mAttachedListView;

    protected OnClearDataListener mOnClearDataListener;
    /**
     * 是否是第一次插入
     */
    protected boolean mIsFirstAddItem = true;
    /**
     * Rows shown by the list, with the oldest at index 0 and the newest at the end, which is why
     * trimming removes from the front and merging touches only the last index.
     */
    protected ArrayList<CommentItem> mCommentList;
    protected View.OnClickListener mItemClickListener;
    protected boolean mPgc = false;
    protected String mCurrentUid;
    /**
     * The same controller object is cast here, so the constructor throws ClassCastException unless
     * the controller also is a FenvoTecVideoHelper.
     */
    FenvoTecVideoHelper mHelper;
    boolean mPositionDataReuse = true;
    /**
     * 列表数量超过该值时删除多余的item
     */
    protected int mMaxListCount = 500;

    /**
     * 删除后至少保留的item数量
     */
    protected int mMinRemainListCount = 250;
    /**
     * 可合并到同一气泡的最大序号
     */
    protected int mMaxBubbleIndex = 29;
    protected boolean mIsAnimationOn = true;
    /**
     * Set to true for slow batches (five or fewer per second) and whenever an item arrives while
     * both queues are empty, and set to false for fast batches.
     */
    protected boolean mIsAnimationOnByQueue = false;
    /**
     * 新增item后是否让尾部item展示动画
     */
    protected volatile boolean mPlayLastItemAnimation = false;
    /**
     * 判断尾部item进场动画是否播放完毕
     */
    protected volatile boolean mLastItemAnimationFinished = true;
    /**
     * 单个item移动距离等于item高度时的动画时间
     */
    protected long mAnimationSlideDuration = 200;
    /**
     * Chosen by addDataListToQueue and addItem: 2 * 1000 / 10 = 200 for slow input, 2 * 1000 / 50
     * = 40 for fast input; this class only stores it and exposes it through
     * getQueueRefreshGapTime.
     */
    protected long mQueueRefreshGapTime = 200;
    /**
     * Converted to pixels in the constructor from 81 / 3 = 27 dp, and the next field from 15 / 3 =
     * 5 dp.
     */
    protected int mInnerLayoutPaddingRight;
    protected int mNoRightIvInnerLayoutPaddingRight;
    /**
     * FIFO of ordinary items, always appended at the tail; pollFirstInQueue reads it only while
     * mInsertToFirstQueueList is empty.
     */
    LinkedList<CommentItem> mQueueList;
    /**
     * 插入第一个位置的队列
     */
    LinkedList<CommentItem> mInsertToFirstQueueList;

    /**
     * Reads the limits from the LiveSetting config, falls back to the defaults on out-of-range
     * values, and records the current account uin as a string so added items can be compared with
     * it.
     */
    public AbstractCommentsAdapter(BaseViewController context, OptListView attachedListView) {
        mContext = context;
        mHelper = (FenvoTecVideoHelper) context;
        mCommentList = new ArrayList<CommentItem>();
        mQueueList = new LinkedList<>();
        mInsertToFirstQueueList = new LinkedList<>();
        mLayoutInflater = LayoutInflater.from(mContext.getShellActivity());
        mAttachedListView = attachedListView;
        mCurrentUid = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());

        // Bubble indices start at 0, so a MaxBubbleNum of 30 allows indices 0 to 29 within one
        // bubble.
        mMaxBubbleIndex = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "MaxBubbleNum", 30) - 1;
        mMaxListCount = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "MaxLookBackNum", 500);

        mIsAnimationOn = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CommentsAnimation", 1) == 1;
        // A configured MaxBubbleNum of 0 gives -1 here and is reset to 29.
        if (mMaxBubbleIndex < 0) {
            mMaxBubbleIndex = 29;
        }
        if (mMaxListCount <= 0) {
            mMaxListCount = 500;
        }

        // Integer division: a maximum of 501 keeps 250 rows after trimming, and the default 500
        // also keeps 250.
        mMinRemainListCount = mMaxListCount / 2;

        mInnerLayoutPaddingRight = ViewUtils.dpToPx(81f / 3);
        mNoRightIvInnerLayoutPaddingRight = ViewUtils.dpToPx(15f / 3);
    }



    /**
     * log and logR both write through FLog under the same tag, while logA writes straight to
     * android.util.Log.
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
     * 添加数据到队列<br>
     *
     * @param duration 表示秒,传递0或负数时按5秒处理
     * @return 返回是否有数据被加入到列表
     */
    public boolean addDataListToQueue(List<CommentItem> list, int duration) {
        // Returns false for a null or empty list and also for a batch of mMaxListCount items or
        // more, which is rejected whole rather than cut down.
        boolean bRet = false;
        if (null != list && list.size() > 0) {
            if (duration <= 0) {
                duration = 5;
            }
            int size = list.size();
            if (size >= mMaxListCount) {
                log(String.format("addDataListToQueue,size %s is greater than max count, can not add to list", mMaxListCount));
            } else {
                mIsFirstAddItem = false;
                mIsAnimationOnByQueue = false;
                // Anything still queued is flushed into the list first, so the new batch starts
                // after it and the pacing chosen below applies only to this batch.
                putQueueToList();
                // Integer division sets the pace: 20 items over 5 seconds gives 4 per second
                // (slow, gap 200, animated), while 60 items over 5 seconds gives 12 per second
                // (fast, gap 40, not animated).
                int msgCountPerSecond = size / duration;
                if ((msgCountPerSecond <= 5)) {
                    //不快
                    mIsAnimationOnByQueue = true;
                    mQueueRefreshGapTime = (long) (2 * 1000 * 1.0 / 10);
                } else {
                    //快
                    mIsAnimationOnByQueue = false;
                    mQueueRefreshGapTime = (long) (2 * 1000 *  1.0 / 50);
                }
                log(String.format("addDataListToQueue,size=%s,duration=%s,animation=%s,mQueueRefreshGapTime=%s"
                        , size, duration, mIsAnimationOnByQueue, mQueueRefreshGapTime));
                // Batch items always go to the normal queue, behind anything in the
                // insert-to-first queue.
                mQueueList.addAll(list);
                bRet = true;
            }

        }
        return bRet;
    }

    public long getQueueRefreshGapTime() {
        return mQueueRefreshGapTime;
    }

    public void setIsPgc(boolean pgc) {
        mPgc = pgc;
    }

    public abstract void setItemClickListener(View.OnClickListener listener);

    /**
     * Drains both queues in poll order with fastAdd true, so no trimming runs per item, and with
     * notify false, so the view is refreshed only once after the loop.
     */
    private void putQueueToList() {
        synchronized (mQueueList) {
            if (getQueueItemSize() > 0) {
                if (DEBUG) {
                    log("putQueueToList,clear data before:size=" + getQueueItemSize());
                }
                //将队列清空到列表中
                while (getQueueItemSize() > 0) {
                    final CommentItem tmpItem = pollFirstInQueue();
                    addItemInternal(tmpItem, true, false);
                }
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 更新下一条数据到列表中
     *
     * @return 返回是否需要更新下一条队列
     */
    public boolean refreshNextItem() {
        // Moves at most one item per call with fastAdd false, so trimming may run before the add,
        // and notify true. The return value tells the caller whether more items are still waiting.
        final CommentItem firstItem = pollFirstInQueue();
        if (null != firstItem) {
            if (DEBUG) {
                log("refreshNextItem-addItemInternal");
            }
            addItemInternal(firstItem, false, true);
        } else {
            if (DEBUG) {
                log("refreshNextItem-empty size");
            }
        }
        return needRefreshNextItemLater();
    }

    public boolean needRefreshNextItemLater() {
        return mInsertToFirstQueueList.size() > 0 || mQueueList.size() > 0;
    }

    public int getQueueItemSize() {
        return mInsertToFirstQueueList.size() + mQueueList.size();
    }

    /**
     * The insert-to-first queue takes priority, and null is returned only when both queues are
     * empty.
     */
    public CommentItem pollFirstInQueue() {
        return mInsertToFirstQueueList.size() > 0 ? mInsertToFirstQueueList.pollFirst() : (mQueueList.size() > 0 ? mQueueList.pollFirst() : null);
    }


    /**
     * Returns -1 when nothing was trimmed. With a maximum of 500 and a minimum of 250, a list of
     * 501 rows loses its 251 oldest rows and keeps 250; forceRedrawAllItems(true) and the clear
     * listener then receive that removal.
     */
    public int deleteExtraItems() {
        int deletedSize = -1;
        // With mMinRemainListCount set by the constructor to half of mMaxListCount, the first
        // condition holds unless a subclass changes either field.
        if (mMaxListCount >= mMinRemainListCount && mCommentList.size() > mMaxListCount) {
            deletedSize = mCommentList.size() - mMinRemainListCount;
            int counter = deletedSize;
            while (counter > 0) {
                counter--;
                mCommentList.remove(0);
            }
            forceRedrawAllItems(true);

            if (mOnClearDataListener != null) {
                mOnClearDataListener.onClearData(deletedSize);
            }
        }
        return deletedSize;
    }

    /**
     * 清理所有数据
     */
    public void clearAll() {
        // mIsFirstAddItem is reset so the next addItem goes back to the slow 200 gap with
        // animation.
        mInsertToFirstQueueList.clear();
        mQueueList.clear();
        mCommentList.clear();
        mIsFirstAddItem = true;
        notifyDataSetChanged();
    }

    /**
     * 添加item到队列中 (不刷新界面)
     */
    public boolean addItem(CommentItem item, boolean insertToFirst, boolean addToFirstQueueFirst) {
        // Only enqueues, and returns false just for a null item. An item sent to the
        // insert-to-first queue with addToFirstQueueFirst goes to its head, so the latest such
        // item is shown first; otherwise it joins the tail of its queue.
        boolean bRet = false;
        if (null != item) {
            if (DEBUG) {
                log("add item to queue:" + item.toString());
            }
            // When the queues are empty, the first item after a quiet period resets the pacing to
            // slow and animated, even if an earlier batch was fast.
            if (mIsFirstAddItem || getQueueItemSize() == 0) {
                mIsAnimationOnByQueue = true;
                mQueueRefreshGapTime = (long) (2 * 1000 * 1.0 / 10);
                mIsFirstAddItem = false;
            }
            if (insertToFirst) {
                if (addToFirstQueueFirst) {
                    mInsertToFirstQueueList.addFirst(item);
                } else {
                    mInsertToFirstQueueList.addLast(item);
                }
            } else {
                mQueueList.addLast(item);
            }
            bRet = true;
        }
        return bRet;
    }

    /**
     * mPlayLastItemAnimation is raised only when a new row was appended, not when the item merged
     * into the last row, was filtered out, or went to the fixed comment view; notify still runs
     * when the item is null.
     */
    protected void addItemInternal(CommentItem item, boolean fastAdd, boolean notify) {
        if (null != item) {
            boolean addAnimation = addItemInternalWithoutNotifyDataChange(item, fastAdd);
            if (addAnimation) {
                mPlayLastItemAnimation = true;
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only types 1, 2 and 7 keep their isMutant flag; for any other type it is cleared when the
     * item is added.
     */
    private static boolean isTypeCanBeMutant(int type) {
        return type == 1
                || type == 2
                || type == 7
                ;
    }

    /**
     * Types whose consecutive messages from the same userId are dropped as duplicates.
     */
    protected static boolean isTypeCanFilter(int type) {
        return type == 1
                || type == 4
                || type == 6
                || type == 11
                ;
    }

    /**
     * Types that may merge into the previous row's bubble.
     */
    protected static boolean isTypeCanMerge(int type) {
        return type == 1
                || type == 3
                ;
    }

    /**
     * 添加item到列表中 (不直接刷新界面)
     */
    private boolean addItemInternalWithoutNotifyDataChange(CommentItem item, boolean fastAdd) {
        // Returns true only when the item was appended as a new row; a merge, a filtered
        // duplicate, a fixed-view item and a null last row all return false.
        boolean bRet = false;
        if (DEBUG) {
            log(String.format("addItemInternalWithoutNotifyDataChange, add item internal:%s"
                    , item != null ? item.toString() : "null"));
        }
        boolean dataAdded = false;
        if (null != item) {
            //新增一条数据前删除
            if (!fastAdd) {
                int deletedCount = deleteExtraItems();
                if (DEBUG && deletedCount > 0) {
                    logR("delete item count=" + deletedCount);
                }
            }
            {
                // Only the last row is compared with the new item, so duplicates or merge
                // candidates that are not adjacent are kept as separate rows.
                int pos = getCount() - 1;
                if (pos >= 0) {
                    final CommentItem lastItem = mCommentList.get(pos);
                    {
                        // A null last row makes the new item be dropped unprocessed.
                        if (null == lastItem) {
                            return false;
                        }

                        // Two type 4 items from the same userId in a row keep only the first;
                        // TextUtils.equals also treats two null user ids as equal.
                        if (lastItem.type == item.type && isTypeCanFilter(item.type)
                                && TextUtils.equals(lastItem.userId, item.userId)) {
                            log(String.format("filter duplicate message, user id=%s, type=%s, content =%s"
                                    , item.userId, item.type, item.eventDesc
                            ));
                            return false;
                        } else {
                            // 变异item不支持合并
                            if (!lastItem.isMutant
                                    && !item.isMutant
                                    && lastItem.type == item.type
                                    && isTypeCanMerge(item.type)
                                    && item.eventTime - lastItem.firstItemEventTime <= 3L
                                    && lastItem.currentIndexInBubble < mMaxBubbleIndex) {

                                item.currentIndexInBubble = lastItem.currentIndexInBubble + 1;
                                item.firstItemEventTime = lastItem.firstItemEventTime;
                                // Removing and re-adding keeps the row count unchanged while
                                // putting the new item in the last slot, and _OptChanged marks
                                // that the row's object was replaced.
                                mCommentList.remove(pos);
                                item._OptChanged = true;
                                mCommentList.add(item);
                                bRet = false;
                                dataAdded = true;
                            }
                        }
                    }
                }
            }

            item.isMySelf = TextUtils.equals(mCurrentUid, item.userId);
            // The mutant flag survives only when the room is PGC or the sender is the host, and
            // only for a type accepted by isTypeCanBeMutant.
            if ((!mPgc && !item.isHost) || (item.isMutant && !isTypeCanBeMutant(item.type))) {
                item.isMutant = false;
            }

            // These subclass hooks run for merged rows, new rows and fixed-view items alike, after
            // isMySelf and isMutant are final.
            item.isUsingBubble = isBubbleComment(item);
            setCommentColor(item);
            //生成发言描述
            item.eventDesc = getDescStr(item);

            // Types 13 and 15 go to the fixed comment view and never enter mCommentList; being
            // unmergeable, they cannot have replaced the last row above.
            if (item.type == 13 || item.type == 15) {
                CommentsManager.getInstance().addItemToFixedCommentView(item);
            } else {
                // A new row starts its own bubble at index 0, with its own eventTime as the
                // bubble's start for later merges.
                if (!dataAdded) {
                    item.currentIndexInBubble = 0;
                    item.firstItemEventTime = item.eventTime;
                    mCommentList.add(item);
                }
                bRet = !dataAdded;
            }

        }
        return bRet;
    }

    public void setOnClearDataListener(OnClearDataListener listener) {
        mOnClearDataListener = listener;
    }

    /**
     * These hooks are package-private, so implementing subclasses must live in this same package.
     */
    abstract String getDescStr(CommentItem item);

    abstract void setCommentColor(CommentItem item);

    abstract boolean isBubbleComment(CommentItem item);

    abstract boolean isShowSpecialVipIcon(CommentItem item);

    /**
     * Called by deleteExtraItems with true after the oldest rows were removed.
     */
    abstract void forceRedrawAllItems(boolean init);

    protected boolean isTypeNeedAvatar(int type) {
        return (type == 1
                || type == 2
                || type == 4
                || type == 7
                || type == 10
                || type == 12
                || type == 14
                );
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    /**
     * An empty list gives false for every position, since pos -1 fails the pos >= 0 check.
     */
    public boolean isLastPosition(int pos) {
        final int count = getCount();
        return (count - 1 == pos) && pos >= 0;
    }

    @Override
    public CommentItem getItem(int position) {
        // Out-of-range positions give null instead of an exception.
        return position >= 0 && position < mCommentList.size() ? mCommentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so every id shifts after deleteExtraItems trims from the front.
        return position;
    }

    protected boolean isTypeNeedRightIv(int type) {
        return (type == 7
                || type == 10);
    }


    /**
     * Mutable comment record. The adapter itself writes isMySelf, isMutant, isUsingBubble,
     * eventDesc, currentIndexInBubble, firstItemEventTime and _OptChanged while adding it.
     */
    public static class CommentItem {
        public boolean _OptChanged = false;
        public boolean isFake;
        public boolean isMutant;
        public long eventTime;
        /**
         * eventTime of the first item in this row's bubble; merges measure the 3-unit window from
         * it, not from the previous item.
         */
        public long firstItemEventTime;
        /**
         * Zero-based position of this item in its merged bubble, capped at mMaxBubbleIndex.
         */
        public int currentIndexInBubble;
        public int type;
        public String eventDesc;
        public String userNickName;
        public int userType = 2;
        public String userId;
        public int userRank;
        public int showAvatar;
        public String crownUrl;
        public int userRole;
        public int isColorBack;
        public String nickColor;
        public String textColor;
        public String rightImage;
        public int nickColorInt;
        public int textColorInt;
        public String schema;
        public int profileLevel = 0;
        public Object extraItem;
        public String bubbleId;
        public String bubbleUrl;
        public boolean isUsingBubble;
        public boolean isFriendOfMine;
        public boolean isHost;
        public boolean isMySelf;//是否是自己
        public String strMasterJumpUrl;
        public String strGuestJumpUrl;
        public int isAnnualVip;
        public int vipLevel;
        public int vipFlag;
        public Map<Integer, byte[]> mapDecoBuff;


        /**
         * Used in debug logs; the jump URLs, VIP fields and mapDecoBuff are not printed.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CommentItem{");
            sb.append("_OptChanged=").append(_OptChanged);
            sb.append(", isFake=").append(isFake);
            sb.append(", isMutant=").append(isMutant);
            sb.append(", eventTime=").append(eventTime);
            sb.append(", firstItemEventTime=").append(firstItemEventTime);
            sb.append(", currentIndexInBubble=").append(currentIndexInBubble);
            sb.append(", type=").append(type);
            sb.append(", eventDesc='").append(eventDesc).append('\'');
            sb.append(", userNickName='").append(userNickName).append('\'');
            sb.append(", userType=").append(userType);
            sb.append(", userId='").append(userId).append('\'');
            sb.append(", userRank=").append(userRank);
            sb.append(", showAvatar=").append(showAvatar);
            sb.append(", crownUrl='").append(crownUrl).append('\'');
            sb.append(", userRole=").append(userRole);
            sb.append(", isColorBack=").append(isColorBack);
            sb.append(", nickColor='").append(nickColor).append('\'');
            sb.append(", textColor='").append(textColor).append('\'');
            sb.append(", nickColorInt=").append(nickColorInt);
            sb.append(", textColorInt=").append(textColorInt);
            sb.append(", schema='").append(schema).append('\'');
            sb.append(", profileLevel=").append(profileLevel);
            sb.append(", bubbleId='").append(bubbleId).append('\'');
            sb.append(", bubbleUrl='").append(bubbleUrl).append('\'');
            sb.append(", isUsingBubble=").append(isUsingBubble);
            sb.append(", isFriendOfMine=").append(isFriendOfMine);
            sb.append(", isHost=").append(isHost);
            sb.append(", isMySelf=").append(isMySelf);
            sb.append(", rightImage='").append(rightImage).append('\'');
            sb.append(", extraItem=").append(extraItem);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Receives the number of oldest rows that deleteExtraItems removed.
     */
    public static interface OnClearDataListener {
        public void onClearData(int count);
    }


    public abstract View getOccupyRoot();

    public abstract void setOccupyHeight(int newBottomPadding);

    public abstract void addOccupyView();



    /**
     * Marks the tail animation as unfinished, then waits for the next pre-draw pass and removes
     * its listener there, so the work runs only once. Every visible child starts shifted down and
     * slides back to 0 together over mAnimationSlideDuration; the flag is set back to true on end,
     * on cancel, or at once when nothing is animated.
     */
    public void animationItemIn() {
        mLastItemAnimationFinished = false;
        mAttachedListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mAttachedListView.getViewTreeObserver().removeOnPreDrawListener(this);
                final int size = mAttachedListView.getChildCount();
                boolean playAnimation = false;
                if (size == 0) {
                    mLastItemAnimationFinished = true;
                } else {
                    AnimatorSet animatorSet = new AnimatorSet();
                    List<Animator> list = new ArrayList<Animator>();
                    View afterView = null;
                    for (int i = 0; i < size; i++) {
                        View tmpView = mAttachedListView.getChildAt(i);
                        // afterView is not cleared, so the last child compares against itself and
                        // moves by its own height.
                        if (i + 1 < size) {
                            afterView = mAttachedListView.getChildAt(i + 1);
                        }
                        if (null != tmpView) {
                            //计算要移动的距离
                            int moveY = 0;
                            if (null != afterView) {
                                // Heights of 60 for this child and 40 for the next give a shift of
                                // 40.
                                moveY = Math.min(afterView.getHeight(), tmpView.getHeight());
                            } else {
                                moveY = tmpView.getHeight();
                            }
                            if (moveY > 0) {
                                list.add(ObjectAnimator.ofFloat(tmpView, "translationY", moveY, 0));
                            }
                        }
                    }
                    if (list.size() > 0) {
                        playAnimation = true;
                        animatorSet.playTogether(list);
                        animatorSet.setDuration(mAnimationSlideDuration);
                        animatorSet.start();
                        // The listener is attached right after start(); end and cancel both reset
                        // the flag, so a cancelled slide does not leave the list waiting.
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mLastItemAnimationFinished = true;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                mLastItemAnimationFinished = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    if (!playAnimation) {
                        mLastItemAnimationFinished = true;
                    }
                }
                // Returning false when nothing animates cancels this draw pass, as the pre-draw
                // contract defines.
                return playAnimation;
            }
        });
    }
}
