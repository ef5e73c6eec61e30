/*
 * Adapts the player's BaseVideo for a small rounded interactive video. It drops the time and
 * sound-tip views, renders into a VideoSurfaceView with rounded corners, and lays a rounded cover
 * with a circle-processed default image over it. Surface callbacks keep surfaceCreated and
 * mSurfaceSize current, and isSurfaceAvailable depends on both. Handler message 1 re-posts as
 * message 17 after getDelayHideCoverTime, and messages 17 and 20 enable sound when it is off.
 * Measuring uses the play info's width and height unless the view is wrap_content in both
 * directions.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.adapter.livevideo.FLog;
import com.fenvotec.R;
import com.tencent.component.media.image.processor.CircleProcessor;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoSurfaceView;

import java.lang.ref.WeakReference;

public class InteractVideo extends BaseVideo {

    protected static String LOG_TAG = "InteractVideo";

    /**
     * Integer half of the surface size, used for the surface corners. The cover uses twice this
     * value, so an odd size such as 101 gives 50 here and 100 on the cover.
     */
    private static final int CORNER_RADIUS = LiveVideoInteractView.VIDEO_SURFACE_SIZE/2;

    public InteractVideo(Context context) {
        super(context);
        initUI();
        initData();
    }

    public InteractVideo(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        initUI();
        initData();
    }

    public InteractVideo(Context context, android.util.AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initUI();
        initData();
    }

    /**
     * Clears the base class flags and views for the time display and sound layouts so this player
     * shows neither.
     */
    private void initUI(){
        hasTimeview = false;
        hasSoundTipLayout = false;
        hasSoundLinesLayout = false;
        mTimeview = null;
        mSoundLinesLayout = null;
    }

    public void setBaseVideoManager(BaseVideoManager videoManager){
        // Held weakly, so the manager is not kept alive by this view.
        baseVideoManager = new WeakReference<BaseVideoManager>(videoManager);
    }

    @Override
    protected void addAutoVideoCover(Context context){
        // Replaces the base cover with the rounded InteractVideoCover, added at wrap_content;
        // onMeasure later sets its real size.
        mVideoCover = new InteractVideoCover(context,this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mVideoCover, params);
    }


    private void initData() {
    }

    private int mWaitSurfaceAvailableCount = 0;

    @Override
    protected void onReceivedMessage(Message msg) {
        super.onReceivedMessage(msg);
        switch (msg.what) {
            case 1: {
                // Re-posts the same payload as message 17 after getDelayHideCoverTime, which is
                // 200 ms here.
                mHandler.sendMessageDelayed(Message.obtain(mHandler, 17,msg.obj), getDelayHideCoverTime());

                break;
            }

            case 17:
            case 20:
                // Shared by messages 17 and 20: sound is enabled only when the manager reports it
                // off, so an already open sound is not touched again.
                if (!getBaseVideoManager().isCurSoundOpened()) {
                    //默认播放过程中不关闭声音
                    getBaseVideoManager().enableAutoVideoSound();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        super.setVideoPlayInfo(videoPlayInfo);
    }

    @Override
    public boolean isSurfaceAvailable() {
        // Requires hardware acceleration to be allowed, surfaceCreated to be set and a recorded
        // size; after surfaceDestroyed this returns false even though mSurfaceSize is kept.
        return !BaseVideoManager.belowICE_CREAM && !FeedVideoEnv.CLOSE_HARDWARE_ACCELERATED && surfaceCreated && mSurfaceSize != null;
    }


    @Override
    protected void createSurface() {
        // The corner triangle count and the radius shape the rounded clip of the rendered video.
        mVideoView = new VideoSurfaceView(getContext());
        ((VideoSurfaceView)mVideoView).setCornerTriangleNumber(10);
        ((VideoSurfaceView)mVideoView).setCornerRadius(CORNER_RADIUS);
        ((VideoSurfaceView) mVideoView).getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                FLog.d(LOG_TAG,"surfaceCreated");
                surfaceCreated = true;
                // Uses the view's measured size as a first value; surfaceChanged overwrites it
                // with the real surface width and height.
                mSurfaceSize = new Pair<Integer, Integer>(mVideoView.getMeasuredWidth(), mVideoView.getMeasuredHeight());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mSurfaceSize = new Pair<Integer, Integer>(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                FLog.d(LOG_TAG,"surfaceDestroyed");
                surfaceCreated = false;
            }
        });


    }


    @Override
    public Surface getSurface(){
        Surface surface = null;
        // Any exception from the surface view is logged and turned into a null return, so callers
        // must handle null.
        try {
            surface = ((VideoSurfaceView) mVideoView).getSurface();
        }catch (Exception e){
            FLog.e(LOG_TAG, "getSurface failed", e);
        }
        return surface;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        //不固定view的宽高
        if (layoutParams.width == LayoutParams.WRAP_CONTENT && layoutParams.height == LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int maxWidth = mVideoPlayInfo.width;
            int maxHeight = mVideoPlayInfo.height;

            if (mVideoView != null && mVideoView.getVisibility() != View.GONE) {
                MarginLayoutParams textureviewParams = (MarginLayoutParams) mVideoView.getLayoutParams();
                int width = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                // The video view gets the full width but loses its top margin twice, once for the
                // top and once for the bottom.
                int height = MeasureSpec.makeMeasureSpec(maxHeight - textureviewParams.topMargin * 2, MeasureSpec.EXACTLY);
                mVideoView.measure(width, height);
            }


            int widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

            ViewGroup.LayoutParams coverParams = mVideoCover.getLayoutParams();
            coverParams.height = maxWidth;
            coverParams.width = maxHeight;
            mVideoCover.setLayoutParams(coverParams);
            // The cover is measured exactly at the play info width and height, the same size that
            // setMeasuredDimension reports.
            mVideoCover.measure(widthSpec, heightSpec);


            setMeasuredDimension(maxWidth, maxHeight);
        }
    }

    @Override
    protected int getDelayHideCoverTime(){
        //开始播放后延迟隐藏VideoCover的时间（毫秒）
        return 200;
    }

    @Override
    protected void onSetVideoPlayInfo(VideoPlayInfo videoPlayInfo){
    }

    @Override
    public void stop() {
        super.stop();
    }
    @Override
    public void complete(){
        super.complete();
    }

    @Override
    protected void initVideoView() {
        super.initVideoView();
        mVideoView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int getBackgroundColor(){
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldResponseToAudioFocusChange(){
        return false;
    }
    private class InteractVideoCover extends BaseVideoCover {
        public InteractVideoCover(Context context, BaseVideo relateVideo) {
            super(context,relateVideo);
            init();
        }

        public InteractVideoCover(Context context, AttributeSet attrs,BaseVideo relateVideo) {
            super(context, attrs,relateVideo);
            init();
        }

        public InteractVideoCover(Context context, AttributeSet attrs,
                                 int defStyle, BaseVideo relateVideo) {
            super(context,attrs,defStyle,relateVideo);
            init();
        }
        private Drawable defaultDrawable;
        private void init(){
            // The wave background is run through CircleProcessor once at construction;
            // getDefaultDrawable falls back to the base image only when this is null.
            defaultDrawable = new CircleProcessor().process(getResources().getDrawable(R.drawable.qzone_interact_video_wave_bg));
        }

        @Override
        protected boolean needRoundCorner() {
            return true;
        }

        @Override
        protected int getCornerRadius(){
            // Twice the surface radius, so the cover's rounding matches the whole surface size.
            return CORNER_RADIUS*2;
        }

        /**
         * Both icon draws are left empty, so the cover shows no play or loading icon.
         */
        @Override
        protected void drawPlayIcon(Canvas canvas) {
        }
        @Override
        protected void drawLoadingIcon(Canvas canvas) {
        }

        @Override
        protected Drawable getDefaultDrawable() {
            return (defaultDrawable != null)?defaultDrawable:super.getDefaultDrawable();
        }

        @Override
        protected int getMaxWidth(){
            return mMaxWidth;
        }
    }


    @Override
    protected boolean onTouchExt(View view,MotionEvent event){
        // Returning false means this view adds no touch handling of its own.
        return false;
    }

    public interface VideoStatusListener{
        void beginPlay();
        void playComplete();
        void loadingProcess(int progress);
    }

}
