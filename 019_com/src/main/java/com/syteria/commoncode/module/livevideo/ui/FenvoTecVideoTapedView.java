/*
 * Plays a recorded (on-demand) video on top of the feed full-screen playback class. It puts a
 * cover image under a FenvoTecVideoCover, swaps in its own controller view, and sizes the video
 * surface either to fit the view's aspect ratio or, in small-screen mode, to a fixed inset box
 * cropped through a TextureView matrix. The real video size arrives through onVideoSizeChanged and
 * drives both onMeasure and reLayoutSurfaceView. mIsSmallScreenMode is set only by
 * changeToSmallScreen and changeToBigScreen, and both layout paths read it. A round-corner helper
 * is kept in step with the view size in onSizeChanged and wraps draw.
 */
package com.syteria.commoncode.module.livevideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.commoncode.module.livevideo.camerax.roundcorner.SurfaceViewRoundCornerHelper;
import com.syteria.commoncode.module.livevideo.controller.LiveDressViewController;
import com.syteria.widget.AsyncImageView;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullLivePlayBack;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.mobileqq.qzoneplayer.videorenderer.OnSurfaceSizeChangedListener;

import java.lang.ref.WeakReference;

/**
 * 点播的播放view
 */
public class FenvoTecVideoTapedView extends FeedAutoVideoFullLivePlayBack{
    private AsyncImageView mVideoCoverImage;
    private WeakReference<OnSurfaceSizeChangedListener> mOnSurfaceSizeChangedListener;
	private final String TAG = "FenvoTecVideoTapedView";
    private int mRealVideoWidth = 0;
    private int mRealVideoHeight = 0;
    /**
     * The small box is the screen width minus the left margin taken twice, and the screen height
     * minus the top and bottom margins. Both are computed once, when the view is built, from the
     * screen size at that moment.
     */
    private final int SMALL_WIDTH = ViewUtils.getScreenWidth() - LiveDressViewController.SMALL_SCREEN_LEFT_MARGIN * 2;
    private final int SMALL_HEIGHT = ViewUtils.getScreenHeight() - LiveDressViewController.SMALL_SCREEN_TOP_MARGIN - LiveDressViewController.SMALL_SCREEN_BOTTOM_MARGIN;
    private boolean mIsSmallScreenMode = false;
	/**
	 * Reused for every small-screen transform and reset before each use in handleSmallScreen.
	 */
	private Matrix matrix = new Matrix();

