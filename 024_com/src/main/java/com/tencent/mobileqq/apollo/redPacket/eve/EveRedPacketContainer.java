/*
 * Builds and runs a full-screen lucky red packet screen as a RelativeLayout whose whole view tree
 * is created in code. The screen moves between a splash begin page, a grabbing page with four
 * small packet slots, a state where the big card flies into a slot, and a closing page. Timed
 * steps go through one main-looper handler and land in handleMessage, with delays matched to the
 * 400 ms and 250 ms animations. Callers run initData before enterAnimation, then startGotRedPacket
 * for each grab. Server replies arrive in onGrabNewYearEvePack and onQueryNewYearEvePack and end
 * in onGotRedPacketResponse; the size of gotRedPackets decides which page shows, and four packets
 * trigger the closing page.
 */
package com.tencent.mobileqq.apollo.redPacket.eve;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.AbstractGifImage;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketActivity;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler$NewYearEveRspData;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$ActiveListener;
import com.tencent.mobileqq.apollo.redPacket.widget.MoreRedPacketTipsView;
import com.tencent.mobileqq.apollo.redPacket.widget.MultiStyleTextView;
import com.tencent.mobileqq.apollo.redPacket.widget.MultiStyleTextView$StyleData;
import com.tencent.mobileqq.apollo.redPacket.widget.QQSportRedPacketCardView;
import com.tencent.mobileqq.apollo.redPacket.widget.QQSportSanHuaView;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketTipsWindow;
import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.vaswebviewplugin.VasWebviewUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.AnimateUtils.AnimationAdapter;
import com.tencent.util.WeakReferenceHandler;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EveFadeOutBeginListener;
import unnamed.EveFadeOutEndListener;
import unnamed.EveGestureListener;
import unnamed.EveTouchListener;

public class EveRedPacketContainer extends RelativeLayout implements Handler.Callback, View.OnClickListener, QQSportRedPacketManager$ActiveListener
{
	private static final String TAG = "qqsport_redPacket_EveRedPacketContainer";

	// 红包这个时段能处于的UI状态
	private static final int VIEW_STATE_SPLASH_BEGIN = 0; // 开屏界面
	/**
	 * viewState holds one of these four values. Only state 1 lets onOpenRedPacketResult start a
	 * fly. State 3 makes onQueryNewYearEvePack park its list until the fly ends. State 2 makes
	 * onActiveLotteryEnd do nothing and keeps MSG_CODE_SHOW_VIEW_HOME on the end page.
	 */
	public static final int VIEW_STATE_RED_PACKET = 1; // 正常的view, 可以抢红包
	private static final int VIEW_STATE_SPLASH_END = 2; // 收尾界面
	private static final int VIEW_STATE_POP_RED_PACKET = 3; // 红包正飞入小红包位置

	/**
	 * Handler message codes, consecutive from 65535, each handled by one case in handleMessage.
	 * Several callers remove a code before sending it again, so only one message of that code is
	 * pending at a time.
	 */
	public static final int MSG_CODE_CONTENTVIEW_ENTER = 65535;
	private static final int MSG_CODE_CENTER_TIPS_SHOW = 65536;
	private static final int MSG_CODE_CONTENTVIEW_BACKHOME = 65537;
	private static final int MSG_CODE_SMALL_CARD_ENTER = 65538;
	private static final int MSG_CODE_SHOW_SPLASHVIEW = 65539;
	private static final int MSG_CODE_CONTENTVIEW_OUT = 65540;
	private static final int MSG_CODE_GRAB_REDPACKET_TIMEOUT = 65541;
	private static final int MSG_CODE_DELAY_SHOW_REDPACKET = 65542;
	private static final int MSG_CODE_FLY_TO_SMALL_CARD = 65543;
	private static final int MSG_CODE_RED_PACKET_CONTENT_MUSIC = 65544;
	private static final int MSG_CODE_CENTER_GLOW_SHOW = 65545;
	private static final int MSG_CODE_CANCEL_NODEVIL_VIEW = 65546;
	private static final int MSG_CODE_SHOW_VIEW_HOME = 65547;

	// 当前处于前台的容器
	private static WeakReference<EveRedPacketContainer> activeContainerRef;

	/**
	 * Font level divided by 16, read once in initViews. getScaledValue divides text sizes by it: a
	 * level of 20 gives 1.25, so an 18 sp request becomes 14.4. A value of zero leaves sizes
	 * unchanged.
	 */
	private float scale;
	/**
	 * Read and written only through getStartTime and setStartTime.
	 */
	private long startTime;
	/**
	 * Assigned in initData and not in the constructor, so enterAnimation needs initData to have
	 * run first. It holds the flag that records whether this activity was already entered.
	 */
	private SharedPreferences prefs;
	/**
	 * Receives every touch on the container through onTouchEvent. gestureListener, built with this
	 * container, decides what each gesture does.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Zero-height view pinned to the top left. contentLayout is laid out below it, so a change to
	 * the anchor's height moves the whole content down. getTopAnchorView and getAnchorView expose
	 * it.
	 */
	private View anchorView;
	private AlphaAnimation fadeInAnim;
	private Animation slideInFromTopAnim;
	private TranslateAnimation slideOutToBottomAnim;
	private ImageView closeButton;
	// 内容主体
	private RelativeLayout contentLayout;
	/**
	 * Set to VISIBLE only for users who have not entered before. enterAnimation replaces its
	 * default text with the config text when that text is non-empty.
	 */
	private TextView firstTipsText;
	// 活动配置
	private EveRedPacketConfig config;
	private MoreRedPacketTipsView moreTipsView;
	private MultiStyleTextView runNumberView;
	// 红包动态展示区域
	private QQSportRedPacketCardView cardView;
	// 三花
	private QQSportSanHuaView sanHuaView;
	// 未抢到红包tip提示框
	private RedPacketTipsWindow tipsWindow;
	// 四小红包
	private List<EveSmallRedCardView> smallCards;
	/**
	 * Set together with pendingCards when a query reply arrives during a fly.
	 * MSG_CODE_SMALL_CARD_ENTER applies pendingCards and clears this flag.
	 */
	private boolean needUpdateBottom;
	/**
	 * Time the last grab request was sent. onGrabNewYearEvePack subtracts it from the current time
	 * to decide how long to hold back the reply before showing it.
	 */
	private long grabStartTime;
	private View topDecorView;
	private AlphaAnimation fadeOutAnim;
	private Animation slideOutDownAnim;
	private TranslateAnimation slideOutUpAnim;
	private ImageView rightIcon;
	// 下方四红包容器
	private RelativeLayout cardsLayout;
	private TextView secondTipsText;
	private MultiStyleTextView equalRunNumTitle;
	// 是否已经进入过活动页
	private boolean hadEnter;
	// 活动ID
	private int activeId;
	/**
	 * Set to 400 ms after a packet is put on the card. It is read and written only through
	 * getNextTouchTime and setNextTouchTime.
	 */
	private long nextTouchTime;
	private View centerGlowView;
	private AlphaAnimation fadeOutKeepAnim;
	// 开屏界面
	private RelativeLayout splashLayout;
	private TextView startButton;
	private MultiStyleTextView dayCountView;
	// 卡片飞向四个小红包的动画
	private List<Animation> flyAnimations;
	// onStop之后置为true，onResume时恢复背景音
	private boolean stopped;
	// 连续未抢到的红包次数
	private int noGotCount;
	// 上次点击时间，防快速点击
	private long lastClickTime;
	private View bottomCloudView;
	private AlphaAnimation fadeInKeepAnim;
	// 头部横条
	private RelativeLayout topBarLayout;
	private TextView yearReportButton;
	/**
	 * Server list held back while a card is flying. It is null after onQueryNewYearEvePack applies
	 * a list directly.
	 */
	private List<RedPacketData> pendingCards;
	/**
	 * Counts the startGotRedPacket calls that got past the app checks, including those served from
	 * nextRedPackets. onDestroy reports it and then resets it to zero.
	 */
	private int pendingGrabCount;
	private View bgView;
	private AlphaAnimation fadeOutAfterAnim;
	// 开屏界面底部三个图片
	private RelativeLayout bottomLayout;
	private TextView endTitleText;
	// 红包卡片宽度
	private int cardWidth;
	private View cardIconView;
	// 开屏点击前容器
	private RelativeLayout beginLayout;
	private TextView endTip1Text;
	// 开屏收尾容器
	private RelativeLayout endLayout;
	private TextView endTip2Text;
	// 卡片位置上的提示容器
	private RelativeLayout splashCardLayout;
	private TextView recordButton;
	private TextView titleText;
	private TextView subTitleText;
	private TextView topText;
	private TextView rankText;
	/**
	 * Starts at VIEW_STATE_RED_PACKET. enterAnimation replaces it with the begin state or the end
	 * state when the splash opens.
	 */
	private int viewState = VIEW_STATE_RED_PACKET;
	/**
	 * Posts to the main looper with this container as callback, so every delayed step and UI
	 * change runs on the UI thread. onDestroy removes all pending messages.
	 */
	private WeakReferenceHandler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
	// 用来记录用户已经抢到的除夕红包情况
	private List<RedPacketData> gotRedPackets = new ArrayList<>();
	// 抢红包超时时间，超时之后若无数据，显示未抢到红包
	private int grabTimeout = 2500;
	// 回包过晚的红包，下次抢红包时直接展示
	private List<RedPacketData> nextRedPackets = new ArrayList<>();
	/**
	 * Listener objects created with a reference to this container. In initAnims
	 * fadeOutBeginListener is attached to fadeOutAnim and fadeOutEndListener to fadeOutAfterAnim.
	 * touchListener is set on the close button, and gestureListener feeds the gesture detector.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new EveGestureListener(this);
	private AnimationAdapter fadeOutEndListener = new EveFadeOutEndListener(this);
	private AnimationAdapter fadeOutBeginListener = new EveFadeOutBeginListener(this);
	View.OnTouchListener touchListener = new EveTouchListener(this);
	/**
	 * Weak, so the container does not keep the app object alive. Sound, reports, the typeface and
	 * network calls check get() for null and do nothing when the app is gone.
	 */
	private WeakReference<QQAppInterface> appRef;

	/**
	 * Static accessors that give code outside the class read or write access to private state.
	 * Each setter returns the value it stored.
	 */
	public static int getViewState(EveRedPacketContainer container){return container.viewState;}

	public static int setPendingGrabCount(EveRedPacketContainer container, int pendingGrabCount){container.pendingGrabCount = pendingGrabCount;return pendingGrabCount;}

	public static long getNextTouchTime(EveRedPacketContainer container){return container.nextTouchTime;}

	public static long setNextTouchTime(EveRedPacketContainer container, long nextTouchTime){container.nextTouchTime = nextTouchTime;return nextTouchTime;}

	public static View getAnchorView(EveRedPacketContainer container){return container.anchorView;}

	public static AlphaAnimation getFadeOutAfterAnim(EveRedPacketContainer container){return container.fadeOutAfterAnim;}

	public static TranslateAnimation getSlideOutToBottomAnim(EveRedPacketContainer container){return container.slideOutToBottomAnim;}

	public static RelativeLayout getSplashCardLayout(EveRedPacketContainer container){return container.splashCardLayout;}

	public static TextView getFirstTipsText(EveRedPacketContainer container){return container.firstTipsText;}

	public static QQSportRedPacketCardView getCardView(EveRedPacketContainer container){return container.cardView;}

	public static QQSportSanHuaView getSanHuaView(EveRedPacketContainer container){return container.sanHuaView;}

	public static WeakReferenceHandler getHandler(EveRedPacketContainer container){return container.handler;}

	public static WeakReference<QQAppInterface> getAppRef(EveRedPacketContainer container){return container.appRef;}

	public static List<RedPacketData> getGotRedPackets(EveRedPacketContainer container){return container.gotRedPackets;}

	/**
	 * Forward to the private reportAction and playOrStopSound with the same arguments.
	 */
	public static void reportAction(EveRedPacketContainer container, int typeId, int indexInBatch, String isHero){container.reportAction(typeId, indexInBatch, isHero);}

	public static void playOrStopSound(EveRedPacketContainer container, boolean play, int type){container.playOrStopSound(play, type);}

	public static int getActiveId(EveRedPacketContainer container){return container.activeId;}

	public static int setViewState(EveRedPacketContainer container, int viewState){container.viewState = viewState;return viewState;}

	public static long getStartTime(EveRedPacketContainer container){return container.startTime;}

	public static long setStartTime(EveRedPacketContainer container, long startTime){container.startTime = startTime;return startTime;}

	public static AlphaAnimation getFadeOutKeepAnim(EveRedPacketContainer container){return container.fadeOutKeepAnim;}

	public static RelativeLayout getCardsLayout(EveRedPacketContainer container){return container.cardsLayout;}

	public static TextView getSecondTipsText(EveRedPacketContainer container){return container.secondTipsText;}

	public static List<EveSmallRedCardView> getSmallCards(EveRedPacketContainer container){return container.smallCards;}

	public static int getGrabTimeout(EveRedPacketContainer container){return container.grabTimeout;}

	public static RelativeLayout getBeginLayout(EveRedPacketContainer container){return container.beginLayout;}

	public static int getPendingGrabCount(EveRedPacketContainer container){return container.pendingGrabCount;}

	public static RelativeLayout getEndLayout(EveRedPacketContainer container){return container.endLayout;}

