/*
 * Runs a four-dot search animation on the parent activity's layout. The constructor builds the
 * handler and keeps the context. `init` must then run after the activity's content view is set: it
 * looks up the avatar and four dot views by id and builds the animations. `startAnim` and
 * `stopAnim` flip the `running` flag and post a start or stop message to the handler. Repeated
 * calls only log, so each message marks a real transition. The handler and all four listeners
 * receive this object, and the dot views, animations and handler are public fields.
 */
package com.tencent.qlink.activity;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import unnamed.SearchAnimHandler;
import unnamed.SearchAnimListener1;
import unnamed.SearchAnimListener2;
import unnamed.SearchAnimListener3;
import unnamed.SearchAnimListener4;

public class QlinkSearchActivity$SearchAnim {
    static final int STEP_10 = 10;
    static final int STEP_11 = 11;
    static final int STEP_12 = 12;
    static final int STEP_13 = 13;
    static final int STEP_14 = 14;
    static final int MSG_START_ANIM = 5;
    static final int MSG_STOP_ANIM = 6;
    // 父activity
    final QlinkSearchActivity activity;
    /**
     * Set by `startAnim` and cleared by `stopAnim`; this is the only guard that keeps start and
     * stop messages alternating.
     */
    boolean running;
    Context context;
    AsyncImageView avatarView;
    public ImageView dotView1;
    public ImageView dotView2;
    public ImageView dotView3;
    public ImageView dotView4;
    public Animation anim1;
    public Animation anim2;
    public Animation anim3;
    public Animation anim4;
    Animation.AnimationListener listener1;
    Animation.AnimationListener listener2;
    Animation.AnimationListener listener3;
    Animation.AnimationListener listener4;
    public Handler handler;

    /**
     * Animations and listeners stay null until `initAnimations` runs from `init`, so nothing may
     * start the animation before `init`.
     */
    public QlinkSearchActivity$SearchAnim(QlinkSearchActivity activity, Context context) {
        this.activity = activity;
        this.anim1 = null;
        this.anim2 = null;
        this.anim3 = null;
        this.anim4 = null;
        this.listener1 = null;
        this.listener2 = null;
        this.listener3 = null;
        this.listener4 = null;
        this.handler = new SearchAnimHandler(this);
        this.context = context;
    }


    /**
     * `findViewById` returns null for ids not in the current hierarchy, so calling this before the
     * activity's layout is set leaves these fields null.
     */
    void init() {
        this.avatarView = (AsyncImageView) activity.findViewById(2131298981);

        this.dotView1 = (ImageView)activity.findViewById(2131298972);
        this.dotView2 = (ImageView)activity.findViewById(2131298973);
        this.dotView3 = (ImageView)activity.findViewById(2131298974);
        this.dotView4 = (ImageView)activity.findViewById(2131298975);

        initAnimations();
    }


    void initAnimations() {
        this.listener1 = new SearchAnimListener1(this);
        this.listener2 = new SearchAnimListener2(this);
        this.listener3 = new SearchAnimListener3(this);
        this.listener4 = new SearchAnimListener4(this);

        // The same resource is loaded four times instead of sharing one object, so each dot gets
        // its own `Animation` with its own listener and timing state.
        this.anim1 = AnimationUtils.loadAnimation(this.context, 2130968664);
        this.anim2 = AnimationUtils.loadAnimation(this.context, 2130968664);
        this.anim3 = AnimationUtils.loadAnimation(this.context, 2130968664);
        this.anim4 = AnimationUtils.loadAnimation(this.context, 2130968664);

        this.anim1.setAnimationListener(this.listener1);
        this.anim2.setAnimationListener(this.listener2);
        this.anim3.setAnimationListener(this.listener3);
        this.anim4.setAnimationListener(this.listener4);
    }



    void startAnim(){
        QlinkAppUtil$Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil$Log.MODULE, "UI_LOG: startAnim.");

        // A second start while running only logs a warning and sends no extra message to the
        // handler.
        if (this.running){
            QlinkAppUtil$Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil$Log.MODULE, "UI_LOG: startAnim. had runing");
            return;
        }

        this.running = true;
        this.handler.sendEmptyMessage(MSG_START_ANIM);
    }


    void stopAnim(){
        QlinkAppUtil$Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil$Log.MODULE, "UI_LOG: stopAnim.");
        // Stopping while already stopped only logs; the stop message goes out once per running
        // period.
        if (this.running == false){
            QlinkAppUtil$Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil$Log.MODULE, "UI_LOG: startAnim. had stop");
        }else {
            this.running = false;
            this.handler.sendEmptyMessage(MSG_STOP_ANIM);
        }
    }

    AsyncImageView getAvatarView() {
        return this.avatarView;
    }
}
