/*
 * Drives a grid of recommended live rooms in a RecyclerView, with a header row at adapter position
 * 0 and a footer row after the last room, so adapter position p shows list index p-1.
 * setRecommendDataList filters the incoming rooms and refreshes the grid. Binding then fills each
 * cell's name, location and online count, and loads its cover image, falling back to a configured
 * default URL. Positions that GDTLiveVideoEndAdUtil claims are built and bound by that helper,
 * which is handed this adapter at construction. Room-cell clicks are ignored until
 * setClickable(true); after that a click closes the current broadcast, opens the chosen room and
 * reports the click. The nested decoration sets the grid spacing and paints divider strips.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.widget.GDTLiveQuitCellView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.syteria.util.ImageUtil;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.BitmapImageDrawable;
import com.tencent.component.media.image.image.BitmapImage;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.SafeTextView;

import java.util.ArrayList;

/**
 * Acts as the click listener for room cells only; onClick gets the list index back from the tag
 * that onBindViewHolder stores on each cell.
 */
public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.RecommendViewHolder> implements View.OnClickListener {
    /**
     * TYPE_HEADER is 0, and getItemOffsets compares an adapter position against it, which works
     * only because the header sits at position 0.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_GDT_AD = 3;
    
    
    
    /**
     * Kept from onCreateViewHolder so the RecommendViewHolder constructor can tell header and
     * footer views apart and skip the child-view lookups for them.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * Null until the first setRecommendDataList call, and getItemCount reports 0 while it is null.
     */
    private ArrayList<LiveShowRoomInfo> mRecommendDataList;

    private FenvoTecVideoHelper mHelper;
    private TextView mHeaderTv;
    private Context context;
    private boolean withHeaderRoundCorner = false;
    public static String TAG = RecommendListAdapter.class.getSimpleName();
    public boolean shouldFilterAd = true;
    /**
     * Starts false, so cell clicks are only logged and dropped until setClickable(true) is called.
     */
    boolean clickable = false;
    private onClickReportListener mOnClickReportListener;
    /**
     * Loaded through setAsyncImage whenever a room lacks a room id, a cover, a cover URL, or a
     * loaded bitmap within the fallback delay.
     */
    private String defaultCoverUrl;
    
    private GDTLiveVideoEndAdUtil gdtAdUtil ;

    /**
     * The default cover URL is read once here, so config changes made later do not reach an
     * existing adapter.
     */
    public RecommendListAdapter(Context context,boolean withHeaderRoundCorner, FenvoTecVideoHelper helper) {
        this.context = context;
        mHelper = helper;
        //默认封面地址
        defaultCoverUrl = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoRecommendCoverUrl", 
                "https://static.example/cover/default_cover.jpg");
        this.withHeaderRoundCorner = withHeaderRoundCorner;
        gdtAdUtil = new GDTLiveVideoEndAdUtil(this);
    }
    
    public GDTLiveVideoEndAdUtil getGDTAdUtil(){
        return gdtAdUtil;
    }
    
    /**
     * With n rooms, positions 0 to n hold the header and rooms and any position from n+1 is the
     * footer; for n = 4 only position 5 qualifies. It returns false for a null or empty list,
     * although getItemViewType still treats position 1 as the footer when the list is empty.
     */
    public boolean isFooter(int position){
        return mRecommendDataList!=null && mRecommendDataList.size()!=0 && position>= mRecommendDataList.size()+1;
    }

    /**
     * Divides by 10000 for "W" and by 1000 for "K", keeping one decimal with rounding: 12345 gives
     * "1.2W", 1500 gives "1.5K", 999 gives "999", and 9999 gives "10.0K". String.format uses the
     * default locale, so the decimal separator can vary.
     */
    private String formatOnlineNum(long num) {
        Object ret;
        if (num >= 10000) {
            ret = String.format("%.1fW", (float) num * 1.0f / 10000f);
        } else if (num >= 1000) {
            ret = String.format("%.1fK", (float) num * 1.0f / 1000f);
        } else {
            ret = String.valueOf(num);
        }
        return (String) ret;
    }

    /**
     * Run before any async result touches a holder. The holder's tag must still equal po, and the
     * list must still hold the same object at po, compared by reference. A recycled holder or a
     * replaced list makes the late result be dropped.
     */
    private boolean isStillBound(RecommendViewHolder holder, int po, LiveShowRoomInfo roomInfo) {
        Object tag = holder.itemView.getTag();
        return tag instanceof Integer && (Integer) tag == po && mRecommendDataList != null
                && po < mRecommendDataList.size() && mRecommendDataList.get(po) == roomInfo;
    }

    /**
     * The order of the checks matters. Position 0 is always the header, and the ad check runs
     * before the footer test, so the ad helper can claim any other position, including ones that
     * would otherwise be rooms or the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            //head
            return TYPE_HEADER;
        } else if(gdtAdUtil.isGDTAd(position)){
            return TYPE_GDT_AD;
        }else if(mRecommendDataList!=null && position>= mRecommendDataList.size()+1){
            //foot
            return TYPE_FOOTER;
        }else{
            return TYPE_NORMAL;
        }
    }



    /**
     * A new header or footer view replaces mHeaderView or mFooterView each time one is created,
     * and only TYPE_NORMAL views get this adapter as their click listener.
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecommendViewHolder viewHolder;
        if (i == TYPE_HEADER) {
            mHeaderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qz_activity_livevideo_float_content_recommend_header, viewGroup, false);
            mHeaderTv = (TextView) mHeaderView.findViewById(R.id.live_recommend_header_title);
            if (mHeaderTv != null) {
                mHeaderTv.setText(LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "liveVideoRecommendTitle", "精彩直播推荐"));
            }
            
            if (withHeaderRoundCorner) {
                mHeaderView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qz_livevideo_recommend_header_bg));
            }
            // Fixes the header row at 52.5dp tall, filling the width.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(52.5f));
            mHeaderView.setLayoutParams(param);

            viewHolder = new RecommendViewHolder(mHeaderView, TYPE_HEADER);
        } else if(i== TYPE_GDT_AD){
            // Ad cells are plain GDTLiveQuitCellView instances; the type argument stops the holder
            // from looking up room subviews in them.
            viewHolder = new RecommendViewHolder(new GDTLiveQuitCellView(context),i);
        }else if (i == TYPE_FOOTER) {
            mFooterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qz_activity_livevideo_float_content_recommend_footer, viewGroup, false);
           
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = ViewUtils.dpToPx(15);
            mFooterView.setLayoutParams(lp);
            viewHolder = new RecommendViewHolder(mFooterView, TYPE_FOOTER);
        } else {
            View recommendItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qz_item_live_recommend, viewGroup, false);
            recommendItem.setOnClickListener(this);
            viewHolder = new RecommendViewHolder(recommendItem,TYPE_NORMAL);
        }
        return viewHolder;
    }

    /**
     * Header and footer rows are not bound; only ad and room rows change per position.
     */
    @Override
    public void onBindViewHolder(final RecommendViewHolder recommendViewHolder, int position) {
        if(getItemViewType(position)==TYPE_GDT_AD)
        {
            gdtAdUtil.setGDTAdData(recommendViewHolder,position);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            // po is the list index, one less than the adapter position because of the header. flag
            // is a one-element array so the image callback and the delayed fallback below can
            // share a mutable "cover set" marker.
            final int po = position - 1;
            final boolean []flag = {false};
            // onClick reads this tag as the list index, and isStillBound compares against it to
            // detect recycling.
            recommendViewHolder.itemView.setTag(po); //需要传进去
            final LiveShowRoomInfo roomInfo = mRecommendDataList.get(po);
            // When the room or its owner is null nothing is written, so a recycled holder keeps
            // showing the previous room's text and cover.
            if (roomInfo != null && roomInfo.owner != null) {
                recommendViewHolder.recommendNameTv.setText(roomInfo.owner.nickname);
                if (roomInfo.lbsInfo != null && !TextUtils.isEmpty(roomInfo.lbsInfo.lbs_name)) {
                    recommendViewHolder.recommendLocationTv.setText(roomInfo.lbsInfo.lbs_name);
                } else {
                    recommendViewHolder.recommendLocationTv.setText("火星");
                }
                recommendViewHolder.recommendCountsTv.setText(formatOnlineNum(roomInfo.totalNum) + "人");

                
                // The cover falls back to defaultCoverUrl for an empty room id, a missing cover or
                // URL list, a null first URL entry, or an empty URL.
                if(!TextUtils.isEmpty(roomInfo.roomID)){
                    if(roomInfo.cover!=null && roomInfo.cover.urls!=null && roomInfo.cover.urls.get(0)!=null){
                        String coverUrl = roomInfo.cover.urls.get(0).url;
                        if(!TextUtils.isEmpty(coverUrl)){
                            // The 2dp round-corner processor is set on the view before either load
                            // path, so it is in place for images the view loads itself, such as
                            // the default cover.
                            recommendViewHolder.recommendCoverIv.setAsyncImageProcessor(new RoundCornerProcessor(ViewUtils.dpToPx(2)));
                            // A non-null return is shown at once below. Otherwise the listener may
                            // deliver the image later, and a 100 ms timer decides whether to show
                            // the default in the meantime.
                            Drawable d = ImageLoader.getInstance().loadImage(coverUrl,new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onImageLoaded(String s, Drawable drawable, ImageLoader.Options options) {
                                    try{
                                        // Scales the loaded image to a 125dp square, then posts to
                                        // the view's handler to set it on the UI thread. If the
                                        // view has no handler, for example while detached, the
                                        // result is discarded.
                                        final Bitmap mBMap = ImageUtil.getScaledBitmap(ImageUtil.drawabletoBitmap(drawable), ViewUtils.dpToPx(125) , ViewUtils.dpToPx(125));
                                        if(recommendViewHolder.recommendCoverIv!=null && recommendViewHolder.recommendCoverIv.getHandler()!=null){
                                            recommendViewHolder.recommendCoverIv.getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(!isStillBound(recommendViewHolder, po, roomInfo)){
                                                        return;
                                                    }
                                                    recommendViewHolder.recommendCoverIv.setImageDrawable(new BitmapImageDrawable(new BitmapImage(BitmapReference.getBitmapReference(mBMap))));
                                                    FLog.i("livevideoRecommend", po + " onImageLoaded 封面图片设置ok");
                                                    // Tells the 100 ms fallback that a real cover is
                                                    // already shown, so it does not overwrite it with
                                                    // the default.
                                                    flag[0] = true;
                                                }
                                            });
                                        }
                                    } catch (Throwable e){
                                        FLog.e(TAG,e.getMessage());
                                    }

                                }

                                @Override
                                public void onImageProgress(String s, float v, ImageLoader.Options options) {
                                    
                                }

                                // Failures and cancellations do nothing here; only the delayed
                                // fallback covers them, by showing the default cover.
                                @Override
                                public void onImageFailed(String s, ImageLoader.Options options) {
                                    
                                }

                                @Override
                                public void onImageCanceled(String s, ImageLoader.Options options) {

                                }
                            } );

                            // Same 125dp scaling as the callback path; any exception is logged and
                            // leaves the view's current image.
                            if(d!=null ){
                                try{
                                    Bitmap mBMap = ImageUtil.getScaledBitmap(ImageUtil.drawabletoBitmap(d), ViewUtils.dpToPx(125) , ViewUtils.dpToPx(125));
                                    recommendViewHolder.recommendCoverIv.setImageDrawable(new BitmapImageDrawable(new BitmapImage(BitmapReference.getBitmapReference(mBMap))));
                                    FLog.i("livevideoRecommend", po + "封面图片设置ok");
                                } catch (Throwable e){
                                    FLog.e(TAG,e.getMessage());
                                }
                            }else{
                                // If the listener has not set a cover within 100 ms and the holder
                                // is still bound to this room, the default is loaded. A cover
                                // arriving later still replaces the default, because the callback
                                // does not check the flag.
                                recommendViewHolder.recommendCoverIv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!flag[0] && isStillBound(recommendViewHolder, po, roomInfo)){
                                            FLog.i("livevideoRecommend", po + "封面 下载失败 为空，走默认下发");
                                            recommendViewHolder.recommendCoverIv.setAsyncImage(defaultCoverUrl);
                                        }
                                    }
                                },100);
                            }
                        }else{
                            FLog.i("livevideoRecommend", po + "封面 URL 为空，走默认下发");
                            recommendViewHolder.recommendCoverIv.setAsyncImage(defaultCoverUrl);
                        }
                    }else{
                        FLog.i("livevideoRecommend", po + "封面为空，走默认下发");
                        recommendViewHolder.recommendCoverIv.setAsyncImage(defaultCoverUrl);
                    }
                }else{
                    FLog.i("livevideoRecommend", po + "房间号为空，走默认下发");
                    recommendViewHolder.recommendCoverIv.setAsyncImage(defaultCoverUrl);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot each for the header and footer, so 4 rooms give 6 positions; a null list
        // gives 0, so nothing is shown, not even the header.
        return mRecommendDataList == null ? 0 : mRecommendDataList.size() + 2;///上下各补一个
    }

    /**
     * Maps an adapter position to its room: position 1 gives index 0. The header, the footer and
     * out-of-range positions give null.
     */
    public LiveShowRoomInfo getDataForPosition(int position) {
        if (mRecommendDataList != null && position - 1 < mRecommendDataList.size() && position - 1 >= 0) {
            return mRecommendDataList.get(position - 1);
        }
        return null;
    }

    public void removeItem(int position) {
        // Adapter position 1 maps to list index 0. Indices 0..size-1 are removed.
        if (position - 1 >= 0 && position - 1 < mRecommendDataList.size()) {
            mRecommendDataList.remove(position - 1);
            // Notifies with the adapter position, not the list index, so the header offset is kept
            // and later rows, including the footer, move up by one.
            notifyItemRemoved(position);
        }
    }

    /**
     * A null argument is ignored and the current list is kept. Each call builds a new list, so the
     * caller's list is not held. Standalone mode drops nulls and entries whose isGDTAD() is true.
     * Otherwise every entry, null included, is passed to isGDTEmptyData, and only those it rejects
     * are dropped.
     */
    public void setRecommendDataList(ArrayList<LiveShowRoomInfo> recomList) {
        if (recomList != null) {
            if(LiveVideoEnvPolicy.g().isStandalone()){
                ArrayList<LiveShowRoomInfo> finalListDuli = new ArrayList<LiveShowRoomInfo>();
                for(int i=0;i < recomList.size();i++){
                    LiveShowRoomInfo liveShowRoomInfo = recomList.get(i);
                    if(liveShowRoomInfo!=null && !liveShowRoomInfo.isGDTAD()){
                        finalListDuli.add(liveShowRoomInfo);
                    }
                }

                mRecommendDataList = finalListDuli;
            }else{
                ArrayList<LiveShowRoomInfo> finalListJieHe = new ArrayList<LiveShowRoomInfo>();
                for(int i=0;i < recomList.size();i++){
                    LiveShowRoomInfo liveShowRoomInfo = recomList.get(i);

                    if(gdtAdUtil!=null && !gdtAdUtil.isGDTEmptyData(liveShowRoomInfo)){
                        finalListJieHe.add(liveShowRoomInfo);
                    }
                }
                mRecommendDataList = finalListJieHe;
            }
            notifyDataSetChanged();
        }

    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Controls only onClick; cells still render and bind while clickable is false.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Leaves no spacing around the header or footer, splits a divider-sized gap between grid
     * columns, and adds a bottom gap to every row except the last row of rooms.
     */
    public static class RecommendDividerGridItemDecoration extends RecyclerView.ItemDecoration {

        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable mDivider;
        /**
         * One divider thickness of 3dp, in pixels; getItemOffsets splits it in half for each
         * column edge.
         */
        private int mDividerSize = ViewUtils.dpToPx(3);
        private boolean hasHeader = false;
        private Paint mPaint ;

        public RecommendDividerGridItemDecoration(Context context,boolean hasHeader) {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
            this.hasHeader = hasHeader;

            // The paint is fully transparent, so the drawRect calls in the draw passes add no
            // visible color; only mDivider shows.
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            //画横线，即每一行下面的线
            drawHorizontal(c, parent);
            //画竖线，即每一行的左右
            drawVertical(c, parent);

        }

        /**
         * Draws a strip under each child, widened on the right by the divider size so it also
         * covers the corner where it meets the vertical strip drawn by drawVertical.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            int childCount = 0;
            childCount = parent.getChildCount();
            View child;
            RecyclerView.LayoutParams params;
            int left, right, top, bottom;
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                left = child.getLeft() - params.leftMargin;
                right = child.getRight() + params.rightMargin + mDividerSize;
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDividerSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
                c.drawRect(left, top, right, bottom,mPaint);
            }
        }

        /**
         * Draws a strip to the right of each child, spanning the child's full height including its
         * top and bottom margins.
         */
        public void drawVertical(Canvas c, RecyclerView parent) {
            int childCount = 0;
            childCount = parent.getChildCount();
            View child;
            RecyclerView.LayoutParams params;
            int top, left, right, bottom;
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                top = child.getTop() - params.topMargin;
                bottom = child.getBottom() + params.bottomMargin;
                left = child.getRight() + params.rightMargin;
                right = left + mDividerSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
                c.drawRect(left, top, right, bottom,mPaint);
            }
        }

        /**
         * Integer halving can shrink the column gap by a pixel: if mDividerSize is 9 px, each side
         * gets 4 and two adjacent cells are 8 px apart.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
            // Position 0, the header, and the last position, the footer, get zero offsets.
            if (position == TYPE_HEADER || position == (state.getItemCount() - 1)) {
                outRect.set(0, 0, 0, 0);
            } else {
                if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                    //不能为LinearLayoutManager的LayoutParams
                    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int right = mDividerSize / 2;
                    int bottom = mDividerSize;
                    int left = mDividerSize / 2;
                    //判断viewHolder是否是最后一行
                    if (lp.getViewPosition() + spanCount - lp.getSpanIndex() >= state.getItemCount() - 1) {
                        bottom = 0;
                    }
                    //判断viewHolder是否是最右边
                    if ((lp.getSpanIndex() + lp.getSpanSize()) == spanCount) {
                        right = 0;
                    }
                    //判断viewHolder是否是最左边
                    if (lp.getSpanIndex() == 0) left = 0;
                    outRect.set(left, 0, right, bottom);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }

        }
    }

    /**
     * Only room cells have their cover, name, location and count views looked up; in header,
     * footer and ad holders these fields stay null, and onBindViewHolder never touches them there.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView recommendCoverIv;
        public SafeTextView recommendNameTv;
        public SafeTextView recommendLocationTv;
        public SafeTextView recommendCountsTv;

        public RecommendViewHolder(View recommendItem, int type) {
            super(recommendItem);
            if (recommendItem != mHeaderView && recommendItem != mFooterView&& type!=TYPE_GDT_AD) {
                recommendCoverIv = (AsyncImageView) recommendItem.findViewById(R.id.live_recommend_cover);
                recommendNameTv = (SafeTextView) recommendItem.findViewById(R.id.live_recommend_name);
                recommendLocationTv = (SafeTextView) recommendItem.findViewById(R.id.live_recommend_location);
                recommendCountsTv = (SafeTextView) recommendItem.findViewById(R.id.live_recommend_counts);
            }
        }
    }

    /**
     * When set, this listener takes the place of the built-in LiveReporter call on each accepted
     * click.
     */
    public void setOnClickReportListener(onClickReportListener listener){
        mOnClickReportListener = listener;
    }

    /**
     * The tag is the list index that onBindViewHolder stored, not the adapter position. The
     * current broadcast is finished before the new room opens, and the report fires even when the
     * helper is not a LiveVideoViewController and nothing is opened.
     */
    @Override
    public void onClick(View view) {
        if(!clickable) {
            FLog.i("livevideoRecommend", "onClick..forbidden");
            return;
        }
        int viewId = view.getId();
        FLog.i("livevideoRecommend", "onClick...");
        if (viewId == R.id.live_recommend_root) {
            // The tag is an Integer, so this cast unboxes it to the list index.
            int position = (int) view.getTag();
            LiveShowRoomInfo roomInfo = mRecommendDataList.get(position);
            if (roomInfo != null ) {
                // 先关闭当前直播间，再打开新的
                if(mHelper instanceof  LiveVideoViewController){
                	String operType = "RecomList";
                    ((LiveVideoViewController) mHelper).finishCurrentLiveCast(operType);
                }

                // With a view controller helper, useUrlType 1 with a non-empty scheme opens the
                // browser. Every other case opens the live video with jumpScheme, even when it is empty.
                if(mHelper instanceof LiveVideoViewController){
                if(roomInfo.useUrlType == 1 && !TextUtils.isEmpty(roomInfo.jumpScheme)){
                    LiveVideoEnvPolicy.g().jumpToBrowser(((LiveVideoViewController)mHelper).getShellActivity(),roomInfo.jumpScheme);
                } else {
                    LiveVideoEnvPolicy.g().openLiveVideo(((LiveVideoViewController) mHelper).getShellActivity(), roomInfo.jumpScheme);
                }
                }
                if(mOnClickReportListener !=null){
                    mOnClickReportListener.onClickReoprt();
                }else{
                    LiveReporter.getInstance().reportToDC00321(2, "8", "171", "2", null, false, false);
                }
            }

        }
    }

    /**
     * Invoked once for each accepted room click, after navigation has been attempted.
     */
    public interface onClickReportListener {
        public void onClickReoprt();
    }

}
