/*
 * Drives the right-hand action column of one vertical-video item: a like button with a count, a
 * comment count, a share button and a spinning music cover. When data is bound, onUpdateData reads
 * the music URLs, registers with EventCenter, prepares the rotate animator and, once the item has
 * a cell id, posts a comment-view event. onUpdateUI then redraws the like, comment and cover views
 * from the same mData. Taps go through onClick to a like toggle, the comment list, a share grid
 * menu or the music link, and each checks dataReady first where a cell id is needed. Events
 * arriving on the UI thread start or stop the cover rotation and refresh the comment count, and
 * the observers are removed on detach or recycle.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import JCE.NS_KING_SOCIALIZE_META.stShareBody;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblarel.qzone.R;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.comment.Formatter;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoReport;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoStaticUtils;
import com.syteria.commoncode.module.verticalvideo.view.VerticalGridMenu;
import com.syteria.commoncode.module.verticalvideo.view.VerticalVideoLayerItemView;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiDataTransfer;
import com.syteria.commoncode.module.verticalvideo.widget.AvatarImageView;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.WeishiInfo;
import com.tencent.component.widget.GridMenu;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import com.syteria.component.util.QZLog;

/**
 * A single instance acts as the event observer, the click listener for all five child views and
 * the share menu listener. The overridden initChildView, getViewStubLayoutId, buildContentView,
 * onUpdateData, onUpdateUI, onReset and onRecycle are the AbsUIGroup hooks it fills in.
 */
public class VerticalVideoLayerRightOperationPresenter extends AbsUIGroup<QzoneVerticalVideoItemData> implements IObserver.main, View.OnClickListener, GridMenu.OnItemClickListener {
    private static final String TAG = "VerticalVideoLayerRightOperationPresenter";
    /**
     * Resolved once, when the class loads, from a config lookup with a built-in fallback text. It
     * is shown as a toast whenever an action needs a cell id that dataReady has not found.
     */
    private static final String TIPS_DATA_NOT_READY = QzoneVerticalVideoInterface.getStringConfig("QZoneTextSetting", "ToastVerticalVideoDataNotReady", "正在努力加载中，稍后重试~");

    private QZoneFeedOperateLogic mFeedOperateLogic;
    
    private View mRightOperationView;
    
    private RelativeLayout mVideoLikeContainer;
    private ImageView mVideoLikeIconNormal;
    private ImageView mVideoLikeIconAnim;
    private TextView mVideoLikeNum;
    private TextView mVideoComment;
    private TextView mVideoShare;
    private AvatarImageView mMusicCover;
    /**
     * Host callback that receives the praise request after a local like toggle, together with the
     * item position and mMainHandler.
     */
    private VerticalVideoLayerClickAction mOuterAction;
    /**
     * Optional. When it is null, onLikeClick skips the large like animation and its two reports,
     * but it still toggles the like and forwards the praise.
     */
    private IVerticalVideoLikeAction mLikeAnimationAction;

    
    private Animation mVideoLikeAlphaAnimA;
    private Animation mVideoLikeAlphaAnimB;
    private Animation mVideoLikeScaleAnimA;
    private Animation mVideoLikeScaleAnimB;
    /**
     * Built lazily on the first like and reused afterwards. Set A plays on the normal icon and set
     * B on the overlay icon.
     */
    private AnimationSet mVideoLikeAnimSetA;
    private AnimationSet mVideoLikeAnimSetB;
    private Animation mVideoUnLikeAnim;
    private ObjectAnimator mMusicCoverRotateAnimator;

    
    private String mMusicCoverUrl;
    private String mMusicJumpUrl;
    private VerticalGridMenu mShareActionMenu;
    private VerticalVideoLayerItemView mRootView;
    /**
     * Holds the last event code from the "VerticalVideo" source. It starts at -1, so the first
     * code-12 event does start the rotation.
     */
    private int mVideoMode = -1;
    /**
     * Play position saved by the rotate animator's update listener. startRotateMusicCover seeks to
     * it, so a spin resumes where cancel left it instead of snapping back to 0 degrees.
     */
    private long mMusicCurrentPlayTime;
    
    
    
