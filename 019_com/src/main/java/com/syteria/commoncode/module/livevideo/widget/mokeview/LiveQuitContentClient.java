/*
 * Drives the end-of-broadcast screen for a viewer: it binds the quit-page views, fills them with
 * the host's profile, room statistics, follow button and duration or replay state, and shows a
 * list of recommended rooms. init must run first, because every view field stays null until it
 * does. setQuitContent is the main entry. It starts the slogan and logo fade sequence
 * (enterAnimation, then animateSloganIn, then animateSloganOut, which reveals mContainer), and
 * either loads the recommendation list it already has or asks the helper to fetch one. Follow
 * state is shared with the helper's login user and kept in sync through onClick and the
 * personal-card events that arrive in onEventUIThread.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.adapter.RecomListAdapter;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.RoomStatusUtil;
import com.syteria.commoncode.module.livevideo.widget.RecomListLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.jalnovik.widget.SafeImageView;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;

import java.util.ArrayList;

/**
 * 负责直播间中结束页面的业务处理
 *
 */
public class LiveQuitContentClient extends LiveQuitContent implements View.OnClickListener, IObserver.main
{
    /**
     * Page link that is passed along with recomList to RecomListAdapter. It is cleared in init and
     * set through setRecomList.
     */
    String hotPageUr;
    TextView mHostName;
    TextView mClientsCount;
    TextView mStarCount;
    TextView mThumbUpCount;
    RecomListLayout recomListLayout;
    RelativeLayout mFollowLayout;
    ImageView mFollowImageView;
    TextView mFollowTextView;

    /**
     * Cached recommendation list. While it is null, setQuitContent asks the helper to fetch one
     * instead of building the list directly.
     */
    ArrayList<LiveShowRoomInfo> recomList;
    AvatarImageView mAvatarImageView;
    FrameLayout mVipContainer;
    ImageView mVipImageView;
    RelativeLayout mContainer;
    /**
     * Shared throttle for both enterAnimation (3000 ms) and the recommendation reload in
     * setQuitContent (2000 ms). Only setQuitContent updates it, after enterAnimation has already
     * read the previous value.
     */
    protected long mLastSloganAnimationTime = 0;  // 上一次展示 Slogan 的时间.
    Context context;
    AsyncImageView mBackground;

    /**
     * Only stores its arguments. No view is looked up until init runs.
     */
    public LiveQuitContentClient(Context context, View rootView, FenvoTecVideoHelper helper)
    {
        this.context = context;
        this.mRootView = (ViewGroup) rootView;
        this.mHelper = helper;
    }

