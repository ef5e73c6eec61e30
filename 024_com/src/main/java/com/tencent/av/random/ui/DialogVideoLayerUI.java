/*
 * Drives an overlay inside a given root view, switching it between a searching layout (mode 0) and
 * a matched, waiting-for-confirmation layout (mode 1). setMode redraws only when the mode changes
 * or the view is hidden. When it redraws, it shows the view, toggles child visibility, sets texts
 * and accessibility descriptions, and rebinds the click listeners. Entering mode 1 resets counter,
 * sets isWaiting and posts timeoutTask on the handler after 300 ms; setVisible(false) clears
 * isWaiting and cancels that task. The constructor sets up rootView, the child views, the loading
 * dots and the handler, which every other method relies on.
 */
package com.tencent.av.random.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.utils.SparkDot;
import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.R;

import unnamed.RootClickListener;
import unnamed.ResetTask;
import unnamed.PrimaryClickListener;
import unnamed.SecondaryClickListener;

/**
 * 影像层UI界面
 * 
 */
public class DialogVideoLayerUI {
    String tag = "DialogVideoLayerUI";
    
    Context context = null;
	public RandomDoubleActivity activity;
    VideoAppInterface appInterface = null;
    VideoController  videoController = null;
	
	SparkDot    sparkDot;
	
	View        rootView = null;
	String      text = null;
	
	TextView    titleView = null;
	public TextView    hintView = null;
	
	/**
	 * Starts at 0, so setMode(0) on an overlay that is already visible does nothing.
	 */
	public int mode; // 0：查找中，1： 匹配中
	
	public Handler handler = null;
	public int counter = 0;
	public boolean isWaiting = false;
	
	/**
	 * The same instance is passed to postDelayed and removeCallbacks; removal matches by instance,
	 * so replacing this field would leave a posted task uncancelled.
	 */
	public Runnable timeoutTask = new ResetTask(this);

    public void setVisible(boolean isShow) {
        rootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
        	isWaiting = false;
			// Cancelling here keeps a pending timeoutTask from running after the overlay is
			// hidden.
			handler.removeCallbacks(timeoutTask);
        }
    }
    
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }
    
    public void setMode(int mode) {
    	// This guard stops repeated setMode(1) calls on a visible overlay from resetting counter
    	// and posting timeoutTask again.
    	if (this.mode != mode || isVisible() != true) {
    		this.mode = mode;
    		setVisible(true);
	    	if (mode == 0) {
	    		rootView.findViewById(R.id.random_title).setVisibility(View.VISIBLE);
	    		rootView.findViewById(R.id.random_switch_camera_panel).setVisibility(View.GONE);
	    		hintView.setVisibility(View.GONE);
	    		rootView.findViewById(R.id.random_bottom_action).setBackgroundResource(R.drawable.b_normal);
	    		rootView.findViewById(R.id.random_bottom_settings).setVisibility(View.VISIBLE);
	    		rootView.findViewById(R.id.random_bottom_friend_click).setVisibility(View.VISIBLE);

	    		TextView searching = (TextView)rootView.findViewById(R.id.random_searching);
	    		searching.setText(R.string.random_video_name_searching);
	    		UITools.setContentDescription(searching, context.getResources().getString(R.string.random_video_name_searching));
	    		searching.setVisibility(View.GONE);
	    		
	    		TextView someone = (TextView)rootView.findViewById(R.id.random_title);
	    		someone.setVisibility(View.VISIBLE);
	    		someone.setText(R.string.double_someone);
	    		UITools.setContentDescription(someone, context.getResources().getString(R.string.double_someone));
	    		TextView textView = (TextView)rootView.findViewById(R.id.random_bottom_action);
	    		textView.setText(R.string.random_voice_stop_searching);
	    		UITools.setContentDescription(textView, context.getResources().getString(R.string.random_voice_stop_searching_desc));
	    	} else if (mode == 1){
	    		rootView.findViewById(R.id.random_searching).setVisibility(View.GONE);
	    		rootView.findViewById(R.id.random_title).setVisibility(View.VISIBLE);
	    		rootView.findViewById(R.id.random_switch_camera_panel).setVisibility(View.GONE);
	    		rootView.findViewById(R.id.random_bottom_action).setBackgroundResource(R.drawable.b_accept);
	    		rootView.findViewById(R.id.random_bottom_settings).setVisibility(View.GONE);
	    		rootView.findViewById(R.id.random_bottom_friend_click).setVisibility(View.GONE);
	    		
	    		TextView title = (TextView)rootView.findViewById(R.id.random_title);
	    		title.setVisibility(View.VISIBLE);
	    		// The title text is the string cached in the constructor, while its content
	    		// description is read from resources on each call.
	    		title.setText(text);
	    		UITools.setContentDescription(title, context.getResources().getString(R.string.random_voice_matched));
	    		TextView textView = (TextView)rootView.findViewById(R.id.random_bottom_action);
	    		textView.setText(R.string.random_victim_confirming);
	    		UITools.setContentDescription(textView, context.getResources().getString(R.string.random_please_wait_their_confirmation));
	    		hintView.setVisibility(View.VISIBLE);
	    		counter = 0;
				isWaiting = true;
				// Runs on the Looper of the handler's thread after 300 ms, unless
				// setVisible(false) removes it first.
				handler.postDelayed(timeoutTask, 300);
	    	}
	    	// New listener instances replace the previous ones on every redraw, in both modes.
	    	rootView.findViewById(R.id.random_bottom_action).setOnClickListener(new PrimaryClickListener(this));
	    	rootView.findViewById(R.id.random_bottom_friend_click).setOnClickListener(new SecondaryClickListener(this));
    	}
    }
    
    public DialogVideoLayerUI(VideoAppInterface vai, Context c, RandomDoubleActivity activity, View rootView) {
        
        appInterface = vai;
        this.activity = activity;
        videoController = appInterface.getVideoController();
        context = c;
        this.rootView = rootView;
        sparkDot = (SparkDot)this.rootView.findViewById(R.id.random_dot_loading);
        sparkDot.normalColor = 0xFFCFD0D3;
        sparkDot.highlightColor = 0xFF7F848B;
        sparkDot.autoPlay = false;
        sparkDot.setDotCount(3);
        this.rootView.setOnClickListener(new RootClickListener(this));
        
        // Read once here, so the mode 1 title keeps this text for the life of the instance.
        text = (String)c.getText(R.string.random_voice_matched);
        
        titleView = (TextView)this.rootView.findViewById(R.id.random_title);
        hintView = (TextView)this.rootView.findViewById(R.id.random_please_wait);
        
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one, such as the UI thread.
        handler = new Handler();
    }

}
