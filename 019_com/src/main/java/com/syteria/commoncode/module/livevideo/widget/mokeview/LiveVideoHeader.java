/*
 * Runs the top header of a live-video room. It binds the header views under a root view and fills
 * them from repeated comment-list results: watch and like counts, gift and income totals, the
 * first three online users, a guard avatar and marquee messages. It sends clicks to the
 * FenvoTecVideoHelper it is given. The bit mask mRelationShip, together with mIsSelf and
 * mIsNormalUgc, decides which follow, add-friend or special-care button the host row shows.
 * Delayed runnables on the helper's base handler fold the launch and topic bubbles and hide the
 * follow button, and onDestroy removes them. EventCenter events switch the header between its
 * initial, follow and mic-link states, clear the replay-switch guard, restyle the star background
 * and set up the first-pay icon.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.QzoneMarqueeView;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveVideoControllerInnerUtil;
import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.UserInfo;
import com.syteria.commoncode.module.livevideo.model.base.FirstPayInfo;
import com.syteria.commoncode.module.livevideo.model.base.LiveMedalInfo;
import com.syteria.commoncode.module.livevideo.model.base.RewardUserInfo;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.SafeUtil;
import com.syteria.commoncode.module.livevideo.util.TextUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.widget.AvatarWithCrownImageView;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;
import com.tencent.livevideo.theme.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * Serves as the click listener for every header view it binds, the marquee's inner-click callback
 * and a main-thread EventCenter observer.
 */