    /**
     * isInit is passed to AbsUIGroup unchanged. rootView is kept only to open a schema link in
     * onLikeClick.
     */
    public VerticalVideoLayerRightOperationPresenter(Context context, VerticalVideoLayerItemView rootView, boolean isInit) {
        super(context, isInit);
        mRootView = rootView;
    }

    public void setOutAction(VerticalVideoLayerClickAction action) {
        this.mOuterAction = action;
    }
    
    public void setLikeAction(IVerticalVideoLikeAction aciton) {
        this.mLikeAnimationAction = aciton;
    }

    @Override
    protected void initChildView() {
        mVideoLikeContainer = (RelativeLayout) findViewById(R.id.video_like_container);
        mVideoLikeIconNormal = (ImageView) findViewById(R.id.video_like_icon_normal);
        mVideoLikeIconAnim = (ImageView) findViewById(R.id.video_like_icon_anim);
        mVideoLikeNum = (TextView) findViewById(R.id.video_like_num);
        mVideoComment = (TextView) findViewById(R.id.video_comment);
        mVideoShare = (TextView) findViewById(R.id.video_share);
        mMusicCover = (AvatarImageView) findViewById(R.id.video_music_cover);
        
        // Both the container and the count text trigger a like, so a tap on either gives the same
        // toggle.
        mVideoLikeContainer.setOnClickListener(this);
        mVideoLikeNum.setOnClickListener(this);
        mVideoComment.setOnClickListener(this);
        mVideoShare.setOnClickListener(this);
        mMusicCover.setOnClickListener(this);
    }
    
    @Override
    protected int getViewStubLayoutId() {
        return R.layout.qzone_video_vertical_layer_view_right_operation_areas;
    }

    @Override
    protected View buildContentView() {
        // Inflated with no parent, so the root view's layout params come from whatever attaches
        // it.
        mRightOperationView = LayoutInflater.from(mContext).inflate(R.layout.qzone_video_vertical_layer_view_right_operation_areas, null);
        return mRightOperationView;
    }

    @Override
    protected void onUpdateData() {
        // Order matters here. The music URLs must be read before onUpdateUI calls
        // updateMusicCover, and the animator must exist before any VerticalVideo event calls
        // startRotateMusicCover.
        obtainMusicInfo();
        // Registers on every data bind as well as on attach, so the item also listens when it is
        // bound after being attached.
        addInterestedThing();
        addMusicCoverListener();
        if(dataReady()){
            // Posts code 3 with the recommend info and the position so the comment view can tie
            // the event to this item. It is skipped while dataReady is false, which is the same
            // gate used before opening comments or sharing.
            EventCenter.getInstance().post("event_type_comment_view", 3,
                    new Object[] { mData.mVideoRecommendInfo, getPosition() });
        }
    }
    
    /**
     * A non-empty cell id from getCellId is the readiness signal. Null data, null recommend info,
     * or a null or empty cell id all give false, and only the last case logs.
     */
    private boolean dataReady(){
        QzoneVerticalVideoItemData data = getData();
        if(data != null && data.mVideoRecommendInfo != null){
            VideoRecommendInfo videoRecommendInfo = data.mVideoRecommendInfo;
            String cellId = QzoneVerticalVideoInterface.getCellId( videoRecommendInfo);
            if(!TextUtils.isEmpty(cellId)){
                return true;
            }
            if(QZLog.isColorLevel()){
                QZLog.d(TAG, 2, "onUpdateData cellId = " + cellId);
            }
        }
        return false;
    }

    @Override
    protected void onUpdateUI() {
        initLikeStatus();
        updateLike();
        updateCommentNum();
        updateMusicCover();
    }
    
    /**
     * Both URLs are cleared first, so an item without share info never keeps the previous item's
     * cover or link when this presenter is bound to new data.
     */
    private void obtainMusicInfo() {
        mMusicCoverUrl = null;
        mMusicJumpUrl = null;
        if (mData == null || mData.mVideoRecommendInfo == null) {
            return ;
        }

        WeishiInfo weishiInfo = QzoneVerticalVideoInterface.getWeishiInfo( mData.mVideoRecommendInfo);
        if (weishiInfo == null) {
            QZLog.d(TAG, 2, "obtainMusicInfo 微视数据为空");
        } else {
            mMusicCoverUrl = weishiInfo.cover_url;
            mMusicJumpUrl = weishiInfo.weishi_musicUrl;
            QZLog.d(TAG, 2, "mMusicCoverUrl = " + mMusicCoverUrl + ", mMusicJumpUrl = " + mMusicJumpUrl);
        }
    }

