/*
 * Adapts the feed player's controller view for on-demand playback. It inflates its own control
 * layout with a switch button and wraps the base seek listener, so each seek-bar event first
 * reaches the player and is then mirrored to an optional ControllerViewListener. Progress refresh
 * goes through the inherited handler as message code 2, which requestShowProgress posts and reset
 * and destroy cancel. initData has to run before initControllerView, because the wrapper it builds
 * is what gets installed on the seek bar.
 */
package com.syteria.commoncode.module.livevideo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.fenvotec.R;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoControllerView;

/***
 * 点播的控制view
 */
public class FenvoTecVideoTapedControlView extends FeedAutoVideoControllerView{
	private SeekBar.OnSeekBarChangeListener mTapedSeekListener;
	private ControllerViewListener mControllerViewListener;
	private ImageButton mSwitchBtn;
	private View.OnClickListener mListener;
	
	@Override
	public void initData() {
		super.initData();
		// The base listener is called first, so the player's own seek handling happens before the
		// external listener sees the event.
		mTapedSeekListener = new SeekBar.OnSeekBarChangeListener() {
			    @Override
			    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			    	mSeekListener.onProgressChanged(bar, progress, fromuser);
			    	if(mControllerViewListener != null) {
				    	mControllerViewListener.onSeekBarChange(progress, mVideoDuration);
			    	}
			    }
			    
			    @Override
			    public void onStartTrackingTouch(SeekBar bar) {
			    	mSeekListener.onStartTrackingTouch(bar);
			        if(mControllerViewListener != null) {
			        	mControllerViewListener.onSeekBarStartTrackingTouch();
			    	}
			    }
			    
			    @Override
			    public void onStopTrackingTouch(SeekBar bar) {
			    	mSeekListener.onStopTrackingTouch(bar);
			        if(mControllerViewListener != null) {
			        	mControllerViewListener.onSeekBarStopTrackingTouch();
			    		}
			    }
			};
	}
	public FenvoTecVideoTapedControlView (Context context, PlayerResources playerResources) {
		super(context, playerResources);
	}
	
	private final String TAG = "FenvoTecVideoTapedControlView";
	@Override
	protected void initControllerView(android.view.View v){
		
		super.initControllerView(v);
		
		// Only a SeekBar progress widget gets the wrapper; any other progress view keeps whatever
		// the superclass gave it.
		if(mProgress instanceof SeekBar) {
			SeekBar seeker = (SeekBar)mProgress;
			seeker.setOnSeekBarChangeListener(mTapedSeekListener);
		}
	}
	protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflate.inflate(R.layout.qzone_player_media_controller_3_live_video, null);
        mSwitchBtn = (ImageButton)mRoot.findViewById(R.id.qzone_player_switch_on_off_btn);
        // The listener is attached only if bindSwitchBtnListener ran before inflation; binding
        // later only stores it and never reaches the button.
        if(mListener!=null)
        {		
        	mSwitchBtn.setOnClickListener(mListener);
        }
        initControllerView(mRoot);
        return mRoot;
    }
	
	public void bindSwitchBtnListener(View.OnClickListener listener)
	{
		mListener = listener;
	}
	public ImageButton getPlayPauseButton() {
		return mSwitchBtn;
	}


	public void reset() {
		mHandler.removeMessages(2);
	}
	/**
	 * Calls super.hide() directly, because this class's hide() would show the controller again;
	 * dropping both listeners stops callbacks after destroy.
	 */
	public void destroy() {
		if(mHandler != null)
			mHandler.removeMessages(2);
		mControllerViewListener = null;
		mListener = null;
		super.hide();
	}
	public void setOnSeekBarChangeListener(ControllerViewListener l) {
		mControllerViewListener = l;
	}
	
	public void requestShowProgress(){
		if(mHandler != null){
			// Posts only when no message 2 is pending, so frequent progress callbacks collapse
			// into one queued refresh instead of piling up.
			if(!mHandler.hasMessages(2)) {
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessage(2);	
			}
		}
	}
	/**
	 * The base hide is followed at once by show(0), so this method never leaves the controller
	 * hidden; destroy is the path that really hides it.
	 */
	@Override
	public void hide(){
		super.hide();
		this.show(0);
	}
	public static interface ControllerViewListener {
		public void onSeekBarChange(int progress,int duration);
		public void onSeekBarStartTrackingTouch();
		public void onSeekBarStopTrackingTouch();
	}
}