public class LiveVideoHeader implements View.OnClickListener, QzoneMarqueeView.onInnerClickListener,
		IObserver.main {

	/**
	 * Ratio of the screen width to a 720-pixel design width; loadIcon multiplies drawable sizes by
	 * it, so on a 1080-pixel screen the scale is 1.5 and a 40-pixel icon is laid out 60 pixels
	 * wide.
	 */
	public static final float DRAWABLE_SCALE = ViewUtils.getScreenWidth()
			/ (float) 720;
	/**
	 * Upper bound on the host name width, applied in setHostInfo.
	 */
	public static final int Max_Host_With = ViewUtils.dpToPx(69f);
	/**
	 * Launch-bubble layout params, kept so slideview's end listener can turn the finished
	 * translation into a right margin.
	 */
	RelativeLayout.LayoutParams lp;
	/**
	 * Delay of 10000 ms before bubbleFoldRunnable folds the launch bubble; every path that shows
	 * or touches the bubble posts it again.
	 */
	private static int bubbleDuration = 10 * 1000;
	/**
	 * Part of the bubble left on screen when folded (22 dp plus 34 px); the fold distance is the
	 * bubble width minus this.
	 */
	private static int bubbleTranslate = (ViewUtils.dpToPx(22)) + 34;
	/**
	 * Topic-bubble counterparts of the two values above, used by topicBubbleFoldRunnable.
	 */
	private static int topicBubbleDuration = 10 * 1000;
	private static int topicBubbleTranslate = (ViewUtils.dpToPx(22)) + 34;

	/**
	 * Read once when the class loads; only gates the fps log in updateFps.
	 */
	private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
	public boolean mNeedReportFps = false;
	LinearLayout mHostLayout, mStarLayout, mLaunchBubbleLayout;
	LinearLayout mTopicBubbleLayout;
	RelativeLayout.LayoutParams mTopicBubbleLp;
	TextView mHostName, mWatchAndLikeTv, mGuardKingTv, mGiftCountTv;
	/**
	 * Initial state made in init; current state whose update() runs on mic events; and a follow
	 * state made by setTextAndVisibility so that the end of a mic link can return to it.
	 */
	LVHeaderState lvHeaderInitialState, lvHeaderCurrentState, lvFollowState;
	AvatarWithCrownImageView mClientIcon1,
			mClientIcon2, mClientIcon3;
	AvatarImageView mHostIcon, mLinkerIcon, mGuardAvtar;
	ViewFlipper mDisplayFlipper;
	ImageView mRightToLeftIv1, mRightToLeftIv2, mFollowBtn, mLinkedArrow;
	RelativeLayout mLiveHeaderBenifitLayout, mLiveHeaderStarLayout;
	TextView mLaunchBubbleText;
	TextView mTopicBubbleText;
	TextView mBenifitCountTv;
	public QzoneMarqueeView mMarqueeView;
	public CommonFrameView mMedalView;

	public ImageView mGrowImageView;
	public ImageView mSuperRank;
	public ImageView mCityRank;
	public ImageView mFriendRank;
	public RelativeLayout mFirstLineLayout;
	public RelativeLayout mSecondLineLayout;
	public RelativeLayout mThirdLineLayout;

	/**
	 * Holds at most the first three users of the latest updated comment list; it is created in
	 * setFenvoTecVideoHelper, not in the constructor, so setClientIcons(CommentListInfo) needs
	 * that call first.
	 */
	ArrayList<UserInfo> mOnlineHeaderList;

	private LinearLayout mClientLayout;
	/**
	 * Set while initLightSpotBubble uses the launch bubble for replay choices; initLaunchBubble
	 * returns early while it is true, so the launch prompt does not replace the replay text.
	 */
	private boolean mIsLightSpotBubbleShowed;

	View mRoot;

	/**
	 * Last shown counts; addLikeCount adds to mLikeCountNum and setLikeCount reuses mWatchCount.
	 */
	long mWatchCount, mLikeCountNum;

	public FenvoTecVideoHelper mFenvoTecVideoHelper;

	/**
	 * Set in firstSetHeaderFollowLayout; when true the follow button works on relation bits 1 and
	 * 2, otherwise on bits 4 and 8.
	 */
	public boolean mIsNormalUgc;

	/**
	 * True when the login uid equals the owner uid; the follow button then stays hidden and its
	 * clicks are ignored.
	 */
	public boolean mIsSelf = false;

	/**
	 * Relation bit mask. A successful add-friend result sets bit 1; with bit 1 set and bit 2 clear
	 * the special-care button shows. For non-UGC owners, bits 4 and 8 play the same two roles.
	 */
	public int mRelationShip = 0;

	/**
	 * Config value in minutes times 60000, so the default of 2 gives 120000 ms; delay before
	 * mHideFollowButtonRunnable hides the follow button.
	 */
	public long addFriendBtnDismissTime = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "addFriendBtnDismissTime", 2) * 60000;

	/**
	 * Default of 10 minutes gives 600000 ms; delay before mCheckIsFriendRunnable asks the helper
	 * for the friend relation again.
	 */
	public long buttonRecorveyTime = LiveVideoEnvPolicy.g()
			.getIntConfig("LiveSetting", "recorveyBtnTime", 10) * 60000;

	/**
	 * Set once, when setData first applies host info.
	 */
	String mRoomID = "";

	/**
	 * Uid of the mic-linked user; set by MicLogic events, cleared when the link ends and in
	 * onDestroy, and opened by a linker-icon click.
	 */
	String mLinkUid = "";

	/**
	 * True after slideview folds the launch bubble; a click then unfolds it instead of launching
	 * or switching replay.
	 */
	boolean isBubbleFold = false;

	boolean isTopicBubbleFold = false;

	String mSuperUrl = "";
	String mCityUrl = "";
	String mFriendUrl = "";
	/**
	 * True while a mic link is active; while it is set, the grow and rank icons are not reloaded.
	 */
	boolean mConnetState = false;
	String mGrowLevelUrl = "";
	CommonFrameView mFirtPayIcon;

	/**
	 * Request code passed to jumpToBrowser when the first-pay page opens.
	 */
	final int REQUEST_FIRSTPAY = 1234;

	/**
	 * Set when a replay switch starts and cleared by a "LiveVideoHeader" event with what 1; blocks
	 * a second switchReplay until then. It is volatile so a write from any thread is seen by the
	 * click handler.
	 */
	private volatile boolean mIsSwitchingReplay;

	/**
	 * Full follow-button width used by the width animations; -1 until the first disappear
	 * animation reads the button's width.
	 */
	private int mFollowBtnWidth = -1;
	boolean mCanShowFollowEntrance = false;
	/**
	 * Host info from the room is applied in setData only once.
	 */
	private boolean mHasLoadHostInfo = false;
	/**
	 * Counts setData calls that have a result; firstSetHeaderFollowLayout runs on the second one
	 * only, not on later ones.
	 */
	private int mCurrentLoadCommentsCount = 0;
	public interface AddFriendCallBack{
		void onAddFriendResult(boolean isSuccess);
	}
	/**
	 * Sets or clears relation bit 1 from the add-friend result. On success it hides the follow
	 * button and passes whether the bit really changed; passing true makes the hide run even when
	 * the button is not visible.
	 */
	AddFriendCallBack mAddFriendCallBack = new AddFriendCallBack(){

		@Override
		public void onAddFriendResult(boolean isSuccess) {
			int lastValue = mRelationShip;
			mRelationShip = LiveVideoUtil.setBit(mRelationShip, 1, isSuccess);
			if (isSuccess) {
				playFollowBtnDisappearAnimation(lastValue != mRelationShip);
			}
		}
		
	};
	
	public interface GetLoginUserInfoCallBack{
		void onGetInfoResult(boolean isSpecial);
	}
	/**
	 * Forwards the login-user result to changeState, which may show the follow button again.
	 */
	GetLoginUserInfoCallBack mGetLoginUserInfoCallBack = new GetLoginUserInfoCallBack(){

		@Override
		public void onGetInfoResult(boolean isSpecial) {
			changeState(isSpecial);
		}
		
	};
	
	/**
	 * Registers both callbacks with the helper before init, so helper results reach this header;
	 * init binds views only when root is non-null.
	 */
	public LiveVideoHeader(View root, boolean showHostLayout,
			FenvoTecVideoHelper fenvoTecVideoHelper) {
		mFenvoTecVideoHelper = fenvoTecVideoHelper;
		mRoot = root;
		mShowHostLayout = showHostLayout;
		if (mFenvoTecVideoHelper != null) {
			mFenvoTecVideoHelper.setAddFriendCallBack(mAddFriendCallBack);
			mFenvoTecVideoHelper.setGetLoginUserInfoCallBack(mGetLoginUserInfoCallBack);
		}
		init();
	}

	/**
	 * Registers the callbacks with the new helper, points the marquee back at this header for its
	 * clicks, and replaces the online list with a new empty one.
	 */
	public void setFenvoTecVideoHelper(FenvoTecVideoHelper fenvoTecVideoHelper) {
		mFenvoTecVideoHelper = fenvoTecVideoHelper;
		if (mFenvoTecVideoHelper != null) {
			mFenvoTecVideoHelper.setAddFriendCallBack(mAddFriendCallBack);
			mFenvoTecVideoHelper.setGetLoginUserInfoCallBack(mGetLoginUserInfoCallBack);
		}
		if (mMarqueeView != null) {
			mMarqueeView.setLiveVideoHeader(this);
		}
		mOnlineHeaderList = new ArrayList<UserInfo>(5);
	}
	
	public View getRoot() {
		return mRoot;
	}

	/**
	 * Looks up every header view under mRoot, wires click listeners and registers for four event
	 * sources: "MicLogic" what 2, "LiveVideoHeader" what 1, the first-pay source and the
	 * skin-change source. The casts expect the layout's view types. Views that mRoot does not hold
	 * (client icons, benefit count, status icon) are bound later by the lazy initializers.
	 */
	private void init() {
		if (mRoot != null) {
			mHostLayout = (LinearLayout) mRoot
					.findViewById(R.id.livevideo_header_host_layout);
			mStarLayout = (LinearLayout) mRoot
					.findViewById(R.id.livevideo_header_star_count_background);
			mHostIcon = (AvatarImageView) mRoot
					.findViewById(R.id.livevideo_header_host_icon);
			mLinkerIcon = (AvatarImageView) mRoot
					.findViewById(R.id.livevideo_header_linker_icon);
			mLinkedArrow = (ImageView) mRoot
					.findViewById(R.id.livevideo_linked_mic_img);

			mHostName = (TextView) mRoot
					.findViewById(R.id.livevideo_header_host_name);
			mWatchAndLikeTv = (TextView) mRoot
					.findViewById(R.id.livevideo_header_watch_and_like_tv);
			mGiftCountTv = (TextView) mRoot
					.findViewById(R.id.livevideo_header_gift_count);

			mLiveHeaderStarLayout = (RelativeLayout) mRoot
					.findViewById(R.id.livevideo_header_star_layout);

			mDisplayFlipper = (ViewFlipper) mRoot
					.findViewById(R.id.livevideo_header_display_flipper);
			mRightToLeftIv1 = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_right_to_left_iv1);
			mRightToLeftIv2 = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_right_to_left_iv2);

			mFollowBtn = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_follow);
			mMarqueeView = (QzoneMarqueeView) mRoot
					.findViewById(R.id.livevideo_header_host_marqueeview);

			// 开启直播 泡泡。
			mLaunchBubbleLayout = (LinearLayout) mRoot
					.findViewById(R.id.livevideo_header_launch_live);
			mLaunchBubbleText = (TextView) mRoot
					.findViewById(R.id.qz_live_launch_text);
			// Keeps the bubble params from the start so the fold and unfold animations can change
			// their right margin.
			lp = (RelativeLayout.LayoutParams) mLaunchBubbleLayout
					.getLayoutParams();

			// topic hot icon
			mTopicBubbleLayout = (LinearLayout) mRoot
					.findViewById(R.id.qz_livevideo_topic_icon_container);
			mTopicBubbleText = (TextView) mRoot
					.findViewById(R.id.qz_live_topic_text);
			mTopicBubbleLp = (RelativeLayout.LayoutParams) mTopicBubbleLayout
					.getLayoutParams();

			mFirstLineLayout = (RelativeLayout) mRoot
					.findViewById(R.id.livevideo_header_layout_first_line_layout);
			mSecondLineLayout = (RelativeLayout) mRoot
					.findViewById(R.id.livevideo_header_layout_second_line_layout);
			mThirdLineLayout = (RelativeLayout) mRoot
					.findViewById(R.id.livevideo_header_layout_third_line_layout);

			mGrowImageView = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_host_grow_level);
			mMedalView = (CommonFrameView) mRoot
					.findViewById(R.id.livevideo_header_host_grow_level_medal);

			mSuperRank = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_host_super_rank);
			mCityRank = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_host_city_rank);
			mFriendRank = (ImageView) mRoot
					.findViewById(R.id.livevideo_header_host_friend_rank);

			mLikeCountNum = 0;

			// The host and linker avatars start with the default image and hidden; setHostInfo
			// shows the host avatar, and the linker state shows the linker avatar.
			mHostIcon.loadDefaultAvatar();
			mHostIcon.setVisibility(View.GONE);
			mLinkerIcon.loadDefaultAvatar();
			mLinkerIcon.setVisibility(View.GONE);
			mLinkerIcon.setOnClickListener(this);

			mFollowBtn.setVisibility(View.GONE);

			mHostLayout.setOnClickListener(this);
			mFollowBtn.setOnClickListener(this);

			mGrowImageView.setOnClickListener(this);
			mMedalView.setOnClickListener(this);

			mHostName.setOnClickListener(this);
			mHostIcon.setOnClickListener(this);
			mMarqueeView.setClickable(true);
			// 开启直播 泡泡 点击监听。
			mLaunchBubbleLayout.setOnClickListener(this);
			mLaunchBubbleText.setOnClickListener(this);

			// topic hot icon click listener
			mTopicBubbleLayout.setOnClickListener(this);
			mTopicBubbleText.setOnClickListener(this);
			mSuperRank.setOnClickListener(this);
			mCityRank.setOnClickListener(this);
			mFriendRank.setOnClickListener(this);
			mFriendRank.setOnClickListener(this);
			mLiveHeaderStarLayout
					.setOnClickListener(this);
			// The current state starts as the initial one; MicLogic events and
			// setTextAndVisibility swap it.
			lvHeaderInitialState = new LVHeaderState(this);
			lvHeaderCurrentState = lvHeaderInitialState;
			// These registrations stay in place until onDestroy calls removeObserver.
			EventCenter.getInstance().addUIObserver(this, "MicLogic",
					2);
			EventCenter.getInstance().addUIObserver(this,
					"LiveVideoHeader",
					1);
			// 监听获取首付礼包状态
			EventCenter.getInstance().addUIObserver(
					this,
					LiveVideoConst.EventConstant.LiveVideoFirstPay.EVENT_SOURCE_NAME,
					1);

			EventCenter.getInstance().addUIObserver(
					this,
					"live_video_skin_change",
					1);

			// force is true so the zero counts are drawn at once; the non-forced path ignores
			// all-zero updates.
			setWatchAndLikeCount(0, 0, true);
		}
	}

	/**
	 * Adds the benefit view to the flipper, so it takes turns with the star layout at the
	 * configured interval (default 10000 ms) using the short slide animations. The helper must be
	 * set. The count text view is looked up through mRoot after addView, so it is found only
	 * because the inflated view now sits under the root.
	 */
	public void initBenifitLayout() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(mRoot
				.getContext());
		RelativeLayout mBenifitView = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.qz_livevideo_header_benifit_layout, null);
		mDisplayFlipper.addView(mBenifitView);

		int mFlipInterval = LiveVideoEnvPolicy
				.g()
				.getIntConfig(
						"LiveSetting",
						"liveVideoHeaderFlipInterval",
						10000);
		mDisplayFlipper.setFlipInterval(mFlipInterval);
		mDisplayFlipper.setInAnimation(mRoot.getContext(),
				R.anim.qz_comm_slide_in_from_bottom_short);
		mDisplayFlipper.setOutAnimation(mRoot.getContext(),
				R.anim.qz_comm_slide_out_to_top_short);
		mBenifitCountTv = (TextView) mRoot
				.findViewById(R.id.livevideo_header_benifit_count);
		// 设置直播显示的云币 余额
		if (mFenvoTecVideoHelper.getLiveShowRoomInfo() != null) {
			setBenifitsCount(mFenvoTecVideoHelper.getLiveShowRoomInfo().anchorIncome);
		}
		mLiveHeaderBenifitLayout = (RelativeLayout) mRoot
				.findViewById(R.id.livevideo_header_benifit_layout);
		mDisplayFlipper.startFlipping();
		mLiveHeaderBenifitLayout.setOnClickListener(this);
	}

	/**
	 * Inflates the ViewStub only on the first call; after that mClientLayout is non-null and the
	 * call does nothing. The three client icons and the guard layout start hidden until data fills
	 * them.
	 */
	private void initClientIconsLayout() {
		if (null == mClientLayout && mRoot != null) {
			ViewStub stub = (ViewStub) mRoot
					.findViewById(R.id.livevideo_header_client_viewstub);
			mClientLayout = (LinearLayout) stub.inflate();
			mGuardKingTv = (TextView) mClientLayout
					.findViewById(R.id.livevideo_header_guard_king_tv_background);
			mClientIcon1 = (AvatarWithCrownImageView) mClientLayout
					.findViewById(R.id.livevideo_header_client_icon_1);
			mClientIcon2 = (AvatarWithCrownImageView) mClientLayout
					.findViewById(R.id.livevideo_header_client_icon_2);
			mClientIcon3 = (AvatarWithCrownImageView) mClientLayout
					.findViewById(R.id.livevideo_header_client_icon_3);
			mGuardLayout = mClientLayout
					.findViewById(R.id.livevideo_header_guard_king_layout);
			mGuardAvtar = (AvatarImageView)mGuardLayout.findViewById(R.id.livevideo_header_guard_king);
			mGuardLayout.setOnClickListener(this);
			mGuardLayout.setVisibility(View.GONE);
			mClientIcon1.setVisibility(View.GONE);
			mClientIcon2.setVisibility(View.GONE);
			mClientIcon3.setVisibility(View.GONE);
			mClientLayout.setOnClickListener(this);
		}
	}

	/**
	 * Both icons are hidden first. Mode 2 shows camera-switch and flash icons; modes 3 and 4 show
	 * share icons, and mode 3 during a horizontal screen recording shows full-screen and share
	 * instead. Any other value leaves both hidden.
	 */
	public void initTopRightToLeftImage(int audienceHdOn) {
		ViewUtil2.setViewVisible(mRightToLeftIv1, View.GONE);
		ViewUtil2.setViewVisible(mRightToLeftIv2, View.GONE);
		if (audienceHdOn == 2) {
			mRightToLeftIv1.setVisibility(View.VISIBLE);
			mRightToLeftIv2.setVisibility(View.VISIBLE);
			mRightToLeftIv1
					.setImageResource(R.drawable.qz_selector_livevideo_camera_switch);
			mRightToLeftIv2
					.setImageResource(R.drawable.qz_selector_lv_camera_flash);
		} else if (audienceHdOn == 3
				|| audienceHdOn == 4) {
			mRightToLeftIv1.setVisibility(View.VISIBLE);
			mRightToLeftIv2.setVisibility(View.VISIBLE);
			if (audienceHdOn == 3
					&& null != mFenvoTecVideoHelper
					&& mFenvoTecVideoHelper.getIsScreenRecord()
					&& mFenvoTecVideoHelper.getIsHorizontalScreenRecord()) {
				mRightToLeftIv1
						.setImageResource(R.drawable.qz_selector_lv_client_full_screen);
				mRightToLeftIv2
						.setImageResource(R.drawable.qz_selector_lv_client_share);
			} else {
				mRightToLeftIv1
						.setImageResource(R.drawable.qz_selector_lv_client_share);
				mRightToLeftIv2
						.setImageResource(R.drawable.qz_selector_lv_client_second_share);
			}
		}
	}

	/**
	 * Shows the flash-off drawable while the light is on and the flash drawable otherwise; a null
	 * view is ignored.
	 */
	public void setFlashLightIconState(ImageView v, boolean isFlashLighting) {
		if (null != v) {
			v.setImageResource(isFlashLighting ? R.drawable.qz_selector_lv_camera_flash_off
					: R.drawable.qz_selector_lv_camera_flash);
		}
	}

	/**
	 * Checks in order: a shown light-spot bubble wins, a launch user never gets the bubble, and a
	 * missing owner returns before the third line is adjusted. The bubble then shows only when
	 * flag is set and the viewer is not the owner, and it folds after bubbleDuration.
	 */
	public void initLaunchBubble(boolean flag) {
		if (mIsLightSpotBubbleShowed){
			FLog.d("lightspot","light spot bubble showed");
			return;
		}
		
		if (mFenvoTecVideoHelper.isLaunchUser()) {
			mLaunchBubbleLayout
					.setVisibility(View.GONE);
			adjustThirdLayoutVisibility();
			return;
		}

		if (mFenvoTecVideoHelper.getOwnerUser() == null) {
			return;
		}

		User userInfo = mFenvoTecVideoHelper.getOwnerUser();

		if (flag
				&& !userInfo.uid.equals(mFenvoTecVideoHelper.getLoginUser().uid)) {
			mLaunchBubbleLayout.setVisibility(View.VISIBLE);
			mLaunchBubbleText.setText("我也要发直播");
			if (mFenvoTecVideoHelper != null && mFenvoTecVideoHelper.getBaseHandler()!= null) {
				mFenvoTecVideoHelper.getBaseHandler().postDelayed(bubbleFoldRunnable, bubbleDuration);
			}
		} else {
			mLaunchBubbleLayout
					.setVisibility(View.GONE);
		}
		
		adjustThirdLayoutVisibility();
	}
	
	/**
	 * The third line shows when any of the marquee, launch bubble or topic bubble is visible; if
	 * any of the three views is null it is hidden.
	 */
	public void adjustThirdLayoutVisibility(){
		boolean haveTip = false;
		if (mMarqueeView != null && mLaunchBubbleLayout != null && mTopicBubbleLayout != null) {
			boolean marqueeViewVisible = mMarqueeView.getVisibility() == View.VISIBLE;
			boolean launchLayoutVisible = mLaunchBubbleLayout.getVisibility() == View.VISIBLE;
			boolean topicLayoutVisible = mTopicBubbleLayout.getVisibility() == View.VISIBLE;
			haveTip = marqueeViewVisible || launchLayoutVisible || topicLayoutVisible;
		}
		log("adjustThirdLayoutVisibility,mThirdLineLayout show = " + haveTip);
		ViewUtil2.setViewVisible(mThirdLineLayout, haveTip? View.VISIBLE : View.GONE);
	}

	/**
	 * The bubble tag carries the room info and tapedPlayType swaps each time. Trace: the first
	 * call (tag null) shows the full-replay text, sets type 0 and reports "108". After a click,
	 * switchReplay runs and this method is called again: the tag is set and the type is 0, so the
	 * highlight text shows, the type becomes 1 and "109" is reported. The next call goes back to
	 * the full-replay text with no report.
	 */
	public void initLightSpotBubble(LiveShowRoomInfo info){
		if (null != info && null != info.lightspot){
			FLog.d("lightspot","lightspot duration=" + info.lightspot.duration + ", chips="
					+ info.lightspot.chips.toString());
			if (info.haveLightSpot()&& info.haveWholeReplay()){
				mLaunchBubbleLayout.setVisibility(View.VISIBLE);
				mIsLightSpotBubbleShowed = true;
				if (mLaunchBubbleLayout.getTag() != null && info.tapedPlayType != 1){
					mLaunchBubbleText.setText("亮点回放");
					info.tapedPlayType = 1;

					LiveReporter.getInstance().reportToDC00321(2,
							"8",
							"109","",null,false,true);
				}else{
					if (mLaunchBubbleLayout.getTag() == null){
						LiveReporter.getInstance().reportToDC00321(2,
								"8",
								"108","",null,false,true);
					}
					mLaunchBubbleText.setText("完整回放");
					info.tapedPlayType = 0;
				}
				mLaunchBubbleLayout.setTag(info);
				if (mFenvoTecVideoHelper != null && mFenvoTecVideoHelper.getBaseHandler()!= null) {
					mFenvoTecVideoHelper.getBaseHandler().postDelayed(bubbleFoldRunnable, bubbleDuration);
				}
			}else {
				mLaunchBubbleLayout.setVisibility(View.GONE);
				mIsLightSpotBubbleShowed = false;
			}
			adjustThirdLayoutVisibility();
		}
	}

	/**
	 * Slides a visible launch bubble to the right by its width minus bubbleTranslate. For example,
	 * a width of 300 and a bubbleTranslate of 100 gives a 200-pixel move, which leaves 100 pixels
	 * on screen.
	 */
	Runnable bubbleFoldRunnable = new Runnable() {

		@Override
		public void run() {
			if (mLaunchBubbleLayout != null
					&& mLaunchBubbleLayout.getVisibility() == View.VISIBLE) {
				slideview(mLaunchBubbleLayout, 0, mLaunchBubbleLayout.getWidth()
						- bubbleTranslate);
			}
		}
	};

	/**
	 * FastClickHelper drops quick repeat taps before the dispatch on the view id.
	 */
	@Override
	public void onClick(final View v) {
		if (v == null)
			return;

		if (FastClickHelper.getInstance().isFastClick(v)) {
			return;
		}

		if (v.getId() == R.id.livevideo_header_client_icons_layout) {
			if (null != mFenvoTecVideoHelper) {
				mFenvoTecVideoHelper.onClickMemberList();
			}
		} else if (v.getId() == R.id.livevideo_header_star_layout) {
			if (null != mFenvoTecVideoHelper) {
				mFenvoTecVideoHelper.onClickRewardList();
			}
		} else if (v.getId() == R.id.livevideo_header_benifit_layout) {
			if (null != mFenvoTecVideoHelper) {
				mFenvoTecVideoHelper.onClickBenifits();
			}
		} else if (v.getId() == R.id.livevideo_header_host_icon
				|| v.getId() == R.id.livevideo_header_host_name
				|| v.getId() == R.id.livevideo_header_host_layout) {
			if (null != mFenvoTecVideoHelper) {
				mFenvoTecVideoHelper.showOwnerPersonalCard();
			}
		} else if (v.getId() == R.id.livevideo_header_follow) {
			// The owner cannot follow himself, and the button is hidden for him anyway.
			if (mIsSelf) {
				return;
			}
			if (null != mFenvoTecVideoHelper)  {
				User loginUser = mFenvoTecVideoHelper.getLoginUser();
				User ownUser = mFenvoTecVideoHelper.getOwnerUser();
				if (loginUser == null || ownUser == null) {
					return;
				}
				// UGC owner: when not a friend, sends an add-friend request. A friend without
				// special care gets the special-care request. When both bits are set the button is
				// only hidden.
				if (mIsNormalUgc){
					if (LiveVideoUtil.isBitEquals(mRelationShip, 1)) {
						if (LiveVideoUtil.isBitEquals(mRelationShip, 2)) {
							if (mFollowBtn.getVisibility() == View.VISIBLE) {
								playFollowBtnDisappearAnimation(false);
							}
						}else {
							mFenvoTecVideoHelper.onClickSpecialCareBtn(ownUser.uid, 1,true);
						}
					}else {
						mFenvoTecVideoHelper.onClickAddFriendBtn(ownUser.uid, true);
					}
				}else {
					// Other owners: when not followed, onClickFollowBtn is called with operation
					// 1. When followed without bit 8 it is called with operation 2. When both bits
					// are set the button is only hidden.
					boolean hasFollow = LiveVideoUtil.isBitEquals(mRelationShip, 4);
					if (hasFollow) {
						if (LiveVideoUtil.isBitEquals(mRelationShip, 8)) {
							if (mFollowBtn.getVisibility() == View.VISIBLE) {
								playFollowBtnDisappearAnimation(false);
							}
						}else {
							mFenvoTecVideoHelper.onClickFollowBtn(loginUser.uid, ownUser.uid, 2,
									0);
						}
					}else {
						mFenvoTecVideoHelper.onClickFollowBtn(loginUser.uid, ownUser.uid, 1, 0);
					}
				}
			}
		} else if (v.getId() == R.id.livevideo_header_launch_live
				|| v.getId() == R.id.qz_live_launch_text) {
			if (mFenvoTecVideoHelper != null) {
				// Removes the pending fold, so the bubble does not fold right after the tap; each
				// branch posts it again.
				mFenvoTecVideoHelper.getBaseHandler().removeCallbacks(bubbleFoldRunnable);
				// A folded bubble is only unfolded, by sliding back over the same distance; no
				// launch or replay action runs.
				if (isBubbleFold) {
					slideview(v, 0, -(mLaunchBubbleLayout.getWidth() - bubbleTranslate));

					mFenvoTecVideoHelper.getBaseHandler().postDelayed(bubbleFoldRunnable, bubbleDuration);

				} else {
					// An untagged bubble is the launch prompt; a tagged one holds the room info
					// set by initLightSpotBubble and switches the replay.
					if (mLaunchBubbleLayout.getTag()==null){
						mFenvoTecVideoHelper.onLaunchLiveVideo(null,"3");
						LiveReporter.getInstance().reportToDC00321(2,
								"8","42","",null,false,false);
					}else {
						//点击切换回放
						try {
							// The guard stays set until the "LiveVideoHeader" event clears it, so
							// taps during a switch are only logged.
							if (!mIsSwitchingReplay){
								mIsSwitchingReplay = true;
								LiveShowRoomInfo info = (LiveShowRoomInfo)mLaunchBubbleLayout.getTag();
								mFenvoTecVideoHelper.switchReplay(info);
								initLightSpotBubble(info);
							}else {
								FLog.d("lightspot","switching replay, can not click");
							}

						}catch (Exception e){
							FLog.w("lightspot","",e);
						}
					}
					mFenvoTecVideoHelper.getBaseHandler().postDelayed(bubbleFoldRunnable, bubbleDuration);
				}
			}
		} else if (v.getId() == R.id.livevideo_header_host_grow_level) {
			// A static medal (shown and type 1) opens the medal jump URL with room, owner and
			// level values filled in; otherwise the grow-level store page opens.
			LiveMedalInfo medalInfo = mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.medalInfo;
			if (medalInfo.iShowMedal && medalInfo.iShowType == 1 ) {
				String url = LiveVideoUtil.
						getGrowLevelUrlForMedal(medalInfo.jumpUrl,mFenvoTecVideoHelper.getLoginUser().uid ,
								mFenvoTecVideoHelper.getOwnerUser().uid, mFenvoTecVideoHelper.getLiveShowRoomInfo().roomID,
								mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.uid,mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.medalInfo.iType + "",
										mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.growLevel+"",mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.medalInfo.iLevel+"");
				LiveVideoEnvPolicy.g().jumpToBrowser(
						((LiveVideoViewController)mFenvoTecVideoHelper).getShellActivity(),
						url);
			} else {
				String url = LiveVideoUtil.
						getGrowLevelStoreUrl(mFenvoTecVideoHelper.getLoginUser().uid ,mFenvoTecVideoHelper.getOwnerUser().uid,mFenvoTecVideoHelper.getLiveShowRoomInfo().roomID,mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.uid);
				LiveVideoEnvPolicy.g().jumpToBrowser(
						((LiveVideoViewController)mFenvoTecVideoHelper).getShellActivity(),
						url);
			}
		} else if (v.getId() ==  R.id.livevideo_header_host_grow_level_medal) {
			String url = LiveVideoUtil.getGrowLevelUrlForMedal(mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.medalInfo.jumpUrl,mFenvoTecVideoHelper.getLoginUser().uid ,
							mFenvoTecVideoHelper.getOwnerUser().uid, mFenvoTecVideoHelper.getLiveShowRoomInfo().roomID,
							mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.uid,mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.medalInfo.iType + "",
							mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.growLevel+"",mFenvoTecVideoHelper.getLiveShowRoomInfo().owner.medalInfo.iLevel+"");
			LiveVideoEnvPolicy.g().jumpToBrowser(
					((LiveVideoViewController)mFenvoTecVideoHelper).getShellActivity(),
					url);
		} else if (v.getId() == R.id.livevideo_header_linker_icon) {
			// Opens the profile card of the mic-linked user in mLinkUid for the current room.
			QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController)mFenvoTecVideoHelper,true);
			dialog.show();
			dialog.getProfileData(mLinkUid,((LiveVideoViewController)mFenvoTecVideoHelper).getLiveShowRoomInfo().roomID);
		} else if (v.getId() == R.id.livevideo_header_host_super_rank){
			// The three rank icons open the rank page for index 0, 1 or 2, with a transparent,
			// clickable title bar.
			String url = LiveVideoUtil.getShowRankUrl(0);
			Bundle b = new Bundle();
			b.putBoolean("isTransparentTitleAndClickable", true);
			LiveVideoEnvPolicy.g().jumpToBrowser(
					((LiveVideoViewController) mFenvoTecVideoHelper).getShellActivity(),
					url, b, 0);
		} else if (v.getId() == R.id.livevideo_header_host_city_rank){
			String url = LiveVideoUtil.getShowRankUrl(1);
			Bundle b = new Bundle();
			b.putBoolean("isTransparentTitleAndClickable", true);
			LiveVideoEnvPolicy.g().jumpToBrowser(
					((LiveVideoViewController) mFenvoTecVideoHelper).getShellActivity(),
					url, b, 0);
		} else if (v.getId() == R.id.livevideo_header_host_friend_rank){
			String url = LiveVideoUtil.getShowRankUrl(2);
			Bundle b = new Bundle();
			b.putBoolean("isTransparentTitleAndClickable", true);
			LiveVideoEnvPolicy.g().jumpToBrowser(
					((LiveVideoViewController) mFenvoTecVideoHelper).getShellActivity(),
					url, b, 0);
		} else if (v.getId() == R.id.livevideo_header_guard_king_layout) {
			// Opens the guard's profile card only when a guard uid has been set by setGuardLayout.
			if (null != mFenvoTecVideoHelper && mFenvoTecVideoHelper instanceof  LiveVideoViewController) {
				if (!TextUtils.isEmpty(mGuardUserUid)) {
					LiveVideoViewController controller = (LiveVideoViewController) mFenvoTecVideoHelper;
					QzonePersonalCardDialog dialog = new QzonePersonalCardDialog(controller);
					dialog.getProfileData(mGuardUserUid, controller.mRoomId);
					dialog.show();
				}
			}
		}
	}

	/**
	 * Type 25 is an ad message: it opens the ad jump URL and reports its trace info when that is
	 * non-empty. Types 26 and 27 open the profile card of the message's operator uid. Other types
	 * are ignored.
	 */
	@Override
	public void onMarqueeViewClick(SpecialMsg sMsg) {
		if (sMsg == null)
			return;
		switch (sMsg.type) {
		case 25:
			if (null != mFenvoTecVideoHelper && (LiveVideoViewController) mFenvoTecVideoHelper != null) {
				if (null != sMsg.adMsg) {
					LiveVideoEnvPolicy.g().jumpToBrowser(
							((LiveVideoViewController)mFenvoTecVideoHelper).getShellActivity(), sMsg.adMsg.strJmpUrl);
				}
			}
			if (sMsg.adMsg != null
					&& !TextUtils.isEmpty(sMsg.adMsg.res_traceinfo)) {
				LiveVideoEnvPolicy.g().reportClick(sMsg.adMsg.res_traceinfo, null);
			}
			break;
		case 26:
		case 27:
			if (null != mFenvoTecVideoHelper && (LiveVideoViewController) mFenvoTecVideoHelper != null) {
				if (null != sMsg.hrlGifMsg && sMsg.hrlGifMsg.opUid != null) {
					QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController)mFenvoTecVideoHelper);
					dialog.show();
					dialog.getProfileData(sMsg.hrlGifMsg.opUid,((LiveVideoViewController)mFenvoTecVideoHelper).getLiveShowRoomInfo().roomID);
				}
			}
			break;
		}
	}

	/**
	 * Without the force flag it returns unless the button is GONE, so repeated calls do nothing.
	 * It clears the host-name minimum width, shows the button and runs a 150 ms 0→1 animation.
	 * When it ends, updateFollowLayout(true) applies the relation state again.
	 */
	public void playFollowBtnAppearAnimation(boolean withAnimation) {
		if (mFollowBtn == null
				|| (!withAnimation)
				&& (mFollowBtn.getVisibility() != View.GONE)) {
			return;
		}
		setHostNameMinimumWidth(true);
		ViewUtil2.setViewVisible(mFollowBtn, View.VISIBLE);
		ValueAnimator appearAnimator = ValueAnimator.ofFloat(0, 1);
		appearAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				ViewUtil2.setViewVisible(mFollowBtn, View.VISIBLE);
				updateFollowLayout(true);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		appearAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator generatedAnim) {
						// The width grows each frame only when a width is already known.
						// getFollowButtonWidth also re-picks the background and returns 0 when no
						// button should show, which sets the width to 0 and stops later frames.
						if (mFollowBtnWidth > 0) {
							mFollowBtnWidth = getFollowButtonWidth();
							float value = 0;
							if (generatedAnim.getAnimatedValue() instanceof Float) {
								value = (Float) generatedAnim.getAnimatedValue();
							}
							ViewGroup.LayoutParams params = mFollowBtn
									.getLayoutParams();
							params.width = (int) (mFollowBtnWidth * value);
							mFollowBtn.setLayoutParams(params);
						}
					}
				});
		appearAnimator.setDuration(150L);
		appearAnimator.start();
		// With no width known yet the button is set to WRAP_CONTENT at once, so it appears at its
		// natural size without the growing effect.
		if (mFollowBtnWidth <= 0) {
			ViewGroup.LayoutParams params = mFollowBtn.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			mFollowBtn.setLayoutParams(params);
		}
	}

	/**
	 * Picks the background the same way updateFollowLayout does and returns 0 for self, a missing
	 * button, or relations that need no button. measure(0, 0) uses UNSPECIFIED specs, so the
	 * measured width is the button's natural width with that background.
	 */
	private int getFollowButtonWidth() {
		if (mFollowBtn == null || mIsSelf) {
			return 0;
		}
		if (mIsNormalUgc) {
			if (LiveVideoUtil.isBitEquals(mRelationShip,
					1)) {
				if (LiveVideoUtil.isBitEquals(mRelationShip,
						2)) {
					return 0;
				}else {
					mFollowBtn
					.setBackgroundResource(R.drawable.qz_selector_livevideo_head_special_care);
				}
			}else {
				mFollowBtn
				.setBackgroundResource(R.drawable.qz_selector_livevideo_head_add);
			}
		}else {
			if (LiveVideoUtil.isBitEquals(mRelationShip,
					4)) {
				if (LiveVideoUtil.isBitEquals(mRelationShip,
						8)) {
					return 0;
				}else {
					mFollowBtn
					.setBackgroundResource(R.drawable.qz_selector_lv_special_follow);
				}
			}else {
				mFollowBtn
				.setBackgroundResource(R.drawable.qz_selector_livevideo_head_follow);
			}
		}
		mFollowBtn.measure(0, 0);
		return mFollowBtn.getMeasuredWidth();
	}
	
	/**
	 * The same early return as the appear animation, but for VISIBLE. The width is taken from the
	 * cache or read from the view once. The host name gets its 27 dp minimum width back, and the
	 * width shrinks to 0 over 150 ms.
	 */
	public void playFollowBtnDisappearAnimation(boolean withAnimation) {
		if (mFollowBtn == null
				|| (!withAnimation)
				&& (mFollowBtn.getVisibility() != View.VISIBLE)) {
			return;
		}
		if (mFollowBtnWidth <= 0) {
			mFollowBtnWidth = mFollowBtn.getWidth();
		}
		setHostNameMinimumWidth(false);
		ValueAnimator appearAnimator = ValueAnimator.ofFloat(1, 0);
		appearAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// After hiding, UGC owners get the city and friend rank icons back;
				// updateFollowLayout hid them while the button was showing.
				ViewUtil2.setViewVisible(mFollowBtn, View.GONE);
				if (mIsNormalUgc) {
					loadIcon(mCityUrl, mCityRank);
					loadIcon(mFriendUrl, mFriendRank);
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		appearAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator generatedAnim) {
						float value = 0;
						if (generatedAnim.getAnimatedValue() instanceof Float) {
							value = (Float) generatedAnim.getAnimatedValue();
						}
						ViewGroup.LayoutParams params = mFollowBtn
								.getLayoutParams();
						params.width = (int) (mFollowBtnWidth * value);
						mFollowBtn.setLayoutParams(params);
					}
				});
		appearAnimator.setDuration(150L);
		appearAnimator.start();

	}

	/**
	 * The minimum width is 0 while the button appears and 27 dp after it goes. getMinWidth exists
	 * only from API 16 on, so older devices apply the value every time. The width is reset to
	 * WRAP_CONTENT so the minimum takes effect.
	 */
	public void setHostNameMinimumWidth(boolean isAppear) {
		if (mHostName == null) {
			return;
		}
		int width = isAppear ? 0 : ViewUtils.dpToPx(27f);
		boolean isNew = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			isNew = width != mHostName.getMinWidth();
		} else {
			isNew = true;
		}
		if (isNew) {
			ViewGroup.LayoutParams params = mHostName.getLayoutParams();
			if (params != null) {
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				mHostName.setLayoutParams(params);
			}
			mHostName.setMinWidth(width);
		}
	}

	/**
	 * A non-forced call with both counts zero is ignored, so an empty poll does not blank the
	 * counts. The text view is set only when the formatted string changes.
	 */
	private void setWatchAndLikeCount(long watchCount, long likeCount,
			boolean force) {
		if (force || likeCount != 0 || watchCount != 0) {
			mWatchCount = watchCount;
			mLikeCountNum = likeCount;
			String format = formatWatchAndLike(mWatchCount, mLikeCountNum);
			if (!TextUtils.equals(format, mLastWatchAndLikeFormatInString)) {
				mLastWatchAndLikeFormatInString = format;
				mWatchAndLikeTv.setText(mLastWatchAndLikeFormatInString);
			}
		}
	}

	public void setWatchAndLikeCount(long watchCount, long likeCount) {
		setWatchAndLikeCount(watchCount, likeCount, false);
	}

	/**
	 * Zero or negative gift counts leave the old text in place.
	 */
	public void setGiftsCount(long giftCount) {
		if (mGiftCountTv != null && giftCount > 0) {
			mGiftCountTv.setText(formatStar(giftCount));
		}
	}

	/**
	 * Negative values are ignored; the count is formatted by TextUtil.formatWith2Deciamal with
	 * 1000.
	 */
	public void setBenifitsCount(long benifitCount) {
		if (mBenifitCountTv != null && benifitCount >= 0) {
			mBenifitCountTv.setText(TextUtil.formatWith2Deciamal(benifitCount, 1000));
		}
	}

	/**
	 * post is not used; the current watch count is kept.
	 */
	public void setLikeCount(long likeCount, boolean post) {
		setWatchAndLikeCount(mWatchCount, likeCount);
	}

	/**
	 * Adds to the last shown like count, so it depends on earlier setData results.
	 */
	public void addLikeCount(int nums) {
		if (mWatchAndLikeTv != null) {
			setLikeCount(mLikeCountNum + nums, true);
		}
	}

	boolean mShowHostLayout;

	String mLastWatchAndLikeFormatInString = "";

	public static void log(String msg) {
		FLog.i("LiveHeader", msg);
	}

	/**
	 * When the server says the user list changed, the cache is replaced by its first three users
	 * and redrawn with update=true. Otherwise the cached users are drawn again, and an empty cache
	 * changes nothing.
	 */
	public void setClientIcons(CommentListInfo commentListInfo) {
		if (commentListInfo != null) {
			ArrayList<UserInfo> userList = commentListInfo.vctUserList;
			if (checkIsUpdateClientIcons(commentListInfo)) {
				mOnlineHeaderList.clear();
				if (userList != null) {
					int numIter = Math.min(3, userList.size());
					for (int i = 0; i < numIter; i++) {
						mOnlineHeaderList.add(userList.get(i));
					}
					if (userList.size() == 0) {
						FLog.d("FenvoTecVideoActivity","online userlist size is 0");
					}

				}
				setClientIcons(mOnlineHeaderList, true);
			} else {
				setClientIcons(mOnlineHeaderList, false);
			}
		}
	}

	/**
	 * Operator precedence makes this (result != null && flag == 0) ? true : false, so a null
	 * result gives false.
	 */
	public boolean checkIsUpdateClientIcons(CommentListInfo result) {
		return result != null
				&& (result.isNoUpdateUserList == 0) ? true : false;
	}

	/**
	 * update=true with an empty list still runs, which hides all three icons.
	 */
	public void setClientIcons(ArrayList<UserInfo> userList, boolean update) {
		if (update || (userList != null && userList.size() != 0)) {
			initClientIconsLayout();
			setClientIcon(mClientIcon1, userList, 1);
			setClientIcon(mClientIcon2, userList, 2);
			setClientIcon(mClientIcon3, userList, 3);
		}
	}

	/**
	 * i is 1-based. An existing user makes the icon visible, and the avatar reloads only when the
	 * uid in the tag changes. A missing slot is hidden and both tags are cleared, so a later user
	 * always reloads.
	 */
	private void setClientIcon(AvatarWithCrownImageView clientIcon, ArrayList<UserInfo> userList,
			int i) {
		if (i < 1) {
			return;
		}
		if (userList.size() >= i) {
			UserInfo userInfo = userList.get(i - 1);
			if (clientIcon.getVisibility() != View.VISIBLE) {
				clientIcon.setVisibility(View.VISIBLE);
			}
			if (!isSame((String)clientIcon.getTag(), userInfo.user.uid)) {
				clientIcon.setTag(userInfo.user.uid);
				clientIcon
						.setAvatarImageView(LiveVideoUtil.str2long(userInfo.user.uid));
			}
			if (i <= 3) {
				setRankIconBottomTag(clientIcon, i, userInfo.praiseTotalCnt);
			}
		} else {
			if (clientIcon.getVisibility() != View.GONE) {
				clientIcon.setVisibility(View.GONE);
			}
			clientIcon.setTag(null);
			clientIcon.setTag(R.id.live_header_is_vip_id, false);
		}

	}

	/**
	 * Ranks 1 to 3 get their crown drawable with the praise count; a count of 0 or less hides the
	 * crown.
	 */
	private void setRankIconBottomTag(AvatarWithCrownImageView clientIcon, int index,
			long praiseCount) {
		if (index > 3 || index <= 0) {
			return;
		}
		if (praiseCount > 0) {
			switch (index) {
				case 1:
					clientIcon.setStarCount(R.drawable.skin_qz_lv_rank_client_1,praiseCount);
					break;

				case 2:
					clientIcon.setStarCount(R.drawable.skin_qz_lv_rank_client_2,praiseCount);
					break;

				case 3:
					clientIcon.setStarCount(R.drawable.skin_qz_lv_rank_client_3,praiseCount);
					break;

				default:
					break;
			}
		} else {
			clientIcon.hideCrownImageView();
		}
	}

	/**
	 * Does nothing unless the header was built with showHostLayout. The name passes a
	 * NameLengthFilter built with 12. Without a mic link, a shown medal is drawn as a static image
	 * (type 1) or as an animated frame view; otherwise the grow-level icon is drawn. The rank URLs
	 * are only stored here when vrank has three or more entries; updateFollowLayout loads them.
	 */
	public void setHostInfo(long icon, String name, String desc, User user) {
		if (mShowHostLayout) {
			mHostIcon.setVisibility(View.VISIBLE);
			mHostIcon.loadAvatar(icon);
			InputFilter filter[] = { new LiveVideoControllerInnerUtil.NameLengthFilter(12) };
			mHostName.setMaxWidth(Max_Host_With);
			mHostName.setMaxWidth(Max_Host_With);
			mHostName.setMaxWidth(Max_Host_With);
			mHostName.setFilters(filter);
			LiveMedalInfo medalInfo = user.medalInfo;
			FLog.e(LiveReporter.TAG,"medal_test:"+medalInfo.toString());
			mHostName.setText(name);
			String url = "";
			if(user.growLevel!= 0){
				mGrowLevelUrl = LiveVideoUtil.getGrowLevelIconUrl(user.growLevel,
						true);
				FLog.i("LiveVideoHeader", "url=" + url);
			}
			if (!mConnetState) {
				if (medalInfo.iShowMedal){
					if (medalInfo.iShowType == 1){
						loadIcon(medalInfo.sUrl, mGrowImageView, true);
					} else {
						mMedalView.setVisibility(View.VISIBLE);
				        mMedalView.setAnimationRes(medalInfo.animRes.animation.url, 30, 0);
				        mMedalView.restartAnimation();
				        mMedalView.setComputeFlag(true);
					}
				}else {
					loadIcon(mGrowLevelUrl, mGrowImageView);
				}

			}
			if(user.vrank != null && user.vrank.size()>=3) {
				mSuperUrl = LiveVideoUtil.
					getRankIconUrl(user.vrank.get(0),0,false);
				mCityUrl = LiveVideoUtil.
					getRankIconUrl(user.vrank.get(1),1,false);
				mFriendUrl = LiveVideoUtil.
					getRankIconUrl(user.vrank.get(2), 2,false);
				}
		}
	}

	/**
	 * 添加房间公告消息
	 * @param text：要添加的text
	 */
	public void setRoomDesc(String text) {
		// Trims text wider than 1.25 screens. Example: screen 1080, measured width 1620, 60 chars:
		// the ratio is 1.5, each char is 27 wide and maxNum is 1350/27 = 50. Since 60 > 53, the
		// first 47 chars plus "..." are kept. Type 100 marks the message as a local notice.
		if (mMarqueeView != null && !TextUtils.isEmpty(text)) {
			int maxWidth = ViewUtils.getScreenWidth();
			float size = mMarqueeView.getMesureTextSize(text);
			if(size / maxWidth > 1.25f) {
				int nums = text.length();
				float perWidth = size / nums;
				int maxNum = (int)(maxWidth * 1.25f / perWidth);
				if(nums > maxNum + 3) {
					text = text.substring(0,maxNum - 3);
					text = text + "...";
				}
			}
			SpecialMsg msg = new SpecialMsg();
			msg.type = 100;
			msg.adMsg.summary = text;
			mMarqueeView.addLocalTypeMsg(msg);
		}
	}

	/**
	 * Applies one comment-list result: counts, marquee messages, client icons, host info the first
	 * time the room has an owner uid and room id, follow layout on the second call, and the guard
	 * from the top reward user. It returns false in every case.
	 */
	public boolean setData(CommentListInfo result) {
		if (result != null) {
			setWatchAndLikeCount(result.userTotalCnt, result.likeTotalCnt);
			setGiftsCount(result.praiseTotalCnt);
			setBenifitsCount(result.profitCnt);

			if (mMarqueeView != null) {
				mMarqueeView.putNewMarqueeMsgs(result.vctHrlList);
			}

			if (result.vctUserList != null
					&& result.vctUserList.size() > 0) {
				initClientIconsLayout();
			}
			setClientIcons(result);

			// init top hostinfo
			if (!mHasLoadHostInfo && mFenvoTecVideoHelper != null) {
				LiveShowRoomInfo showRoomInfo = mFenvoTecVideoHelper
						.getLiveShowRoomInfo();
				if (showRoomInfo != null && showRoomInfo.owner != null
						&& !TextUtils.isEmpty(showRoomInfo.owner.uid)
						&& !TextUtils.isEmpty(showRoomInfo.roomID)) {
					// The root is made visible only once host info can be filled.
					mRoot.setVisibility(View.VISIBLE);
					mRoomID = showRoomInfo.roomID;
					mHasLoadHostInfo = true;
					setHostInfo(LiveVideoUtil.str2long(showRoomInfo.owner.uid),
							showRoomInfo.owner.nickname, "", showRoomInfo.owner);
				}
			}
			mCurrentLoadCommentsCount++;
			if (mCurrentLoadCommentsCount == 2) {
				firstSetHeaderFollowLayout();
			}
            if (result.vctRewardList != null && !result.vctRewardList.isEmpty()) {
                RewardUserInfo info = result.vctRewardList.get(0);
                // The guard is reloaded only when the top reward user differs from the current
                // guard.
                if (info.user != null && !TextUtils.isEmpty(info.user.uid) && !info.user.uid.equals(mGuardUserUid)) {
                    setGuardLayout(info.user.uid);
                }
            }
		}
		return false;
	}

	/**
	 * Works out mIsSelf and mIsNormalUgc before updateFollowLayout, which reads them. When the
	 * button shows, the hide timer and the friend recheck are both scheduled; removing first keeps
	 * only one of each pending.
	 */
	public void firstSetHeaderFollowLayout() {
		if (mFenvoTecVideoHelper != null) {
			User loginUser = mFenvoTecVideoHelper.getLoginUser();
			User ownUser = mFenvoTecVideoHelper.getOwnerUser();

			mIsSelf = loginUser != null && ownUser != null && TextUtils.equals(loginUser.uid, ownUser.uid);
			mIsNormalUgc = LiveVideoAccountUtil.isUgc(mFenvoTecVideoHelper.getOwnerUser());

			boolean visible = this.updateFollowLayout(true);
			if (visible && mFenvoTecVideoHelper.getBaseHandler()!= null) {
				Handler h = mFenvoTecVideoHelper.getBaseHandler();
				h.removeCallbacks(mHideFollowButtonRunnable);
				h.postDelayed(mHideFollowButtonRunnable, addFriendBtnDismissTime);
				h.removeCallbacks(mCheckIsFriendRunnable);
				h.postDelayed(mCheckIsFriendRunnable, buttonRecorveyTime);
			}
		}
	}
	
	/**
	 * Returns whether it made the follow button visible. With the button hidden, the rank icons
	 * load (unless mic-linked). While the button shows, UGC owners keep only the super rank and
	 * other owners hide all three rank icons. When fromHeaderLoad is set, exposure codes "88"
	 * (friend with special care) and "89" (not a friend) are reported.
	 */
	public boolean updateFollowLayout(boolean fromHeaderLoad) {
		boolean visible = false;
		log(String.format("updateFollowLayout,owner =%s, current=%s, mIsSelf=%s, mIsNormalUgc=%s, mRelationShip =%s",
				LiveVideoAccountUtil.getInstance().getCurrentOwnerId(),LiveVideoAccountUtil.getInstance().getUin(),
				mIsSelf,mIsNormalUgc,mRelationShip));
		if (mIsSelf) {
			if (!mConnetState) {
				loadIcon(mSuperUrl, mSuperRank);
				loadIcon(mCityUrl, mCityRank);
				loadIcon(mFriendUrl, mFriendRank);
			}
			ViewUtil2
					.setViewVisible(mFollowBtn, View.GONE);
		} else {
			// 这里需要区分好友类型：普通用户区分是否好友，非普通用户区分是否已关注
			if (mIsNormalUgc) {
				if (LiveVideoUtil.isBitEquals(mRelationShip,1)) {
					if (LiveVideoUtil.isBitEquals(mRelationShip,2)) {
						if (!mConnetState) {
							loadIcon(mSuperUrl, mSuperRank);
							loadIcon(mCityUrl, mCityRank);
							loadIcon(mFriendUrl, mFriendRank);
						}
						ViewUtil2
						.setViewVisible(mFollowBtn, View.GONE);
						if (fromHeaderLoad) {
							LiveReporter.getInstance().reportToDC00321(2,"8", "88", "", null, false, false);
						}
					}else {
						visible = true;
						mCityRank.setVisibility(View.GONE);
						mFriendRank.setVisibility(View.GONE);
						loadIcon(mSuperUrl,mSuperRank);
						setTextAndVisibility(R.drawable.qz_selector_livevideo_head_special_care, View.VISIBLE, true);
					}
				}else {
					visible = true;
					mCityRank.setVisibility(View.GONE);
					mFriendRank.setVisibility(View.GONE);
					if (!mConnetState) {
						loadIcon(mSuperUrl, mSuperRank);
					}
					setTextAndVisibility(R.drawable.qz_selector_livevideo_head_add, View.VISIBLE, true);
					if (fromHeaderLoad) {
						//曝光、驻留、上报
						LiveReporter.getInstance().reportToDC00321(2, "8", "89", "", null, false, false);

					}
				}
			}else {
				//非普通用户，关注类型
				if (LiveVideoUtil.isBitEquals(mRelationShip,4)) {
					if (LiveVideoUtil.isBitEquals(mRelationShip,
							8)) {
						ViewUtil2
						.setViewVisible(mFollowBtn, View.GONE);
					}else {
						visible = true;
						setTextAndVisibility(R.drawable.qz_selector_lv_special_follow, View.VISIBLE, true);
					}
				}else {
					visible = true;
					setTextAndVisibility(R.drawable.qz_selector_livevideo_head_follow, View.VISIBLE, true);
				}
				mFriendRank.setVisibility(View.GONE);
				mCityRank.setVisibility(View.GONE);
				mSuperRank.setVisibility(View.GONE);
			}
		}
		return visible;
	}

	/**
	 * The first-pay block is a separate if, so the same event is still checked against the sources
	 * below.
	 */
	@Override
	public void onEventUIThread(Event evt) {

		if (LiveVideoConst.EventConstant.LiveVideoFirstPay.EVENT_SOURCE_NAME.equals(evt.source.getName())) {
			switch (evt.what) {
				case 1:
					mFirstPayInfo = (FirstPayInfo) evt.params;
					FLog.i("livevideohead", "@firstpay,receive info");
					// Stores the pushed first-pay info and posts innitFirstPay with no delay.
					RewardGiftUtil.postRunnableToUIThread(innitRunnableFirstPay, 0);
					break;
			}
		}
		if ("MicLogic".equals(evt.source.getName())) {
			switch (evt.what) {
				case 2:
					Object[] arg = (Object[]) evt.params;
					int state = (Integer) arg[0];
					FLog.d("micstate", "state=" + (Integer) arg[0]);
					LiveVideoDebugHelper.getInstance().addDebugInfo("state="+ (Integer) arg[0]);
					// State 3, or state 2 for the launching user, enters the mic state. arg[1],
					// when present, is the linked uid as a decimal string, used for the linker
					// avatar. Any other state returns to the follow state if one exists, else to
					// the initial state.
					if (state == 3
                            || (state == 2 && mFenvoTecVideoHelper.isLaunchUser())) {
						if (null != mLinkerIcon) {
							if (arg.length > 1) {
								String targetUid = (String) arg[1];
								mLinkerIcon
										.loadAvatar(Long.valueOf(targetUid));
								mLinkUid = targetUid;
							}
							lvHeaderCurrentState = new LVHeaderMicState(this);
						}
						mConnetState = true;
					} else {
						mLinkUid = "";
						if (lvFollowState != null) {
							lvHeaderCurrentState = lvFollowState;
						} else {
							lvHeaderCurrentState = lvHeaderInitialState;
						}
						mConnetState = false;
					}
					if(lvHeaderCurrentState!= null){
						lvHeaderCurrentState.update();
					}
					break;
			}
		} else if ("LiveVideoHeader".equals(evt.source.getName())) {
			switch (evt.what) {
				case 1:
					mIsSwitchingReplay = false;
					break;
			}

		} else if ("live_video_skin_change".equals(evt.source.getName())) {
			FLog.i("LiveVideoHeader", " skin what = " + evt.what);
			switch (evt.what) {
				case 1:
					if (evt != null) {
						// Null params restore the default star background. Otherwise entries 1 and
						// 2 of colorBN are the gradient ends, an INVALID_COLOR in either restores
						// the default, and any exception (such as a too-short array) is only
						// logged.
						ThemeUtils.GradientParam gradientParam = (ThemeUtils.GradientParam) evt.params;
						if (gradientParam == null) {
							if (mStarLayout != null) {
								mStarLayout.setBackgroundResource(R.drawable.qz_selector_lv_item_reward_background);
							}
							FLog.d("LiveVideoHeader", " skin change to default");
							return;
						}
						try {
							long[] starColor = gradientParam.colorBN;
							if (starColor[1] == ThemeUtils.INVALID_COLOR || starColor[2] == ThemeUtils.INVALID_COLOR) {
								if (mStarLayout != null) {
									mStarLayout.setBackgroundResource(R.drawable.qz_selector_lv_item_reward_background);
								}
								FLog.d("LiveVideoHeader", " invalid color");
								return;
							}
							ThemeUtils.setViewBackgroundGradient(mStarLayout,
									ThemeUtils.HOST_STAR_BACKGROUND_RADIUS, new int[] { (int) starColor[1],
											(int) starColor[2] });
						} catch (Exception e) {
							FLog.e("LiveVideoHeader", " skin change = " + e);
						}
					}
					break;
				default:
					break;
			}

		}
	}
	
	
	/**
	 * Shows the button again only when its next step is special care: for UGC owners bit 1 is set
	 * and bit 2 clear, for other owners bit 4 is set and bit 8 clear. It then restarts the hide
	 * timer; the appear call does nothing if the button is not GONE.
	 */
	public void changeState(boolean followRoomMaster) {
		if(mIsSelf){
			return;
		}
		if(!mIsNormalUgc){
			if(!LiveVideoUtil.isBitEquals(mRelationShip,4)
					||LiveVideoUtil.isBitEquals(mRelationShip,8)){
				return ;
			}
		}else{
			if(!LiveVideoUtil.isBitEquals(mRelationShip,1) 
					|| LiveVideoUtil.isBitEquals(mRelationShip,2)){
				return;
			}
		}
		
		playFollowBtnAppearAnimation(false);

		if (mFenvoTecVideoHelper != null) {
			mFenvoTecVideoHelper.getBaseHandler().removeCallbacks(mHideFollowButtonRunnable);
			mFenvoTecVideoHelper.getBaseHandler().postDelayed(mHideFollowButtonRunnable, addFriendBtnDismissTime);
		}
	}
	
	/**
	 * For VISIBLE, when the current state is not a follow state, a follow state is created for use
	 * after a mic link ends. The button shows now only if the header is in its initial state, so
	 * it stays hidden during a mic link. When the current state already is a follow state, that
	 * saved state is dropped and the button shows.
	 */
	private void setTextAndVisibility(int resId, int visible, boolean isAnimation) {
		if (mFollowBtn != null){
			mFollowBtn.setBackgroundResource(resId);
			setHostNameMinimumWidth(isAnimation);
			if(View.VISIBLE == visible){
				
				if( null != lvHeaderCurrentState && !(lvHeaderCurrentState instanceof LVHeaderFollowState) ) {
					lvFollowState = new LVHeaderFollowState(this);
					if(lvHeaderCurrentState == lvHeaderInitialState) {
						mFollowBtn.setVisibility(visible);
					}
				}
				else {
					lvFollowState = null;
					mFollowBtn.setVisibility(visible);
				}
				return;
			}
			mFollowBtn.setVisibility(visible);
		}
			
	}

	/**
	 * Passes false, so the hide runs only if the button is still visible when the timer fires.
	 */
	private Runnable mHideFollowButtonRunnable = new Runnable() {

		@Override
		public void run() {
			playFollowBtnDisappearAnimation(false);
		}
	};

	/**
	 * Asks the helper for the owner's friend relation again.
	 */
	private Runnable mCheckIsFriendRunnable = new Runnable() {

		@Override
		public void run() {
			if (mFenvoTecVideoHelper != null) {
				mFenvoTecVideoHelper.searchIsFriend(mFenvoTecVideoHelper.getOwnerUser().uid,
						false);
			}
		}
	};

	/**
	 * Example: watch 12345 and like 800 give "1.2W", then the watch label, then "800" and the like
	 * label.
	 */
	public static String formatWatchAndLike(long watch, long like) {
		StringBuilder sb = new StringBuilder();
		sb.append(formatWatchOrLike(watch)).append("观看·");
		sb.append(formatWatchOrLike(like)).append("喜欢");
		return sb.toString();
	}

	/**
	 * Values from 10000 show in units of ten thousand with one decimal (25600 → "2.6W"); from 1000
	 * in thousands (1500 → "1.5K"). String.format uses the default locale, so the decimal sign can
	 * differ.
	 */
	private static String formatWatchOrLike(long num) {
		String text = "";
		if (num >= 10000) {
			text = String.format("%.1fW", num * 1.0f / 10000);
		} else if (num >= 1000) {
			text = String.format("%.1fK", num * 1.0f / 1000);
		} else {
			text = String.valueOf(num);
		}
		return text;
	}

	/**
	 * Only values from 10000000 are shortened, to one decimal with KW (25000000 → "2.5KW").
	 */
	public static String formatStar(long num) {
		String text = "";
		if (num >= 10000000) {
			text = String.format("%.1fKW", num * 1.0f / 10000000);
		} else {
			text = String.valueOf(num);
		}
		return text;
	}

	/**
	 * 格式化数字：大于99999999时为“n.n亿”，不小于10000000时为“n万”，
	 * isExtent为true且不小于100000时为“n.n万”，否则原样输出
	 */
	public static String formatNum(long num, boolean isExtent) {

		if (num >= Long.MAX_VALUE) {
			return new String(Character.toChars(0x221E));// 无穷大
		} else if (num > 99999999) {
			return String.format("%.1f亿",
					Math.floor((num * 10 / 100000000)) / 10.0);
		} else if (num >= 10000000) {
			return String.format("%d万", num / 10000L);
		} else if (isExtent && num >= 100000) {
			return String.format("%.1f万",
					Math.floor((num * 10) / 10000) / 10.0);
		}
		return String.valueOf(num);
	}

	/**
	 * Returns false when either side is null, so a cleared tag always counts as different and
	 * makes the avatar reload.
	 */
	private boolean isSame(String first, String second) {
		if (first == null || second == null) {
			return false;
		}
		return first.equals(second);
	}

	/**
	 * fillAfter keeps the translated position until the end listener turns it into a right margin
	 * and clears the animation. Folding (toX > fromX) sets a negative margin of fromX - toX and
	 * hides the text. Unfolding from that spot slides back and sets the margin to 0. Example:
	 * width 300 and bubbleTranslate 100 give a fold to margin -200, and the unfold call slides by
	 * -200 back to margin 0.
	 */
	public void slideview(final View view, final float fromX, final float toX) {
		if (null != view ) {
			if(fromX>toX&&mLaunchBubbleText!=null){
				mLaunchBubbleText.setVisibility(View.VISIBLE);
			}
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(
					fromX, toX, 0, 0);
			mTranslateAnimation.setInterpolator(new AccelerateInterpolator());
			mTranslateAnimation.setDuration(150);
			mTranslateAnimation.setFillAfter(true);
			mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					if (lp == null) {
						lp = (RelativeLayout.LayoutParams)mLaunchBubbleLayout
								.getLayoutParams();
					}
					if (toX > fromX) {
						lp.rightMargin = (int) (fromX - toX);
						isBubbleFold = true;
						if(mLaunchBubbleText!=null){
							mLaunchBubbleText.setVisibility(View.INVISIBLE);
						}

					} else {
						lp.rightMargin = 0;
						isBubbleFold = false;
					}
					view.setLayoutParams(lp);
					view.clearAnimation();

				}
			});
			if (null != view) {
				view.startAnimation(mTranslateAnimation);
			}
		}
	}

	/**
	 * The same fold and unfold mechanics as slideview, applied to the topic bubble, its params and
	 * isTopicBubbleFold.
	 */
	public void slideTopicBubbleView(final View view, final float fromX, final float toX) {
		if (null != view ) {
			if(fromX > toX && mTopicBubbleText!=null){
				mTopicBubbleText.setVisibility(View.VISIBLE);
			}
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(
					fromX, toX, 0, 0);
			mTranslateAnimation.setInterpolator(new AccelerateInterpolator());
			mTranslateAnimation.setDuration(150);
			mTranslateAnimation.setFillAfter(true);
			mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					if (mTopicBubbleLp == null) {
						mTopicBubbleLp = (RelativeLayout.LayoutParams) mTopicBubbleLayout
								.getLayoutParams();
					}
					if (toX > fromX) {
						mTopicBubbleLp.rightMargin = (int) (fromX - toX);
						isTopicBubbleFold = true;
						if(mTopicBubbleText!=null){
							mTopicBubbleText.setVisibility(View.INVISIBLE);
						}

					} else {
						mTopicBubbleLp.rightMargin = 0;
						isTopicBubbleFold = false;
					}
					view.setLayoutParams(mTopicBubbleLp);
					view.clearAnimation();
				}
			});
			if (null != view) {
				view.startAnimation(mTranslateAnimation);
			}
		}
	}

	/**
	 * Removes all four delayed runnables from the helper's handler and unregisters from
	 * EventCenter; the helper must be non-null.
	 */
	public void onDestroy() {
		mLinkUid = "";
		if (mCheckIsFriendRunnable != null) {
			mFenvoTecVideoHelper.getBaseHandler().removeCallbacks(mCheckIsFriendRunnable);
		}

		if (mHideFollowButtonRunnable != null) {
			mFenvoTecVideoHelper.getBaseHandler().removeCallbacks(mHideFollowButtonRunnable);
		}
		mFenvoTecVideoHelper.getBaseHandler().removeCallbacks(bubbleFoldRunnable);
		mFenvoTecVideoHelper.getBaseHandler().removeCallbacks(topicBubbleFoldRunnable);
		EventCenter.getInstance().removeObserver(this);
	}
	
	/** The marquee scrolls only while the header is on screen. */
	public boolean canMarqueeViewShown() {
		// isShown also needs every ancestor to be visible, so a hidden parent stops the marquee as
		// well.
		return mRoot != null && mRoot.isShown();
	}

	public void updateFps(String qualityParas) {
		// Logs only when the environment policy reports a debug build.
		if (DEBUG) {
			log("updateFps," + qualityParas);
		}
	}

	/**
	 * Looked up on the first setStatusIcon call and reused after that.
	 */
	ImageView mStatusIcon;

	/** The live or replay mark beside the host; a live room may dress it up (updateCustomResource). */
	public void setStatusIcon(int resId, boolean isLive) {
		if (mStatusIcon == null && mRoot != null) {
			mStatusIcon = (ImageView) mRoot.findViewById(R.id.livevideo_header_status_icon);
		}
		if (mStatusIcon != null) {
			mStatusIcon.setImageResource(resId);
			// The tag records whether the icon is the live mark, which updateCustomResource checks
			// before dressing it.
			mStatusIcon.setTag(isLive);
			if (isLive) {
				updateCustomResource();
			}
		}
	}

	public void updateCustomResource() {
		// Can be called again on its own; it only acts once a live icon has been set.
		if (mStatusIcon != null && Boolean.TRUE.equals(mStatusIcon.getTag())) {
			CustomResourceService.updateViewCustomResource(CustomResourceService.CUSTOM_DRESSUP_LIVE_STATUS_NAME, mStatusIcon);
		}
	}

	/**
	 * For the launching user, extending hides the topic bubble. For viewers it hides or shows the
	 * launch bubble (refolding after a delay when shown), and the topic bubble is always hidden.
	 * Either way the third line is checked again.
	 */
	public void extendMarqueeView(boolean isExtend) {
		log("extendMarqueeView,needExtend="+isExtend);
		if (mLaunchBubbleLayout != null && mTopicBubbleLayout != null) {
			if (mFenvoTecVideoHelper.isLaunchUser()) {
				mTopicBubbleLayout.setVisibility(isExtend ? View.GONE : View.VISIBLE);

				adjustThirdLayoutVisibility();
			} else {
				mLaunchBubbleLayout.setVisibility(isExtend ? View.GONE : View.VISIBLE);
				if(mLaunchBubbleLayout.getVisibility() == View.VISIBLE &&
						mFenvoTecVideoHelper != null && mFenvoTecVideoHelper.getBaseHandler() != null){
					mFenvoTecVideoHelper.getBaseHandler().postDelayed(bubbleFoldRunnable, bubbleDuration);
				}
				mTopicBubbleLayout.setVisibility(View.GONE);
				adjustThirdLayoutVisibility();
			}
		}
	}

	/**
	 * The first-pay icon is hidden while a marquee item plays and shown again when it ends.
	 */
	public void onMarqueeShowBegin() {
		if (mFirtPayIcon != null) {
			mFirtPayIcon.hide();
		}
	}

	public void onMarqueeShowEnd() {
		if (mFirtPayIcon != null) {
			mFirtPayIcon.show();
		}
	}

	// 首付礼包
	public FirstPayInfo mFirstPayInfo;
	private Runnable innitRunnableFirstPay = new Runnable() {

		@Override
		public void run() {
			innitFirstPay();
		}
	};

	/**
	 * Shown only when info exists and its isShowFlag is 1.
	 */
	public boolean isShowFirstFlag() {
		boolean isShowFlag = true;
		if (mFirstPayInfo == null || mFirstPayInfo.isShowFlag != 1) {
			isShowFlag = false;
			FLog.i("livevideohear", "@FirstPay,not show");
		}
		return isShowFlag;
	}

	private Runnable setFirstPayRunnable = new Runnable() {

		@Override
		public void run() {
			setFirstPayIcon();
		}
	};

	/**
	 * Needs mFirtPayIcon from innitFirstPay; nothing happens without an animation URL.
	 */
	public void setFirstPayIcon() {
		if ( mFirstPayInfo != null &&mFirstPayInfo.rLeadAnimation != null
				&& !TextUtils.isEmpty(mFirstPayInfo.rLeadAnimation.url)) {
			mFirtPayIcon.setAnimationRes(mFirstPayInfo.rLeadAnimation.url, 30, 0);
			mFirtPayIcon.restartAnimation();
		}
	}

	private Runnable innitRunnableTopicListInfo = new Runnable() {

		@Override
		public void run() {
			initLiveVideoTopic();
		}
	};

	/**
	 * Creates the icon once, 43 dp square and right-aligned with margins of 2 dp right and 133 dp
	 * top, in the shell activity's float container. The click fills {rid} with the login uid and
	 * {anchorid} with the owner uid in the configured URL. When shown and not yet drawing, the
	 * animation starts after 2000 ms; otherwise a drawing icon is stopped and an idle one is
	 * hidden.
	 */
	public void innitFirstPay() {
		if (null != mFenvoTecVideoHelper && mFirtPayIcon == null) {
			RelativeLayout mFloatContentContainer = (RelativeLayout) ((LiveVideoViewController)(mFenvoTecVideoHelper)).getShellActivity()
					.findViewById(R.id.qz_live_video_float_content_layout);
			RelativeLayout.LayoutParams contentMargin = new RelativeLayout.LayoutParams(
					ViewUtils.dpToPx(43f),
					ViewUtils.dpToPx(43f));
			contentMargin.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mFirtPayIcon = new CommonFrameView(
					mFloatContentContainer.getContext());
			contentMargin.rightMargin = ViewUtils.dpToPx(2f);
			contentMargin.topMargin = ViewUtils.dpToPx(133f);
			mFloatContentContainer.addView(mFirtPayIcon, contentMargin);
		}
		if (mFirtPayIcon != null) {
			mFirtPayIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String url = LiveVideoEnvPolicy
							.g()
							.getStringConfig(
									"LiveSetting",
									"getFirstPayJumpUrl",
									"https://h5.example/live/actcenter?_wv=7&_proxy=1&_wwv=1&client=android&rid={rid}&anchorid={anchorid}");
					url = url.replace("{rid}", mFenvoTecVideoHelper
							.getLoginUser().uid);
					url = url.replace("{anchorid}", mFenvoTecVideoHelper
							.getOwnerUser().uid);
					FLog.i(LiveReporter.TAG, "@FirstPay url = " + url);
					Bundle b = new Bundle();
					b.putBoolean("needTranslucentBrowser", true);
					LiveVideoEnvPolicy
							.g()
							.jumpToBrowser(
									((LiveVideoViewController)mFenvoTecVideoHelper).getShellActivity(),
									url, b, REQUEST_FIRSTPAY);
					LiveVideoUtil.reportFirsPAY("139");
				}
			});
			if (isShowFirstFlag()) {
				FLog.i("liveHeader", "@FirstPay isShowFirstPay");
				if (!mFirtPayIcon.getDrawState()) {
					RewardGiftUtil.postRunnableToUIThread(setFirstPayRunnable,
							2000);
				}
			} else {
				if (!mFirtPayIcon.getDrawState()) {
					mFirtPayIcon.setVisibility(View.GONE);
				} else {
					if (!mFirtPayIcon.getDrawState()) {
						mFirtPayIcon.setVisibility(View.GONE);
					} else {

						mFirtPayIcon.stopAnimation();
					}
				}

			}
		}
	}

	// 话题
	public void initLiveVideoTopic() {
		if (mFenvoTecVideoHelper.getLiveShowRoomInfo().isShowTopic
				&& mFenvoTecVideoHelper.isLaunchUser()) {
			mTopicBubbleLayout.setVisibility(View.VISIBLE);
			if (mFenvoTecVideoHelper != null && mFenvoTecVideoHelper.getBaseHandler()!= null) {
				mFenvoTecVideoHelper.getBaseHandler().postDelayed(topicBubbleFoldRunnable, topicBubbleDuration);
			}
		} else {
			mTopicBubbleLayout.setVisibility(View.GONE);
		}
		adjustThirdLayoutVisibility();
	}
	
	/**
	 * Unlike bubbleFoldRunnable, it folds the topic bubble without checking that it is visible.
	 */
	Runnable topicBubbleFoldRunnable = new Runnable() {

		@Override
		public void run() {
			if (mTopicBubbleLayout != null) {
				slideTopicBubbleView(mTopicBubbleLayout, 0, mTopicBubbleLayout.getWidth()
						- topicBubbleTranslate);
			}
		}
	};
	
	
	public void loadIcon(String url, final ImageView button) {
		loadIcon(url, button, false);
	}
	/**
	 * Handles both a drawable returned at once and one delivered later to the listener, and sizes
	 * both the same way. A static medal is 74×30 design pixels times DRAWABLE_SCALE (111×45 at
	 * scale 1.5); other icons use their intrinsic size times the scale.
	 */
	private void loadIcon(String url, final ImageView imageView, final boolean isStaticMedal) {

		Drawable drawable = ImageLoader
				.getInstance()
				.loadImage(
						url,
						new ImageLoader.ImageLoadListener() {

							public void onImageProgress(String arg0, float arg1,
									ImageLoader.Options arg2) {
							}

							@Override
							public void onImageLoaded(String arg0,
									final Drawable arg1, ImageLoader.Options arg2) {
								// The view changes go through mHostName.post so they run on the
								// view's UI thread; if mHostName is null, a late result is
								// dropped.
								if (mHostName != null) {
									mHostName.post(new Runnable() {
										@Override
										public void run() {
											ViewGroup.LayoutParams params = imageView.getLayoutParams();
											if (isStaticMedal) {
												params.width = (int) (74f * DRAWABLE_SCALE);
												params.height = (int) (30f * DRAWABLE_SCALE);
											} else {
												int innerWidth = (int) (arg1.getIntrinsicWidth() * DRAWABLE_SCALE);
												int innerHeight = (int) (arg1.getIntrinsicHeight() * DRAWABLE_SCALE);
												arg1.setBounds(0, 0, innerWidth, innerHeight);
												params.height = innerHeight;
												params.width = innerWidth;
											}
											imageView.setLayoutParams(params);
											imageView.setVisibility(View.VISIBLE);
											imageView.setImageDrawable(arg1);
											imageView.invalidate();
										}
									});
								}
							}

							public void onImageFailed(String arg0, ImageLoader.Options arg1) {
								FLog.i("LiveVideoHeader",
										"@rank load head level failed");
							}

							public void onImageCanceled(String arg0,
									ImageLoader.Options arg1) {
							}
						});
		if (drawable != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			if (isStaticMedal) {
				params.width = (int) (74f * DRAWABLE_SCALE);
				params.height = (int) (30f * DRAWABLE_SCALE);
			} else {
				int innerWidth = (int) (drawable.getIntrinsicWidth() * DRAWABLE_SCALE);
				int innerHeight = (int) (drawable.getIntrinsicHeight() * DRAWABLE_SCALE);
				drawable.setBounds(0, 0, innerWidth, innerHeight);
				params.height = innerHeight;
				params.width = innerWidth;
			}
			imageView.setLayoutParams(params);
			imageView.setVisibility(View.VISIBLE);
			imageView.invalidate();
			imageView.setImageDrawable(drawable);
			FLog.i("LiveVideoHeader", "@rank onImageload");
		}
	}

    /**
     * Uid of the first reward-list user; setData compares it so the same guard is not reloaded.
     */
    String mGuardUserUid;
	View mGuardLayout;

	/**
	 * The guard layout sits inside the client ViewStub, so that stub is inflated first when
	 * needed. An empty uid hides the guard; otherwise the avatar loads from the uid parsed by
	 * SafeUtil.toLong.
	 */
	public void setGuardLayout(String uid) {
        mGuardUserUid = uid;
		if (mGuardLayout == null) {
			log("GuardLayout not inited");
			initClientIconsLayout();
		}

        if (!TextUtils.isEmpty(mGuardUserUid)) {
            ViewUtil2.setViewVisible(mGuardLayout,View.VISIBLE);
			if (mGuardAvtar != null) {
				mGuardAvtar.loadAvatar(SafeUtil.toLong(mGuardUserUid));
			}
        } else {
            ViewUtil2.setViewVisible(mGuardLayout, View.GONE);
        }
	}
}
