/*
 * Inflates a search-wave layout into this view, looks up the avatar view and three icon views, and
 * builds three wave animations from one resource. Each animation gets its own listener object, and
 * each listener receives this layout. The start, restart and stop methods never touch the views
 * themselves. They only post MSG_START or MSG_STOP to a SearchAnimHandler that also holds this
 * layout, so animation changes happen in message order on the handler's looper. The animations and
 * icon views are public fields.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

import unnamed.FirstAnimListener;
import unnamed.SecondAnimListener;
import unnamed.ThirdAnimListener;
import unnamed.SearchAnimHandler;

public class QlinkSearchAnimRelativeLayout extends RelativeLayout{

    RelativeLayout containerLayout = null;
    public Animation firstAnim = null;
    public Animation secondAnim = null;
    public Animation thirdAnim = null;
    Animation.AnimationListener firstAnimListener = null;
    Animation.AnimationListener secondAnimListener = null;
    Animation.AnimationListener thirdAnimListener = null;

    boolean animating = false;
    AsyncImageView avatarView;
    Context context;

    public ImageView iconView1;
    public ImageView iconView2;
    public ImageView iconView3;
    
    /**
     * Every constructor funnels into the three-argument one, so inflation, view lookup and
     * animation setup run on each path.
     */
    public QlinkSearchAnimRelativeLayout(Context context)
    {
        this(context, null);
    }

    public QlinkSearchAnimRelativeLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public QlinkSearchAnimRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the inflated hierarchy under it, which is why
        // findViewById on this view finds the children below.
        mInflater.inflate(R.layout.qlink_search_anim_layout, this);
        this.context = context;
        containerLayout = (RelativeLayout)findViewById(R.id.QlinkSearchAnimContainer);
        avatarView = (AsyncImageView)findViewById(R.id.user_avatar_iv);
        iconView1 = (ImageView)this.findViewById(R.id.searchIcon1);
        iconView2 = (ImageView)this.findViewById(R.id.searchIcon2);
        iconView3 = (ImageView)this.findViewById(R.id.searchIcon3);
        // initAnimations reads this.context, so it must run after the assignment above.
        initAnimations();
    }

    /**
     * Three separate Animation objects are loaded from the same resource because an Animation
     * holds only one listener; one shared instance would keep only the last setAnimationListener
     * call.
     */
    void initAnimations(){
        firstAnimListener = new FirstAnimListener(this);
        secondAnimListener = new SecondAnimListener(this);
        thirdAnimListener = new ThirdAnimListener(this);
        
        firstAnim = AnimationUtils.loadAnimation(this.context, R.anim.qlink_search_wave); 
        secondAnim = AnimationUtils.loadAnimation(this.context, R.anim.qlink_search_wave); 
        thirdAnim = AnimationUtils.loadAnimation(this.context, R.anim.qlink_search_wave); 
        firstAnim.setAnimationListener(firstAnimListener);
        secondAnim.setAnimationListener(secondAnimListener);
        thirdAnim.setAnimationListener(thirdAnimListener);
    }
    
    /**
     * 1000 * 16L is 16 000 ms, computed as a long.
     */
    static final long TIMEOUT_MS = 1000 * 16L;

    static final int ITEM_LIMIT = 10;
    
    static final int MSG_TICK = 11;
    static final int MSG_TIMEOUT = 12;
    static final int MSG_CANCEL = 13;
    
    static final int MSG_START = 5;
    static final int MSG_STOP = 6;
    
    static final int NO_RESULT = -1;

    /**
     * Field initialisers run after super() but before the constructor body, so SearchAnimHandler
     * receives this before the views and animations are assigned. The no-argument Handler
     * constructor binds to the looper of the constructing thread.
     */
    public Handler handler = new SearchAnimHandler(this);

    
    // 开始动效
    public void startAnim()
    {
        handler.sendEmptyMessage(MSG_START);
    }

    // 重新开始动效
    public void restartAnim(){
        // Sends the same MSG_START as startAnim, so here a restart is handled exactly like a
        // start.
        handler.sendEmptyMessage(MSG_START);
    }
    
    // 停止动效
    public void stopAnim(){
        handler.sendEmptyMessage(MSG_STOP);
    }
    public AsyncImageView getAvatarView() {
        return avatarView;
    }
}
