/*
 * Feeds a vertical paging RecyclerView of video pages from a list of item data, each wrapping a
 * VideoRecommendInfo, with every page drawn by the VerticalVideoLayerItemView its ViewHolder
 * holds. Data enters through add, through addData (append, then preload the cover at a given index
 * on a handler thread before notifying) or through updateAllData (replace everything, refresh
 * around the selected position). notifyDataSetChangeCallback posts the adapter notifications to
 * the UI thread and refills the position-keyed VideoPlayInfo cache in the VideoUtils singleton,
 * which onBindViewHolder also fills around each bound position. setViewHost should be called
 * before any view is created, because every ViewHolder hands the host to its item view; destroy
 * nulls the list, which the later null checks guard against.
 */
package com.syteria.commoncode.module.verticalvideo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideo.baseUI.ICallback;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.presenter.CommentPresenter;
import com.syteria.commoncode.module.verticalvideo.utils.VideoUtils;
import com.syteria.commoncode.module.verticalvideo.view.VerticalVideoLayerItemView;
import com.syteria.commoncode.module.verticalvideo.widget.RecyclerViewPager;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.verticalvideo.support.v7.widget.RecyclerView;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.List;

public class VerticalVideoLayerAdapter extends RecyclerView.Adapter<VerticalVideoLayerAdapter.ViewHolder> {
    private static final String LOG_TAG = "VerticalVideoLayerAdapter";
    private Context mContext;
    private CommentPresenter mCommentPresenter;
    /**
     * Read by every ViewHolder constructor, by onViewAttachedToWindow to reach the fragment
     * presenter, and by updateAllData to reach the pager; destroy sets it to null.
     */
    private VerticalVideoLayerFragment mViewHost;
    /**
     * An index in this list is also the key into the VideoUtils play-info cache, so both are
     * addressed by adapter position; destroy replaces it with null.
     */
    private ArrayList<QzoneVerticalVideoItemData> mDataList = new ArrayList<QzoneVerticalVideoItemData>();
    private ViewHolder mViewHolder;
    /**
     * Stays true until a holder at position 0 is attached, so the initial page selection is
     * reported only once.
     */
    private boolean mFirstCreateHolder = true;

    public VerticalVideoLayerAdapter(Context context) {
        mContext = context;
    }

    public void setViewHost(VerticalVideoLayerFragment viewHost) {
        this.mViewHost = viewHost;
    }

    public void setCommentPresenter(CommentPresenter commentPresenter) {
        mCommentPresenter = commentPresenter;
    }