    @Override
    public void init()
    {
        if (mRootView != null)
        {
            mContainer = (RelativeLayout) mRootView.findViewById(R.id.live_video_quit_container);
            mBackground = (AsyncImageView) mRootView.findViewById(R.id.live_video_background);
            mDurationLayout = (LinearLayout) mRootView.findViewById(R.id.live_video_quit_cast_duration_layout);
            mLiveEndTv = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_end_text);
            mLiveDurationTv = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_duration);
            // Makes the end-of-live label look bold by using a faux-bold paint rather than a bold
            // typeface.
            TextPaint paint = mLiveEndTv.getPaint();
            paint.setFakeBoldText(true);
            mAvatarImageView = (AvatarImageView) mRootView.findViewById(R.id.live_video_quit_cast_content_avatar);
            mVipContainer = (FrameLayout) mRootView.findViewById(R.id.live_video_quit_cast_content_vip_container);
            mVipImageView = (ImageView) mRootView.findViewById(R.id.live_video_quit_cast_content_vip);
            mHostName = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_name);
            mClientsCount = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_clients_count);
            mStarCount = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_star_count);
            mThumbUpCount = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_content_thumb_up_count);
            mReplayLayout = (RelativeLayout) mRootView.findViewById(R.id.live_video_quit_cast_replay);
            mFollowLayout = (RelativeLayout) mRootView.findViewById(R.id.live_video_quit_cast_follow);
            mFollowImageView = (ImageView) mRootView.findViewById(R.id.live_video_quit_cast_iv_follow);
            mFollowTextView = (TextView) mRootView.findViewById(R.id.live_video_quit_cast_tv_follow);
            recomListLayout = (RecomListLayout) mRootView.findViewById(R.id.live_video_quit_cast_recom_list);
            // The replay and follow buttons both route to onClick, which tells them apart by view
            // id.
            mReplayLayout.setOnClickListener(this);
            mFollowLayout.setOnClickListener(this);
            // Clears any list or link left from an earlier session, so a later setQuitContent
            // fetches fresh data unless setRecomList is called first.
            recomList = null;
            hotPageUr = null;
            if (mHelper != null)
            {
                mBackground.setAsyncImage(getRoomCoverPath());
            }
            // Subscribes to personal-card events of type 1, which onEventUIThread uses to refresh
            // the follow button when the follow state changes elsewhere.
            EventCenter.getInstance().addUIObserver(this, LiveVideoConst.EventConstant.LiveVideoPersonalCard.EVENT_SOURCE_NAME, 1);
        }
    }

    @Override
    public void setRecomList(ArrayList<LiveShowRoomInfo> recomList, String hotPageUr)
    {
        this.recomList = recomList;
        this.hotPageUr = hotPageUr;
    }

    @Override
    public void setQuitContent(LiveShowRoomInfo liveShowRoomInfo, String hittedText, boolean hasSendExitRoom)
    {
        // Runs before mLastSloganAnimationTime is updated below, so the 3-second check sees the
        // previous timestamp. For example, a second call 2500 ms after the first skips the
        // animation (2500 < 3000) but still reloads recommendations (2500 >= 2000).
        enterAnimation(hasSendExitRoom);
        if (liveShowRoomInfo != null)
        {
            this.mLiveShowRoomInfo = liveShowRoomInfo;
            //直播结束文案
            mLiveEndTv.setText(RoomStatusUtil.getRoomStatusString(liveShowRoomInfo.roomStatus));
            if (liveShowRoomInfo.owner != null && !TextUtils.isEmpty(liveShowRoomInfo.owner.uid))
            {
                // Long.parseLong throws NumberFormatException if the uid is not numeric. Nothing
                // here catches it.
                mAvatarImageView.loadAvatar(Long.parseLong(liveShowRoomInfo.owner.uid), (short) 100);
                Drawable vipDrawable = LiveVideoUtil.getYellowDiamondOrFamousSpaceIcon(liveShowRoomInfo.owner);
                if (vipDrawable != null)
                {
                    mVipImageView.setImageDrawable(LiveVideoUtil.getYellowDiamondOrFamousSpaceIcon(liveShowRoomInfo.owner));
                }
                else
                {
                    // INVISIBLE keeps the badge's space in the layout, so the host name does not
                    // shift when there is no badge.
                    mVipContainer.setVisibility(View.INVISIBLE);
                }
                mHostName.setText(liveShowRoomInfo.owner.nickname);
            }
            setDurationAndPlayBackState(checkRecordStatus(), liveShowRoomInfo.duration);
            setSecurityHitState(liveShowRoomInfo.roomStatus, hittedText);
            User owner = liveShowRoomInfo.owner;
            if (owner != null)
            {
                User loginUser = mHelper.getLoginUser();
                // The follow button is offered only for a brand owner (isBrand == 1) who is not
                // the viewer themselves. It is hidden in every other case, including when there is
                // no login user.
                if (liveShowRoomInfo.owner.isBrand == 1 && loginUser != null && !TextUtils.equals(loginUser.uid, owner.uid))
                {
                    // isFollowed == 0 means the viewer does not follow the owner yet. An
                    // already-followed viewer sees no button at all rather than a followed state.
                    boolean showFollow = loginUser != null && loginUser.isFollowed == 0;
                    if (showFollow)
                    {
                        mFollowLayout.setVisibility(View.VISIBLE);
                        mFollowImageView.setImageResource(showFollow ? R.drawable.qz_live_video_quit_cast_icon_follow : R.drawable.qz_live_video_quit_cast_icon_followed);
                        mFollowTextView.setText(showFollow ? "关注" : "已关注");
                    }
                    else
                    {
                        mFollowLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mFollowLayout.setVisibility(View.GONE);
                }
            }
            mClientsCount.setText(LiveVideoHeader.formatNum(liveShowRoomInfo.totalNum, true));
            mStarCount.setText(LiveVideoHeader.formatNum(liveShowRoomInfo.bonus, true));
            mThumbUpCount.setText(LiveVideoHeader.formatNum(liveShowRoomInfo.likeNum, true));
            // Throttles the recommendation load to once per 2 seconds, so repeated setQuitContent
            // calls do not rebuild the adapter or repeat the fetch.
            if (System.currentTimeMillis() - mLastSloganAnimationTime >= 2000)
            {
                mLastSloganAnimationTime = System.currentTimeMillis();
                if (recomList != null)
                {
                    loadRecomList(recomList, hotPageUr);
                }
                else
                {
                    if (mHelper != null)
                    {
                        // The fetched list is expected to come back through setRecomList or
                        // loadRecomList. Until then the list view keeps its current visibility.
                        mHelper.getLiveQuitRecomList();
                    }
                }
            }
        }
    }

    @Override
    public void loadRecomList(ArrayList<LiveShowRoomInfo> recomList, String hotPageUr)
    {
        // More than one room is required. A list with a single entry is hidden the same way as an
        // empty or null one.
        if (recomList != null && recomList.size() > 1)
        {
            // A new adapter is built on every load, replacing whatever the layout showed before.
            RecomListAdapter recomListAdapter = new RecomListAdapter(context, mHelper, recomList, hotPageUr);
            recomListLayout.setAdapter(recomListAdapter);
            recomListLayout.setVisibility(View.VISIBLE);
            LiveReporter.getInstance().reportToDC00321(2, "8", "99", "1", null, false, false);
        }
        else
        {
            recomListLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // v == null and rapid repeat taps are dropped before any helper call is made.
        if (v == null || FastClickHelper.getInstance().isFastClick(v)) return;
        int viewId = v.getId();
        if (viewId == R.id.live_video_quit_cast_replay)
        {//点击观看回放
            if (mHelper != null)
            {
                mHelper.onClickReplayBtn(mLiveShowRoomInfo);
            }
        }
        else if (viewId == R.id.live_video_quit_cast_follow)
        {
            if (mHelper != null)
            {
                // Reloads the room info from the helper instead of trusting the field, which is
                // only set when setQuitContent received non-null info.
                mLiveShowRoomInfo = mHelper.getLiveShowRoomInfo();
                User loginUser = mHelper.getLoginUser();
                if (mLiveShowRoomInfo != null && mLiveShowRoomInfo.owner != null && loginUser != null)
                {
                    // The last argument is the requested new state: 1 to follow when isFollowed is
                    // 0, otherwise 0 to unfollow. The button itself is updated later by the event
                    // handled in onEventUIThread, not here.
                    mHelper.onClickFollowBtn(loginUser.uid, mLiveShowRoomInfo.owner.uid, loginUser.isFollowed == 0 ? 1 : 0);
                }
            }
        }
    }

    @Override
    public void onEventUIThread(Event event)
    {
        String name = event.source.getName();
        if (LiveVideoConst.EventConstant.LiveVideoPersonalCard.EVENT_SOURCE_NAME.equals(name))
        {
            switch (event.what)
            {
                case 1:
                    // paramsArray[0] must be an Integer holding the new follow state. Any cast or
                    // index exception is swallowed and leaves the button unchanged.
                    if (event.params instanceof Object[])
                    {
                        try
                        {
                            Object[] paramsArray = (Object[]) event.params;
                            int type = (Integer) paramsArray[0];
                            if (mHelper != null)
                            {
                                if (mHelper.getLoginUser() != null)
                                {
                                    // Writes the state back to the helper's login user, so the
                                    // next follow click sends the opposite request.
                                    mHelper.getLoginUser().isFollowed = type;
                                    // Type 1 means followed. Any other value shows the follow icon
                                    // and label again.
                                    mFollowImageView.setImageResource(type == 1 ? R.drawable.qz_live_video_quit_cast_icon_followed : R.drawable.qz_live_video_quit_cast_icon_follow);
                                    mFollowTextView.setText(type == 1 ? "已关注" : "关注");
                                }
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 对于回放，时间等文案的处理
     */
    private void setDurationAndPlayBackState(int type, long duration)
    {
        String extraDurationText = "";
        // While playback is still being generated, a saving-video prefix comes before the
        // formatted duration.
        if (type == TYPE_PLAYBACK_GENERATING)
        {
            extraDurationText = "正在保存视频 ";
        }
        mLiveDurationTv.setText(extraDurationText + formatDuration(duration));
        // The duration row is always shown. Only TYPE_WITH_PLAYBACK also reveals the replay
        // button.
        if (type == TYPE_WITH_PLAYBACK)
        {
            mReplayLayout.setVisibility(View.VISIBLE);
            mDurationLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mReplayLayout.setVisibility(View.GONE);
            mDurationLayout.setVisibility(View.VISIBLE);
        }
    }

    private void enterAnimation(boolean hasSendExitRoom)
    {
        // Plays only when the caller reports that the exit-room request was sent, and at most once
        // per 3 seconds.
        if (System.currentTimeMillis() - mLastSloganAnimationTime >= 3000 && hasSendExitRoom) // 3 秒内不重复播放 Slogan 动画
        {
            // The 100 ms delay starts the fade after the current layout pass.
            mRootView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    animateSloganIn();
                }
            }, 100);
            // Runs right away, before the delayed runnable, so the content stays hidden until
            // animateSloganOut fades it back in.
            mContainer.setVisibility(View.GONE);
        }
    }

    private void animateSloganIn()
    {
        // Removes views left by an earlier run, so overlapping sequences never stack two slogans
        // or logos in the root.
        if (mSloganView != null)
        {
            mRootView.removeView(mSloganView);
        }
        if (mQCloudLogoView != null)
        {
            mRootView.removeView(mQCloudLogoView);
        }
        mSloganView = new SafeImageView(mRootView.getContext());
        mSloganView.setImageResource(R.drawable.qz_livevideo_icon_live_end_slogan);
        ViewHelper.setAlpha(mSloganView, 0);

        mQCloudLogoView = new SafeImageView(mRootView.getContext());
        mQCloudLogoView.setImageResource(R.drawable.qz_livevideo_icon_live_end_qcloud_logo);
        ViewHelper.setAlpha(mQCloudLogoView, 0);
        // Checked after both views are created but before either is added. A non-RelativeLayout
        // root throws and leaves nothing attached.
        if (!(mRootView instanceof RelativeLayout))
        {
            throw new IllegalArgumentException("mRootView must be RelativeLayout");
        }

        RelativeLayout _root = (RelativeLayout) mRootView;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both dimensions. The slogan is centred in
        // the root.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        _root.addView(mSloganView, lp);

        RelativeLayout.LayoutParams lpQCloud = new RelativeLayout.LayoutParams(-2, -2);
        lpQCloud.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpQCloud.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The logo sits centred at the bottom, 15 dp above the edge.
        lpQCloud.bottomMargin = ViewUtils.dpToPx(15);
        _root.addView(mQCloudLogoView, lpQCloud);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mSloganView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(mQCloudLogoView, "alpha", 0, 1)
        );
        // The full timeline from setQuitContent runs as follows: the fade-in lasts 100 to 1100 ms,
        // a hold follows until 2100 ms, and the fade-out ends at 3100 ms.
        set.setDuration(1000);
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Does not schedule the fade-out once the page is finishing. The runnable is kept
                // in mSloganOutDelay so that the pending post can be referenced later.
                if (!isFinishing())
                {
                    mSloganOutDelay = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            animateSloganOut();
                        }
                    };
                    // Holds the fully visible slogan for 1 second before fading out.
                    mRootView.postDelayed(mSloganOutDelay, 1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
        });
        set.start();
    }

    private void animateSloganOut()
    {
        // mQCloudLogoView is used without its own null check because animateSloganIn always
        // creates it together with mSloganView.
        if (mSloganView != null)
        {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(mSloganView, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(mQCloudLogoView, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(mContainer, "alpha", 0, 1)
            );
            set.setDuration(1000);
            set.addListener(new Animator.AnimatorListener()
            {


                @Override
                public void onAnimationStart(Animator animation)
                {
                    // mContainer was set to GONE in enterAnimation and must be made visible, or
                    // the alpha animation would have no visible effect.
                    mContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // When the page is finishing, the views are left attached and the fields are
                    // not cleared.
                    if (!isFinishing())
                    {

                        mSloganOutDelay = null;
                        mRootView.removeView(mSloganView);
                        mRootView.removeView(mQCloudLogoView);
                        // Nulling the fields lets the next animateSloganIn skip its removal step.
                        mSloganView = null;
                        mQCloudLogoView = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }
            });
            set.start();
        }
    }
}
