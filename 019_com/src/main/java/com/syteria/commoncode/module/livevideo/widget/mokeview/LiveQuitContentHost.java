/*
 * Builds and animates the end-of-broadcast screen for the host. init binds the views under
 * mRootView, loads the room cover into both the cover and the background, picks a closing line and
 * wires the share buttons. setQuitContent fills in the viewer, bonus and like counts and starts
 * enterAnimation. That takes one of two paths: fade a centred slogan and logo in and out, fade in
 * the top and bottom containers, then spring the content card up; or skip straight to the card
 * spring after a layout pass. The containers and card start hidden in init and are shown only by
 * these animation paths, so init must run before setQuitContent.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.SafeImageView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveQuitContentHost extends LiveQuitContent implements View.OnClickListener{
    
    /**直播时长超过该秒数才会生成feed**/
    private static final int FEEDS_OUT = 5;

    /**聚焦分享QQ图标**/
    ImageView mShareQQ;
    
    /**聚焦分享 微信**/
    ImageView mShareWX;
    
    /**聚焦分享朋友圈**/
    ImageView mShareFF;

    /**
     * Fourth share button; init hides it unless the environment reports standalone mode, and its
     * click uses share type 21.
     */
    ImageView mShareWB;

    /**
     * Starts GONE in init and becomes visible only in enterAnimation's no-slogan path or in
     * animateTextShow, which also fades its alpha from 0 to 1.
     */
    RelativeLayout mTopContainerLayout;
    /**
     * Same visibility rule as mTopContainerLayout; the two are always shown together.
     */
    RelativeLayout mBottomShareContainer;

    /**直播间封面**/
    AsyncImageView mQuitCover;
    
    /**直播间背景**/
    AsyncImageView mBackground;
    
    /**直播结束语**/
    TextView mEndSubText, mSaveVideoTips;
    
    /**观看人数**/
    TextView mClientsCount;
    
    /**心动值**/
    TextView mStarTitleTv;
    /**
     * Shows liveShowRoomInfo.bonus formatted by LiveVideoHeader.formatNum; mStarTitleTv is its
     * label.
     */
    TextView mStarCount;
    
    /**点赞数**/
    TextView mThumbUpCount;
    
    /**
     * Card holding the stats. init sets its height from the screen width, and both spring
     * animations slide it by its own measured height.
     */
    FrameLayout mContentLayout;

    /**
     * Created lazily by whichever spring animation runs first, then reused, so every spring in
     * this class shares one system.
     */
    SpringSystem mSpringSystem;

    /** 动画时间过滤*/
    private long mLastSloganAnimationTime = 0;

    /**
     * Help page address read from config in init and opened when mSaveVideoTips is clicked; the
     * literal passed to getStringConfig is the fallback.
     */
    String tipsJumpUrl;
    
    /**
     * Only stores the root and helper; no view lookups happen until init. animateSloganIn later
     * also requires the root to be a RelativeLayout.
     */
    public LiveQuitContentHost(View rootView, FenvoTecVideoHelper helper) {
        mRootView = (ViewGroup)rootView;
        mHelper = helper;
    }
    
    @Override
    public void init() {
        // Without a root nothing is bound, so every view field stays null.
        if (mRootView == null) return;
        
        mTopContainerLayout = (RelativeLayout) mRootView.findViewById(R.id.live_video_quit_cast_top_container);
        mDurationLayout = (LinearLayout) mRootView.findViewById(R.id.live_video_quit_cast_duration_layout);
        mLiveEndTv = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_end_text);
        mEndSubText = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_end_subtext);
        mSaveVideoTips = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_save_tips);
        mClientsCount = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_clients_count);
        mStarCount = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_star_count);
        mStarTitleTv = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_star);
        mThumbUpCount = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_thumb_up_count);
        mContentLayout = (FrameLayout) mRootView.findViewById(R.id.live_video_quit_cast_content_container);
        mBottomShareContainer = (RelativeLayout) mRootView.findViewById(R.id.live_video_quit_cast_bootom_container);
        //初始化先设置为不可见，等动画显示出来的时候在改为可见
        mTopContainerLayout.setVisibility(View.GONE);
        mBottomShareContainer.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the card in layout, so its height is measured. The
        // layout listeners and springs read that height to place it one height below its resting
        // spot.
        mContentLayout.setVisibility(View.INVISIBLE);
        
        mBackground = (AsyncImageView) mRootView.findViewById(R.id.live_video_background);
        /**聚焦分享QQ图标**/
        mShareQQ = (ImageView) mRootView.findViewById(R.id.qz_livevideo_share_qq);
        /**聚焦分享 微信**/
        mShareWX = (ImageView) mRootView.findViewById(R.id.qz_livevideo_share_weixin);
        /**聚焦分享朋友圈**/
        mShareFF = (ImageView) mRootView.findViewById(R.id.qz_livevideo_share_friend_field);
        /**聚焦分享微博**/
        mShareWB = (ImageView) mRootView.findViewById(R.id.qz_livevideo_share_wb);
        
        mQuitCover = (AsyncImageView) mRootView.findViewById(R.id.qz_livevideo_quit_cover);
        
        // Cover loading needs the helper. The rounded-corner processor (2dp) is set before the
        // image is requested so it applies to this load; the background uses the same cover path
        // without it.
        if(mHelper!=null){
            mQuitCover.setAsyncImageProcessor(new RoundCornerProcessor(ViewUtils.dpToPx(2)));
            mQuitCover.setAsyncImage(getRoomCoverPath());
            mBackground.setAsyncImage(getRoomCoverPath());
        }
        
        // The text depends on the helper's room info, owner and whitelist flag; see getEndSubText.
        mEndSubText.setText(getEndSubText());
        
        // The card is sized from the shell activity's default display. For example, a 1080px-wide
        // screen at density 3 gives 1080 - 105 = 975px.
        DisplayMetrics dm = new DisplayMetrics();
        ((LiveVideoViewController)mHelper).getShellActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // The params object is edited in place with no requestLayout here, so the new height takes
        // effect at the next layout pass.
        ViewGroup.LayoutParams layoutParams = mContentLayout.getLayoutParams();
        layoutParams.height = (int) (dm.widthPixels-ViewUtils.dpToPx(35));
        
        // All four buttons route to onClick, which tells them apart by view id.
        mShareQQ.setOnClickListener(this);
        mShareWX.setOnClickListener(this);
        mShareFF.setOnClickListener(this);
        mShareWB.setOnClickListener(this);
        // Outside standalone mode the fourth button is hidden; its click listener stays attached.
        if (!LiveVideoEnvPolicy.g().isStandalone() && mShareWB != null) {
            mShareWB.setVisibility(View.GONE);
        }

        // Read on every init, even when the tip stays hidden.
        tipsJumpUrl = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting",
                "UgcTipsJumpUrl", "http://help.example/l?g=3217");
        // The save tip is offered only to ordinary users whose broadcast lasted long enough to
        // produce a feed, matching the last branch of getEndSubText. A config value of 0 keeps it
        // hidden.
        if (hasPublishFeed()&& !isPgc() && !isWhiteUgc()) {
            //判断是否展示保存视频按钮
            int showEntry = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ShowSavingVideoTipsEntry", 1);
            if (showEntry != 0) {
                mSaveVideoTips.setVisibility(View.VISIBLE);
                mSaveVideoTips.setOnClickListener(this);
            }
        }
    }

    /**
     * Picks the closing line in three cases: no feed gives an empty string; brand owners or
     * whitelisted users get the "ShowPgcSavingText" config; everyone else gets
     * "ShowUgcSavingText". The constants are the fallbacks. The feed check comes first, so a brand
     * owner whose broadcast lasted 3 seconds still gets an empty line.
     */
    private String getEndSubText(){
        String sloganText = "";
        //没生成feed
        if(!hasPublishFeed()){
            log("直播结束页生成，feed未生成");
            sloganText = "";
        }else if(isPgc() || isWhiteUgc()){//pgc主播或者白名单用户
            log("直播结束页生成，pgc主播或者白名单");
            sloganText = LiveVideoEnvPolicy.g()
                    .getStringConfig("LiveSetting", "ShowPgcSavingText",FenvoTecVideoConst.SAVING_VIDEO);
        }else{ //普通ugc
            log("直播结束页生成，普通ugc");
            sloganText = LiveVideoEnvPolicy.g()
                    .getStringConfig("LiveSetting", "ShowUgcSavingText",FenvoTecVideoConst.LIGHTSPOT_WILL_BE_SAVED_FOR_YOU);
        }
        return sloganText;
    }

    /**
     * 是否是白名单用户
     * @return
     */
    private boolean isWhiteUgc(){
        // The helper is cast to the controller to read its whitelist flag; with no helper the
        // result is false.
        LiveVideoViewController viewController = (LiveVideoViewController)mHelper;
        if(mHelper != null){
            return viewController.isWhiteUser();
        }
        return false;
    }

    /**
     * 是否是Pgc用户
     * @return
     */
    private boolean isPgc(){
        User user = null;
        if(mHelper != null){
            user = mHelper.getOwnerUser();
        }
        // Brand status means the owner's isBrand equals 1. Any other value, a missing owner or a
        // missing helper counts as not brand.
        if(user != null && user.isBrand == 1){
            return true;
        }
        return false;
    }

    /**
     * 有没有生成feed
     * @return
     */
    private boolean hasPublishFeed(){
        if(mHelper != null){
            LiveShowRoomInfo info = mHelper.getLiveShowRoomInfo();
            // Strict comparison: a duration of 5 gives false and 6 gives true. Missing room info
            // also gives false.
            if(info!= null && info.duration > FEEDS_OUT){
                return true;
            }
        }
        return false;
    }
    
    /**
     * 进入动画
     */
    private void playEnterAnimation(){
        if(mContentLayout!=null){
            if(DEBUG){
                log("playEnterAnimation");
            }

            // Lazy creation shared with playQuitAnimation.
            if(mSpringSystem==null){
                mSpringSystem = SpringSystem.create();
            }
            
            //先设为不可见，在SpringListener中动画开始时再设为可见
            mContentLayout.setVisibility(View.INVISIBLE);

            // Spring with bounciness 5 and speed 10 runs from 1 to 0. Each update offsets the card
            // by value × height, so a 900px card at 0.5 sits 450px below its resting place. Any
            // overshoot past 0 briefly lifts it above that place.
            Spring spring = mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5,10))
                    .addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring)
                        {
                            if(mContentLayout!=null)
                            {
                                //render表示进入动画已进行的比例
                                float render = (float)(spring.getCurrentValue());                
                                ViewHelper.setTranslationY(mContentLayout, mContentLayout.getHeight()*render);
                            }
                        }
                        
                        @Override
                        public void onSpringAtRest(Spring spring)
                        {
                            if(mContentLayout!=null)
                            {
                                // Snaps the offset to exactly 0 at rest so a residual value near
                                // zero leaves no gap, then confirms visibility.
                                ViewHelper.setTranslationY(mContentLayout, 0.0f);
                                mContentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        
                        @Override
                        public void onSpringActivate(Spring spring)
                        {
                            if(mContentLayout!=null)
                            {
                                // On activation the card is moved a full height down before it
                                // becomes visible, so it never flashes at its final position.
                                ViewHelper.setTranslationY(mContentLayout, mContentLayout.getHeight());
                                mContentLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    });
            
            // A freshly created Rebound spring starts at 0. Moving it to 1 first gives it distance
            // to travel; otherwise an end value of 0 would produce no motion.
            if(spring.getCurrentValue()==0){
                spring.setCurrentValue(1.0d);
            }
            
            // Setting the end value activates the spring and drives the update callbacks.
            spring.setEndValue(0.0d);
        }
    }
    
    /**
     * 退出动画
     */
    private void playQuitAnimation(final Runnable endRunnable){
        // Mirror of the entry spring: runs 0 to 1, sliding the card down by its height.
        // endRunnable runs when the spring comes to rest and is called without a null check, so
        // callers must pass one.
        if(mContentLayout!=null){
            if(mSpringSystem==null){
                mSpringSystem = SpringSystem.create();
            }
            
            Spring spring = mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5,10))
                    .addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring)
                        {
                            //render表示退出动画已进行的比例
                            float render = (float)(spring.getCurrentValue());                
                            ViewHelper.setTranslationY(mContentLayout, mContentLayout.getHeight()*render);
                        }
                        
                        @Override
                        public void onSpringAtRest(Spring spring)
                        {
                            endRunnable.run();
                        }
                        
                        @Override
                        public void onSpringActivate(Spring spring)
                        {
                            // Activation resets the offset to 0 and shows the card, so the exit
                            // always starts from the resting position.
                            ViewHelper.setTranslationY(mContentLayout, 0.0f);
                            mContentLayout.setVisibility(View.VISIBLE);
                        }

                    });
            
            // A new spring sits at 0 already; the end value 1 then starts the slide.
            if(spring.getCurrentValue()==1){
                spring.setCurrentValue(0.0d);
            }
            
            spring.setEndValue(1.0d);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Null views and taps rejected by FastClickHelper as too fast are ignored.
        if(v!=null&&!FastClickHelper.getInstance().isFastClick(v)){
            int id = v.getId();
            //只处理主播的点击
            if(!isLauncherUser()){
                return;
            }
            // The same "reserves4" = "3" entry is passed with every share call below.
            HashMap<String, String> extrainfo=new HashMap<String, String>();//点击分享，记录分享来源。
            extrainfo.put("reserves4", "3");
            if(id == R.id.live_video_quit_cast_save_tips){
                //点击保存视频后，进入帮助页
                LiveVideoEnvPolicy.g().jumpToBrowser(((LiveVideoViewController)mHelper).getShellActivity(),tipsJumpUrl);
                log("tips_url"+tipsJumpUrl);
            }else if(id == R.id.qz_livevideo_share_qq){
                // Each share branch rereads room info from the helper into mLiveShowRoomInfo and
                // does nothing if it is missing. In standalone mode it goes through checkSharePriv
                // with fixed extra arguments; otherwise it calls doShare directly. Only the share
                // type number differs between buttons: 6 here.
                if(mHelper!=null){
                    mLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                    if(mLiveShowRoomInfo!=null)
                    {
                        if(LiveVideoEnvPolicy.g().isStandalone())
                        {
                            ((LiveVideoViewController)mHelper).checkSharePriv(6,mLiveShowRoomInfo.share, null, false, extrainfo,4);
                        }
                        else
                        {
                            ((LiveVideoViewController)mHelper).doShare(6,mLiveShowRoomInfo.share,extrainfo);
                        }
                    }
                }
            }else if(id == R.id.qz_livevideo_share_weixin){
                // Same flow as the previous branch with share type 7.
                if(mHelper!=null){
                    mLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                    if(mLiveShowRoomInfo!=null)
                    {
                        if(LiveVideoEnvPolicy.g().isStandalone())
                        {
                            ((LiveVideoViewController)mHelper).checkSharePriv(7,mLiveShowRoomInfo.share, null, false, extrainfo,4);
                        }
                        else
                        {
                            ((LiveVideoViewController)mHelper).doShare(7,mLiveShowRoomInfo.share,extrainfo);
                        }
                    }
                }
            }else if(id == R.id.qz_livevideo_share_friend_field){
                // Same flow with share type 8.
                if(mHelper!=null){
                    mLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                    if(mLiveShowRoomInfo!=null)
                    {
                        if(LiveVideoEnvPolicy.g().isStandalone())
                        {
                            ((LiveVideoViewController)mHelper).checkSharePriv(8,mLiveShowRoomInfo.share, null, false, extrainfo,4);
                        }
                        else
                        {
                            ((LiveVideoViewController)mHelper).doShare(8,mLiveShowRoomInfo.share,extrainfo);
                        }
                    }
                }
            }else if(id == R.id.qz_livevideo_share_wb){
              // Same flow with share type 21, reached only when the button is visible, that is in
              // standalone mode.
              if(mHelper!=null){
                  mLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                  if(mLiveShowRoomInfo!=null)
                  {
                      if(LiveVideoEnvPolicy.g().isStandalone())
                      {
                          ((LiveVideoViewController)mHelper).checkSharePriv(21,mLiveShowRoomInfo.share, null, false, extrainfo,4);
                      }
                      else
                      {
                          ((LiveVideoViewController)mHelper).doShare(21,mLiveShowRoomInfo.share,extrainfo);
                      }
                  }
              }
          }
        }
    }

    //动画时间过滤
    private void enterAnimation(final boolean showSloganAnimation){
        // Calls within 2000ms of the last accepted call are dropped. For example, after an
        // accepted call at t=10000, a call at 11500 is ignored and one at 12000 proceeds. Only
        // accepted calls move the timestamp.
        if(System.currentTimeMillis() - mLastSloganAnimationTime < 2000){
            if(DEBUG){
                log(String.format("enterAnimation:showSloganAnimation=%s filtered", showSloganAnimation));
            }
            return;
        }else{
            if(DEBUG){
                log(String.format("enterAnimation:showSloganAnimation=%s", showSloganAnimation));
            }
        }

        mLastSloganAnimationTime = System.currentTimeMillis();
        // Slogan path: after 100ms on the root's queue, animateSloganIn starts the fade chain that
        // ends in animateTextShow and the card spring.
        if (showSloganAnimation) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(DEBUG){
                        log(String.format("enterAnimation:showSloganAnimation=%s,animateSloganIn", showSloganAnimation));
                    }
                    LiveQuitContentHost.this.animateSloganIn();
                }
            },100);
        } else {
            // No-slogan path waits for the next layout pass so the card's height is known. The
            // listener removes itself so it fires once.
            mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Parks the card one height below its resting place before the delayed spring
                    // begins.
                    ViewHelper.setTranslationY(mContentLayout, mContentLayout.getHeight());
                    // Without a helper handler the containers stay hidden and the card never
                    // springs in.
                    if (mHelper != null && mHelper.getBaseHandler() != null) {
                        mHelper.getBaseHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTopContainerLayout.setVisibility(View.VISIBLE);
                                mBottomShareContainer.setVisibility(View.VISIBLE);
                                if (DEBUG) {
                                    log(String.format("enterAnimation:showSloganAnimation=%s,playEnterAnimation", showSloganAnimation));
                                }
                                LiveQuitContentHost.this.playEnterAnimation();
                            }
                        }, 300);
                    }
                }
            });
        }
    }

    @Override
    public void setQuitContent(LiveShowRoomInfo liveShowRoomInfo, String hittedText, final boolean showSloganAnimation) {
        log(String.format("setQuitContent,time=%s,showSlogan=%s", System.currentTimeMillis(), showSloganAnimation));
        // The animation starts before the null check, so null info still runs the entry sequence
        // but leaves the counters unchanged.
        enterAnimation(showSloganAnimation);
        if(liveShowRoomInfo==null) return;
        
        mLiveShowRoomInfo = liveShowRoomInfo;
        if(liveShowRoomInfo.owner != null && !TextUtils.isEmpty(liveShowRoomInfo.owner.uid)){
        }

        // Room status and hit text are passed on before the counters are filled.
        setSecurityHitState(liveShowRoomInfo.roomStatus, hittedText);
        // All three counters use LiveVideoHeader.formatNum with the same true flag.
        mClientsCount.setText(LiveVideoHeader.formatNum(liveShowRoomInfo.totalNum,true));
        mStarCount.setText(LiveVideoHeader.formatNum(liveShowRoomInfo.bonus,true));
        mThumbUpCount.setText(LiveVideoHeader.formatNum(liveShowRoomInfo.likeNum,true));
    }
    
    /**
     * Left empty, so no recommendation list appears on this page.
     */
    @Override
    public void setRecomList(ArrayList<LiveShowRoomInfo> recomLiveInfoList, String hotPageUr) {
        
    }

    private void animateSloganIn() {

        // Removes views left by an earlier run so repeated calls don't stack slogans.
        if (mSloganView != null) {
            mRootView.removeView(mSloganView);
        }
        if(mQCloudLogoView != null){
            mRootView.removeView(mQCloudLogoView);
        }

        // Both new views start fully transparent, so they appear only through the fade below.
        mSloganView = new SafeImageView(mRootView.getContext());
        mSloganView.setImageResource(R.drawable.qz_livevideo_icon_live_end_slogan);
        ViewHelper.setAlpha(mSloganView, 0.0f);

        mQCloudLogoView = new SafeImageView(mRootView.getContext());
        mQCloudLogoView.setImageResource(R.drawable.qz_livevideo_icon_live_end_qcloud_logo);
        ViewHelper.setAlpha(mQCloudLogoView, 0.0f);

        // The centring and bottom-alignment rules need a RelativeLayout. Any other root throws
        // here, after the old views are removed but before the new ones are added.
        if (!(mRootView instanceof RelativeLayout)) {
            throw new IllegalArgumentException("mRootView must be RelativeLayout");
        }

        RelativeLayout _root = (RelativeLayout) mRootView;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Slogan sits in the centre of the root.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        _root.addView(mSloganView, lp);

        RelativeLayout.LayoutParams lpQCloud = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Logo is centred horizontally and pinned to the bottom with a 15dp margin.
        lpQCloud.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpQCloud.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpQCloud.bottomMargin = ViewUtils.dpToPx(15);
        _root.addView(mQCloudLogoView, lpQCloud);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mSloganView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(mQCloudLogoView, "alpha", 0, 1)
        );
        // Both views fade in together over 1000ms.
        set.setDuration(1000);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Unless the screen is finishing, the fade-out is queued 1000ms later and kept in
                // mSloganOutDelay. The slogan phase therefore lasts about 100ms delay + 1s fade in
                // + 1s hold + 1s fade out.
                if (!isFinishing()) {
                    mSloganOutDelay = new Runnable() {
                        @Override
                        public void run() {
                            animateSloganOut();
                        }
                    };
                    mRootView.postDelayed(mSloganOutDelay, 1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private void animateSloganOut() {

        // A cleared slogan means a fade-out has already finished, so a second call does nothing.
        if (mSloganView != null) {

            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(mSloganView, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(mQCloudLogoView, "alpha", 1, 0)
            );
            set.setDuration(1000);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fade-out both views are removed and cleared. animateTextShow is
                    // posted to the helper handler with no delay, so it runs on a later message
                    // rather than inside this callback.
                    if (!isFinishing()) {
                        mSloganOutDelay = null;
                        mRootView.removeView(mSloganView);
                        mRootView.removeView(mQCloudLogoView);
                        mSloganView = null;
                        mQCloudLogoView = null;

                        if (mHelper != null) {
                            if(mHelper != null && mHelper.getBaseHandler() != null){
                                mHelper.getBaseHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        animateTextShow();
                                    }
                                }, 0);
                            }
                        }

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        }
    }

    private void animateTextShow(){
        // Fades the top and bottom containers from 0 to 1 over 1000ms; they switch from GONE to
        // VISIBLE when the animation starts.
        AnimatorSet setTextOut = new AnimatorSet();
        setTextOut.playTogether(
                ObjectAnimator.ofFloat(mTopContainerLayout, "alpha", 0, 1),
                ObjectAnimator.ofFloat(mBottomShareContainer, "alpha", 0, 1)
        );
        setTextOut.setDuration(1000);
        setTextOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Same one-shot layout listener as enterAnimation: once layout runs, the card is
                // parked one height down and the spring starts 300ms later. It is registered
                // before the visibility changes below so the layout they trigger fires it.
                mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewHelper.setTranslationY(mContentLayout, mContentLayout.getHeight());
                        if (mHelper != null && mHelper.getBaseHandler() != null) {
                            mHelper.getBaseHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playEnterAnimation();
                                }
                            }, 300);
                        }
                    }
                });
                // The card becomes visible here; playEnterAnimation sets it INVISIBLE again until
                // its spring activates.
                mContentLayout.setVisibility(View.VISIBLE);
                mTopContainerLayout.setVisibility(View.VISIBLE);
                mBottomShareContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The only action at the end is the isFinishing check, so nothing further happens
                // after the fade.
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setTextOut.start();
    }
    
}