    @Override
    public VerticalVideoLayerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qzone_video_vertical_layer_page_fragment, parent, false));

        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(VerticalVideoLayerAdapter.ViewHolder holder, int position) {
        //做数据更新
        QzoneVerticalVideoItemData videoItemData = this.mDataList.get(position);
        // The window runs from N before the position up to, but not including, N after it, clipped
        // to the list, where N is the pre-cache count; with N = 2 and position 5 the indices 3, 4,
        // 5 and 6 are visited.
        for(int i = Math.max(0, position - VideoUtils.getInstance().getPreCacheVideoPlayInfoCount()); i < position + VideoUtils.getInstance().getPreCacheVideoPlayInfoCount() && i < mDataList.size(); i++) {
            // 在onBind回调的时候 缓存当前位置附近尚未缓存的VideoPlayInfo
            if(VideoUtils.getInstance().getVideoPlayInfo(i) == null) {
                VideoPlayInfo info = VideoUtils.covertToVideoPlayInfo(mDataList.get(i), i);
                if(info != null) {
                    VideoUtils.getInstance().putVideoPlayInfo(i, info);
                }
            }
        }
        // The position is stored on the item view so onViewAttachedToWindow can read it back
        // through getPosition.
        holder.verticalLayerView.setPosition(position);
        holder.verticalLayerView.setData(videoItemData);
    }

    /**
     * Only appends; no adapter notification is sent, so the caller has to notify for the new items
     * to show.
     */
    public void add(List<QzoneVerticalVideoItemData> list) {
        mDataList.addAll(list);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public VerticalVideoLayerItemView verticalLayerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item view is built once per holder with the adapter's context and the current
            // view host, so a host set later is not seen by holders that already exist.
            verticalLayerView = new VerticalVideoLayerItemView(mContext, itemView, mViewHost );
        }
    }


    @Override
    public void onViewRecycled(VerticalVideoLayerAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the item view's state before the holder is bound to another position.
        holder.verticalLayerView.reset();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Children still shown at detach are released through recycle on their item views, while
        // holders recycled during normal scrolling go through reset in onViewRecycled.
        int count = recyclerView.getChildCount();
        for(int i = 0; i < count; i++) {
            View childView = recyclerView.getChildAt(i);
            VerticalVideoLayerAdapter.ViewHolder holder = (VerticalVideoLayerAdapter.ViewHolder) recyclerView.getChildViewHolder(childView);
            if(holder != null) {
                holder.verticalLayerView.recycle();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.verticalLayerView.onHolderAttachedToWindow();
        // A holder at another position attaching first does not clear the flag; the first attach
        // of position 0 reports page 0 as selected and later attaches do not.
        if(mFirstCreateHolder && holder.verticalLayerView.getPosition() == 0) {
            mViewHost.getFragmentPresenter().onPageSelected(holder, 0);
            mFirstCreateHolder = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.verticalLayerView.onHolderDetachedFromWindow();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 用新数据替换全部数据，刷新选中位置前后的条目，并直接更新当前选中位置的可见条目
     * @param recommendInfos 新的数据
     * @param startIndex 未使用
     */
    public void updateAllData(ArrayList<VideoRecommendInfo> recommendInfos, int startIndex) {
        refreshDatalist2(recommendInfos, startIndex);
        // The selected position is static state kept in VideoUtils, not in this adapter.
        int currentPos = VideoUtils.sSelectedPosition;
        // The selected item is left out of both range notifies so its visible view is not rebound.
        // For example, with 10 items and currentPos 3, the first call refreshes from 0 with count
        // 3 and the second refreshes from 4 to the end with count -1 (as
        // notifyDataSetChangeCallback reads it). The selected view is then updated in place
        // through updateFirstData.
        if (mDataList.size() > 1) {
            // With a single item neither range is notified, and that item is handled only by the
            // in-place update below.
            if (currentPos > 0) {
                notifyDataSetChangeCallback(false, 0, currentPos, null, "updatePreSelectData");
            }
            if (mDataList.size() > currentPos + 1) {
                notifyDataSetChangeCallback(false, currentPos + 1, -1, null, "updateAfterSelectData");
            }
        }
        // Rather than rebinding, the visible child whose adapter position equals the selected
        // position gets the new data through updateFirstData.
        if (mDataList.size() > currentPos && mViewHost != null) {
            RecyclerViewPager recyclerView = mViewHost.mRecyclerView;
            if (recyclerView != null) {
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = recyclerView.getChildAt(i);
                    if (view != null) {
                        VerticalVideoLayerAdapter.ViewHolder holder = (VerticalVideoLayerAdapter.ViewHolder) recyclerView.getChildViewHolder(view);
                        // Children at other positions are skipped, so at most the selected page is
                        // updated this way.
                        if (holder != null && holder.getAdapterPosition() == currentPos && holder.verticalLayerView != null)
                            holder.verticalLayerView.updateFirstData(mDataList.get(currentPos));
                    }
                }
            }
        }
    }

    private void refreshDatalist(ArrayList<VideoRecommendInfo> recommendInfos, int startIndex) {
        if (recommendInfos != null) {
            int alreadyDeleted = 0;
            for (int i = 0; i < mDataList.size(); i++) {
                QzoneVerticalVideoItemData videoItemData = mDataList.get(i);
                String datalistKey = videoItemData.getUgcKey();
                for (int j = 0; j < (startIndex - alreadyDeleted); j++) {
                    if (j >= recommendInfos.size()) break;
                    VideoRecommendInfo recommendInfo = recommendInfos.get(j);
                    String videoAreaKey = recommendInfo.getUgcKey();
                    if (datalistKey != null && datalistKey.equals(videoAreaKey)) {
                        videoItemData.mVideoRecommendInfo = recommendInfo;
                        recommendInfos.remove(recommendInfo);
                        alreadyDeleted++;
                        break;
                    }
                }
            }

            for (int i = 0; i < recommendInfos.size(); i++) {
                VideoRecommendInfo info = recommendInfos.get(i);
                QzoneVerticalVideoItemData qzoneVideoItemData = new QzoneVerticalVideoItemData();
                qzoneVideoItemData.mVideoRecommendInfo = info;
                mDataList.add(qzoneVideoItemData);
            }
        }
    }
    private void refreshDatalist2(ArrayList<VideoRecommendInfo> recommendInfos, int startIndex) {
        this.mDataList.clear();
        for(VideoRecommendInfo info : recommendInfos) {
            QzoneVerticalVideoItemData qzoneVideoItemData = new QzoneVerticalVideoItemData();
            qzoneVideoItemData.mVideoRecommendInfo = info;
            this.mDataList.add(qzoneVideoItemData);
        }

    }

    /**
     * 新增数据
     * @param recommendInfoArrayList
     * @param callback
     */
    public void addData(final ArrayList<VideoRecommendInfo> recommendInfoArrayList, final int recommendStartIndex, final ICallback callback) {
        // mDataList is null after destroy, in which case nothing is added.
        if (recommendInfoArrayList == null || mDataList == null) return;
        QzoneVerticalVideoInterface.videosdkLog(Log.DEBUG, LOG_TAG, "addData --- ");
        final int previousSize = mDataList.size();
        // Taken before appending, so it is true only when the list was empty, and it makes the
        // later notify a full refresh.
        final boolean firstScreen = mDataList.size() == 0;
        for (VideoRecommendInfo info : recommendInfoArrayList) {
            QzoneVerticalVideoItemData qzoneVideoItemData = new QzoneVerticalVideoItemData();
            qzoneVideoItemData.mVideoRecommendInfo = info;
            this.mDataList.add(qzoneVideoItemData);
        }
        // When the index is outside the grown list a toast is shown and the method returns; the
        // new items stay appended, but no notify is sent and the callback is not run.
        if (recommendStartIndex < 0 || recommendStartIndex >= mDataList.size()) {
            QzoneVerticalVideoInterface.showToast("数据拉取异常(" + recommendStartIndex + "," + mDataList.size() + ")");
            return;
        }
        // The start item is read here on the calling thread; the cover preload runs on the named
        // handler thread.
        final QzoneVerticalVideoItemData lastData = mDataList.get(recommendStartIndex);
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                // 预加载起始位置的封面，加载结束后再通知刷新
                if (lastData != null) {
                    // All four outcomes notify with the same arguments and only the logged result
                    // label differs, so the list is refreshed and the callback runs whether the
                    // cover loads, fails, is cancelled or times out.
                    VideoUtils.preloadCover(lastData, new VideoUtils.CoverLoadListener() {
                        @Override
                        public void onCoverLoadSuccess() {
                            if (QZLog.isDevelopLevel()) QZLog.d("VerticalVideoLayerAdapter", 4, "VerticalVideoLayer starttime onCoverLoadSuccess:" + System.currentTimeMillis());
                            notifyDataSetChangeCallback(firstScreen, previousSize, -1, callback, "success");
                        }

                        @Override
                        public void onCoverLoadFailed() {
                            if (QZLog.isDevelopLevel()) QZLog.d("VerticalVideoLayerAdapter", 4, "VerticalVideoLayer starttime onCoverLoadFailed:" + System.currentTimeMillis());
                            notifyDataSetChangeCallback(firstScreen, previousSize, -1, callback, "fail");
                        }

                        @Override
                        public void onCoverLoadCancel() {
                            if (QZLog.isDevelopLevel()) QZLog.d("VerticalVideoLayerAdapter", 4, "VerticalVideoLayer starttime onCoverLoadCancel:" + System.currentTimeMillis());
                            notifyDataSetChangeCallback(firstScreen, previousSize, -1, callback, "cancel");
                        }

                        @Override
                        public void onCoverLoadTimeout() {
                            if (QZLog.isDevelopLevel()) QZLog.d("VerticalVideoLayerAdapter", 4, "VerticalVideoLayer starttime onCoverLoadTimeout:" + System.currentTimeMillis());
                            notifyDataSetChangeCallback(firstScreen, previousSize, -1, callback, "timeout");
                        }
                    });
                }
            }
        });
    }

    public void clearAllData() {
        this.mDataList.clear();
    }

    /**
     * 起始位置已有缓存时，重新生成该范围内的VideoPlayInfo缓存
     */
    private void updateCachedPlayInfo(int start, int existCount) {
        // For example, start 5 with existCount 3 regenerates the entries for indices 5, 6 and 7.
        for (int i = start; i < start + existCount; i++) {
            VideoPlayInfo sourceInfo = VideoUtils.getInstance().getVideoPlayInfo(start);
            if(sourceInfo != null) {
                VideoPlayInfo info = VideoUtils.covertToVideoPlayInfo(mDataList.get(i), i);
                if(info != null) {
                    VideoUtils.getInstance().putVideoPlayInfo(i, info);
                }
            }
        }
    }
    /**
     * 在UI线程刷新：首屏时全量刷新；itemCount 为 -1 时刷新 previousSize 之后的全部条目，否则刷新指定个数
     */
    private void notifyDataSetChangeCallback(final boolean isFirstScreen, final int previousSize, final int itemCount, final ICallback runAfterNotify, final String result) {
        QzoneVerticalVideoInterface.videosdkLog(Log.INFO, LOG_TAG, "preloadcover callback " + result);
        // Notification is posted to the UI thread because callers, such as the cover-load
        // listeners in addData, may reach this method from another thread.
        QzoneVerticalVideoInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list can be nulled by destroy between posting and running, in which case
                // nothing is notified and the callback is not run.
                if (mDataList != null) {
                    // A first-screen refresh ignores previousSize and itemCount and rebinds
                    // everything.
                    if (isFirstScreen) {
                        notifyDataSetChanged();
                        QzoneVerticalVideoInterface.videosdkLog(Log.DEBUG, LOG_TAG, "VideoAreaDebug notifyDataSetChanged " + mDataList.size());
                    } else {
                        if (itemCount == -1) {
                            if (mDataList.size() > previousSize) {
                                // With -1 the range runs to the end; for example, 5 old items plus
                                // 3 added gives notifyItemRangeChanged(5, 3), and the cache for
                                // indices 5 to 7 is regenerated.
                                notifyItemRangeChanged(previousSize, mDataList.size() - previousSize);
                                updateCachedPlayInfo(previousSize, mDataList.size() - previousSize);
                            }
                            QzoneVerticalVideoInterface.videosdkLog(Log.DEBUG, LOG_TAG, "VideoAreaDebug notifyItemRangeChanged start=" + previousSize + ",count=" + (mDataList.size() - previousSize));
                        } else {
                            // An explicit count is used as given, as in updateAllData's first call
                            // with start 0 and count equal to the selected position.
                            if (mDataList.size() > previousSize && itemCount >= 0) {
                                notifyItemRangeChanged(previousSize, itemCount);
                                updateCachedPlayInfo(previousSize, itemCount);
                            }
                            QzoneVerticalVideoInterface.videosdkLog(Log.DEBUG, LOG_TAG, "VideoAreaDebug notifyItemRangeChanged start=" + previousSize + ",count=" + itemCount);
                        }
                    }
                    // The callback runs after the notification in every non-destroyed case,
                    // including when no range was notified because the list did not grow past
                    // previousSize.
                    if (runAfterNotify != null) runAfterNotify.callback();
                }
            }
        });
    }

    public QzoneVerticalVideoItemData getItemAt(int pos) {
        // Returns null after destroy or when pos is at or beyond the end of the list.
        return (mDataList != null && pos < mDataList.size()) ? mDataList.get(pos) : null;
    }

    /**
     * Returns null, logging an error, when the list is null or empty or when pos is outside 0 to
     * size minus 1, and also when the stored item is null.
     */
    public VideoRecommendInfo getRecommendInfo(int pos) {
        VideoRecommendInfo recommendInfo = null;
        if (mDataList != null && mDataList.size() > 0) {
            int size = mDataList.size();
            if (pos >= 0 && pos < size) {
                QzoneVerticalVideoItemData qzoneVideoItemData = mDataList.get(pos);
                recommendInfo = qzoneVideoItemData != null ? qzoneVideoItemData.mVideoRecommendInfo : null;
            } else {
                QzoneVerticalVideoInterface.videosdkLog(Log.ERROR, LOG_TAG, "getRecommendInfo,illegal index!");
            }
        } else {
            QzoneVerticalVideoInterface.videosdkLog(Log.ERROR, LOG_TAG, "getRecommendInfo,mDataList is empty!");
        }
        return recommendInfo;
    }

    public void destroy() {
        // Clears and drops the list and the host, after which the null checks in addData,
        // notifyDataSetChangeCallback, getItemAt and getRecommendInfo return early or return null.
        mViewHost = null;
        mDataList.clear();
        mDataList = null;
    }
}
