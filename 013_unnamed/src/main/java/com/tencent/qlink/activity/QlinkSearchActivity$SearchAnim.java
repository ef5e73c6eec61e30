/*
 * Runs the search page's ring animation for the owning activity. findViews looks up the avatar and
 * four ring views, then initAnimations loads one animation per ring from the same resource and
 * gives each its own listener. startAnim and stopAnim only flip the running flag and post
 * MSG_START or MSG_STOP to animHandler, which does the actual starting and stopping when it
 * handles the message. Because of the running flag, a repeated start or a repeated stop only logs
 * a warning.
 */
package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qlink.util.QlinkAppUtil;

import unnamed.AnimHandler;
import unnamed.RingAnimListener1;
import unnamed.RingAnimListener2;
import unnamed.RingAnimListener3;
import unnamed.RingAnimListener4;

public class QlinkSearchActivity$SearchAnim {
	 /**
	  * Each ring gets its own Animation instance from the one resource, so that each can carry its
	  * own listener (see initAnimations).
	  */
	 public Animation ringAnim1;
	    public Animation ringAnim2;
	    public Animation ringAnim3;
	    public Animation ringAnim4;
	    
	    AsyncImageView avatarView;
	    public ImageView ringView1;
	    public ImageView ringView2;
	    public ImageView ringView3;
	    public ImageView ringView4;
	    
	    public Handler animHandler;
	    /**
	     * Set by startAnim and cleared by stopAnim, so that a repeated call posts no second
	     * message.
	     */
	    boolean running;
	    final QlinkSearchActivity activity;
	    Animation.AnimationListener ringListener1;
	    Animation.AnimationListener ringListener2;
	    Animation.AnimationListener ringListener3;
	    Animation.AnimationListener ringListener4;
	    Context context;

		static final int MSG_PHASE_A = 10;
	    static final int MSG_PHASE_B = 11;
	    static final int MSG_PHASE_C = 12;
	    static final int MSG_PHASE_D = 13;
	    static final int MSG_PHASE_E = 14;
	    static final int MSG_START = 5;
	    static final int MSG_STOP = 6;

	    /**
	     * The handler exists from construction, but the views and animations stay null until
	     * findViews runs. The activity calls findViews right after constructing this object.
	     */
	    public QlinkSearchActivity$SearchAnim(QlinkSearchActivity qlinkSearchActivity, Context context) {
			activity = qlinkSearchActivity;
			this.ringAnim1 = null;
	        this.ringAnim2 = null;
	        this.ringAnim3 = null;
	        this.ringAnim4 = null;
	        this.ringListener1 = null;
	        this.ringListener2 = null;
	        this.ringListener3 = null;
	        this.ringListener4 = null;
	        this.animHandler = new AnimHandler(this);
	        this.context = context;
		}

		/**
		 * Must run after the activity has set its content layout, because findViewById only finds
		 * views in that layout. It ends by building the animations.
		 */
		void findViews() {
	        avatarView = (AsyncImageView) activity.findViewById(R.id.qlink_search_avatar);
	        ringView1 = (ImageView) activity.findViewById(R.id.qlink_search_ring1);
	        ringView2 = (ImageView) activity.findViewById(R.id.qlink_search_ring2);
	        ringView3 = (ImageView) activity.findViewById(R.id.qlink_search_ring3);
	        ringView4 = (ImageView) activity.findViewById(R.id.qlink_search_ring4);

	        initAnimations();
	    }

	    void initAnimations() {
	        // The listeners are built before the animations so that each setAnimationListener call
	        // below receives a non-null listener.
	        ringListener1 = new RingAnimListener1(this);
	        ringListener2 = new RingAnimListener2(this);
	        ringListener3 = new RingAnimListener3(this);
	        ringListener4 = new RingAnimListener4(this);


	        ringAnim1 = AnimationUtils.loadAnimation(context, R.anim.qlink_search_ring_anim);
	        ringAnim2 = AnimationUtils.loadAnimation(context, R.anim.qlink_search_ring_anim);
	        ringAnim3 = AnimationUtils.loadAnimation(context, R.anim.qlink_search_ring_anim);
	        ringAnim4 = AnimationUtils.loadAnimation(context, R.anim.qlink_search_ring_anim);

	        ringAnim1.setAnimationListener(this.ringListener1);
	        ringAnim2.setAnimationListener(this.ringListener2);
	        ringAnim3.setAnimationListener(this.ringListener3);
	        ringAnim4.setAnimationListener(this.ringListener4);

	    }

	    void startAnim() {
	        QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: startAnim.");
	        // A second start before a stop only logs a warning and returns, so no duplicate
	        // MSG_START is queued.
	        if (running) {
	            QlinkAppUtil.Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: startAnim. had runing");
	            return;
	        }
	        running = true;
	        // Nothing starts here. The animation begins when animHandler handles MSG_START.
	        animHandler.sendEmptyMessage(MSG_START);
	    }

	    void stopAnim() {
	        QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: stopAnim.");
	        // A stop while already stopped only logs a warning and returns.
	        if (!running) {
	            QlinkAppUtil.Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: startAnim. had stop");
	            return;
	        }
	        running = false;
	        animHandler.sendEmptyMessage(MSG_STOP);
	    }

	    AsyncImageView getAvatarView() {
	        return avatarView;
	    }
}
