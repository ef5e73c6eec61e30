/*
 * Binds a list of ThemeItem entries to a RecyclerView and marks the row whose themeId equals the
 * selected id. When a non-default theme is picked, by click or by setDefaultThemeId, it starts a
 * resource download through CustomResourceService. Download callbacks find the item through
 * mPreDownloadMap and update its status and progress. They then post either a list refresh or, if
 * the selected theme failed, a fallback to the item at position 0, through the list's Handler.
 * Nested helpers add edge spacing to rows and call onLoadMore as scrolling nears the end of the
 * list.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import NS_MOBILE_MATERIAL.MaterialFile;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.huanji.component.RoundProgressBar;
import com.tencent.component.widget.SafeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The adapter is the click listener for every inflated row. Selection is held as an id in
 * mSelectedThemeId, while mSelectItem holds the matching object.
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> implements View.OnClickListener{
    private ArrayList<ThemeItem> mDataList;
    /**
     * Starts at 0, the default theme, so before any selection the row with themeId 0 shows as
     * selected.
     */
    private int mSelectedThemeId = 0;
    ThemeItem mSelectItem;
    ThemeItem mTmpItem; // 仅仅用于做过渡

    /**
     * Keyed by the URL from getThemeDownLoadUrl. An entry blocks a second download of that URL and
     * is removed only on failure, so a failed theme can be downloaded again.
     */
    private HashMap<String,ThemeItem> mPreDownloadMap = new HashMap<String, ThemeItem>();

    /**
     * Used only for its Handler, to post UI updates; when getHandler returns null those updates
     * are skipped.
     */
    private RecyclerView mListView;

    public ThemeListAdapter(RecyclerView listview){
        this.mListView = listview;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row root gets the adapter as click listener, but onClick reacts only when the
        // clicked view's id is live_theme_root.
        View view = View.inflate(parent.getContext(), R.layout.qz_item_live_theme, null);
        view.setOnClickListener(this);
        return new ThemeViewHolder(view);
    }

    public ThemeItem getThemeItemByPosition(int position){
        return getItem(position);
    }

    /**
     * Negative ids fall back to 0. For a non-negative id the first item with that id is
     * pre-downloaded before selection. An id not in the list is still stored, so then no row shows
     * as selected.
     */
    public void setDefaultThemeId(int itemId) { // 根据itemid值 设置默认选中item的id并显示 且选中
        if(itemId >= 0){
            Iterator<ThemeItem> iterator = mDataList.iterator();
            while(iterator.hasNext()){
                ThemeItem next = iterator.next();
                if(next != null && next.themeId == itemId){
                    preDownload(next);
                    break;
                }
            }
        }else{
            itemId = 0;
        }
        setSelectedPositionThemeId(itemId);
    }
    public void setSelectedPositionThemeId(int Id) { // 此处是根据Id刷新 选中的效果 针对的是 一个列表 里面包含多个

        // Only the id is stored here; mSelectItem catches up when the matching row is next bound.
        mSelectedThemeId = Id;
        notifyDataSetChanged();
    }
    public void setSelectedItem(ThemeItem item){
        mSelectItem = item;
    }

    public int getSelectedPositionThemeId() {
        return mSelectedThemeId;
    }

    public ThemeItem getSelectedThemeItem(){
        return mSelectItem;
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        if (holder == null){
            return;
        }
        // mTmpItem is a scratch field reused by every bind. The position goes into the row tag so
        // onClick can map the view back to its item.
        mTmpItem = getItem(position);
        if (mTmpItem == null) {
            return;
        }
        holder.itemView.setTag(position);
        holder.themeNameTv.setText(mTmpItem.themeName);
        // Only non-default themes with a cover URL show an image. Their text is white over it,
        // while other rows get the default drawable and grey text.
        if (mTmpItem.themeId != 0 && !TextUtils.isEmpty(mTmpItem.themeCover)){ // 非默认的 是有图片在上面的
            holder.themeNameTv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.themeImageIv.setAsyncImage(mTmpItem.themeCover);
        } else { // 默认主题或无封面 只显示名称
            holder.themeImageIv.setImageResource(R.drawable.qz_bg_lv_theme_default_create_page);// 默认icon 默认图片
            holder.themeNameTv.setTextColor(Color.parseColor("#808080"));
        }
        // 上面之前都是对name和图标进行处理 接下来对选中效果 做处理

        if (mTmpItem.themeId == mSelectedThemeId) { // 当前选中的主题
            holder.maskIv.setVisibility(View.VISIBLE);
            // On the selected row, the default theme or a finished download (status 2) shows the
            // check mark. Any other status shows the progress bar at the item's current percent.
            if (mTmpItem.themeId == 0 || mTmpItem.status == 2) {
                holder.checkedIv.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else
            {
                holder.progressBar.setVisibility(View.VISIBLE); // 进度条
                holder.checkedIv.setVisibility(View.GONE);
                holder.progressBar.setProgress(mTmpItem.progress); // 动态改进度条的进度 丰富交互
            }
            // Keeps mSelectItem pointing at the current list object for the selected id, for
            // example after setDataList replaces the list.
            mSelectItem = mTmpItem;
        }
        else {
            holder.checkedIv.setVisibility(View.GONE);
            holder.maskIv.setVisibility(View.GONE);
            // Unselected rows hide the progress bar unless their download is running (status 1).
            if (mTmpItem.status != 1) {
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        // This runs after the selection block, so a progress bar shown there for the selected item
        // keeps updating while status is 1; an unselected holder keeps whatever progress bar
        // visibility it was recycled with only while the item has status 1.
        if (holder.progressBar.getVisibility() == View.VISIBLE && mTmpItem.themeId != 0 && mTmpItem.status == 1) { // 下载任务进行中
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(mTmpItem.progress);
        }
        else if (mTmpItem.themeId != 0 && mTmpItem.status == 2) {
            holder.progressBar.setVisibility(View.GONE); // 下载成功的 不显示
        }
    }

    public ThemeItem getItem(int position) {
        // A null list or an out-of-range position yields null, which onBindViewHolder and onClick
        // both handle.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        } else {
            return mDataList.get(position);
        }
    }

    public void setDataList(ArrayList<ThemeItem> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ThemeItem> items){
        // CustomResourceService initialises each new item's download status before it is appended.
        // A null or empty batch changes nothing and triggers no refresh.
        if(items != null && items.size()!=0){
            if(mDataList == null){
                mDataList = new ArrayList<>();
            }
            for(int i=0;i<items.size();i++){
                CustomResourceService.getInstance().initThemeDownloadStatus(items.get(i));
            }
            mDataList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addData(ThemeItem item){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        // Same as the batch form, but there is no null check, so the item is passed to the service
        // and appended as given.
        CustomResourceService.getInstance().initThemeDownloadStatus(item);
        mDataList.add(item);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView themeImageIv;
        public SafeTextView themeNameTv;
        public ImageView checkedIv;
        public ImageView maskIv;
        public RoundProgressBar progressBar;

        /**
         * Looks up the row's five child views once, so binds do not repeat findViewById.
         */
        public ThemeViewHolder(View itemView){
            super(itemView);
            themeImageIv = (AsyncImageView)itemView.findViewById(R.id.live_theme_image);
            checkedIv = (ImageView) itemView.findViewById(R.id.live_theme_item_checked);
            themeNameTv = (SafeTextView)itemView.findViewById(R.id.live_theme_name);
            maskIv = (ImageView) itemView.findViewById(R.id.live_theme_mask);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.live_theme_mask_progressbar);
        }
    }

    public static class ThemeItem {
        public int themeId;
        public String themeCover;
        public String themeName;
        public int themePrice;

        public Map<String, String> mapExtInfo = null;
        public MaterialFile stExtFile1 = null;
        public MaterialFile stExtFile2 = null;

        public int status = 0; // 0未下载 1已经 下载了但是没有触发成功的回调啊  2下载成功  -1 下载失败
        /**
         * Percent from the progress callback's fraction, for example 0.37 becomes 37.
         */
        public int progress = 0; // 下载了百分之多少
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // A null item from an out-of-range tag selects theme id 0 and clears mSelectItem.
            // preDownload runs before the selection is set, but its network fallback is posted, so
            // that fallback runs afterwards and overrides this selection.
            case R.id.live_theme_root:{
                int position = (int)v.getTag();
                ThemeItem item = getThemeItemByPosition(position);
                int themeId = 0;
                if(item != null){
                    themeId = item.themeId;
                    preDownload(item);
                }
                setSelectedPositionThemeId(themeId);
                setSelectedItem(item);
            }
        }
    }

    private void preDownload(ThemeItem item){ // 预下载主题资源
        // The default theme and themes already downloaded need nothing. Items with status -1 pass
        // through, so a failed download can be started again.
        if (item == null || item.themeId == 0 || item.status == 2){      // 默认主题皮肤 && 已经下载成功的情况下
            return;
        }
        String imgUrl1 = CustomResourceService.getInstance().getThemeDownLoadUrl(item);
        // Stops when there is no URL, or when a download for this URL is already tracked.
        if (TextUtils.isEmpty(imgUrl1) || mPreDownloadMap.containsKey(imgUrl1)){
            return;
        }
        // A download starts only when the reported network state is not 2. Otherwise the selection
        // is reset to the item at position 0 and a failure toast is shown.
        if (RewardGiftUtil.getCurrentNetWorkState() != 2){
            mPreDownloadMap.put(imgUrl1, item);
            // Status 1 is set before the request, so the next bind shows the progress bar at once.
            item.status = 1; // 下载中
            long startTime = System.currentTimeMillis();
            CustomResourceService.getInstance().preDownloadCustomResource(item, new IResDownLoadListener() {
                @Override
                public void onResoureLoad(int errCode, String path, String resourceId, String type) {
                    // The item is looked up by the callback's type argument rather than taken from
                    // the captured item. If no entry matches, voteItem is null, no status changes,
                    // and the error path in notifyDataChangedOnUI returns without reverting.
                    ThemeItem voteItem = mPreDownloadMap.get(type);
                    if (errCode == 0) {
                        FLog.i("ThemeListAdapter", "download success, itemid = " + item.themeId + " 耗时：" + (System.currentTimeMillis() - startTime));
                        if (voteItem != null) {
                            voteItem.status = 2;  // 下载成功状态
                        }
                    } else {
                        FLog.i("ThemeListAdapter", "errcode" + errCode + ",download failed, itemid = " + item.themeId + " 耗时：" + (System.currentTimeMillis() - startTime));
                        // Removing the entry lets a later preDownload start this URL again; on
                        // success the entry stays.
                        mPreDownloadMap.remove(type);
                        if (voteItem != null) {
                            voteItem.status = -1;  // 下载失败状态
                        }
                    }
                    notifyDataChangedOnUI(voteItem,errCode != 0); // 传入是否下载失败
                }

                @Override
                public void onResourceDownloadProgress(String type, long total, float progress) {
                    ThemeItem voteItem = mPreDownloadMap.get(type);
                    if (voteItem != null) { // 下载进度百分比
                        voteItem.progress = (int)(progress * 100);
                        notifyDataChangedOnUI(voteItem,false);
                    }
                }
            });
        }else{
            if(mListView != null && mListView.getHandler() != null){
                mListView.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        int themeId = 0;
                        // Here 0 is used both as the selected theme id and as the list position,
                        // so the item at position 0 becomes mSelectItem.
                        ThemeItem item = getThemeItemByPosition(themeId);
                        setSelectedPositionThemeId(themeId);
                        setSelectedItem(item);
                        ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "下载失败,请稍后再试");
                    }
                });
            }
        }
    }

    /**
     * The work is deferred to the list's Handler, so the adapter changes run on that handler's
     * thread whatever thread reported the download event.
     */
    public void notifyDataChangedOnUI(final ThemeItem item,final boolean error) { // 这个item包括下载状态
        if(mListView != null && mListView.getHandler() != null){
            // A failure changes the selection only when the failed item is still the selected
            // theme. It then falls back to the item at position 0 and shows a toast.
            if(error){ // 有错误的情况下 回归默认样式
                mListView.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeItem selectedItem = getSelectedThemeItem();
                        if (item == null || selectedItem == null || item.themeId != selectedItem.themeId){
                            return;
                        }else {
                            int themeId = 0;
                            ThemeItem defaultItem = getThemeItemByPosition(themeId);
                            setSelectedPositionThemeId(themeId);
                            setSelectedItem(defaultItem);
                            ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "下载失败,请稍后再试");
                        }
                    }
                });
            }else {
                // One shared Runnable rebinds the whole list for every progress or success update.
                mListView.getHandler().post(mRefreshRunnable);
            }
        }else{
            FLog.i("ThemeListAdapter" , "mListView == null || mListView.getUIHandler() == null");
        }

    }

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    public static class ThemeDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ThemeDecoration(int intSpace) {
            this.space = intSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with no adapter position yet (-1) gets no offsets.
            int position = parent.getChildPosition(view);
            if(position == -1){
                return;
            }

            // With space 10 and 5 items: position 0 gets left 30, positions 1 to 3 get left 10,
            // and position 4 gets left 10 and right 30. A single item gets 30 on both sides.
            if(position == 0){
                outRect.left = space*3;
            }else{
                outRect.left = space;
            }

            RecyclerView.Adapter adapter = parent.getAdapter();
            if(adapter != null){
                int size = adapter.getItemCount() - 1;
                if(size >=0 && position == size){
                    outRect.right = space*3;
                }else{
                    outRect.right = 0;
                }
            }
        }
    }

    /**
     * Both setInLoading(true) and setLoadFinished(true) stop further onLoadMore calls. Subclasses
     * must clear the loading flag after each load, or loading never fires again.
     */
    public static abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener{

        private final int LOAD_MORE_LEFT = 2;

        private LinearLayoutManager mLinearLayoutManager;
        private int mLastVisiblePosition = -1;
        private int mTotalCount = -1;

        private boolean mLoadFinish = false;
        private boolean mInLoading = false;

        public OnLoadMoreScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        public void setLoadFinished(boolean isFinished){
            mLoadFinish = isFinished;
        }

        public void setInLoading(boolean isLoading){
            mInLoading = isLoading;
        }

        public int getItemCount(RecyclerView recyclerView){
            RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if(mLoadFinish || mInLoading){
                return;
            }
            // While loading or finished, the last visible position is not updated. A scroll that
            // leaves the last visible position unchanged fires nothing, so one position does not
            // trigger repeated loads.
            int lastVisibleItem = mLastVisiblePosition;
            mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();

            if(lastVisibleItem == mLastVisiblePosition){
                return;
            }

            mTotalCount = getItemCount(recyclerView);
            // With 10 items, a last visible position of 8 leaves 2 and calls onLoadMore, while 7
            // leaves 3 and does not.
            if(mTotalCount - mLastVisiblePosition <= LOAD_MORE_LEFT){
                onLoadMore();
            }
        }

        public abstract void onLoadMore();
    }
}