	public static RelativeLayout getSplashLayout(EveRedPacketContainer container){return container.splashLayout;}

	/**
	 * Keeps only a weak reference to app and builds the whole view tree at once. Packet data and
	 * config arrive later through initData.
	 */
	public EveRedPacketContainer(QQAppInterface app, Context context)
	{
		super(context);
		appRef = new WeakReference<>(app);
		initViews(app);
	}

	/**
	 * Loads per-activity state from the manager. An activeId of zero or less is logged as an error
	 * but still stored. When the app is gone, gotRedPackets keeps its current list and config
	 * stays null, so enterAnimation and updateBottomView later show their fallback text.
	 */
	public void initData(int activeId)
	{
		// Opened here because enterAnimation reads and writes the had-entered flag through it.
		prefs = BaseApplicationImpl.getApplication().getSharedPreferences("sp_red_packet_2018", Context.MODE_PRIVATE);
		this.activeId = activeId;
		if(this.activeId <= 0)
		{
			QLog.e(TAG, 1, "initData" + " activeId:", activeId);
		}

		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "initData" + " activeId:", activeId);
		}

		QQAppInterface app = appRef != null ? appRef.get() : null;
		if(app != null) {
			QQSportRedPacketManager manager = (QQSportRedPacketManager) app.getManager(263);
			// The field now refers to the list the manager returns. Its size later decides between
			// the begin, grabbing and closing pages.
			gotRedPackets = manager.getEveRedPacketList(this.activeId);
			config = manager.getEveRedPacketConfig();

			if(QLog.isColorLevel())
			{
				StringBuilder builder = new StringBuilder();
				if(config != null)
				{
					builder.append("mRedPacketConfig:").append(config).append("\r\n");
				}

				QLog.d(TAG, QLog.CLR, "initData" + " getEveRedPacketList mGotRedPacketList.size():", gotRedPackets.size());
				for (int i = 0; i < gotRedPackets.size(); i++) {
					builder.append("redPacketData,index").append(i).append(":").append(gotRedPackets.get(i)).append("\r\n");
				}

				QLog.d(TAG, QLog.CLR, "builder:", builder.toString());
			}
		}
	}

	/**
	 * Every touch on the container goes to the gesture detector, and the detector's result decides
	 * whether the event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Builds the tree in drawing order. First the anchor, then contentLayout with its backgrounds,
	 * tips strip, card overlay, card, small packet row and tips texts. Last comes splashLayout,
	 * which lies on top with its begin and end pages. Most sizes are ratios of screen width over
	 * 750 or of screen height over 1334. Width-based values are computed as screenWidth * n / 750,
	 * so multiplying before dividing keeps integer precision.
	 */
	private void initViews(QQAppInterface app)
	{
		long initStartTime = System.currentTimeMillis();
		Context context = super.getContext();
		gestureDetector = new GestureDetector(context, gestureListener);
		smallCards = new ArrayList<>();
		flyAnimations = new ArrayList<>();

		// Read only here, so a later change of the font level does not affect a container that
		// already exists.
		scale = FontSettingManager.getFontLevel() / 16.0F;

		anchorView = new View(context);
		// match_parent width and zero height: the anchor takes no vertical space unless its height
		// is changed.
		RelativeLayout.LayoutParams anchorLayout = new RelativeLayout.LayoutParams(-1, 0);
		anchorLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		anchorLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		anchorView.setId(R.id.apollo_red_packet_anchor);
		super.addView(anchorView, anchorLayout);

		// 布局主容器
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutContent = new RelativeLayout.LayoutParams(-1, -1);
		layoutContent.addRule(RelativeLayout.BELOW, R.id.apollo_red_packet_anchor);
		super.addView(contentLayout, layoutContent);
		ApolloUtil.setViewBackground(contentLayout, 2130839140);

		bgView = new View(context);
		// On a 1080-pixel-wide screen the background is 1080 * 575 / 750 = 828 pixels high. The
		// long literals keep the product in long arithmetic before the cast to int.
		RelativeLayout.LayoutParams bgLayout = new RelativeLayout.LayoutParams(-1, (int) (DeviceInfoUtil.getScreenWidth() * 575L / 750L));
		ApolloUtil.setViewBackground(bgView, 2130839151);
		bgLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentLayout.addView(bgView, bgLayout);

		topDecorView = new View(context);
		RelativeLayout.LayoutParams topDecorLayout = new RelativeLayout.LayoutParams(-1, (int) (DeviceInfoUtil.getScreenWidth() * 36L / 750L));
		ApolloUtil.setViewBackground(topDecorView, 2130839153);
		topDecorLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topDecorLayout.topMargin = (int) (DeviceInfoUtil.getScreenWidth() * 130L / 750L);
		contentLayout.addView(topDecorView, topDecorLayout);

		// 更多红包提示
		moreTipsView = new MoreRedPacketTipsView(context);
		// The tips strip is 368/750 of the screen width with a 368:100 aspect, and its top margin
		// is 1.3 times its own height. At width 1080 that gives 529 wide, 143 high and 185 from
		// the top. centerGlowView reuses the same three numbers, so the glow covers the strip
		// exactly.
		int tipsWith = (int) (DeviceInfoUtil.getScreenWidth() * 368L / 750L);
		int tipsHigh = tipsWith * 100 / 368;
		RelativeLayout.LayoutParams moreTipsLayout = new RelativeLayout.LayoutParams(tipsWith, tipsHigh);
		moreTipsLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		moreTipsLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		moreTipsLayout.topMargin = tipsHigh * 130 / 100;
		contentLayout.addView(moreTipsView, moreTipsLayout);

		// 卡片
		cardView = new QQSportRedPacketCardView(context);
		// The card is 47% of screen height with a 470:630 aspect, centred in the lower 90% of the
		// screen. On a 1920-pixel-high screen: height 902, width 672, top margin 192 + (1728 -
		// 902) / 2 = 605.
		int cardH = (int) (DeviceInfoUtil.getScreenHeight() * 0.47F);
		cardWidth = cardH * 470 / 630;
		RelativeLayout.LayoutParams cardLayout = new RelativeLayout.LayoutParams(cardWidth, cardH);
		int topMaringtny = (int) (DeviceInfoUtil.getScreenHeight() * 0.1F + (DeviceInfoUtil.getScreenHeight() * 0.9F - cardH) / 2.0F);
		cardLayout.topMargin = topMaringtny;

		// Height of the bottom row of small packets, 142/750 of the width (204 at 1080).
		// cardsLayout uses the same height.
		int bottomH = (int) (DeviceInfoUtil.getScreenWidth() * 142L / 750L);
		// 状态栏高度
		int StatusHeight = 0;
		// The status bar height is taken into account only when ImmersiveUtils reports immersive
		// support; otherwise it stays zero.
		if(ImmersiveUtils.isSupporImmersive() == 1)
		{
			StatusHeight = ImmersiveUtils.getStatusBarHeight(BaseApplicationImpl.getApplication());
		}
		// Y position where the bottom row begins, measured from the top of the screen minus the
		// status bar and the row height.
		int bottomPacketViewTopHeight = (int) DeviceInfoUtil.getScreenHeight() - StatusHeight - bottomH;
		if (QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "[initViews] bottomPacketViewTopHeight=", bottomPacketViewTopHeight, ", cardTopMargin=", topMaringtny, ", cardH=", cardH, ", screenHeight="
			, DeviceInfoUtil.getScreenHeight(), ", statusHeight=", StatusHeight);
		}

		// 卡片与底部小红包区域重叠时缩小卡片
		int differHeight = 0;
		int mOffset = DisplayUtil.dip2px(getContext(), 20.0f);
		// When the card's bottom edge reaches the row, the card shrinks by the overlap plus 20 dp.
		// Example: top 605, height 902, row at 1400 gives an overlap of 1507 - 1400 = 107. Adding
		// a 60-pixel 20 dp gives 167, so the card becomes 735 high, 548 wide, with top margin 192
		// + (1728 - 735) / 2 = 688.
		if (topMaringtny + cardH >= bottomPacketViewTopHeight) {
			int bottomDiff = (topMaringtny + cardH) - bottomPacketViewTopHeight + mOffset;
			if (QLog.isColorLevel()) {
				QLog.d(TAG, QLog.CLR, "[initViews] bottom differHeight=", bottomDiff);
			}
			differHeight += bottomDiff;
		}

		if (differHeight > 0) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, QLog.CLR, "[initViews] adjust card height, differHeight=", differHeight);
			}
			// Shrinks only while the card stays taller than the correction. Otherwise the first
			// size is kept and an error is logged.
			if (cardH > differHeight) {
				cardH -= differHeight;
				cardWidth = cardH * 470 / 630;
				cardLayout = new RelativeLayout.LayoutParams(cardWidth, cardH);
				topMaringtny = cardLayout.topMargin = (int) ((DeviceInfoUtil.getScreenHeight() * 0.9F - cardH) / 2.0F + DeviceInfoUtil.getScreenHeight() * 0.1F);
			} else {
				QLog.e(TAG, 1, "[initViews] differHeight >= cardH, differHeight=", differHeight, ", cardH=", cardH);
			}
		}

		cardLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Distance from the bottom of the tips strip to the bottom of the card: 605 + 902 - 143 -
		// 185 = 1179 in the example above. setAnimationData receives it together with the hidden
		// picture and the width ratio.
		int endMarginTop = cardLayout.height + cardLayout.topMargin - tipsHigh;
		endMarginTop -= ((RelativeLayout.LayoutParams) moreTipsView.getLayoutParams()).topMargin;
		cardView.setVisibility(View.INVISIBLE);

		// Overlay 2.5 dp narrower than the card with a 460:520 aspect. Its children are placed at
		// fractions of its width (80, 240, 305 and 400 over 460), so they scale with it.
		// 0x19FFFFFF is white at about 10% opacity.
		int splashCardViewW = cardWidth - AIOUtils.dp2px(2.5F, context.getResources());
		splashCardLayout = new RelativeLayout(context);
		splashCardLayout.setBackgroundColor(0x19FFFFFF);
		RelativeLayout.LayoutParams splashCardLayoutLayout = new RelativeLayout.LayoutParams(splashCardViewW, splashCardViewW * 520 / 460);
		splashCardLayoutLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		splashCardLayoutLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		splashCardLayoutLayout.topMargin = cardLayout.topMargin;
		splashCardLayout.setVisibility(View.INVISIBLE);
		contentLayout.addView(splashCardLayout, splashCardLayoutLayout);

		// 提示图标
		cardIconView = new View(context);
		RelativeLayout.LayoutParams cardIconLayout = new RelativeLayout.LayoutParams(splashCardViewW * 120 / 460, splashCardViewW * 114 / 460);
		cardIconLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cardIconLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardIconLayout.topMargin = splashCardViewW * 80 / 460;
		ApolloUtil.setViewBackground(cardIconView, 2130839114);
		splashCardLayout.addView(cardIconView, cardIconLayout);

		//排名头
		topText = new TextView(context);
		// -1 is opaque white, and gravity 17 is Gravity.CENTER, used the same way by every centred
		// text below.
		topText.setTextColor(-1);
		topText.setTextSize(getScaledValue(18F));
		topText.setGravity(17);
		RelativeLayout.LayoutParams topTextLayout = new RelativeLayout.LayoutParams(-2, -2);
		topTextLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topTextLayout.topMargin = splashCardViewW * 240 / 460;
		splashCardLayout.addView(topText, topTextLayout);

		dayCountView = new MultiStyleTextView(context);
		RelativeLayout.LayoutParams dayCountLayout = new RelativeLayout.LayoutParams(-2, -2);
		dayCountLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dayCountLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dayCountLayout.topMargin = splashCardViewW * 305 / 460;
		splashCardLayout.addView(dayCountView, dayCountLayout);

		rankText = new TextView(context);
		RelativeLayout.LayoutParams rankTextlayout = new RelativeLayout.LayoutParams(-2, -2);
		rankTextlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rankTextlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rankTextlayout.topMargin = splashCardViewW * 400 / 460;
		rankText.setTextColor(-1);
		rankText.setTextSize(getScaledValue(18F));
		rankText.setGravity(17);
		splashCardLayout.addView(rankText, rankTextlayout);

		// The card is added after splashCardLayout, so it draws above the overlay that shares its
		// position.
		contentLayout.addView(cardView, cardLayout);

		// 撒花
		sanHuaView = new QQSportSanHuaView(context, (int) (DeviceInfoUtil.getScreenWidth() >> 1), (int) (DeviceInfoUtil.getScreenWidth() * 130L / 750L));
		RelativeLayout.LayoutParams sanHuaLayout = new RelativeLayout.LayoutParams(-1, -1);
		// Turns off clicks on the full-size petal view.
		sanHuaView.setClickable(false);
		contentLayout.addView(sanHuaView, sanHuaLayout);

		bottomCloudView = new View(context);
		RelativeLayout.LayoutParams bottomCloudViewLayout = new RelativeLayout.LayoutParams(-1, (int) (DeviceInfoUtil.getScreenWidth() * 130L / 750L));
		ApolloUtil.setViewBackground(bottomCloudView, 2130839154);
		bottomCloudViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentLayout.addView(bottomCloudView, bottomCloudViewLayout);

		centerGlowView = new View(context);
		RelativeLayout.LayoutParams centerGlowLayout = new RelativeLayout.LayoutParams(tipsWith, tipsHigh);
		centerGlowLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		centerGlowLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerGlowLayout.topMargin = tipsHigh * 130 / 100;
		ApolloUtil.setViewBackground(centerGlowView, 2130839118);
		contentLayout.addView(centerGlowView, centerGlowLayout);

		// Hidden picture placed so its vertical centre lies on the card's top edge. It is only
		// passed to the card's animation setup.
		View wahaihuacangPic = new View(context);
		int wahaihuacangPicWidth = (int) (DeviceInfoUtil.getScreenWidth() * 716L / 750L);
		int wahaihuacangPicHeight = wahaihuacangPicWidth * 100 / 716;
		RelativeLayout.LayoutParams wahaihuacangPicLayout = new RelativeLayout.LayoutParams(wahaihuacangPicWidth, wahaihuacangPicHeight);
		wahaihuacangPicLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wahaihuacangPicLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wahaihuacangPicLayout.topMargin = topMaringtny - wahaihuacangPicHeight / 2;
		ApolloUtil.setViewBackground(wahaihuacangPic, 2130839170);
		wahaihuacangPic.setVisibility(View.INVISIBLE);
		contentLayout.addView(wahaihuacangPic, wahaihuacangPicLayout);

		// 卡片缩放到提示条宽度的比例
		int translateX = cardWidth - AIOUtils.dp2px(5.0F, context.getResources());
		// Ratio that shrinks the card width, less 5 dp, to the tips strip width. Example: 529.1 /
		// (672 - 15) is about 0.805 at three pixels per dp.
		float scaleCardValue = (tipsWith + 0.1F) / translateX;
		cardView.setAnimationData(endMarginTop, wahaihuacangPic, scaleCardValue);

		// 顶部栏
		topBarLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams topBarLayoutlayout = new RelativeLayout.LayoutParams(-1, (int) (DeviceInfoUtil.getScreenWidth() * 245L / 750L));
		ApolloUtil.setViewBackground(topBarLayout, 2130839152);
		topBarLayoutlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentLayout.addView(topBarLayout, topBarLayoutlayout);

		// 左上返回按钮
		closeButton = new ImageView(getContext());
		closeButton.setImageResource(2130839144);
		closeButton.setOnClickListener(this);
		closeButton.setId(2131362769);
		closeButton.setOnTouchListener(touchListener);
		RelativeLayout.LayoutParams backButton = new RelativeLayout.LayoutParams(-2, -2);
		backButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBarLayout.addView(closeButton, backButton);

		rightIcon = new ImageView(getContext());
		rightIcon.setImageResource(2130839161);
		RelativeLayout.LayoutParams localLayoutParams12 = new RelativeLayout.LayoutParams(-2, -2);
		// Rules 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP, so the icon sits in the top
		// right corner of the bar.
		localLayoutParams12.addRule(11);
		localLayoutParams12.addRule(10);
		topBarLayout.addView(rightIcon, localLayoutParams12);

		//下方四红包容器
		cardsLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams cardsLayoutlayout = new RelativeLayout.LayoutParams(-1, bottomH);
		cardsLayoutlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardsLayoutlayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentLayout.addView(cardsLayout, cardsLayoutlayout);

		View bottomBg = new View(context);
		bottomBg.setBackgroundColor(0xFF981AFF);
		RelativeLayout.LayoutParams bottomBgLayout = new RelativeLayout.LayoutParams(-1, (int) (DeviceInfoUtil.getScreenWidth() * 36L / 750L));
		bottomBgLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cardsLayout.addView(bottomBg, bottomBgLayout);

		// Four slots with five equal gaps. At width 1080 each slot is 233 by 204 and each gap is
		// (1080 - 932) / 5 = 29, which gives left margins 29, 291, 553 and 815.
		int smallCardW = (int) (DeviceInfoUtil.getScreenWidth() * 162L / 750L);
		int smallCardH = smallCardW * 142 / 162;
		int i = (int) ((DeviceInfoUtil.getScreenWidth() - smallCardW * 4) / 5L);
		// One tip image per slot, indexed by the loop variable. The loop below relies on exactly
		// four entries.
		int[] images = {2130839126, 2130839126, 2130839128, R.drawable.qqsport_redpacket_0657};

		// Fly target geometry. The card's left edge starts centred at (1080 - 672) / 2 = 204, so
		// the X offset for a slot is its left margin minus 204. The Y offset runs from the card
		// top to the top of the bottom row, less the status bar. scale maps the card width to the
		// slot width, about 233 / 672 = 0.35.
		int cardViewFrom2ScreenX = (int) ((DeviceInfoUtil.getScreenWidth() - cardWidth) / 2L);
		int fly2SmallCardOffsetY = (int) (DeviceInfoUtil.getScreenHeight() - bottomH - ((RelativeLayout.LayoutParams) cardView.getLayoutParams()).topMargin);
		fly2SmallCardOffsetY -= ImmersiveUtils.getStatusBarHeight(BaseApplicationImpl.getApplication());
		float scale = smallCardW / (cardWidth + 0.1F);

		for(int j = 0; j < 4; ++j) {
			EveSmallRedCardView small = new EveSmallRedCardView(context);
			RelativeLayout.LayoutParams layou = new RelativeLayout.LayoutParams(smallCardW, smallCardH);
			layou.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layou.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layou.leftMargin = (i + smallCardW) * j + i;
			smallCards.add(small);
			small.setTextTipImage(images[j]);
			cardsLayout.addView(small, layou);

			// 飞行轨迹
			AnimationSet set = new AnimationSet(false);
			ScaleAnimation anim1 = new ScaleAnimation(1.0F, scale, 1.0F, scale, 1, 0.0F, 1, 0.0F);
			anim1.setDuration(250L);
			set.addAnimation(anim1);
			TranslateAnimation anim2 = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, layou.leftMargin - cardViewFrom2ScreenX, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, fly2SmallCardOffsetY);
			anim2.setDuration(250L);
			set.addAnimation(anim2);
			flyAnimations.add(set);
		}

		// 中间提示语
		firstTipsText = new TextView(context);
		firstTipsText.setTextColor(-1);
		firstTipsText.setTextSize(getScaledValue(22.0F));
		firstTipsText.setText("好运即将扑面而来");
		RelativeLayout.LayoutParams layA = new RelativeLayout.LayoutParams(-2, -2);
		layA.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layA.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Placed at 634/1334 and 736/1334 of screen height. Both start GONE, and the enter
		// messages show them only to first-time users.
		layA.topMargin = (int) (DeviceInfoUtil.getScreenHeight() * 634L / 1334L);
		firstTipsText.setGravity(17);
		contentLayout.addView(firstTipsText, layA);

		secondTipsText = new TextView(context);
		secondTipsText.setTextColor(-1);
		secondTipsText.setTextSize(getScaledValue(16.0F));
		secondTipsText.setText("赶紧开始抽奖吧");
		RelativeLayout.LayoutParams layB = new RelativeLayout.LayoutParams(-2, -2);
		layB.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layB.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layB.topMargin = (int) (DeviceInfoUtil.getScreenHeight() * 736L / 1334L);
		secondTipsText.setGravity(17);
		contentLayout.addView(secondTipsText, layB);
		firstTipsText.setVisibility(View.GONE);
		secondTipsText.setVisibility(View.GONE);

		// Added to the container last, so it covers contentLayout. It stays invisible until
		// enterAnimation decides which page to show.
		splashLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams splashLayoutlayout = new RelativeLayout.LayoutParams(-1, -1);
		super.addView(splashLayout, splashLayoutlayout);
		splashLayout.setVisibility(View.INVISIBLE);

		int bottomBgHeight;
		RelativeLayout.LayoutParams bottomBgLayoutt;
		// 容器包括底部三个图片部分
		bottomLayout = new RelativeLayout(super.getContext());
		// 横条1
		View view1 = new View(context);
		// Three strips stack upwards from the bottom. view1 is 508/750 of the width, view2 sits on
		// it at 612/1334 of the height, and view3 sits above that at 42/1334. For 1080 by 1920
		// these are 731, 880 and 60. bottomLayout's height is their sum.
		bottomBgHeight = (int) DeviceInfoUtil.getScreenWidth() * 508 / 750;
		bottomBgLayoutt = new RelativeLayout.LayoutParams(-1, bottomBgHeight);
		ApolloUtil.setViewBackground(view1, 2130839171);
		bottomBgLayoutt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomBgLayoutt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.addView(view1, bottomBgLayoutt);

		// 横条2
		int screenHeight = (int) DeviceInfoUtil.getScreenHeight();
		// When ApolloUtil.needAdjustScreenHeight returns true, every splash position below uses a
		// height 40 dp smaller.
		if (ApolloUtil.needAdjustScreenHeight())
		{
			screenHeight = screenHeight - AIOUtils.dp2px(40.0F, context.getResources());
		}

		View view2 = new View(context);
		int ItemHeight = (screenHeight)*612 / 1334;
		bottomBgLayoutt = new RelativeLayout.LayoutParams(-1, ItemHeight);
		ApolloUtil.setViewBackground(view2, 2130839173);
		bottomBgLayoutt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomBgLayoutt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBgLayoutt.bottomMargin = bottomBgHeight;
		bottomLayout.addView(view2, bottomBgLayoutt);

		// 横条3
		View view3 = new View(context);
		int ItemHeight2 = (screenHeight)*42 / 1334;
		bottomBgLayoutt = new RelativeLayout.LayoutParams(-1, ItemHeight2);
		ApolloUtil.setViewBackground(view3, 2130839177);
		bottomBgLayoutt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomBgLayoutt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBgLayoutt.bottomMargin = bottomBgHeight + ItemHeight;
		bottomLayout.addView(view3, bottomBgLayoutt);

		RelativeLayout.LayoutParams bottomLayoutPa = new RelativeLayout.LayoutParams(-1, bottomBgHeight + ItemHeight + ItemHeight2);
		bottomLayoutPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		splashLayout.addView(bottomLayout, bottomLayoutPa);

		beginLayout = new RelativeLayout(context);
		splashLayout.addView(beginLayout, new RelativeLayout.LayoutParams(-1, -1));

		// 开启按钮
		startButton = new TextView(context);
		RelativeLayout.LayoutParams paramsStartButton = new RelativeLayout.LayoutParams(-2, -2);
		paramsStartButton.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsStartButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsStartButton.bottomMargin = (screenHeight)*67 / 1334;
		// The pressed entry is added before the empty state set. A StateListDrawable uses the
		// first matching entry, and the empty set matches every state, so adding it first would
		// hide the pressed look.
		StateListDrawable bg = new StateListDrawable();
		Drawable drawableN = ApolloUtil.getDrawable(context, 2130839175);
		if (drawableN != null) {
			drawableN.setBounds(0, 0, drawableN.getIntrinsicWidth(), drawableN.getIntrinsicHeight());
			bg.addState(new int[]{android.R.attr.state_pressed}, drawableN);
		}

		Drawable drawableP = ApolloUtil.getDrawable(context, 2130839176);
		if (drawableP != null) {
			drawableP.setBounds(0, 0, drawableP.getIntrinsicWidth(), drawableP.getIntrinsicHeight());
			bg.addState(new int[0], drawableP);
		}

		startButton.setBackgroundDrawable(bg);
		startButton.setText("开始抽红包");
		startButton.setTextColor(-1);
		startButton.setTextSize(getScaledValue(22.5F));
		startButton.setOnClickListener(this);
		startButton.getPaint().setFakeBoldText(true);
		startButton.setGravity(17);
		beginLayout.addView(startButton, paramsStartButton);

		// Three styled runs on one line. The middle digit uses the manager's typeface and its own
		// margins.
		MultiStyleTextView hongBaoText = new MultiStyleTextView(context);
		RelativeLayout.LayoutParams hongBaoTextLayout = new RelativeLayout.LayoutParams(-2, -2);
		hongBaoTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		hongBaoTextLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		hongBaoTextLayout.bottomMargin = screenHeight* 470 / 1334;
		beginLayout.addView(hongBaoText, hongBaoTextLayout);

		List<MultiStyleTextView$StyleData> datas1 = new ArrayList<>();
		MultiStyleTextView$StyleData tv0 = new MultiStyleTextView$StyleData();
		tv0.textColor = -16777216;
		tv0.textSize = getScaledValue(18.0F);
		tv0.text = "送你";
		datas1.add(tv0);

		MultiStyleTextView$StyleData tv1 = new MultiStyleTextView$StyleData();
		tv1.textColor = 0xFFE62555;
		tv1.textSize = getScaledValue(24.0F);
		tv1.text = "4";
		tv1.typeface = getRunNumberTypeface();
		tv1.marginLeft = AIOUtils.dp2px(6.0F, super.getResources());
		tv1.marginRight = AIOUtils.dp2px(6.0F, super.getResources());
		tv1.marginBottom = -AIOUtils.dp2px(2.0F, super.getResources());
		tv1.marginTop = AIOUtils.dp2px(3.0F, super.getResources());
		datas1.add(tv1);

		MultiStyleTextView$StyleData tv2 = new MultiStyleTextView$StyleData();
		tv2.textColor = -16777216;
		tv2.textSize = getScaledValue(18.0F);
		tv2.text = "个幸运红包";
		datas1.add(tv2);
		hongBaoText.setStyleDatas(datas1);

		subTitleText = new TextView(context);
		subTitleText.setTextColor(-16777216);
		subTitleText.setTextSize(getScaledValue(18F));
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams3.bottomMargin = screenHeight* 545 / 1334;
		subTitleText.setGravity(17);
		subTitleText.setText("坚持运动，值得鼓励");
		beginLayout.addView(subTitleText, layoutParams3);

		// 加一条分割线
		View localView = new View(context);
		localView.setBackgroundColor(-8775);
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams((int) (450L * DeviceInfoUtil.getScreenWidth() / 750L), AIOUtils.dp2px(1.0F, context.getResources()));
		localLayoutParams7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams7.bottomMargin = screenHeight* 670 / 1334;
		localLayoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		beginLayout.addView(localView, localLayoutParams7);

		// 分割线上的图标
		ImageView localImageView3 = new ImageView(context);
		RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams8.bottomMargin = screenHeight* 670 / 1334 - AIOUtils.dp2px(11.0F, context.getResources());
		localLayoutParams8.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ApolloUtil.setViewBackground((View) localImageView3, 2130839174);
		beginLayout.addView(localImageView3, localLayoutParams8);

		// Filled by setRunNumber, or by the low-step text in enterAnimation.
		runNumberView = new MultiStyleTextView(context);
		RelativeLayout.LayoutParams textParams10 = new RelativeLayout.LayoutParams(-2, -2);
		textParams10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textParams10.bottomMargin = screenHeight* 850 / 1334;
		beginLayout.addView(runNumberView, textParams10);

		// 相当于公里数
		equalRunNumTitle = new MultiStyleTextView(context);
		RelativeLayout.LayoutParams equalLayoutParams12 = new RelativeLayout.LayoutParams(-2, -2);
		equalLayoutParams12.addRule(RelativeLayout.CENTER_HORIZONTAL);
		equalLayoutParams12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		equalLayoutParams12.bottomMargin = screenHeight* 765 / 1334;
		beginLayout.addView(equalRunNumTitle, equalLayoutParams12);

		// 2017年你一共走了
		this.titleText = new TextView(context);
		this.titleText.setText("2017年你一共走了");
		this.titleText.setTextColor(-16777216);
		this.titleText.setTextSize(getScaledValue(18F));
		RelativeLayout.LayoutParams textParams11 = new RelativeLayout.LayoutParams(-2, -2);
		textParams11.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textParams11.bottomMargin = screenHeight* 996 / 1334;
		this.titleText.setGravity(17);
		beginLayout.addView(this.titleText, textParams11);

		// The end page starts GONE. updateSplashViewEndState and MSG_CODE_SHOW_VIEW_HOME make it
		// visible.
		endLayout = new RelativeLayout(context);
		splashLayout.addView(endLayout, new RelativeLayout.LayoutParams(-1, -1));
		endLayout.setVisibility(View.GONE);

		float endtipTextSize = 18.0F;
		RelativeLayout.LayoutParams endLayoutParams11;
		// 查看年报按钮
		yearReportButton = new TextView(context);
		RelativeLayout.LayoutParams endLayoutParams10 = new RelativeLayout.LayoutParams(-2, -2);
		endLayoutParams10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		endLayoutParams10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		endLayoutParams10.bottomMargin = (screenHeight)*67 / 1334;
		// Reuses the start button's two drawables in a new StateListDrawable with the same state
		// order.
		bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_pressed}, drawableN);
		bg.addState(new int[0], drawableP);
		yearReportButton.setBackgroundDrawable(bg);
		yearReportButton.setText("查看完整年报");
		yearReportButton.setTextColor(-1);
		yearReportButton.setTextSize(getScaledValue(22.5F));
		yearReportButton.setOnClickListener(this);
		yearReportButton.getPaint().setFakeBoldText(true);
		yearReportButton.setGravity(17);
		endLayout.addView(yearReportButton, endLayoutParams10);

		endTitleText = new TextView(context);
		endLayoutParams11 = new RelativeLayout.LayoutParams(-2, -2);
		endLayoutParams11.addRule(RelativeLayout.CENTER_HORIZONTAL);
		endLayoutParams11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		endLayoutParams11.bottomMargin =(screenHeight)* 905 / 1334;
		// Default texts. updateSplashViewEndState replaces each one with its config value when
		// that value is non-empty.
		endTitleText.setText("除夕手气不错\n春节再接再厉");
		endTitleText.setTextColor(0xFFE62555);
		endTitleText.setLineSpacing(0.0F, 1.2F);
		endTitleText.setTextSize(getScaledValue(25.0F));
		endLayout.addView(endTitleText, endLayoutParams11);

		// 初一至初三
		endTip1Text = new TextView(context);
		RelativeLayout.LayoutParams endLayoutParams13 = new RelativeLayout.LayoutParams(-2, -2);
		endLayoutParams13.addRule(RelativeLayout.CENTER_HORIZONTAL);
		endLayoutParams13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		endLayoutParams13.bottomMargin = (screenHeight)* 820 / 1334;
		endTip1Text.setText("初一至初三");
		endTip1Text.setTextColor(-16777216);
		endTip1Text.setTextSize(getScaledValue(endtipTextSize));
		endLayout.addView(endTip1Text, endLayoutParams13);

		// 手机qq每计100步
		endTip2Text = new TextView(context);
		RelativeLayout.LayoutParams endLayoutParams14 = new RelativeLayout.LayoutParams(-2, -2);
		endLayoutParams14.addRule(RelativeLayout.CENTER_HORIZONTAL);
		endLayoutParams14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		endLayoutParams14.bottomMargin = (screenHeight)* 675 / 1334;
		endTip2Text.setText("手机QQ每计100步即可抽奖一次\n每天最多可抽100次");
		endTip2Text.setTextColor(-16777216);
		endTip2Text.setLineSpacing(0.0F, 1.4F);
		endTip2Text.setTextSize(getScaledValue(endtipTextSize));
		endTip2Text.setGravity(17);
		endLayout.addView(endTip2Text, endLayoutParams14);

		// 加一条分割线
		View localView1 = new View(context);
		localView1.setBackgroundColor(-8775);
		RelativeLayout.LayoutParams localLayoutParams37 = new RelativeLayout.LayoutParams((int) (450L * DeviceInfoUtil.getScreenWidth() / 750L), AIOUtils.dp2px(1.0F, context.getResources()));
		localLayoutParams37.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams37.bottomMargin = (screenHeight)* 603 / 1334;
		localLayoutParams37.addRule(RelativeLayout.CENTER_HORIZONTAL);
		endLayout.addView(localView1, localLayoutParams37);

		// 分割线上的图标
		ImageView localImageView1 = new ImageView(context);
		RelativeLayout.LayoutParams localLayoutParams38 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams38.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams38.bottomMargin = (screenHeight)* 603 / 1334 - AIOUtils.dp2px(11.0F, context.getResources());
		localLayoutParams38.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ApolloUtil.setViewBackground((View) localImageView1, 2130839174);
		endLayout.addView(localImageView1, localLayoutParams38);

		// 查看红包记录
		recordButton = new TextView(context);
		RelativeLayout.LayoutParams localLayoutParams39 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams39.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams39.bottomMargin = (screenHeight)* 464 / 1334;
		localLayoutParams39.addRule(RelativeLayout.CENTER_HORIZONTAL);
		Drawable redPacketRecortBt = ApolloUtil.getDrawable(context, 2130840420);
		if (redPacketRecortBt != null) {
			redPacketRecortBt.setBounds(0, 0, redPacketRecortBt.getIntrinsicWidth(), redPacketRecortBt.getIntrinsicHeight());
		}
		// The record icon goes to the right of the text, with bounds set to its own size when it
		// loads.
		recordButton.setCompoundDrawables(null, null, redPacketRecortBt, null);
		recordButton.setCompoundDrawablePadding(AIOUtils.dp2px(2.0F, context.getResources()));
		recordButton.setText("红包记录");
		recordButton.setTextColor(-16777216);
		recordButton.setTextSize(getScaledValue(endtipTextSize));
		recordButton.setOnClickListener(this);
		recordButton.setGravity(17);
		recordButton.setOnClickListener(this);
		endLayout.addView(recordButton, localLayoutParams39);

		// Creates the shared animations after the views. None is bound to a view until
		// startAnimation is called.
		initAnims();
		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "initViews" + " use:", (System.currentTimeMillis() - initStartTime));
		}
	}

	/**
	 * Creates the shared 400 ms animations. Each object is reused across views and calls, so
	 * callers reset() it before starting it again. Those with fillAfter keep their end state; the
	 * rest snap back when they finish.
	 */
	private void initAnims()
	{
		// 渐入动画
		AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
		fadeInAnim.setDuration(400);
		fadeInAnim.setInterpolator(new DecelerateInterpolator());
		fadeInAnim.setFillAfter(true);
		this.fadeInAnim = fadeInAnim;

		// Starts one own height below and ends in place, so the view rises into position while
		// slowing down.
		TranslateAnimation toDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		toDown.setDuration(400L);
		toDown.setInterpolator(new DecelerateInterpolator());
		slideOutDownAnim = toDown;

		// Starts one own height above and drops into place. It is used for the top bar, background
		// and decorations.
		TranslateAnimation slideInFromTopAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		slideInFromTopAnim.setDuration(400L);
		slideInFromTopAnim.setInterpolator(new DecelerateInterpolator());
		this.slideInFromTopAnim = slideInFromTopAnim;

		// Moves from its place up by one own height while speeding up. It is used on the top
		// decorations in MSG_CODE_CONTENTVIEW_OUT.
		TranslateAnimation toTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
		toTop.setDuration(400L);
		toTop.setInterpolator(new AccelerateInterpolator());
		this.slideOutUpAnim = toTop;

		// 渐出动画
		AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);
		fadeOutAnim.setDuration(400);
		fadeOutAnim.setAnimationListener(fadeOutBeginListener);
		this.fadeOutAnim = fadeOutAnim;

		// Carries fadeOutEndListener, and getFadeOutAfterAnim returns it.
		AlphaAnimation fadeOutAfterAnim = new AlphaAnimation(1, 0);
		fadeOutAfterAnim.setDuration(400);
		fadeOutAfterAnim.setAnimationListener(fadeOutEndListener);
		this.fadeOutAfterAnim = fadeOutAfterAnim;

		// Slides down by one own height and stays there. MSG_CODE_CONTENTVIEW_OUT uses it on the
		// packet row.
		TranslateAnimation slideOutToBottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
		slideOutToBottomAnim.setDuration(400L);
		slideOutToBottomAnim.setInterpolator(new AccelerateInterpolator());
		slideOutToBottomAnim.setFillAfter(true);
		this.slideOutToBottomAnim = slideOutToBottomAnim;

		// Fades that keep their end state. onGotRedPacketResponse resets fadeInKeepAnim, and
		// getFadeOutKeepAnim hands out fadeOutKeepAnim.
		fadeOutKeepAnim = new AlphaAnimation(1, 0);
		fadeOutKeepAnim.setDuration(400);
		fadeOutKeepAnim.setFillAfter(true);

		fadeInKeepAnim = new AlphaAnimation(0, 1);
		fadeInKeepAnim.setDuration(400);
		fadeInKeepAnim.setFillAfter(true);
	}

	/**
	 * Divides by the font scale, so a higher font level asks for a smaller size. Zero means no
	 * scaling.
	 */
	private float getScaledValue(float value)
	{
		return this.scale == 0.0F ? value : value / this.scale;
	}

	/**
	 * Switches to the closing page. It reports, sets VIEW_STATE_SPLASH_END, and hides the begin
	 * page and the grabbing decorations, clearing each one's animation first so no animation state
	 * is left on them. Then it cancels pending enter messages, hides the tips window and copies
	 * each non-empty config text onto the end page.
	 */
	private void updateSplashViewEndState() {
		reportAction(17, 0, String.valueOf(0));
		viewState = VIEW_STATE_SPLASH_END;
		beginLayout.clearAnimation();
		beginLayout.setVisibility(View.GONE);
		endLayout.setVisibility(View.VISIBLE);
		cardsLayout.clearAnimation();
		cardsLayout.setVisibility(View.GONE);
		topDecorView.clearAnimation();
		topDecorView.setVisibility(View.GONE);
		bottomCloudView.clearAnimation();
		bottomCloudView.setVisibility(View.GONE);
		centerGlowView.clearAnimation();
		centerGlowView.setVisibility(View.GONE);
		moreTipsView.clearAnimation();
		moreTipsView.setVisibility(View.GONE);

		// Without these removals, a pending tips, enter or back-home message could show parts of
		// the grabbing page again after the switch.
		handler.removeMessages(MSG_CODE_CENTER_TIPS_SHOW);
		handler.removeMessages(MSG_CODE_CONTENTVIEW_ENTER);
		handler.removeMessages(MSG_CODE_CONTENTVIEW_BACKHOME);

		if (tipsWindow != null) {
			tipsWindow.hide();
		}

		// A missing config or an empty text keeps the default text and logs an error.
		if (config != null) {
			if(!TextUtils.isEmpty(config.mSplashEndBt)) {
				yearReportButton.setText(config.mSplashEndBt);
			}
			else {
				QLog.e(TAG, 1, "updateSplashViewEndState mRedPacketConfig.mSplashEndBt is null");
			}
			if(!TextUtils.isEmpty(config.mSplashEndTips1)) {
				endTip1Text.setText(config.mSplashEndTips1);
			}
			else {
				QLog.e(TAG, 1, "updateSplashViewEndState mRedPacketConfig.mSplashEndTips1 is null");
			}
			if(!TextUtils.isEmpty(config.mSplashEndTipsTitle)) {
				endTitleText.setText(config.mSplashEndTipsTitle);
			}
			else {
				QLog.e(TAG, 1, "updateSplashViewEndState mRedPacketConfig.mSplashEndTipsTitle is null");
			}
			if(!TextUtils.isEmpty(config.mSplashEndTips2)) {
				endTip2Text.setText(config.mSplashEndTips2);
			}
			else {
				QLog.e(TAG, 1, "updateSplashViewEndState mRedPacketConfig.mSplashEndTips2 is null");
			}
		}
		else {
			QLog.e(TAG, 1, "updateSplashViewEndState mRedPacketConfig is null");
		}

		if(QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "updateSplashViewEndState updateSplashViewEndState");
		}
	}

	/**
	 * Shows the step total as a large number followed by a unit, then sets the distance line. A
	 * negative number leaves both views unchanged.
	 */
	private void setRunNumber(long number) {
		if (number >= 0) {
			List<MultiStyleTextView$StyleData> datas = new ArrayList<>();
			MultiStyleTextView$StyleData data1 = new MultiStyleTextView$StyleData();
			data1.textColor = 0xFFE62555;
			data1.textSize = this.getScaledValue(50.0F);
			data1.text = String.valueOf(number);
			data1.typeface = this.getRunNumberTypeface();
			data1.marginBottom = -AIOUtils.dp2px(4.0F, this.getResources());
			data1.marginTop = AIOUtils.dp2px(6.0F, this.getResources());
			datas.add(data1);
			MultiStyleTextView$StyleData data2 = new MultiStyleTextView$StyleData();
			data2.textColor = -16777216;
			data2.textSize = this.getScaledValue(18.0F);
			data2.text = "步";
			data2.marginLeft = AIOUtils.dp2px(6.0F, this.getResources());
			datas.add(data2);
			this.runNumberView.setStyleDatas(datas);
			// Distance is ceil(number / 1500) in float division: 150000 steps give 100, and 100001
			// gives 67.
			int equalRunNumber = (int)Math.ceil(number / 1500.0F);
			this.setEqualRunNumber(equalRunNumber);
		}

		if(QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "setRunNumber number:", number);
		}
	}

	/**
	 * Returns null when the app object is gone.
	 */
	private Typeface getRunNumberTypeface() {
		QQAppInterface qqApp = this.appRef.get();
		return qqApp != null ? ((QQSportRedPacketManager)qqApp.getManager(263)).getTypeface() : null;
	}

	/**
	 * Builds the three-run distance line around number. A negative value skips the update.
	 */
	private void setEqualRunNumber(int number) {
		if (number >= 0) {
			List<MultiStyleTextView$StyleData> datas = new ArrayList<>();
			MultiStyleTextView$StyleData data1 = new MultiStyleTextView$StyleData();
			data1.textColor = -16777216;
			data1.textSize = this.getScaledValue(18.0F);
			data1.text = "相当于";
			datas.add(data1);
			MultiStyleTextView$StyleData data2 = new MultiStyleTextView$StyleData();
			data2.textColor = 0xFFE62555;
			data2.textSize = this.getScaledValue(24.0F);
			data2.text = String.valueOf(number);
			data2.marginRight = AIOUtils.dp2px(6.0F, this.getResources());
			data2.marginLeft = AIOUtils.dp2px(6.0F, this.getResources());
			data2.typeface = this.getRunNumberTypeface();
			data2.marginBottom = -AIOUtils.dp2px(2.0F, this.getResources());
			data2.marginTop = AIOUtils.dp2px(3.0F, this.getResources());
			datas.add(data2);
			MultiStyleTextView$StyleData data3 = new MultiStyleTextView$StyleData();
			data3.textColor = -16777216;
			data3.textSize = this.getScaledValue(18.0F);
			data3.text = "公里";
			datas.add(data3);
			this.equalRunNumTitle.setStyleDatas(datas);
		}

		if(QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "setEqualRunNumber number:", number);
		}
	}

	/**
	 * Sends nothing once the app object has been collected. All three arguments go straight to
	 * QQSportRedPacketHandler.reportAction.
	 */
	private void reportAction(int typeId, int indexInBatch, String isHero)
	{
		QQAppInterface qqApp = appRef.get();
		if(qqApp != null) {
			QQSportRedPacketHandler.reportAction(qqApp, typeId, indexInBatch, isHero);
		}
	}

	/***
	 * 开始显示动画
	 */
	public void enterAnimation()
	{
		// The flag key joins activeId and, when the app is alive, the account uin, so each account
		// and activity records its own first entry.
		String key = "eve_redpacket_had_enter" + activeId;
		QQAppInterface app = appRef.get();
		if(app != null)
		{
			key += app.getCurrentAccountUin();
		}

		// Requires prefs to have been set by initData.
		hadEnter = prefs.getBoolean(key, false);
		// Four packets finish the event. This flag picks between the closing page and the other
		// two paths.
		boolean hadGot4Red = gotRedPackets.size() >= 4;
		// 已进入过且未抽满四个红包，直接显示红包界面
		if(hadEnter && !hadGot4Red)
		{
			// Returning users with fewer than four packets skip the splash. The top bar and
			// decorations slide in, and MSG_CODE_CONTENTVIEW_BACKHOME after the 400 ms slide
			// brings in the tips strip and the packet row.
			viewState = VIEW_STATE_RED_PACKET;
			topBarLayout.setVisibility(View.VISIBLE);
			topDecorView.setVisibility(View.VISIBLE);
			bottomCloudView.setVisibility(View.VISIBLE);
			cardView.setVisibility(View.GONE);
			centerGlowView.setVisibility(View.GONE);
			cardsLayout.setVisibility(View.GONE);
			splashLayout.setVisibility(View.GONE);
			moreTipsView.setVisibility(View.GONE);
			splashLayout.setVisibility(View.GONE);
			playEnterAnimation();
			handler.sendEmptyMessageDelayed(MSG_CODE_CONTENTVIEW_BACKHOME, 400L);
		}
		else
		{
			// First visit, or all four packets already held: the splash overlay shows and
			// everything under it is hidden.
			moreTipsView.setVisibility(View.GONE);
			topDecorView.setVisibility(View.GONE);
			bottomCloudView.setVisibility(View.GONE);
			cardView.setVisibility(View.GONE);
			centerGlowView.setVisibility(View.GONE);
			cardsLayout.setVisibility(View.GONE);
			splashLayout.setVisibility(View.VISIBLE);

			if(hadGot4Red)
			{
				updateSplashViewEndState();
			}
			else
			{
				// A step total of 100000 or more shows the real count. Below that, or without
				// config, fixed text replaces the numbers and runNumberView moves to 880/1334 of
				// the height.
				if (config != null && config.mRunNumber >= 100000L)
				{
					setRunNumber(this.config.mRunNumber);
				}
				else
				{
					// 步数不足10万步
					this.titleText.setText("常锻炼身体健康");
					List<MultiStyleTextView$StyleData> datas = new ArrayList<>();
					MultiStyleTextView$StyleData data1 = new MultiStyleTextView$StyleData();
					data1.textColor = 0xFFE62555;
					data1.textSize = getScaledValue(22.5F);
					data1.text = "每天动一动 好运又健康";
					data1.bold = true;
					datas.add(data1);
					this.runNumberView.setStyleDatas(datas);
					RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams) this.runNumberView.getLayoutParams();
					layout1.bottomMargin = (int) (DeviceInfoUtil.getScreenHeight() * 880L / 1334L);

					List<MultiStyleTextView$StyleData> datas1 = new ArrayList<>();
					MultiStyleTextView$StyleData data3 = new MultiStyleTextView$StyleData();
					data3.textColor = -16777216;
					data3.textSize = getScaledValue(18.0F);
					data3.text = "多运动好运连连";
					datas1.add(data3);
					equalRunNumTitle.setStyleDatas(datas1);
					subTitleText.setText("2018年要坚持运动哦");
					subTitleText.getPaint().setFakeBoldText(true);
					QLog.e(TAG, 1, "enterAnimation mRedPacketConfig is null");
				}

				// The start button label comes from config only when it is non-empty.
				if (config != null && !TextUtils.isEmpty(config.mSplashBeginBt)) {
					startButton.setText(config.mSplashBeginBt);
				}

				//曝光数据上报
				reportAction(4, 0, String.valueOf(0));
				// In the begin state onOpenRedPacketResult is ignored until the state changes
				// again.
				viewState = VIEW_STATE_SPLASH_BEGIN;
			}
			// Runs on both the begin and the closing path. commit() writes the flag synchronously,
			// so the next visit takes the returning-user path unless four packets are held by
			// then.
			playEnterOutAnimation();
			prefs.edit().putBoolean(key, true).commit();
		}

		// Tips texts come from config on every path, so they are ready before the enter messages
		// make them visible.
		if(config != null)
		{
			if(!TextUtils.isEmpty(config.mFirstBeginTips1Text))
			{
				this.firstTipsText.setText(config.mFirstBeginTips1Text);
			}
			else
			{
				QLog.e(TAG, 1, "enterAnimation mRedPacketConfig.mFirstBeginTips1Text is null");
			}
		}

		if(config != null)
		{
			if(!TextUtils.isEmpty(config.mFirstBeginTips2Text))
			{
				this.secondTipsText.setText(config.mFirstBeginTips2Text);
			}
			else
			{
				QLog.e(TAG, 1, "enterAnimation mRedPacketConfig.mFirstBeginTips2Text is null");
			}
		}

		QLog.d(TAG, 1, "enterAnimation mHadEnter:", hadEnter);
	}

	/**
	 * 入场动画，头部动画
	 */
	private void playEnterAnimation()
	{
		// One animation object starts on four views, so they move in step. The background sound
		// message is timed to the end of the slide.
		topBarLayout.startAnimation(slideInFromTopAnim);
		this.bgView.startAnimation(this.slideInFromTopAnim);
		this.topDecorView.startAnimation(this.slideInFromTopAnim);
		bottomCloudView.startAnimation(slideInFromTopAnim);

		handler.sendEmptyMessageDelayed(MSG_CODE_RED_PACKET_CONTENT_MUSIC, slideInFromTopAnim.getDuration());
	}

	/**
	 * 开屏界面入场动画
	 */
	private void playEnterOutAnimation()
	{
		// The top bar and background drop in while the bottom strips rise.
		topBarLayout.startAnimation(slideInFromTopAnim);
		this.bgView.startAnimation(this.slideInFromTopAnim);
		slideOutDownAnim.reset();
		this.bottomLayout.startAnimation(this.slideOutDownAnim);

		beginLayout.setVisibility(View.GONE);
		endLayout.setVisibility(View.GONE);

		// Both pages stay GONE until MSG_CODE_SHOW_VIEW_HOME, 100 ms after the slide ends, fades
		// in the right one. The background sound starts at the same moment.
		handler.sendEmptyMessageDelayed(MSG_CODE_SHOW_VIEW_HOME, slideInFromTopAnim.getDuration() + 100);
		handler.sendEmptyMessageDelayed(MSG_CODE_RED_PACKET_CONTENT_MUSIC, slideInFromTopAnim.getDuration() + 100);
	}

	/**
	 * 隐藏开屏界面
	 */
	private void hideSplashViews()
	{
		// Resets the shared fade before use so it can replay after an earlier run.
		// fadeOutBeginListener, attached in initAnims, receives its callbacks.
		fadeOutAnim.reset();

		if(beginLayout.getVisibility() == View.VISIBLE)
		{
			beginLayout.startAnimation(fadeOutAnim);
		}

		if(endLayout.getVisibility() == View.VISIBLE)
		{
			endLayout.startAnimation(fadeOutAnim);
		}
	}

	/**
	 * One 1000 ms debounce covers every button. A tap within a second of the last accepted tap is
	 * logged and dropped, and lastClickTime changes only on accepted taps.
	 */
	@Override
	public void onClick(View view)
	{
		long now = System.currentTimeMillis();
		if(now - lastClickTime < 1000L)
		{
			QLog.e(TAG, 1, "onClick too quickly!");
			return;
		}

		// Recorded before the branch, so the window starts even when the tapped view matches no
		// button.
		lastClickTime = now;

		if(view == closeButton)
		{
			// Finishes only when the context is QQSportRedPacketActivity; in any other host the
			// close tap does nothing.
			if(getContext() instanceof QQSportRedPacketActivity)
			{
				((QQSportRedPacketActivity)getContext()).finish();
			}
		}
		else if(view == startButton)
		{
			hideSplashViews();
		}
		else if(view == recordButton)
		{
			String url = "https://pkg.example/dist/html/award/record-v2.html?_wv=2172899&adtag=giftlist";
			// A non-empty URL in the manager's static field replaces the built-in default. The
			// year report button follows the same rule with its own field.
			if(!TextUtils.isEmpty(QQSportRedPacketManager.awardRecordUrl))
			{
				url = QQSportRedPacketManager.awardRecordUrl;
			}

			reportAction(11, 0, String.valueOf(0));

			// The intent is built for the browser activity class and passed, with the URL, to
			// VasWebviewUtil.
			Intent intent = new Intent(view.getContext(), QQBrowserActivity.class);
			VasWebviewUtil.openQQBrowserActivity(view.getContext(), url, -1L, intent, false, -1);

			if(QLog.isColorLevel())
			{
				QLog.d(TAG, QLog.CLR, "click mSplashLineBottomTipTextView openUrl:", url);
			}
		}
		else if(view == yearReportButton)
		{
			String url = "https://pkg.example/dist/html/yearreport/index-v2.html?_wv=18950115&adtag=report2017";
			if(!TextUtils.isEmpty(QQSportRedPacketManager.yearReportUrl))
			{
				url = QQSportRedPacketManager.yearReportUrl;
			}

			reportAction(10, 0, String.valueOf(0));
			Intent intent = new Intent(view.getContext(), QQBrowserActivity.class);
			VasWebviewUtil.openQQBrowserActivity(view.getContext(), url, -1L, intent, false, -1);

			if(QLog.isColorLevel())
			{
				QLog.d(TAG, QLog.CLR, "click splashEndButton openUrl:", url);
			}
		}
	}

	/**
	 * Runs every timed step of the screen on the main thread. It logs the code and always returns
	 * false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what)
		{
			// Brings in the grabbing page. It refreshes the slots, slides the decorations, fades
			// in the row, and shows the tips strip 400 ms later through MSG_CODE_CENTER_TIPS_SHOW.
			case MSG_CODE_CONTENTVIEW_ENTER:
			{
				refreshSmallCards(true);
				// reset() lets the shared animations replay from their start.
				fadeInAnim.reset();
				slideInFromTopAnim.reset();
				topDecorView.setVisibility(View.VISIBLE);
				bottomCloudView.setVisibility(View.VISIBLE);
				cardsLayout.setVisibility(View.VISIBLE);
				topDecorView.startAnimation(slideInFromTopAnim);
				bottomCloudView.startAnimation(slideInFromTopAnim);
				cardsLayout.startAnimation(fadeInAnim);
				handler.sendEmptyMessageDelayed(MSG_CODE_CENTER_TIPS_SHOW, 400L);

				// Returning users see the overlay stats at once; first-time users see the two tips
				// texts instead.
				if(hadEnter)
				{
					firstTipsText.setVisibility(View.GONE);
					secondTipsText.setVisibility(View.GONE);
					updateBottomView(true);
				}
				else
				{
					firstTipsText.setVisibility(View.VISIBLE);
					secondTipsText.setVisibility(View.VISIBLE);
				}

				reportAction(7, 2, String.valueOf(0));
				break;
			}
			// Ends the fly. The big card hides and its packet is written into slot arg1, which
			// onOpenRedPacketResult set to the last index of gotRedPackets. The state goes back to
			// VIEW_STATE_RED_PACKET so the next open result is accepted.
			case MSG_CODE_SMALL_CARD_ENTER:
			{
				int smallCardIndex = msg.arg1;
				cardView.setVisibility(View.GONE);
				viewState = VIEW_STATE_RED_PACKET;

				// The index must fit both the list and the slots, and only then is the closing
				// page checked.
				if(gotRedPackets.size() > smallCardIndex && smallCards.size() > smallCardIndex)
				{
					EveSmallRedCardView small = smallCards.get(smallCardIndex);
					small.updateData(appRef.get(), cardView.getRedPacketData());
					checkShowSplashEndView();
				}
				else
				{
					QLog.e(TAG, 1, "MSG_CODE_SMALL_CARD_ENTER index > size:", smallCardIndex);
				}

				// A list parked during the fly is applied now, and the slots are refreshed from
				// it.
				if(needUpdateBottom && pendingCards != null)
				{
					needUpdateBottom = false;
					gotRedPackets = pendingCards;
					refreshSmallCards(true);
					QLog.e(TAG, 1,"MSG_CODE_SMALL_CARD_ENTER mNeedUpdateBottomView size:", gotRedPackets.size());
				}

				// Clearing the card data lets MSG_CODE_DELAY_SHOW_REDPACKET and
				// onGrabNewYearEvePack treat the card as empty again.
				cardView.setRedPacketData(null, null);
				break;
			}
			// Entry for returning users. Unlike ENTER, it shows the tips strip at once and the
			// glow 800 ms later.
			case MSG_CODE_CONTENTVIEW_BACKHOME:
			{
				refreshSmallCards(true);

				handler.sendEmptyMessageDelayed(MSG_CODE_CENTER_GLOW_SHOW, 800L);
				moreTipsView.setVisibility(View.VISIBLE);
				moreTipsView.startEnterAnimation();

				fadeInAnim.reset();
				cardsLayout.setVisibility(View.VISIBLE);
				cardsLayout.startAnimation(fadeInAnim);

				if(hadEnter)
				{
					firstTipsText.setVisibility(View.GONE);
					secondTipsText.setVisibility(View.GONE);
					updateBottomView(true);
				}
				else
				{
					firstTipsText.setVisibility(View.VISIBLE);
					secondTipsText.setVisibility(View.VISIBLE);
				}

				reportAction(7, 1, String.valueOf(0));
				break;
			}
			// Second step of the first-time entry: the tips strip animates in, and the glow
			// follows 800 ms later.
			case MSG_CODE_CENTER_TIPS_SHOW:
			{
				moreTipsView.setVisibility(View.VISIBLE);
				moreTipsView.startEnterAnimation();

				handler.sendEmptyMessageDelayed(MSG_CODE_CENTER_GLOW_SHOW, 800L);
				break;
			}
			// Second half of the exit. After the grabbing page has slid away, it switches to the
			// closing page and raises splashLayout from below. fillAfter keeps the layout in
			// place.
			case MSG_CODE_SHOW_SPLASHVIEW:
			{
				cardView.setVisibility(View.GONE);
				updateSplashViewEndState();

				slideOutDownAnim.reset();
				slideOutDownAnim.setFillAfter(true);
				// No listener, so the rise triggers no callback.
				slideOutDownAnim.setAnimationListener(null);
				splashLayout.setVisibility(View.VISIBLE);
				splashLayout.startAnimation(slideOutDownAnim);
				break;
			}
			// Only shows the glow. No animation and no later step follow.
			case MSG_CODE_CENTER_GLOW_SHOW:
			{
				centerGlowView.setVisibility(View.VISIBLE);
				break;
			}
			case MSG_CODE_RED_PACKET_CONTENT_MUSIC:
			{
				// Sound type 2 is the one onStop, onResume and onActivityFinish stop or restart.
				playOrStopSound(true, 2);
				if(QLog.isColorLevel())
				{
					QLog.d(TAG, QLog.CLR, "manager.playSound(QQSportRedPacketManager.SOUND_ACTIVITY_BG)");
				}
				break;
			}
			case MSG_CODE_DELAY_SHOW_REDPACKET:
			{
				// Shows a held-back reply only when the card is empty. If a packet is already on
				// the card, the message is dropped with an error log.
				if(msg.obj instanceof RedPacketData)
				{
					if(cardView.getRedPacketData() == null)
					{
						onGotRedPacketResponse((RedPacketData)msg.obj);
						break;
					}
					QLog.e(TAG, 1, "MSG_CODE_DELAY_SHOW_REDPACKET but currentView has RedPacketData");
				}
				break;
			}
			// Fires grabTimeout ms after a request whose reply has not been shown. Messages from
			// startGotRedPacket carry no obj, so an empty RedPacketData goes through
			// onGotRedPacketResponse; a message that carries data shows that data instead.
			case MSG_CODE_GRAB_REDPACKET_TIMEOUT: {
				handler.removeMessages(MSG_CODE_GRAB_REDPACKET_TIMEOUT);

				if (msg.obj instanceof RedPacketData) {
					this.onGotRedPacketResponse((RedPacketData) msg.obj);
					QLog.e(TAG, 1, "MSG_CODE_GRAB_REDPACKET_TIMEOUT direct show mNextGotRedPacketData:", msg.obj);
				} else {
					this.onGotRedPacketResponse(new RedPacketData());
				}

				QLog.e(TAG, 1, "handleMessage MSG_CODE_GRAB_REDPACKET_TIMEOUT");
				break;
			}
			// Starts the fly animation for slot index on the card. It is skipped when no packet is
			// held or the index is negative, and logged when no animation exists for that slot.
			case MSG_CODE_FLY_TO_SMALL_CARD:
			{
				int index = msg.arg1;
				if (this.gotRedPackets.size() > 0 && index >= 0)
				{
					if (flyAnimations.size() > index)
					{
						cardView.startAnimation(flyAnimations.get(index));
						if (QLog.isColorLevel())
						{
							QLog.d(TAG, QLog.CLR, "MSG_CODE_FLY_TO_SMALL_CARD mRedPacketCardView start flySmallAnimation");
						}
					}
					else
					{
						QLog.e(TAG, 1, "MSG_CODE_FLY_TO_SMALL_CARD mFly2SmallCardAnimations.size() <= smallCardIndex");
					}
				}
				break;
			}
			// Two minutes after a miss, unless a got packet came in between, hides the card and
			// refreshes the overlay.
			case MSG_CODE_CANCEL_NODEVIL_VIEW:
			{
				cardView.setVisibility(View.GONE);
				updateBottomView(true);
				break;
			}
			// First half of the exit. The row slides down and the decorations slide up, all
			// keeping their end state, and both overlays are hidden. MSG_CODE_SHOW_SPLASHVIEW
			// follows once the 400 ms slide ends.
			case MSG_CODE_CONTENTVIEW_OUT:
			{
				slideOutToBottomAnim.reset();
				slideOutToBottomAnim.setFillAfter(true);
				cardsLayout.setVisibility(View.VISIBLE);
				cardsLayout.startAnimation(slideOutToBottomAnim);

				slideOutUpAnim.reset();
				slideOutUpAnim.setFillAfter(true);
				topDecorView.startAnimation(slideOutUpAnim);
				bottomCloudView.startAnimation(slideOutUpAnim);
				centerGlowView.startAnimation(slideOutUpAnim);
				moreTipsView.startAnimation(slideOutUpAnim);

				splashCardLayout.clearAnimation();
				splashCardLayout.setVisibility(View.GONE);

				splashLayout.clearAnimation();
				splashLayout.setVisibility(View.GONE);

				handler.sendEmptyMessageDelayed(MSG_CODE_SHOW_SPLASHVIEW, slideOutToBottomAnim.getDuration());
				break;
			}
			// Fades in the begin page while fewer than four packets are held and the state is not
			// the end state; otherwise fades in the end page.
			case MSG_CODE_SHOW_VIEW_HOME:
			{
				fadeInAnim.reset();
				if(gotRedPackets.size() < 4 && viewState != VIEW_STATE_SPLASH_END)
				{
					beginLayout.setVisibility(View.VISIBLE);
					beginLayout.startAnimation(fadeInAnim);
					endLayout.setVisibility(View.GONE);
					break;
				}
				endLayout.setVisibility(View.VISIBLE);
				endLayout.startAnimation(fadeInAnim);
				beginLayout.setVisibility(View.GONE);
				break;
			}
			default:
				break;
		}

		QLog.d(TAG, 1, "handleMessage msg.what:" + msg.what);
		return false;
	}

	/**
	 * Ignored outside VIEW_STATE_RED_PACKET, so a result during a fly or on the splash is dropped.
	 * A non-null result refreshes the overlay without a fade.
	 */
	public void onOpenRedPacketResult(RedPacketData data)
	{
		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "onOpenRedPacketResult redPacketData:", data);
		}

		if(viewState != VIEW_STATE_RED_PACKET)
		{
			QLog.e(TAG, 1, "onOpenRedPacketResult mViewState:", viewState);
			return;
		}
		else
		{
			if(data != null)
			{
				updateBottomView(false);
				// Type 0 starts the fly: FLY_TO_SMALL_CARD at 300 ms and SMALL_CARD_ENTER at 550
				// ms, matching the 250 ms fly animation. Both codes are removed first so only one
				// fly is pending.
				if(data.viewHolderType == 0)
				{
					viewState = VIEW_STATE_POP_RED_PACKET;
					// onGotRedPacketResponse appends the newest packet, so its slot is the last
					// index; with three packets it flies to slot 2.
					int smallCardIndex = gotRedPackets.size() - 1;
					handler.removeMessages(MSG_CODE_FLY_TO_SMALL_CARD);

					Message newMessage = handler.obtainMessage(MSG_CODE_FLY_TO_SMALL_CARD);
					newMessage.arg1 = smallCardIndex;
					// Delay before the card leaves. SMALL_CARD_ENTER below adds the 250 ms flight
					// time to it.
					handler.sendMessageDelayed(newMessage, 300);
					handler.removeMessages(MSG_CODE_SMALL_CARD_ENTER);
					Message msg = handler.obtainMessage(MSG_CODE_SMALL_CARD_ENTER);

					msg.arg1 = smallCardIndex;
					handler.sendMessageDelayed(msg, 300 + 250);
				}
			}
		}
	}

	/**
	 * Fills splashCardLayout with a stat chosen by how many packets are held. It is shown only for
	 * one to three packets; with none, or four or more, it is hidden. Without config, or with a
	 * step total under 100000, it shows a pull-down prompt and hides the icon, number and rank.
	 */
	private void updateBottomView(boolean updateRedpacket)
	{
		if (!gotRedPackets.isEmpty() && gotRedPackets.size() < 4)
		{
			splashCardLayout.clearAnimation();
			splashCardLayout.setVisibility(View.VISIBLE);

			if (this.config != null && this.config.mRunNumber >= 100000L) {
				// Stats appear only when isBackTipsDataValid returns true. Otherwise a fixed
				// greeting shows, and dayCountView moves to 315/460 of the overlay width.
				if (this.config.isBackTipsDataValid()) {
					List<MultiStyleTextView$StyleData> datas;
					MultiStyleTextView$StyleData data1;
					MultiStyleTextView$StyleData data2;
					// One packet shows days of exercise, two the best day, and three the daily
					// average with its rank among friends.
					if (this.gotRedPackets.size() == 3) {
						this.topText.setText("你的日均步数");
						datas = new ArrayList<>();
						data1 = new MultiStyleTextView$StyleData();
						data1.textColor = -1;
						data1.textSize = this.getScaledValue(40F);
						data1.text = String.valueOf(this.config.mAverageDayRunNumber);
						data1.typeface = getRunNumberTypeface();
						data1.marginBottom = -AIOUtils.dp2px(2.0F, this.getResources());
						data1.marginTop = AIOUtils.dp2px(6.0F, this.getResources());
						datas.add(data1);
						data2 = new MultiStyleTextView$StyleData();
						data2.textColor = -1;
						data2.textSize = this.getScaledValue(12.0F);
						data2.text = "步";
						data2.marginLeft = AIOUtils.dp2px(6.0F, this.getResources());
						datas.add(data2);
						this.dayCountView.setStyleDatas(datas);
						this.rankText.setText("在好友中排名" + this.config.mAverageDayNumberRank + "位");
					} else if (this.gotRedPackets.size() == 2) {
						this.topText.setText(this.config.mMaxDayStr + "你走了");

						datas = new ArrayList<>();
						data1 = new MultiStyleTextView$StyleData();
						data1.textColor = -1;
						data1.textSize = this.getScaledValue(40F);
						data1.text = String.valueOf(this.config.mMaxDayNumber);
						data1.typeface = this.getRunNumberTypeface();
						data1.marginBottom = -AIOUtils.dp2px(2.0F, this.getResources());
						data1.marginTop = AIOUtils.dp2px(6.0F, this.getResources());
						datas.add(data1);
						data2 = new MultiStyleTextView$StyleData();
						data2.textColor = -1;
						data2.textSize = this.getScaledValue(12.0F);
						data2.text = "步";
						data2.marginLeft = AIOUtils.dp2px(6.0F, this.getResources());
						datas.add(data2);
						this.dayCountView.setStyleDatas(datas);
						this.rankText.setText("是全年步数最多的一天");
					} else if (this.gotRedPackets.size() == 1) {
						this.topText.setText("2017年你坚持运动");

						datas = new ArrayList<>();
						data1 = new MultiStyleTextView$StyleData();
						data1.textColor = -1;
						data1.textSize = this.getScaledValue(40F);
						data1.text = String.valueOf(this.config.mRunDayNumber);
						data1.typeface = this.getRunNumberTypeface();
						data1.marginBottom = -AIOUtils.dp2px(2.0F, this.getResources());
						data1.marginTop = AIOUtils.dp2px(6.0F, this.getResources());
						datas.add(data1);
						data2 = new MultiStyleTextView$StyleData();
						data2.textColor = -1;
						data2.textSize = this.getScaledValue(12.0F);
						data2.text = "天";
						data2.marginLeft = AIOUtils.dp2px(6.0F, this.getResources());
						datas.add(data2);
						this.dayCountView.setStyleDatas(datas);
						this.rankText.setText(this.config.mRunDayRank);
					}
				} else {
					// Fixed greeting in one bold run, used when the config stats are not valid.
					this.topText.setText("新的一年祝你");
					List<MultiStyleTextView$StyleData> tvList = new ArrayList<>();
					MultiStyleTextView$StyleData tvText = new MultiStyleTextView$StyleData();
					tvText.textColor = -1;
					tvText.text = "步步生金";
					tvText.textSize = getScaledValue(24.0F);
					tvText.bold = true;
					tvList.add(tvText);
					this.dayCountView.setStyleDatas(tvList);
					RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) this.dayCountView.getLayoutParams();
					layout2.topMargin = (cardWidth - AIOUtils.dp2px(2.5F, this.getResources())) * 315 / 460;
					this.rankText.setText("坚持运动好运常在");
				}
			} else {
				// Moves the title to 255/460 of the overlay width and adds a drawable below it.
				// The background is removed, so only text and image remain.
				RelativeLayout.LayoutParams layout3 = (RelativeLayout.LayoutParams) this.topText.getLayoutParams();
				layout3.topMargin = (cardWidth - AIOUtils.dp2px(2.5F, this.getResources())) * 255 / 460;
				this.topText.setText("下拉抽红包");
				Drawable redPacketRecordDrawable = ApolloUtil.getDrawable(super.getContext(), 2130839139);
				if (redPacketRecordDrawable != null) {
					redPacketRecordDrawable.setBounds(0, 0, redPacketRecordDrawable.getIntrinsicWidth(), redPacketRecordDrawable.getIntrinsicHeight());
				}

				this.topText.setCompoundDrawables(null, null, null, redPacketRecordDrawable);
				this.topText.setCompoundDrawablePadding(AIOUtils.dp2px(16.0F, super.getContext().getResources()));
				this.cardIconView.setVisibility(View.GONE);
				splashCardLayout.setBackgroundDrawable(null);
				this.dayCountView.setVisibility(View.GONE);
				this.rankText.setVisibility(View.GONE);
			}

			// The fade runs only on request; onOpenRedPacketResult passes false, and the enter
			// paths pass true.
			if (updateRedpacket) {
				splashCardLayout.clearAnimation();
				splashCardLayout.startAnimation(this.fadeInAnim);
			}
		} else {
			// With zero packets or four or more, the overlay hides; four or more lead to the
			// closing page instead.
			splashCardLayout.clearAnimation();
			splashCardLayout.setVisibility(View.GONE);
		}
	}

	/***
	 * 已抽满四个红包时显示收尾界面
	 */
	private void checkShowSplashEndView()
	{
		// At four or more packets, schedules the exit one second later and replaces any pending
		// exit, so repeated checks lead to one transition.
		if (gotRedPackets.size() >= 4)
		{
			handler.removeMessages(MSG_CODE_CONTENTVIEW_OUT);
			handler.sendEmptyMessageDelayed(MSG_CODE_CONTENTVIEW_OUT, 1000);
			if (QLog.isColorLevel())
			{
				QLog.d(TAG, QLog.CLR, "[checkShowSplashEndView] send MSG_CODE_CONTENTVIEW_OUT");
			}
		}
	}

	public View getTopAnchorView(){return anchorView;}

	/**
	 * Marks the container stopped so onResume restarts the background sound. Only the last resumed
	 * container stops sound type 2 and cancels a pending start.
	 */
	public void onStop()
	{
		stopped = true;
		if(activeContainerRef != null && this == activeContainerRef.get())
		{
			handler.removeMessages(MSG_CODE_RED_PACKET_CONTENT_MUSIC);
			playOrStopSound(false, 2);
		}

		QLog.d(TAG, 1, "onStop");
	}

	/**
	 * Makes this the active container and registers it with the manager for lottery start and end
	 * callbacks. It restarts background sound only after an onStop and resumes all GIF playback.
	 */
	public void onResume()
	{
		activeContainerRef = new WeakReference<>(this);
		QQAppInterface app = appRef.get();
		if(app != null)
		{
			((QQSportRedPacketManager)app.getManager(263)).setActiveListener(this);
		}

		if(stopped)
		{
			playOrStopSound(true, 2);
		}

		stopped = false;
		AbstractGifImage.resumeAll();
		QLog.d(TAG, 1, "onResume");
	}

	/**
	 * Only the active container stops the background sound, unregisters from the manager and
	 * pauses GIFs. Pausing and unregistering also need the app to be alive.
	 */
	public void onActivityFinish()
	{
		if(activeContainerRef != null && this == activeContainerRef.get())
		{
			playOrStopSound(false, 2);
			QQAppInterface app = appRef.get();
			if(app != null)
			{
				((QQSportRedPacketManager)app.getManager(263)).setActiveListener((QQSportRedPacketManager$ActiveListener) null);
				AbstractGifImage.pauseAll();
			}
		}

		QLog.d(TAG, 1, "onActivityFinish");
	}

	/**
	 * Teardown. It hides the tips window, removes every handler message so no delayed step runs
	 * later, destroys the card, and stops sound types 3, 0 and 1. Type 2 is stopped only by the
	 * active container.
	 */
	public void onDestroy()
	{
		if(tipsWindow != null)
		{
			tipsWindow.hide();
		}

		// A null token removes all callbacks and messages from this handler.
		handler.removeCallbacksAndMessages(null);
		cardView.onDestroy();

		QQAppInterface app = appRef.get();
		playOrStopSound(false, 3);
		playOrStopSound(false, 0);
		playOrStopSound(false, 1);

		if(activeContainerRef != null && this == activeContainerRef.get())
		{
			playOrStopSound(false, 2);
			if(app != null)
			{
				((QQSportRedPacketManager)app.getManager(263)).setActiveListener((QQSportRedPacketManager$ActiveListener) null);
			}
		}

		// Reports how many grabs were made in this session, then zeroes the count.
		reportAction(12, pendingGrabCount, String.valueOf(0));
		pendingGrabCount = 0;
		QLog.d(TAG, 1, "onDestroy");
	}

	@Override
	public void onActiveLotteryStart(int activeId)
	{
	}

	/**
	 * An end event for this activity starts the exit at once. Events for other ids, or events that
	 * arrive on the closing page, are only logged.
	 */
	@Override
	public void onActiveLotteryEnd(int activeId)
	{
		if(viewState == VIEW_STATE_SPLASH_END)
		{
			QLog.d(TAG, 1, "onActiveLotteryEnd mViewState == VIEW_STATE_SPLASH_END");
		}
		else
		{
			if(activeId == this.activeId)
			{
				handler.sendEmptyMessage(MSG_CODE_CONTENTVIEW_OUT);
			}

			QLog.d(TAG, 1, "onActiveLotteryEnd activeId:", activeId);
		}
	}

	/**
	 * Sends the request to the manager by sound type and does nothing once the app object is gone.
	 */
	private void playOrStopSound(boolean play, int type)
	{
		QQAppInterface app = appRef.get();
		if(app != null)
		{
			QQSportRedPacketManager manage = (QQSportRedPacketManager)app.getManager(263);
			if(play)
			{
				manage.playSound(type);
			}
			else
			{
				manage.stopSound(type);
			}

			if(QLog.isColorLevel())
			{
				QLog.d(TAG, QLog.CLR, "playOrStopSound play:", play, " type:", type);
			}
		}
	}

	/**
	 * Performs one grab. It returns at once when the app reference or app object is missing.
	 */
	public void startGotRedPacket()
	{
		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "[startGotRedPacket]");
		}

		QQAppInterface qqApp;
		if(appRef == null)
		{
			QLog.e(TAG, 1, "[startGotRedPacket] mAppRef null");
			return;
		}
		else
		{
			qqApp = appRef.get();

			if(qqApp == null)
			{
				QLog.e(TAG, 1, "[startGotRedPacket] app null");
				return;
			}
		}

		// Counted before the branch, so grabs served from held-back replies are counted too.
		pendingGrabCount ++;

		int timeInterval = this.grabTimeout;
		// With no held-back reply, it records the start time, sends the request with the count of
		// held packets, and arms a timeout of grabTimeout, kept between 2500 and 3000 ms.
		if(nextRedPackets.isEmpty())
		{
			grabStartTime = System.currentTimeMillis();
			int receivedPacketsLength = gotRedPackets != null ? gotRedPackets.size() : 0;
			QQSportRedPacketHandler handler = (QQSportRedPacketHandler)qqApp.getBusinessHandler(122);
			handler.grabNewYearEvePack(activeId, receivedPacketsLength);
			// Removes any older timeout so only the newest request's timeout is pending.
			this.handler.removeMessages(MSG_CODE_GRAB_REDPACKET_TIMEOUT);
			this.handler.sendEmptyMessageDelayed(MSG_CODE_GRAB_REDPACKET_TIMEOUT, timeInterval);

			if(QLog.isColorLevel())
			{
				QLog.d(TAG, QLog.CLR, "handler.grabNewYearEvePack mPromotionId:", activeId);
			}
		}
		else
		{
			// Held-back replies mean no request is sent; the first one queued shows after 650 ms
			// through MSG_CODE_DELAY_SHOW_REDPACKET.
			QLog.e(TAG, 1, "find mNextGotRedPacketData:", nextRedPackets.size());
			this.handler.removeMessages(MSG_CODE_DELAY_SHOW_REDPACKET);
			Message newMsg = this.handler.obtainMessage(MSG_CODE_DELAY_SHOW_REDPACKET);
			newMsg.obj = nextRedPackets.get(0);
			this.handler.sendMessageDelayed(newMsg,650);
		}
	}

	/**
	 * Common end of every grab path: timeout, delayed show and direct reply. It logs but still
	 * goes on outside VIEW_STATE_RED_PACKET. Null data only cancels the two timers.
	 */
	public void onGotRedPacketResponse(RedPacketData packetData)
	{
		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "onGotRedPacketResponse packetData:", packetData);
		}

		if(this.viewState != VIEW_STATE_RED_PACKET)
		{
			QLog.e(TAG, 1, "onGotRedPacketResponse but mViewState != VIEW_STATE_RED_PACKET");
		}

		if(packetData != null)
		{
			if (packetData.isGotRedPacket())
			{
				// A got packet replaces the first entry with the same packId and is then appended,
				// so the newest packet is last, which onOpenRedPacketResult relies on for its slot
				// index.
				RedPacketData old = null;
				Iterator<RedPacketData> iter = gotRedPackets.iterator();
				while ((iter.hasNext()))
				{
					RedPacketData data = iter.next();
					if (!TextUtils.isEmpty(data.packId) && data.packId.equals(packetData.packId))
					{
						old = data;
						QLog.e(TAG, 1, "onGotRedPacketResponse find the same RedPacketData");
						break;
					}
				}
				if (old != null)
				{
					gotRedPackets.remove(old);
				}
				gotRedPackets.add(packetData);

				// Removed once by equals and once by packId, so a queued copy that is a different
				// object with the same id is also dropped.
				nextRedPackets.remove(packetData);
				Iterator<RedPacketData> iterNext = nextRedPackets.iterator();
				RedPacketData nextData = null;
				while ((iterNext.hasNext()))
				{
					RedPacketData data = iterNext.next();
					if (!TextUtils.isEmpty(data.packId) && data.packId.equals(packetData.packId))
					{
						nextData = data;
						QLog.d(TAG, QLog.CLR, "onGotRedPacketResponse find RedPacket from mNextGotRedPacketDatas");
						break;
					}
				}
				if (nextData != null)
				{
					nextRedPackets.remove(nextData);
					QLog.d(TAG, QLog.CLR, "onGotRedPacketResponse remove RedPacket from mNextGotRedPacketDatas");
				}

				playOrStopSound(true, 0);
				noGotCount = 0;
				handler.removeMessages(MSG_CODE_CANCEL_NODEVIL_VIEW);
			}
			else
			{
				// A miss raises the consecutive count and re-arms the two-minute hide.
				noGotCount ++;
				playOrStopSound(true, 1);
				handler.removeMessages(MSG_CODE_CANCEL_NODEVIL_VIEW);
				// 2 * 60 * 1000 = 120000 ms.
				handler.sendEmptyMessageDelayed(MSG_CODE_CANCEL_NODEVIL_VIEW, 2 * 60 * 1000);
			}

			fadeInKeepAnim.reset();

			cardView.setRedPacketData(appRef.get(), packetData);
			// The card shows the result, and the touch time is pushed 400 ms ahead.
			nextTouchTime = System.currentTimeMillis() + 400;
		}

		// Any show cancels both timers, so the same grab cannot be shown a second time.
		handler.removeMessages(MSG_CODE_GRAB_REDPACKET_TIMEOUT);
		handler.removeMessages(MSG_CODE_DELAY_SHOW_REDPACKET);

		// Every tenth consecutive miss shows the tips window. The count resets on a got packet and
		// after each show. The window is created on first use and added over contentLayout.
		if(noGotCount >= 10)
		{
			if(tipsWindow == null)
			{
				tipsWindow = new RedPacketTipsWindow(getContext());

				Bitmap nodTipBitmap = null;
				if(appRef.get() != null)
				{
					QQSportRedPacketManager manager = (QQSportRedPacketManager)appRef.get().getManager(263);
					nodTipBitmap = manager.getNodTipBitmap();
				}

				tipsWindow.setResData(nodTipBitmap, 2130839133, 2130839134);
				contentLayout.addView(tipsWindow, new RelativeLayout.LayoutParams(-1, -1));
			}

			noGotCount = 0;
			tipsWindow.show();
			QLog.e(TAG, 1, "onGotRedPacketResponse mContinueNoGotCount==10, mMoreNoGotTipsWindow.show");
		}
	}

	/**
	 * Returns true when it hid a visible tips window and false otherwise, so the caller knows
	 * whether anything was closed.
	 */
	public boolean dismissTipsWindow()
	{
		if(tipsWindow != null && tipsWindow.getVisibility() == View.VISIBLE)
		{
			tipsWindow.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * Writes the first min(list size, 4 slots) packets into the slots in order, so with six
	 * entries only four show. Then it checks for the closing page.
	 */
	private void refreshSmallCards(boolean playAnimation)
	{
		int cardCount = Math.min(gotRedPackets.size(), smallCards.size());
		for(int i = 0; i < cardCount; i++)
		{
			EveSmallRedCardView small = smallCards.get(i);
			small.updateData(appRef.get(), gotRedPackets.get(i));
		}
		checkShowSplashEndView();
	}

	/**
	 * Handles the grab reply. A failed request shows a miss, and a successful one shows its
	 * packet, in both cases after a delay based on grabStartTime. When the card already shows
	 * something, a got packet is queued for the next grab instead.
	 */
	public void onGrabNewYearEvePack(boolean result, Object data)
	{
		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "[onGrabNewYearEvePack] result=", result, ", data=", data);
		}

		if(result)
		{
			if(data != null && data instanceof QQSportRedPacketHandler$NewYearEveRspData)
			{
				QQSportRedPacketHandler$NewYearEveRspData rspData = (QQSportRedPacketHandler$NewYearEveRspData) data;
				int packetCount = rspData.packetCount;
				int grabInterval = rspData.interval;
				boolean waitForTimeout = rspData.waitAnimation;
				// The server interval replaces grabTimeout only when positive, then is kept
				// between 2500 and 3000: 2000 becomes 2500, 5000 becomes 3000, and 0 keeps the
				// previous value.
				if(grabInterval > 0)
				{
					grabTimeout = grabInterval;
				}
				if(grabTimeout < 2500)
				{
					grabTimeout = 2500;
				}
				if(grabTimeout > 3000)
				{
					grabTimeout = 3000;
				}

				RedPacketData packetData = rspData.redPacketData;
				// A reply without packet data counts as an empty RedPacketData.
				if(packetData == null)
				{
					packetData = new RedPacketData();
				}

				// Data on the card means the timeout already showed a result. Got packets are
				// queued in nextRedPackets, replacing one with the same packId, for the next
				// startGotRedPacket; misses are dropped.
				if(cardView.getRedPacketData() != null)
				{
					// 卡片已展示超时状态，回包留到下次展示
					if(packetData.isGotRedPacket())
					{
						RedPacketData sameData = null;
						Iterator<RedPacketData> iter = nextRedPackets.iterator();
						while(iter.hasNext())
						{
							RedPacketData next = iter.next();
							if(!TextUtils.isEmpty(next.packId) && next.packId.equals(packetData.packId))
							{
								sameData = next;
								break;
							}
						}
						if(sameData != null)
						{
							nextRedPackets.remove(sameData);
						}
						nextRedPackets.add(packetData);
					}
					QLog.e(TAG, 1, "got redPacket! but response to late, show next!");
				}
				else
				{
					// The reply is in time, so the timeout is cancelled before the show is
					// scheduled.
					handler.removeMessages(MSG_CODE_GRAB_REDPACKET_TIMEOUT);
					int elapsed = (int) (System.currentTimeMillis() - grabStartTime);
					int delay;
					// With waitAnimation the show waits until 400 ms before the timeout; otherwise
					// until 1000 ms after the request. Example: timeout 2500 and 600 ms elapsed
					// gives 1500 ms with waitAnimation and 400 ms without.
					if(waitForTimeout)
					{
						delay = grabTimeout - elapsed - 400;
					}
					else
					{
						delay = 1000 - elapsed;
					}

					// A delay of zero or less means the target time has passed, so the packet
					// shows at once.
					if(delay > 0)
					{
						if(QLog.isColorLevel())
						{
							QLog.d(TAG, QLog.CLR, "[onGrabNewYearEvePack] quickly show redPacketView delay:", delay);
						}
						handler.removeMessages(MSG_CODE_DELAY_SHOW_REDPACKET);
						Message msg = handler.obtainMessage(MSG_CODE_DELAY_SHOW_REDPACKET);
						msg.obj = packetData;
						handler.sendMessageDelayed(msg, delay);
					}
					else
					{
						onGotRedPacketResponse(packetData);
					}

					// Compares the server's count with the manager's list. When the list is
					// missing and the count is positive, or the sizes differ, a query is sent and
					// onQueryNewYearEvePack refreshes the slots.
					if(appRef != null)
					{
						QQAppInterface app = appRef.get();
						if(app != null)
						{
							List<RedPacketData> localList = ((QQSportRedPacketManager) app.getManager(263)).getEveRedPacketList(this.activeId);
							if(localList == null && packetCount > 0 || localList != null && localList.size() != packetCount)
							{
								QLog.d(TAG, 1, "[onGrabNewYearEvePack] packetCount not match local, packetCount=", packetCount);
								if(localList != null)
								{
									QLog.d(TAG, 1, "[onGrabNewYearEvePack] packetCount not match local, localPacketList size=", localList.size());
								}
								((QQSportRedPacketHandler) app.getBusinessHandler(122)).queryNewYearEvePack(this.activeId);
							}
						}
					}
				}
			}
			else
			{
				QLog.e(TAG, 1, "[onGrabNewYearEvePack] pls check response");
			}
		}
		else if(cardView.getRedPacketData() != null)
		{
			// Failed request after the card already shows a result: only logged.
			QLog.e(TAG, 1, "no got!maybe response to late, cardView has show time out state");
		}
		else
		{
			// Failed request while the card is empty: a miss appears 2600 ms after the request
			// (3000 minus 400). With 1000 ms already elapsed it waits 1600 ms more; after that it
			// shows at once.
			handler.removeMessages(MSG_CODE_GRAB_REDPACKET_TIMEOUT);
			int delay = 3000 - (int) (System.currentTimeMillis() - grabStartTime) - 400;
			if(delay > 0)
			{
				if(QLog.isColorLevel())
				{
					QLog.d(TAG, QLog.CLR, "[onGrabNewYearEvePack] quickly show redPacketView delay:", delay);
				}
				handler.removeMessages(MSG_CODE_DELAY_SHOW_REDPACKET);
				Message msg = handler.obtainMessage(MSG_CODE_DELAY_SHOW_REDPACKET);
				msg.obj = new RedPacketData();
				handler.sendMessageDelayed(msg, delay);
			}
			else
			{
				onGotRedPacketResponse(new RedPacketData());
			}
		}
	}

	/**
	 * Applies the manager's refreshed list after a successful query; a failed query changes
	 * nothing.
	 */
	public void onQueryNewYearEvePack(boolean result, Object data)
	{
		if(QLog.isColorLevel())
		{
			QLog.d(TAG, QLog.CLR, "[onQueryNewYearEvePack] result=", result, ", data=", data);
		}

		if(result)
		{
			if(appRef == null)
			{
				QLog.e(TAG, 1, "[onQueryNewYearEvePack] mAppRef null");
			}
			else
			{
				QQAppInterface app = appRef.get();
				if(app == null)
				{
					QLog.e(TAG, 1, "[onQueryNewYearEvePack] app null");
				}
				else
				{
					List<RedPacketData> list = ((QQSportRedPacketManager) app.getManager(263)).getEveRedPacketList(activeId);
					// During a fly the list is parked in pendingCards for
					// MSG_CODE_SMALL_CARD_ENTER.
					if(viewState == VIEW_STATE_POP_RED_PACKET)
					{
						// 红包飞行中，等飞入小红包后再刷新
						pendingCards = list;
						needUpdateBottom = true;
						QLog.e(TAG, 1, "[onQueryNewYearEvePack] need delay update bottomView");
					}
					else
					{
						needUpdateBottom = false;
						gotRedPackets = list;
						pendingCards = null;
						// The packet still on the card is taken out before the slots refresh and
						// appended afterwards, so it reaches a slot only when its own fly ends.
						RedPacketData currentData = cardView.getRedPacketData();
						RedPacketData sameData = null;
						if(currentData != null)
						{
							// 当前展示中的红包暂不刷到小红包上
							Iterator<RedPacketData> iter = gotRedPackets.iterator();
							while(iter.hasNext())
							{
								RedPacketData next = iter.next();
								if(!TextUtils.isEmpty(next.packId) && next.packId.equals(currentData.packId))
								{
									sameData = next;
									break;
								}
							}
							if(sameData != null)
							{
								gotRedPackets.remove(sameData);
							}
						}

						// Refreshes the slots without the packet on the card, which may also
						// schedule the exit when four other packets are held.
						refreshSmallCards(true);
						if(sameData != null)
						{
							gotRedPackets.add(sameData);
						}
						QLog.e(TAG, 1, "[onQueryNewYearEvePack] update bottomView mGotRedPacketList.size():", gotRedPackets.size());
					}
				}
			}
		}
	}

	/**
	 * Loads and discards each drawable id once. A null context does nothing. Any error, including
	 * OutOfMemoryError, is logged and stops the remaining loads.
	 */
	public static void preloadDrawables(Context context)
	{
		if(context != null)
		{
			try
			{
				Resources resources = context.getResources();
				resources.getDrawable(2130839140);
				resources.getDrawable(2130839151);
				resources.getDrawable(2130839153);
				resources.getDrawable(2130839154);
				resources.getDrawable(2130839118);
				resources.getDrawable(2130839170);
				resources.getDrawable(2130839152);
				resources.getDrawable(2130839144);
				resources.getDrawable(2130839171);
				resources.getDrawable(2130839114);
				resources.getDrawable(2130839173);
				resources.getDrawable(2130839174);
				resources.getDrawable(2130839177);
			}
			catch(OutOfMemoryError e)
			{
				QLog.e(TAG, 1, e, new Object[0]);
			}
			catch(Exception e)
			{
				QLog.e(TAG, 1, e, new Object[0]);
			}
		}
	}
}