    /**
     * Holds the manager weakly, turns off sound tips, full-screen toggling and the cover image,
     * and removes the touch listener. The play-info listener asks the controller to show progress
     * on start and on each progress update and ignores every other event. Its cast relies on
     * mControllerView being the FenvoTecVideoTapedControlView made in initChildView.
     */
    public FenvoTecVideoTapedView(Context context, BaseVideoManager param) {
		super(context);
		baseVideoManager = new WeakReference<BaseVideoManager>(param);
		hasSoundTipLayout = false;
		hasSoundLinesLayout = false;
		mSoundLinesLayout = null;
		mEnableToggleFullScreen = false;
		showCoverImage = false;
		setOnTouchListener(null);
		mVideoPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener(){
			@Override
			public void onVideoPlayStart(VideoPlayInfoHolder holder) {
				((FenvoTecVideoTapedControlView)mControllerView).requestShowProgress();
			}

			@Override
			public void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder) {
				((FenvoTecVideoTapedControlView)mControllerView).requestShowProgress();
			}

			@Override
			public void onVideoPlayPause(VideoPlayInfoHolder holder) {}

			@Override
			public void onVideoPlayStop(VideoPlayInfoHolder holder) {}

			@Override
			public void onVideoPlayComplete(VideoPlayInfoHolder holder){}

			@Override
			public void onVideoPlayError(VideoPlayInfoHolder holder) {}
		};
		// draw, onSizeChanged and both round-corner setters use this helper with no null check.
		mRoundCornerHelper = new SurfaceViewRoundCornerHelper();
	}


	/**
	 * Does nothing when already small. It moves the view to horizontal center at the small-screen
	 * top margin. setLayoutParams then asks for a new layout, in which onMeasure reports
	 * SMALL_WIDTH by SMALL_HEIGHT. The flag is set even when there are no layout params.
	 */
	public void changeToSmallScreen() {
    	if (!mIsSmallScreenMode) {
    		FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) getLayoutParams();
    		if (parentParams != null) {
    			parentParams.gravity = Gravity.CENTER_HORIZONTAL;
    			parentParams.topMargin = LiveDressViewController.SMALL_SCREEN_TOP_MARGIN;
    			setLayoutParams(parentParams);
			}
			mIsSmallScreenMode = true;
			invalidate();
		}
    }

	/**
	 * Reverse of changeToSmallScreen: centered with no top margin, and the flag is cleared.
	 */
	public void changeToBigScreen() {
		if (mIsSmallScreenMode) {
			FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) getLayoutParams();
    		if (parentParams != null) {
    			parentParams.gravity = Gravity.CENTER;
				parentParams.topMargin = 0;
				setLayoutParams(parentParams);
			}
			mIsSmallScreenMode = false;
			invalidate();
		}
	}


	@Override
	public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
		if(videoPlayInfo != null && videoPlayInfo.coverUrl != null)
		{
		}
		super.setVideoPlayInfo(videoPlayInfo);
		// The cover image loads only when the stored info has a non-empty cover URL, and it is
		// clipped to the cover's stated width and height.
		if(mVideoPlayInfo != null && mVideoPlayInfo.coverUrl != null && !TextUtils.isEmpty(mVideoPlayInfo.coverUrl.url))
		{
			mVideoCoverImage.setAsyncClipSize(mVideoPlayInfo.coverUrl.width, mVideoPlayInfo.coverUrl.height);
			mVideoCoverImage.setAsyncImage(mVideoPlayInfo.coverUrl.url);
		}
		//当setVideoPlayInfo，把seekbar显示成0；避免切换的时候会显示上一个视频的播放进度。
		if(mControllerView != null) {
			mControllerView.getSeekBar().setProgress(0);
		}
	}
	
	@Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The helper learns the new size before the superclass handles the change.
        mRoundCornerHelper.updateWidgetWidthAndHeight(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	public void draw(Canvas canvas) {
		// With round corners on, the helper's begin and end calls wrap the full draw. Otherwise
		// only dispatchDraw runs, drawing the children directly.
		if (mRoundCornerHelper.canDrawRoundCorner()) {
			mRoundCornerHelper.dispatchDrawRoundCornerBegin(canvas);
			super.draw(canvas);
			mRoundCornerHelper.dispatchDrawRoundCornerEnd(canvas);
		} else {
			super.dispatchDraw(canvas);
		}
	}

	private SurfaceViewRoundCornerHelper mRoundCornerHelper;

	/** @see SurfaceViewRoundCornerHelper#setEnableRoundCorner(boolean)  */
	public void setEnableRoundCorner(boolean enableRoundCorner) {
		mRoundCornerHelper.setEnableRoundCorner(enableRoundCorner);
		invalidate();
	}
	/** @see SurfaceViewRoundCornerHelper#setRoundCorner(int)    */
	public void setRoundCorner(int roundCornerRadius) {
		mRoundCornerHelper.setRoundCorner(roundCornerRadius);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The source size starts as the cover picture size and is replaced by the real video size
		// once both of its sides are known.
		int picWidth = mVideoCover.getPicWidth();
		int picHeight = mVideoCover.getPicHeight();
		
		if(mRealVideoWidth != 0 && mRealVideoHeight != 0){
			picWidth = mRealVideoWidth;
			picHeight = mRealVideoHeight;
		}
		// Falls back to the default size from the specs when the width is zero.
		if(picWidth==0)
		{
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			return;
		}
		final ViewGroup.LayoutParams mLayoutParams=getLayoutParams();
		// If either layout dimension is not wrap_content, the width comes from the spec and the
		// height keeps the aspect ratio. For example, width 1080 with a 1280x720 source gives
		// 1080*720/1280 = 607. The video view and cover are measured at that size and the cover
		// image at the full spec size. In small mode the view reports the small box instead.
		if(mLayoutParams.width!=ViewGroup.LayoutParams.WRAP_CONTENT || mLayoutParams.height!=ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			int width = getDefaultSize(0, widthMeasureSpec);
			int height = getDefaultSize(0, heightMeasureSpec);
			PlayerUtils.log(3, "FeedAutoVideoFull", "using parent dimension width=" + width + ",height=" + height);
			int heightNew = 0;
			try{
				 heightNew = width*picHeight/picWidth;
			}catch(Exception e){}
			if(mVideoView!=null && mVideoView.getVisibility()!=View.GONE)
			{
		        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
				int 	heightSpec = MeasureSpec.makeMeasureSpec(heightNew, MeasureSpec.EXACTLY);
				mVideoView.measure(widthSpec, heightSpec);
			}
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			mVideoCoverImage.measure(widthSpec, heightSpec);
			widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			heightSpec = MeasureSpec.makeMeasureSpec(heightNew, MeasureSpec.EXACTLY);
			// The cover's layout params are forced to match_parent on every pass, before it is
			// measured with the ratio-derived height.
			final ViewGroup.LayoutParams mLayoutParams_cover=mVideoCover.getLayoutParams();
			mLayoutParams_cover.height=ViewGroup.LayoutParams.MATCH_PARENT;
			mLayoutParams_cover.width=ViewGroup.LayoutParams.MATCH_PARENT;
			mVideoCover.setLayoutParams(mLayoutParams_cover);
			mVideoCover.measure(widthSpec, heightSpec);
			if(mIsSmallScreenMode) {
				setMeasuredDimension(SMALL_WIDTH,SMALL_HEIGHT);
			} else {
				setMeasuredDimension(width, heightNew);
			}

		}			
		else
		{
			// With wrap_content on both sides the superclass measures, and the controller is told
			// the resulting size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			mControllerView.setVideoDimension(getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	protected void initChildView() {
		// Drops the play/pause button and installs the controller type that the casts in this
		// class depend on. It also clears the operation container's touch listener.
		super.initChildView();
		playPauseButton = null;
		mControllerView = new FenvoTecVideoTapedControlView(getContext(),FeedVideoEnv.playerResources);
		mOperationContainer.setOnTouchListener(null);
	}
	protected void delayShowControllerView() {
	}

	protected void addAutoVideoCover(Context context) {
		// The cover image is added first, so it lies beneath the FenvoTecVideoCover added next,
		// which is then handed the image.
		mVideoCoverImage = new AsyncImageView(context);
		ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mVideoCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mVideoCoverImage,imgParams);
		
		mVideoCover = new FenvoTecVideoCover(context,this);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(mVideoCover, params);
		if(mVideoCover instanceof FenvoTecVideoCover)
		{
			((FenvoTecVideoCover)mVideoCover).setVideoCoverImage(mVideoCoverImage);
		}
	}


	public void bindSwitchBtnListener(View.OnClickListener listener) {
		((FenvoTecVideoTapedControlView)mControllerView).bindSwitchBtnListener(listener);
	}
	public void hideOperationContainer(){
	}
    
    public boolean getIsPlaying()
    {
    	// Also counts as playing when getState() returns 2, even if the media player control says
    	// it is not playing.
    	return mediaPlayerControl.isPlaying()||(getState() == 2);
    }

	public VideoControllerView getFenvoTecVideoTapedControlView() {
		return mControllerView;
	}

	/**
	 * Hides the controller, pauses playback, then resets the controller view.
	 */
	public void onStop() {
		if(mControllerView!=null)
		{
			mControllerView.hide();
		}
		onPause();
		((FenvoTecVideoTapedControlView)mControllerView).reset();
	}
	/**
	 * Sizes the video surface for a new video size. It returns early while the real size is
	 * unknown, when there is no video view, for a null size, for the same object as lastVideoSize
	 * or one with the same natural dimensions, and for non-positive dimensions.
	 */
	protected void reLayoutSurfaceView(BaseVideo.VideoSize videoSize) {
		// 真实视频宽高未知时不重新布局
		if (mRealVideoHeight == 0 || mRealVideoWidth == 0) {
			PlayerUtils.log(4, "FeedAutoVideoFull", "mRealVideoHeight is 0");
			return;
		}
		if(mVideoView == null)
		{
			PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView is null");
			return;
		}
		if(videoSize == null)
		{
			PlayerUtils.log(4, "FeedAutoVideoFull", "videoSize is null");
			return;
		}
		if(videoSize == lastVideoSize)
		{
			PlayerUtils.log(4, "FeedAutoVideoFull", "videoSize is same object");
			return;
		}
		if(lastVideoSize!=null && lastVideoSize.videoNatureWidth==videoSize.videoNatureWidth && lastVideoSize.videoNatureHeight==videoSize.videoNatureHeight)
		{
			PlayerUtils.log(4, "FeedAutoVideoFull", "no need to relayout");
			return;
		}
		int videoW = videoSize.videoNatureWidth;
		int videoH = videoSize.videoNatureHeight;
		if(videoW <= 0  || videoH<=0)
		{
			return;
		}
		layoutVideoView();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
		if(params == null){
			params = new FrameLayout.LayoutParams(videoW, videoH);
		}
		// Width and height are set from the video's natural size here.
		params.height = videoH;
		params.width = videoW;
		params.leftMargin = 0;
		params.topMargin = 0;
		mVideoView.setLayoutParams(params);

		// The space available is the measured size, less the remark layout height when that layout
		// is visible.
		int currW = getMeasuredWidth();
		int currH = getMeasuredHeight();
		if(remarkLayout != null && remarkLayout.getVisibility()==View.VISIBLE)
		{
			currH = currH - FeedVideoEnv.REMARK_LAYOUT_HEIGHT;
		}
		if(currW <=0 || currH <=0){
			PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView currW <= 0 || currH <= 0");
			return;
		}
		float videoRatio = (float)videoW / (float)videoH;
		float viewRadio = (float)currW / (float)currH;
		// Ratios within 0.1 keep the natural-size params set above, and this branch leaves
		// lastVideoSize unchanged.
		if(Math.abs(videoRatio - viewRadio) <=0.1){
			PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView not scale");
			if(mIsSmallScreenMode) {
				PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView not scale  small screen");
				handleSmallScreen(params, videoW, videoH);
			}
			return;
		}
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
		if(param == null){
			param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		int mBackgroundColor = getBackgroundColor();
		// A video narrower than the view fills the height. For example, 720x1280 in a 1080x1600
		// view gives width 720*1600/1280 = 900 and height 1600.
		if(videoRatio < viewRadio ){
			param.width = videoW * currH /videoH;
			param.height = currH;
			param.gravity = Gravity.CENTER_HORIZONTAL;
			param.topMargin = 0;
			 PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView width="+param.width+",height="+param.height+",gravity=CENTER_HORIZONTAL,topMargin="+param.topMargin);
			setBackgroundColor(mBackgroundColor);
		}else if(videoRatio > viewRadio ){
			param.width = currW;
			param.height = videoH * currW/videoW;
			param.gravity = Gravity.CENTER_HORIZONTAL;
			param.topMargin = (currH - param.height)/2;
			PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView width="+param.width+",height="+param.height+",gravity=CENTER_HORIZONTAL,topMargin="+param.topMargin);
			setBackgroundColor(mBackgroundColor);
		} 
		// Only the normal-size path records lastVideoSize, so in small mode an unchanged size is
		// laid out again on each call.
		if (mIsSmallScreenMode) {
			PlayerUtils.log(4, "FeedAutoVideoFull", "small screen");
			handleSmallScreen(param, videoW, videoH);
		} else {
			PlayerUtils.log(4, "FeedAutoVideoFull", "mVideoView updatelayout");
			lastVideoSize = videoSize;
			mVideoView.setLayoutParams(param);
		}
	}

	/**
	 * Fixes the view at the centered small box, then builds a transform about its center. preScale
	 * undoes the stretch of the video into the box, and postScale by the larger fit ratio makes
	 * the video cover the box, so the overflow is cropped. For a 1000x1800 box and 720x1280 video
	 * the ratios are 1.389 and 1.406, so 1.406 is used. The cast needs mVideoView to be a
	 * TextureView.
	 */
	private void handleSmallScreen(FrameLayout.LayoutParams params, int videoW, int videoH) {
		if (params != null) {
			params.gravity = Gravity.CENTER;
			params.width = SMALL_WIDTH;
			params.height = SMALL_HEIGHT;
			mVideoView.setLayoutParams(params);
			if (matrix == null) {
				matrix = new Matrix();
			} else {
				matrix.reset();
			}
			float scaleWidth = SMALL_WIDTH * 1f / videoW;
			float scaleHeight = SMALL_HEIGHT * 1f / videoH;
			float max = Math.max(scaleWidth, scaleHeight);
			float x = SMALL_WIDTH / 2f;
			float y = SMALL_HEIGHT / 2f;
			matrix.preScale(videoW * 1f / SMALL_WIDTH, videoH * 1f / SMALL_HEIGHT, x, y);
			matrix.postScale(max, max, x, y);
			if (mVideoView != null) {
				((TextureView)mVideoView).setTransform(matrix);
			}
		}
	}

	@Override
	public void update() {
		super.update();
		 // After the superclass update, calls show(0) on the controller, posted to the UI thread.
		 PlayerUtils.runOnUiThread(new Runnable(){
			@Override
			public void run() {
					mControllerView.show(0);
			}
			
		});
	}

    @Override
    protected void onVideoSizeChanged(int width, int height) {
    	// Stores the real size before the superclass reacts, so the measure and relayout that
    	// follow can use it.
    	mRealVideoWidth = width;
        mRealVideoHeight = height;
        super.onVideoSizeChanged(width,height);
    }
        
	public BaseVideoManager getBaseVideoManager() {
		return baseVideoManager.get();
	}
	
	protected boolean shouldResponseToAudioFocusChange(){
		return false;
	}
	
	@Override
	public void setSurfaceTextureListener(OnSurfaceSizeChangedListener listener) {
		super.setSurfaceTextureListener(listener);
		mOnSurfaceSizeChangedListener = new WeakReference<OnSurfaceSizeChangedListener>(listener);
	}
}