    private void addInterestedThing() {
        // Each source name comes with its own list of event codes, and onEventUIThread branches on
        // the same names and codes.
        EventCenter.getInstance().addObserver(this, 0, "WriteOperation", new int[] { 7 });
        EventCenter.getInstance().addObserver(this, 0, "VerticalVideo", new int[] { 10, 2, 12, 13, 14, 15, 16 });
        EventCenter.getInstance().addObserver(this, 0, "event_type_comment_view",  new int[]{ 5 });
    }    
    
    /**
     * Paired with onHolderDetachedFromWindow. The host must call both so the item stops receiving
     * events while it is detached.
     */
    public void onHolderAttachedToWindow() {
        addInterestedThing();
    }
    
    public void onHolderDetachedFromWindow() {
        EventCenter.getInstance().removeObserver(this);
    }    
    
    private void addMusicCoverListener() {
        // Created once per presenter and reused on later binds, so the rotation settings and the
        // saved play time carry across rebinding.
        if (mMusicCoverRotateAnimator == null) {
            mMusicCoverRotateAnimator = ObjectAnimator.ofFloat(mMusicCover, View.ROTATION, 0f, 360f);
            mMusicCoverRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // One full turn every 10 seconds, repeated forever. The linear interpolator keeps the
            // speed constant across each 360-to-0 seam.
            mMusicCoverRotateAnimator.setDuration(10 * 1000);
            mMusicCoverRotateAnimator.setInterpolator(new LinearInterpolator());
            mMusicCoverRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mMusicCurrentPlayTime = animation.getCurrentPlayTime();
                }
            });
        }
    }
    
    
    /**
     * The icon follows isLike(). The count shows only when likeNum is above 0; otherwise a fixed
     * label is shown, so a count of 0 and missing CellLikeInfo look the same. For example, likeNum
     * 1234 is passed to Formatter.parseCount for display.
     */
    private void updateLike() {
        mVideoLikeIconNormal.setImageResource(isLike() ? R.drawable.qzone_video_vertical_layer_operation_like : R.drawable.qzone_video_vertical_layer_operation_unlike);
        if (mData != null && mData.mVideoRecommendInfo != null && mData.mVideoRecommendInfo.mCellLikeInfo != null 
                && mData.mVideoRecommendInfo.mCellLikeInfo.likeNum > 0) {
            mVideoLikeNum.setText(Formatter.parseCount(mData.mVideoRecommendInfo.mCellLikeInfo.likeNum));
        } else {
            mVideoLikeNum.setText("赞");
        }
    }
    
    /**
     * Hides the overlay icon that an earlier like animation left visible, before the views are
     * redrawn.
     */
    private void initLikeStatus() {
        if (mVideoLikeIconAnim != null) {
            mVideoLikeIconAnim.setVisibility(View.GONE);
        }
    }
    
    public boolean isLike() {
        return mData != null && mData.mVideoRecommendInfo != null && mData.mVideoRecommendInfo.mCellLikeInfo != null && mData.mVideoRecommendInfo.mCellLikeInfo.isLiked;
    }
    
    /**
     * Same rule as updateLike: a realCount of 0 or less, or missing comment info, shows the label
     * text instead of a number.
     */
    private void updateCommentNum() {
        QZLog.i(TAG, 1, "updateCommentNum.");
        if (mData != null && mData.mVideoRecommendInfo != null && mData.mVideoRecommendInfo.mCellCommentInfo != null 
                && mData.mVideoRecommendInfo.mCellCommentInfo.realCount > 0) {
            mVideoComment.setText(Formatter.parseCount(mData.mVideoRecommendInfo.mCellCommentInfo.realCount));
        } else {
            mVideoComment.setText("评论");
        }
    }
    
    /**
     * Used for counts pushed by the comment view. It applies the same zero-or-negative rule
     * without touching mData, so a later rebind shows realCount from the data again.
     */
    private void setCommentNum(int num){
        if(num <= 0){
            mVideoComment.setText("评论");
        }else{
            mVideoComment.setText(Formatter.parseCount(num));
        }
    }
 
    private void updateMusicCover() {
        // With no cover URL, setAsyncImage is not called and the view keeps whatever image it
        // already had.
        if (mData == null || mMusicCoverUrl == null || TextUtils.isEmpty(mMusicCoverUrl)) {
            return ;
        }

        mMusicCover.setAsyncImage(mMusicCoverUrl);
    }

    public void startRotateMusicCover() {
        if (mMusicCoverRotateAnimator != null) {
            // Seeks to the saved time before start, so a spin that was cancelled resumes from the
            // same angle.
            mMusicCoverRotateAnimator.setCurrentPlayTime(mMusicCurrentPlayTime);
            mMusicCoverRotateAnimator.start();
        }
    }
    
    public void stopRotateMusicCover() {
        if (mMusicCoverRotateAnimator != null) {
            // Cancelling leaves mMusicCurrentPlayTime at the last value the update listener
            // stored, ready for the next start.
            mMusicCoverRotateAnimator.cancel();
        }
    }

    
    @Override
    protected void onReset() {
    }
    
    @Override
    protected void onRecycle() {
        // Drops every registration for this instance, so the item gets no events until it is bound
        // or attached again.
        EventCenter.getInstance().removeObserver(this);
    }

    
    public void onEventUIThread(Event event) {
        if ("WriteOperation".equals(event.source.getName())) {
            Object[] datas = (Object[]) event.params;
            switch (event.what) {
                case 7:
                    try {
                        // Only logs the result. The params are read as a return code and a flag
                        // where 1 means liked; any cast failure is caught and logged.
                        if (datas != null && datas.length >= 2) {
                            int retCode = (Integer) datas[0];
                            boolean isLiked = ((Integer) datas[1]) == 1;
                            QZLog.i(TAG, "call EVENT_FEED_LIKE_RESULT" + (isLiked ? "点赞" : "取消赞") + ", " + (retCode == 0 ? "成功" : "失败" + retCode));
                        }
                    } catch (Exception e) {
                        QZLog.e(TAG, "call EVENT_FEED_LIKE_RESUL", e);
                    }
                    break;
                default:
                    break;
            }
        }else if("VerticalVideo".equals(event.source.getName())){
            switch (event.what)
            {
                // Code 10 always calls start, even when the cover is already spinning.
                case 10:
                    startRotateMusicCover();
                    break;
                // Code 12 starts the spin only if the previous mode was neither 10 nor 12. For
                // example, -1 then 12 starts it, while 10 then 12 leaves the running spin alone.
                case 12:
                    if(mVideoMode != 10
                        && mVideoMode != 12){
                        startRotateMusicCover();
                    }
                    break;
                // Every other code on this source, including 2 and 13 to 16, stops the rotation.
                default:
                    stopRotateMusicCover();
                    break;
            }
            
            // Recorded after the switch, so the code-12 check above compares against the previous
            // code rather than the current one.
            mVideoMode = event.what;
            
        }else if(event.source.getName().equalsIgnoreCase("event_type_comment_view")){
            switch(event.what)
            {
            case 5:
                if(event.params instanceof Object[]){
                    Object[] params = (Object[]) event.params;
                    // Only an array of at least two elements, with a String first and an Integer
                    // second, updates the count.
                    if(params.length >=2 && params[0] instanceof String && params[1] instanceof Integer)
                    {
                        String paramText = (String) params[0];
                        int num = (Integer) params[1]; 
                        setCommentNum(num);
                    }
                }
                break;
            }
        }
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_like_container:
            case R.id.video_like_num:
                onLikeClick(null);
                break;
            case R.id.video_comment:
                showCommentList();
                break;
            case R.id.video_share:
                showShareActionSheet();
                break;
            case R.id.video_music_cover:
                onMusicCoverClick();
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Does nothing without a music link. In a plugin activity the browser opens from its outer
     * activity; otherwise mContext is cast to Activity, so the presenter needs an Activity context
     * for this path.
     */
    private void onMusicCoverClick() {
        if (mContext == null || TextUtils.isEmpty(mMusicJumpUrl)) {
            return ;
        }
        
        if (mContext instanceof BasePluginActivity) {
            QzoneVerticalVideoInterface.forwardToBrowser(((BasePluginActivity) mContext).getOutActivity(), mMusicJumpUrl, -1, null, null);
        } else {
            QzoneVerticalVideoInterface.forwardToBrowser((Activity) mContext, mMusicJumpUrl, -1, null, null);
        }
    }    
    
    /**
     * Opens the comment list only once a cell id exists; otherwise it shows the not-ready toast.
     */
    private void showCommentList(){
        if (mData != null && mData.mVideoRecommendInfo != null) {
            if(dataReady()){
                QzoneVerticalVideoInterface.showCommentList(mData.mVideoRecommendInfo);
            }else{
                QzoneVerticalVideoInterface.showToast(TIPS_DATA_NOT_READY, Toast.LENGTH_SHORT);
            }
        } else {
            QZLog.i(TAG, "onLikeClick， 视频数据为空");
        }        
    }
    
    /**
     * event may be null when called from onClick, and it is passed to startLikeAnimation as is. If
     * the item has a schema link, the tap opens that link through the root view and no local like
     * state changes.
     */
    public void onLikeClick(MotionEvent event){
        if (mData != null && mData.mVideoRecommendInfo != null) {
            String schema = VerticalVideoStaticUtils.getWeishiSchema(mData.mVideoRecommendInfo);
            if(!TextUtils.isEmpty(schema)){
                if(null != mRootView){
                    mRootView.jumpToWeishi(schema);
                }
            }else{
                if(!dataReady()){
                    QzoneVerticalVideoInterface.showToast(TIPS_DATA_NOT_READY, Toast.LENGTH_SHORT);
                    return ;
                }
                VideoRecommendInfo videoInfo = mData.mVideoRecommendInfo;
                // Creates like info on demand, so a first like on an item without it starts from
                // likeNum 0.
                if(videoInfo.mCellLikeInfo == null){
                    videoInfo.mCellLikeInfo = new CellLikeInfo();
                }
    
                // The count moves before the flag flips. Liked with likeNum 5 becomes unliked with
                // 4, and unliked with 5 becomes liked with 6.
                if(videoInfo.mCellLikeInfo.isLiked){
                    --(videoInfo.mCellLikeInfo.likeNum);
                }
                else {
                    ++(videoInfo.mCellLikeInfo.likeNum);
                }
                videoInfo.mCellLikeInfo.isLiked = !videoInfo.mCellLikeInfo.isLiked;
                // The UI is updated optimistically, before mOuterAction sends the praise request.
                updateLike();
                showLikeIconAnima(videoInfo.mCellLikeInfo.isLiked);
                
                // Both the animation and the like and unlike reports run only when a like action
                // was set.
                if (mLikeAnimationAction != null) {
                    if (videoInfo.mCellLikeInfo.isLiked) {
                        mLikeAnimationAction.startLikeAnimation(event);                        
                        LpReportInfo_dc00321.report(36, 5, 0, null, null);
                        VerticalVideoReport.getInstance().weishiDCReport("6", "41", null);
                    } else {
                        mLikeAnimationAction.stopLikeAnimation();
                        VerticalVideoReport.getInstance().weishiDCReport("6", "42", null);
                    }
                }
                
                if (null != mOuterAction) {
                    // Receives the already-toggled info, so the host sees the new like state and
                    // count.
                    mOuterAction.doPraiseAction(videoInfo,getPosition(),mMainHandler);
                }
            }
            
        } else {
            QZLog.i(TAG, "onLikeClick， 视频数据为空");
        }        
    }
    
    /**
     * Needs both icons and a context. A like plays set A on the normal icon and set B on the
     * now-visible overlay; an unlike hides the overlay and plays a single animation on the normal
     * icon.
     */
    private void showLikeIconAnima(boolean doLike) {
        if (mVideoLikeIconNormal == null || mVideoLikeIconAnim == null || mContext == null) {
            return ;
        }
        
        if (doLike) {
            mVideoLikeIconNormal.setImageResource(R.drawable.qzone_video_vertical_layer_operation_like);
            
            mVideoLikeIconAnim.setVisibility(View.VISIBLE);
            if (mVideoLikeAlphaAnimA == null) { 
                mVideoLikeAlphaAnimA = AnimationUtils.loadAnimation(mContext, R.anim.qzone_video_vertical_layer_dolike_alpha_anim_a);
            }
            
            if (mVideoLikeScaleAnimA == null) { 
                mVideoLikeScaleAnimA = AnimationUtils.loadAnimation(mContext, R.anim.qzone_video_vertical_layer_dolike_scale_anim_a);
                // The offsets stagger the stages within each set: alpha A at 0 ms, scale A at 40
                // ms, alpha B at 250 ms and scale B at 290 ms.
                mVideoLikeScaleAnimA.setStartOffset(40);
            }
            
            if (mVideoLikeAlphaAnimB == null) { 
                mVideoLikeAlphaAnimB = AnimationUtils.loadAnimation(mContext, R.anim.qzone_video_vertical_layer_dolike_alpha_anim_b);
                mVideoLikeAlphaAnimB.setStartOffset(250);
            }
            
            if (mVideoLikeScaleAnimB == null) { 
                mVideoLikeScaleAnimB = AnimationUtils.loadAnimation(mContext, R.anim.qzone_video_vertical_layer_dolike_scale_anim_b);
                mVideoLikeScaleAnimB.setStartOffset(290);
            }
    
            if (mVideoLikeAnimSetA == null) {
                // Passing true makes the set's interpolator apply to both of its children.
                mVideoLikeAnimSetA = new AnimationSet(true);
                mVideoLikeAnimSetA.addAnimation(mVideoLikeAlphaAnimA);
                mVideoLikeAnimSetA.addAnimation(mVideoLikeScaleAnimA);
            }
            
            if (mVideoLikeAnimSetB == null) {
                mVideoLikeAnimSetB = new AnimationSet(true);
                mVideoLikeAnimSetB.addAnimation(mVideoLikeAlphaAnimB);
                mVideoLikeAnimSetB.addAnimation(mVideoLikeScaleAnimB);
            }
            
            mVideoLikeIconNormal.startAnimation(mVideoLikeAnimSetA);
            mVideoLikeIconAnim.startAnimation(mVideoLikeAnimSetB);
        } else {
            mVideoLikeIconNormal.setImageResource(R.drawable.qzone_video_vertical_layer_operation_unlike);
            mVideoLikeIconAnim.setVisibility(View.GONE);
            
            if (mVideoUnLikeAnim == null) {
                mVideoUnLikeAnim = AnimationUtils.loadAnimation(mContext, R.anim.qzone_video_vertical_layer_unlike_anim);
            }
            
            mVideoLikeIconNormal.startAnimation(mVideoUnLikeAnim);
        }
    }
    
    private void showShareActionSheet() {
        if(!dataReady()){
            QZLog.i(TAG, "onItemClick， 分享数据未准备好");
            QzoneVerticalVideoInterface.showToast(TIPS_DATA_NOT_READY, Toast.LENGTH_SHORT);
        }else{
            // Built once with item ids 6, 14, 7 and 8 and this presenter as the listener; later
            // taps reuse the same menu.
            if (mShareActionMenu == null) {
                mShareActionMenu = new VerticalGridMenu(mContext);
                mShareActionMenu.add(6, mContext.getString(R.string.qzone_player_video_share_to_qq));
                mShareActionMenu.add(14, mContext.getString(R.string.qzone_player_video_share_to_qzone));
                mShareActionMenu.add(7, mContext.getString(R.string.qzone_player_video_share_to_wechat));
                mShareActionMenu.add(8, mContext.getString(R.string.qzone_player_video_share_to_wechat_friends));
                mShareActionMenu.setOnItemClickListener(this);
            }
            mShareActionMenu.show();
        }
    }    


    /**
     * Always returns true. It closes the menu first, then needs mCellOperationInfo for the action
     * URL. Each item id picks a share-body type and a target: 6 uses 1, 7 uses 3, 8 uses 2 and 14
     * uses 0.
     */
    @Override
    public boolean onItemClick(GridMenu menu, int itemId) {
        if (menu == null) {
            QZLog.i(TAG, "onItemClick， view == null");
            return true;
        }
        
        if (mShareActionMenu.isShowing()) {
            mShareActionMenu.dismiss();
        }
        
        if (mData == null || mData.mVideoRecommendInfo == null || mData.mVideoRecommendInfo.mCellOperationInfo == null) {
            QZLog.i(TAG, "onItemClick， 数据为空");
            return true;
        }
        
        String actionUrl = mData.mVideoRecommendInfo.mCellOperationInfo.actionUrl;
        stShareBody shareBody = null;
        switch (itemId) {
            case 6: //qq
                shareBody = WeishiDataTransfer.obtainShareBody(1,mData.mVideoRecommendInfo);
                shareToQQ(actionUrl, shareBody);
                break;
            case 7: //weChat
                shareBody = WeishiDataTransfer.obtainShareBody(3,mData.mVideoRecommendInfo);
                shareToWeChatOrFriend(itemId, actionUrl, shareBody);
                break;
            case 8: //wxfriend
                shareBody = WeishiDataTransfer.obtainShareBody(2,mData.mVideoRecommendInfo);
                shareToWeChatOrFriend(itemId, actionUrl, shareBody);
                break;
            case 14: //qzone
                shareBody = WeishiDataTransfer.obtainShareBody(0,mData.mVideoRecommendInfo);
                shareToQzone(actionUrl, shareBody);
                break;
            default:
                QZLog.i(TAG, "onItemClick = " + itemId);
                break;
        }
        
        // Reported for every item click that passed the data check, including unknown ids.
        LpReportInfo_dc00321.report(36, 7, 0, null, null);
        VerticalVideoReport.getInstance().weishiDCReport("5", "162", null);
        
        if (QZLog.isColorLevel() && shareBody != null) {
            QZLog.d(TAG, 2, "title = " + shareBody.title + ", desc = " + shareBody.desc + ", imageUrl = " + shareBody.image_url + ", actionUrl = " + actionUrl);
        }
        return true;        
    }
     
    private void showErrorTips(String tips){
        QzoneVerticalVideoInterface.showToast(tips);
    }

    
    @Override
    public boolean handleMessage(Message msg) {
        // Lets the parent handle the message first. This method returns false only when
        // QZoneResult.unpack gives null, and true for any result.
        super.handleMessage(msg);
        QZoneResult result = QZoneResult.unpack(msg);
        if (result == null) {
            return false;
        }
        
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "Msg.what:" + msg.what);
        }  
        boolean ret = true;
        switch (result.what) {
        
        }
        return ret;
    }

    
    private void shareToQQ(String actionUrl, stShareBody shareBody) {
        // Each share helper gives up with a log when the action URL is empty or no share body was
        // built.
        if (TextUtils.isEmpty(actionUrl) || shareBody == null) {
            QZLog.d(TAG, 2, "shareToQQ 数据为空");
            return ;
        }
        
        QzoneVerticalVideoInterface.shareToQQ(mContext, shareBody.title, shareBody.desc, shareBody.image_url, actionUrl);
    }
    
    private void shareToQzone(String actionUrl, stShareBody shareBody) {
        if (TextUtils.isEmpty(actionUrl) || shareBody == null) {
            QZLog.d(TAG, 2, "shareToQzone 数据为空");
            return ;
        }
        
        QzoneVerticalVideoInterface.shareToQzone(mContext, shareBody.title, shareBody.desc, shareBody.image_url, actionUrl, LoginData.getInstance().getUinString(), -1);
    }
    
    private void shareToWeChatOrFriend(int action, String actionUrl, stShareBody shareBody) {
        if (TextUtils.isEmpty(actionUrl) || shareBody == null) {
            QZLog.d(TAG, 2, "shareToWeChatOrFriend 数据为空");
            return ;
        }
        
        // Item 7 passes target code 12 to shareToWeixin, and item 8 passes 13.
        if (action == 7) {
            QzoneVerticalVideoInterface.shareToWeixin(mContext, 12,shareBody.title, shareBody.desc, shareBody.image_url, actionUrl);
        } else {
            QzoneVerticalVideoInterface.shareToWeixin(mContext, 13,shareBody.title, shareBody.desc, shareBody.image_url, actionUrl);
        }
    }
    
}
