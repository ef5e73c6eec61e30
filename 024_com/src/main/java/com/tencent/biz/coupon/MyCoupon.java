package com.tencent.biz.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.ProtoServlet;
import com.tencent.biz.coupon.util.CouponUtil;
import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CouponBusiness;
import com.tencent.mobileqq.data.CouponEntity;
import com.tencent.mobileqq.data.CouponShop;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.Rotate3dAnimation;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mqq.app.NewIntent;

import unnamed.ActionSheetDismissListener;
import unnamed.FavourListObserver;
import unnamed.BatchUpdateObserver;
import unnamed.RightButtonClickListener;
import unnamed.CardTouchListener;
import unnamed.MyCouponPageIndicatorUpdater;
import unnamed.MyCouponHideBadgeRunnable;
import unnamed.MyCouponLayoutRunnable;
import unnamed.CardDetailClickListener;
import unnamed.DeleteCancelListener;
import unnamed.ActionSheetItemListener2;
import unnamed.AddCouponObserver;
import unnamed.VerifyClickListener;
import unnamed.BackClickListener;
import unnamed.AddClickListener;
import unnamed.CardFlipClickListener;
import unnamed.CouponRecencyComparator;
import unnamed.BusinessOrderComparator;
import unnamed.PostLayoutRunnable;
import unnamed.HighlightCouponRunnable;
import unnamed.SensorChangeListener;
import unnamed.SlideOutAnimationListener;
import unnamed.TranslateAnimationListener;
import unnamed.ShopDetailObserver;
import unnamed.SwitchClickListener;
import unnamed.RemoveCouponObserver;
import unnamed.ResumePostRunnable;
import unnamed.CouponListObserver;
import unnamed.DelayedShowRunnable;
import unnamed.BizDetailObserver;
import unnamed.ConfirmUseListener;
import unnamed.ConfirmCancelListener;
import unnamed.FanOutAnimationListener;
import unnamed.FocusAnimationListener;
import unnamed.FanOutPreviewListener;
import unnamed.SingleCardAnimationListener;
import unnamed.RotateAnimationListener;

/**
 * 我的卡包：以卡片堆叠的方式展示收藏的优惠券。
 */
public class MyCoupon extends IphoneTitleBarActivity
{
  /**
   * Prefix joined with the account uin to form the boolean preference key that openLbs reads.
   */
  static String PREF_LBS = "lbs";
  /**
   * Page addresses that other code can open through openUrl; neither is read anywhere in this
   * class.
   */
  public static String nearByUrl = "http://coupon.example/mpmobile/coupon/nearby.html?_bid=108";
  public static String chosenUrl = "http://coupon.example/mpmobile/coupon/chosen.html?_bid=108";
  public static String TAG = "MyCoupon";
  /**
   * Name of the SharedPreferences file that holds the per-account favour-list timestamp;
   * PREF_TS_PREFIX plus the uin is the key inside it.
   */
  public static String PREF_KEY = "coupon";
  public static String PREF_TS_PREFIX = "ts";
  /**
   * Intent extra keys read once, on the first rebuildCards, to pick a coupon to highlight; a
   * source_id of -1 means no coupon was asked for.
   */
  public static String KEY_CID = "cid";
  public static String KEY_SOURCEID = "source_id";
  public static String KEY_BID = "bid";
  /**
   * Display density set in onCreate; every dp-based size in this class is multiplied by it.
   */
  public float density;
  /**
   * Height of the scroll view as set in initLayout; used as the visible height of the card stack
   * and as the y just below it.
   */
  public int contentHeight;
  LayoutInflater inflater;
  public View topBar;
  /**
   * Parent of the title bar's left view; spreadCards hides it and restoreLayout shows it again.
   */
  ViewGroup contentParent;
  /**
   * Absolute layout holding every card view. While stacked it sits inside scrollView; while one
   * business is spread it is moved into mainLayout so cards can be placed in screen coordinates.
   */
  public AbsoluteLayout cardLayer;
  LinearLayout rootLayout;
  public RelativeLayout mainLayout;
  public TextView pageIndicator;
  public QQAppInterface app;
  public BounceScrollView scrollView;
  public QQProgressDialog progressDialog;
  /**
   * One entry per distinct (bid, source_id) pair, built by groupCoupons, each holding that
   * business's coupons.
   */
  List<CouponBusiness.BusinessInfo> businessInfos;
  public int screenWidth;
  /**
   * Business rows matching businessInfos, in display order after rebuildCards sorts them; a
   * business's position here is the first part of its card view ids.
   */
  public List<CouponBusiness> businesses;
  int topBarHeight;
  List<CouponProto.Shop> shops;
  /**
   * While spread, leftCard, currentCard and rightCard show coupons entityIndex - 1, entityIndex
   * and entityIndex + 1; showNext and showPrevious rotate the three views instead of inflating new
   * ones.
   */
  View leftCard;
  public View currentCard;
  View rightCard;
  /**
   * Final card under the stack, carrying the add button; it can also be currentCard.
   */
  public View moreCard;
  View emptyHint;
  public View bottomBar;
  public View backButton;
  /**
   * Height of a card's picture: 0.6 of the card width minus 8 px, set in rebuildCards.
   */
  int cardHeight;
  public View actionButton;
  /**
   * cardHeight plus 170 dp; the height of the more card and, in rebuildCards, the spacing at or
   * above which no scroll anchor is kept.
   */
  int expandedHeight;
  View moreButton;
  int cardWidth;
  public View spacerLeft;
  public View spacerRight;
  int shortHeight;
  /**
   * Total coupons counted by rebuildCards, including those past the third of a business that get
   * no view; removeCoupon decrements it.
   */
  public int cardCount;
  /**
   * Sum of the top and bottom bar heights plus 30 dp, set in initLayout; the distance slideOutBars
   * and slideInBars move the bars.
   */
  int slideDistance;
  public int lastIndex;
  /**
   * True while one business is spread. bindCardView wires the card's click listeners only when it
   * is set, so stacked cards stay unclickable.
   */
  public boolean expanded = false;

  int[] pattern = { 1, 3, 1, 2, 1 };
  /**
   * Vertical step between cards of one business; 20 until initLayout replaces it with 5 dp.
   */
  int cardGap = 20;
  /**
   * Index of the shown coupon inside the spread business's list.
   */
  public int entityIndex = 0;
  /**
   * Position in businesses of the business that is spread or was last spread.
   */
  public int businessIndex = 0;
  int spareIndex = 0;
  int prevCount = 0;
  /**
   * Vertical distance from one business group to the next in the stack, set by computeCardSpacing.
   */
  public int cardSpacing = 0;
  /**
   * Number of businesses with at least one coupon plus one for the more card, set by
   * computeCardSpacing.
   */
  int visibleCount = 0;
  public boolean spread = false;
  /**
   * Side and top margin; 20 px until onCreate scales it to 20 dp.
   */
  public int margin = 20;
  SensorManager sensorManager = null;
  Sensor sensor = null;
  public float startY = 0.0F;
  public float touchY = 0.0F;
  public float scrollOffset = 0.0F;
  public float savedOffset = 0.0F;

  int shortHeightUnused = 300;
  public boolean loaded = false;
  /**
   * Duration in ms of card moves in spreadCards, restoreLayout and the swipe methods; swipes
   * driven by a gesture use half of it.
   */
  public int animDuration = 500;
  /**
   * 60 dp after onCreate. When cardSpacing is at or below it, stacked card bodies are hidden and
   * only their tops show.
   */
  public int smallSpacing = 100;
  int dragIndexUnused = 15;
  public boolean pendingFlag = false;
  /**
   * Last card view added by rebuildCards or passed by the first loop of layoutCards; spreadCards
   * keeps its body visible and the first-load highlight is posted on it.
   */
  View lastCard = null;
  View firstCard = null;
  /**
   * Set by rebuildCards; while set, refreshBusinesses skips its local reload and only handles the
   * server request.
   */
  public boolean loading = false;
  /**
   * Set when fewer business rows were found than businesses grouped; makes refreshBusinesses
   * request business details from the server.
   */
  public boolean needsRefresh = false;
  public boolean moved = false;
  /**
   * Set when the favour-list or business-detail request is sent and cleared by refreshBusinesses
   * when nothing more is needed; onResume does not start loadCoupons while it is set.
   */
  public boolean requesting = false;
  /**
   * Address openLbs opens.
   */
  public String pendingUrl = "";
  /**
   * Timestamp sent with the favour-list request; 0 means no timestamp has been stored for this
   * account yet.
   */
  public long favourTs = 0L;
  public int unusedHeight = 45;
  int touchIndex = 0;
  public boolean collapsed = false;
  /**
   * 30 px until onCreate scales it to 30 dp.
   */
  public int fanOffset = 30;

  public ActionSheet actionSheet = null;
  /**
   * Incremented once per card animated by spreadFanOut.
   */
  public int animCount = 0;
  /**
   * Scroll reference from which spreadCards subtracts the current scroll to find where the touch
   * landed in the stack.
   */
  public float baseScroll = 0.0F;
  /**
   * Ensures the intent's highlight extras are honoured only on the first rebuildCards.
   */
  boolean firstLoad = true;
  /**
   * On the first resume, work is posted to cardLayer instead of reloading directly.
   */
  public boolean firstResume = true;
  public int fromType = 0;

  /**
   * Intent "source" extra; when not null, loadCoupons sends it as the request's stype.
   */
  String source = "";

  /**
   * Reset to false each time showActionSheet shows the sheet.
   */
  public boolean dismissed = false;

  /** Run when a card's move animation finishes (see slideCard). */
  public interface AnimationCallback {
    void onAnimationEnd();
  }

  /**
   * Listener objects are created once per activity and hold a reference to it; touchListener is
   * set on cardLayer and scrollView by rebuildCards.
   */
  SensorEventListener sensorListener = new SensorChangeListener(this);
  View.OnTouchListener touchListener = new CardTouchListener(this);

  /**
   * The detail, share and use listeners are attached by bindCardView only while expanded is set.
   */
  public View.OnClickListener detailClickListener = new CardDetailClickListener(this);

  public View.OnClickListener shareClickListener = new ShareClickListener(this);

  public View.OnClickListener useClickListener = new VerifyClickListener(this);

  View.OnClickListener backClickListener = new BackClickListener(this);

  /**
   * addClickListener goes on the more card's add button and moreClickListener on the more card
   * itself, both in rebuildCards.
   */
  View.OnClickListener addClickListener = new AddClickListener(this);

  View.OnClickListener moreClickListener = new CardFlipClickListener(this);

  /**
   * Set on moreButton by initLayout.
   */
  View.OnClickListener openShopsListener = new SwitchClickListener(this);

  /**
   * Finds views and helpers once. cardLayer must already be set, which onCreate does first,
   * because the two spacers are looked up inside it; the more card is inflated without a parent
   * and attached later by rebuildCards.
   */
  public void initViews() {
    this.app = ((QQAppInterface)getAppRuntime());
    this.inflater = LayoutInflater.from(this);
    this.mainLayout = ((RelativeLayout)findViewById(R.id.coupon_main));
    this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
    // The title bar's left view is used only to reach its parent, and that parent's parent is
    // rootLayout.
    this.contentParent = ((ViewGroup)getWindow().findViewById(R.id.leftView).getParent());
    this.rootLayout = ((LinearLayout)this.contentParent.getParent());
    this.pageIndicator = ((TextView)findViewById(R.id.coupon_page_indicator));
    this.backButton = findViewById(R.id.coupon_nearby);
    this.actionButton = findViewById(R.id.coupon_chosen);
    this.moreButton = findViewById(R.id.coupon_more);
    this.emptyHint = findViewById(R.id.coupon_empty);
    this.topBar = findViewById(R.id.coupon_top_bar);
    this.bottomBar = findViewById(R.id.coupon_bottom_bar);
    this.spacerLeft = this.cardLayer.findViewById(R.id.coupon_spacer_left);
    this.spacerRight = this.cardLayer.findViewById(R.id.coupon_spacer_right);
    this.moreCard = this.inflater.inflate(R.layout.my_coupon_more_card, null);
    // May be null when the intent has no "source" extra; loadCoupons checks before using it.
    this.source = getIntent().getStringExtra("source");

    reportStat("qlife_card_1", "mycard_view", "");
  }

  /**
   * Caches the lookup on the business object, so later calls skip the scan. Callers read .list
   * straight from the result, so each business in businesses needs a matching entry in
   * businessInfos.
   */
  public CouponBusiness.BusinessInfo getBusinessInfo(CouponBusiness paramCouponBusiness) {
    if (paramCouponBusiness.businessInfo != null) {
      return paramCouponBusiness.businessInfo;
    }
    CouponBusiness.BusinessInfo localBusinessInfo = findBusinessInfo(paramCouponBusiness.bid, paramCouponBusiness.source_id);
    paramCouponBusiness.businessInfo = localBusinessInfo;
    return localBusinessInfo;
  }

  /**
   * Linear scan returning the first entry with the same bid and source_id, or null when none
   * matches; businessInfos must already be built.
   */
  public CouponBusiness.BusinessInfo findBusinessInfo(int bid, int sourceId)
  {
    for (int i = 0; i < this.businessInfos.size(); i++) {
      CouponBusiness.BusinessInfo localBusinessInfo = this.businessInfos.get(i);
      if ((localBusinessInfo.bid == bid) && (localBusinessInfo.source_id == sourceId))
        return localBusinessInfo;
    }
    return null;
  }

  /**
   * The sheet is built on first use and reused afterwards, so its items and listeners are added
   * only once; show is skipped while it is already on screen.
   */
  public void showActionSheet()
  {
    if (this.actionSheet == null) {
      this.actionSheet = ((ActionSheet)ActionSheetHelper.createDialog(this, null));
      this.actionSheet.a(R.string.coupon_delete, 3);
      this.actionSheet.d(R.string.cancel);
      this.actionSheet.setOnDismissListener(new ActionSheetDismissListener(this));
      this.actionSheet.setOnButtonClickListener(new ActionSheetItemListener2(this));
    }
    if (!this.actionSheet.isShowing()) {
      this.dismissed = false;
      this.actionSheet.show();
    }
  }

  /**
   * The first resume posts its work to cardLayer so it runs after the layer has been laid out.
   * Later resumes check whether the stored timestamp moved ahead and then reload from the store
   * and server unless a request is already out.
   */
  @Override
  public void onResume()
  {
    if (this.firstResume) {
      this.cardLayer.post(new ResumePostRunnable(this));
    } else {
      checkTimestamp();
      if (!this.requesting) {
        loadCoupons();
      }
    }
    super.onResume();
  }

  /**
   * Reloads cached coupons when another screen stored a newer timestamp. Example: favourTs 100 and
   * stored 150 gives favourTs 150 and a reloadCoupons; with favourTs 0 nothing happens, since no
   * list has been loaded yet.
   */
  void checkTimestamp() {
    String str = this.app.getCurrentAccountUin();
    long l = getSharedPreferences(PREF_KEY, 0).getLong(PREF_TS_PREFIX + str, 0L);
    if ((this.favourTs != 0L) && (this.favourTs < l)) {
      this.favourTs = l;
      reloadCoupons();
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  /**
   * Builds a pipe-separated record: fixed prefix, uin, an empty field, operation, action, three
   * zeros, then extra. reportStat("qlife_card_1", "mycard_view", "") gives the prefix,
   * "|<uin>||qlife_card_1|mycard_view|0|0|0|".
   */
  public void reportStat(String operation, String action, String extra)
  {
    String str = "Pb_account_lifeservice|" + this.app.getCurrentAccountUin() + "||" + operation + "|" + action + "|0|0|0|" + extra;

    StatisticCollector.getInstance(BaseApplication.getContext()).d(this.app, str);
  }

  /**
   * drop(CouponEntity.class) runs before the inserts and again if any insert throws. commit() runs only
   * when every row went through, and end() runs either way. The returned list holds every entity
   * built before a failure.
   */
  public List<CouponEntity> saveCoupons(List<CouponProto.Coupon> paramList) {
    int j = paramList.size();
    List<CouponEntity> localList = new ArrayList<CouponEntity>(j);
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    // Dropping first makes the cached coupon table hold only this response's coupons, not a merge
    // with earlier ones.
    localEntityManager.drop(CouponEntity.class);
    // An empty list skips the transaction but still drops the table and closes the manager.
    if (j > 0) {
      EntityTransaction localEntityTransaction = localEntityManager.getTransaction();
      localEntityTransaction.begin();
      try {
        for (CouponProto.Coupon localCoupon : paramList) {
          // Arguments follow the CouponEntity constructor's parameter order; a reordered field
          // would store a value in the wrong column.
          CouponEntity localCouponEntity = new CouponEntity(localCoupon.getSourceId(), localCoupon.getBid(), localCoupon.getCid(), localCoupon.getName(), localCoupon.getRcvTime(), localCoupon.getLogo(), localCoupon.getStime(), localCoupon.getEtime(), localCoupon.getIsValid(), localCoupon.getPrice(), localCoupon.getDiscount(), localCoupon.getDescription(), localCoupon.getDetail(), localCoupon.getShopCount(), localCoupon.getMark(), localCoupon.getUsage(), localCoupon.getLimit(), localCoupon.getExtra());
          localEntityManager.persist(localCouponEntity);
          localList.add(localCouponEntity);
        }
        localEntityTransaction.commit();
      } catch (Exception localException) {
        localEntityManager.drop(CouponEntity.class);
      }
      localEntityTransaction.end();
    }
    localEntityManager.close();
    return localList;
  }

  /**
   * Replaces businessInfos with a fresh grouping in input order. Each business's rcv_time comes
   * from the first coupon seen for it, which is the newest when the input is ordered by rcv_time
   * descending. Example: coupons for (b1,s1), (b2,s1), (b1,s1) give two entries, the first holding
   * two coupons. Ends with refreshBusinesses.
   */
  public void groupCoupons(List<CouponEntity> paramList) {
    this.businessInfos = new ArrayList<CouponBusiness.BusinessInfo>();
    for (CouponEntity localCouponEntity : paramList) {
      int i = localCouponEntity.bid;
      int j = localCouponEntity.source_id;
      CouponBusiness.BusinessInfo localBusinessInfo = findBusinessInfo(i, j);

      if (localBusinessInfo == null) {
        localBusinessInfo = new CouponBusiness.BusinessInfo();
        localBusinessInfo.bid = i;
        localBusinessInfo.source_id = j;
        localBusinessInfo.rcv_time = localCouponEntity.rcv_time;
        this.businessInfos.add(localBusinessInfo);
      }
      localBusinessInfo.list.add(localCouponEntity);
    }

    refreshBusinesses();
  }

  /**
   * Writes the new timestamp only when a nonzero one is already stored for this account, so
   * nothing is written before this account's timestamp has first been stored.
   */
  public static void setCouponOperationTs(Context paramContext, QQAppInterface paramQQAppInterface, long paramLong) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(PREF_KEY, 0);
    if (localSharedPreferences.getLong(PREF_TS_PREFIX + paramQQAppInterface.getCurrentAccountUin(), 0L) != 0L)
      localSharedPreferences.edit().putLong(PREF_TS_PREFIX + paramQQAppInterface.getCurrentAccountUin(), paramLong).commit();
  }

  /**
   * Shows cached coupons first, then asks the server for changes since favourTs.
   */
  public void loadCoupons()
  {
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    // Newest received coupons come first, which groupCoupons relies on for each business's
    // rcv_time.
    List localList = localEntityManager.query(CouponEntity.class, false, null, null, null, null, "rcv_time desc", null);
    localEntityManager.close();
    SharedPreferences localSharedPreferences = getSharedPreferences(PREF_KEY, 0);
    String str = this.app.getCurrentAccountUin();
    this.favourTs = localSharedPreferences.getLong(PREF_TS_PREFIX + str, 0L);
    // With no result list, rebuildCards runs on whatever businesses already holds; when that is
    // null or empty only the more card appears.
    if (localList != null)
      groupCoupons(localList);
    else {
      rebuildCards();
    }
    // The progress dialog appears only on a first load: no stored timestamp and nothing cached.
    if ((this.favourTs == 0L) && ((localList == null) || (localList.size() == 0)))
      this.progressDialog.show();
    this.requesting = true;
    NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
    localNewIntent.putExtra("cmd", "CouponSvr.coup_cpn_favourlist");
    CouponProto.MyCouponFavourListReq localMyCouponFavourListReq = new CouponProto.MyCouponFavourListReq();
    localMyCouponFavourListReq.setTs(this.favourTs);
    if (this.source != null)
      localMyCouponFavourListReq.setStype(this.source);
    localNewIntent.putExtra("data", localMyCouponFavourListReq.toByteArray());
    // The reply goes to CouponListObserver, built with the same preferences file and account uin
    // used for the timestamp key.
    localNewIntent.setObserver(new CouponListObserver(this, localSharedPreferences, str));
    this.app.startServlet(localNewIntent);
  }

  /**
   * A failure is logged. On a mid-loop failure commit() is skipped and the returned list is
   * empty.
   */
  public List<CouponBusiness> saveBusinesses(List<CouponProto.Business> paramList) {
    int j = paramList.size();
    List<CouponBusiness> localArrayList = new ArrayList<CouponBusiness>(j);
    if (j > 0) {
      EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
      EntityTransaction localEntityTransaction = localEntityManager.getTransaction();
      localEntityTransaction.begin();
      try {
        for (CouponProto.Business localBusiness : paramList) {
          CouponBusiness localCouponBusiness = new CouponBusiness(localBusiness.getSourceId(), localBusiness.getBid(), localBusiness.getName(), localBusiness.getLogo());
          localEntityManager.persistOrReplace(localCouponBusiness);

          localArrayList.add(localCouponBusiness);
        }
        localEntityTransaction.commit();
      }
      catch (Exception localException)
      {
        QLog.e(TAG, 2, "saveBusinesses failed");
        localArrayList.clear();
      }
      localEntityTransaction.end();
      localEntityManager.close();
    }
    return localArrayList;
  }

  /**
   * Like loadCoupons but with no server request. needsRefresh is cleared first so only this pass
   * can set it.
   */
  void reloadCoupons() {
    this.needsRefresh = false;
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    List localList = localEntityManager.query(CouponEntity.class, false, null, null, null, null, "rcv_time desc", null);
    SharedPreferences localSharedPreferences = getSharedPreferences(PREF_KEY, 0);
    String str = this.app.getCurrentAccountUin();
    this.favourTs = localSharedPreferences.getLong(PREF_TS_PREFIX + str, 0L);
    // groupCoupons also ends in refreshBusinesses, so both branches run it before this method
    // queries the business rows itself.
    if ((localList != null) && (localList.size() > 0))
      groupCoupons(localList);
    else {
      refreshBusinesses();
    }
    int i = this.businessInfos.size();
    String[] arrayOfString = new String[i];
    int j = 0;

    // 商家主键 = (bid << 32) + source_id
    for (Iterator<CouponBusiness.BusinessInfo> localIterator = this.businessInfos.iterator(); localIterator.hasNext(); ) {
      CouponBusiness.BusinessInfo localBusinessInfo = localIterator.next();
      arrayOfString[j] = (String.valueOf(((long)localBusinessInfo.bid << 32) + localBusinessInfo.source_id));
      j++;
    }

    // One bound argument per businessInfos entry, in the same order as the placeholder count
    // passed to makePlaceholders.
    this.businesses = (List<CouponBusiness>)localEntityManager.query(CouponBusiness.class, false, "key IN (" + CouponUtil.makePlaceholders(i) + ")", arrayOfString, null, null, null, null);

    localEntityManager.close();
    // When every key matched, cards are rebuilt; when fewer rows came back, needsRefresh is set
    // and no rebuild happens here; a null result becomes an empty list.
    if (this.businesses == null) {
      this.businesses = new ArrayList<CouponBusiness>();
    } else if (this.businesses.size() < i) {
      this.needsRefresh = true;
    } else if (this.businesses.size() >= 0)
      rebuildCards();
  }

  /**
   * Loads the business rows for the current grouping and, if any are missing, requests business
   * details from the server.
   */
  void refreshBusinesses()
  {
    if (!this.loading) {
      EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
      int i = this.businessInfos.size();
      String[] arrayOfString = new String[i];
      int j = 0;

      for (Iterator<CouponBusiness.BusinessInfo> localIterator = this.businessInfos.iterator(); localIterator.hasNext(); ) {
        CouponBusiness.BusinessInfo localBusinessInfo = localIterator.next();
        arrayOfString[j] = (String.valueOf(((long)localBusinessInfo.bid << 32) + localBusinessInfo.source_id));
        j++;
      }

      this.businesses = (List<CouponBusiness>)localEntityManager.query(CouponBusiness.class, false, "key IN (" + CouponUtil.makePlaceholders(i) + ")", arrayOfString, null, null, null, null);

      localEntityManager.close();
      if (this.businesses == null) {
        this.businesses = new ArrayList<CouponBusiness>();
      } else if (((this.businesses.size() > 0) || (i == 0)) && (!this.expanded)) {
        this.mainLayout.postDelayed(new DelayedShowRunnable(this), 100L);
      }
      // needsRefresh is set here but not cleared, so a flag left from earlier also triggers the
      // request below.
      if (this.businesses.size() != i)
        this.needsRefresh = true;
    }
    // The detail request lists every grouped business, not just the missing ones, as parallel bid
    // and source_id lists in the same order.
    if (this.needsRefresh) {
      // The dialog is not shown while loading is set or when it is already up.
      if ((!this.loading) && (!this.progressDialog.isShowing())) {
        this.progressDialog.show();
      }
      NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
      localNewIntent.putExtra("cmd", "CouponSvr.coup_bizDetail");
      CouponProto.GetBusinessesDetailReq localGetBusinessesDetailReq = new CouponProto.GetBusinessesDetailReq();
      Iterator<CouponBusiness.BusinessInfo> localIterator = this.businessInfos.iterator();
      while (localIterator.hasNext()) {
        CouponBusiness.BusinessInfo localBusinessInfo = localIterator.next();
        localGetBusinessesDetailReq.addBid(localBusinessInfo.bid);
        localGetBusinessesDetailReq.addSourceId(localBusinessInfo.source_id);
      }
      localNewIntent.putExtra("data", localGetBusinessesDetailReq.toByteArray());
      localNewIntent.setObserver(new BizDetailObserver(this));
      this.app.startServlet(localNewIntent);
      this.requesting = true;
    } else {
      this.requesting = false;
      if (this.progressDialog.isShowing())
        this.progressDialog.dismiss();
    }
  }

  /**
   * Confirmation dialog; the positive button hands the given business list to ConfirmUseListener
   * and the negative button goes to ConfirmCancelListener.
   */
  void showConfirmDialog(List<CouponBusiness> paramList) {
    QQCustomDialog localQQCustomDialog = DialogUtil.createCustomDialog(this, 230);
    localQQCustomDialog.setMessage(R.string.coupon_confirm_update);
    localQQCustomDialog.setPositiveButton(R.string.chat_bubble_setting_ok, new ConfirmUseListener(this, paramList));

    localQQCustomDialog.setNegativeButton(R.string.cancel, new ConfirmCancelListener(this));

    localQQCustomDialog.show();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  /**
   * cardLayer is found before initViews because initViews looks up the spacers inside it. With
   * density 2, fanOffset becomes 60, margin 40 and smallSpacing 120. The three server requests are
   * sent before the badge check reads stored favour data.
   */
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.my_coupon);
    this.cardLayer = ((AbsoluteLayout)findViewById(R.id.coupon_card_layer));
    this.density = getResources().getDisplayMetrics().density;
    this.fanOffset = (int)(30.0F * this.density);
    this.margin = (int)(20.0F * this.density);
    this.smallSpacing = (int)(60.0F * this.density);
    initViews();
    setTitle(R.string.coupon_title);
    setupRightButton();
    this.favourTs = 0L;
    requestFavourBusinesses();
    markBusinessUpdate();
    showNewBadge();
    this.fromType = getIntent().getIntExtra("from", 0);
  }

  /**
   * The favour-business timestamp is both sent in the request and handed to the observer.
   */
  public void requestFavourBusinesses() {
    NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
    localNewIntent.putExtra("cmd", "CouponSvr.coup_biz_favourlist");
    CouponProto.MyBusinessFavourListReq localMyBusinessFavourListReq = new CouponProto.MyBusinessFavourListReq();
    long l = FavourBusinessActivity.getFavourBusinessTs(this, this.app);
    localMyBusinessFavourListReq.setTs(l);
    localNewIntent.putExtra("data", localMyBusinessFavourListReq.toByteArray());
    localNewIntent.setObserver(new FavourListObserver(this, l));
    this.app.startServlet(localNewIntent);
  }

  /**
   * Moves the other businesses' cards below the visible area. If the layer currently sits in
   * mainLayout, its height is first set to contentHeight plus the top bar height.
   */
  public void collapseCards() {
    this.collapsed = true;
    if (this.cardLayer.getParent() == this.mainLayout) {
      RelativeLayout.LayoutParams layerParams = (RelativeLayout.LayoutParams)this.cardLayer.getLayoutParams();
      layerParams.height = (this.contentHeight + this.topBarHeight);
      this.cardLayer.setLayoutParams(layerParams);
    }
    this.pageIndicator.setVisibility(View.GONE);
    for (int i = 0; i < this.businesses.size(); i++) {
      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(i)).list;
      // Only the top three coupons of a business have views, with ids business * 1000 + 0 to 2.
      for (int j = Math.min(3, localList.size()) - 1; j >= 0; j--) {
        View cardView = this.cardLayer.findViewById(i * 1000 + j);
        if (cardView == null)
          continue;
        // In the spread business only currentCard stays visible; its other cards are hidden
        // instead of moved.
        if (i == this.businessIndex) {
          if (cardView != this.currentCard)
            cardView.setVisibility(View.GONE);
        }
        else {
          AbsoluteLayout.LayoutParams oldParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
          AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(oldParams);
          newParams.y = (this.contentHeight + this.topBar.getHeight());
          newParams.x = this.margin;
          // Only business 0, or business 1 when business 0 is the spread one, is animated over 200
          // ms; the rest are placed directly.
          if ((i == 0) || ((i == 1) && (this.businessIndex == 0)))
            slideCard(cardView, this.margin - oldParams.x, this.contentHeight + this.topBar.getHeight() - oldParams.y, null, 200L);
          else
            cardView.setLayoutParams(newParams);
        }
      }
    }
  }

  /**
   * Reverses collapseCards: shows the indicator and the spread business's hidden cards again and
   * brings the other businesses back near the bottom.
   */
  public void expandCards()
  {
    this.collapsed = false;
    this.pageIndicator.setVisibility(View.VISIBLE);
    boolean bool = true;
    for (int i = 0; i < this.businesses.size(); i++) {
      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(i)).list;
      for (int j = Math.min(3, localList.size()) - 1; j >= 0; j--) {
        View cardView = this.cardLayer.findViewById(i * 1000 + j);
        if (i == this.businessIndex) {
          if (cardView != this.currentCard)
            cardView.setVisibility(View.VISIBLE);
        }
        else if ((j != 0) || (!bool)) {
          AbsoluteLayout.LayoutParams cardParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
          cardParams.y = (this.contentHeight + this.topBar.getHeight());

          cardView.setLayoutParams(cardParams);
        } else {
          AbsoluteLayout.LayoutParams cardParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
          slideCard(cardView, this.margin - cardParams.x, (int)(this.contentHeight - 30.0F * this.density - cardParams.y), null, 200L);

          bool = false;
        }
      }
    }
  }

  /**
   * Sends an empty mark-update request with no observer, so no reply is handled.
   */
  public void markBusinessUpdate() {
    NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
    localNewIntent.putExtra("cmd", "CouponSvr.coup_markBizupdate");
    localNewIntent.putExtra("data", new CouponProto.MarkBusinessFavourUpdateReq().toByteArray());
    this.app.startServlet(localNewIntent);
  }

  /**
   * Nothing is sent without favoured businesses. When a request is sent, close() is not called here;
   * the manager goes to the observer.
   */
  public void batchCheckUpdates() {
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    List localList = localEntityManager.query(FavourBusinessEntity.class);
    if ((localList == null) || (localList.size() == 0)) {
      localEntityManager.close();
      return;
    }
    NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
    localNewIntent.putExtra("cmd", "CouponSvr.coup_batchBizupdate");
    CouponProto.BatchCheckBusinessUpdateReq localBatchCheckBusinessUpdateReq = new CouponProto.BatchCheckBusinessUpdateReq();
    // One bid and one source_id per favoured business, kept in the same order.
    for (int i = 0; i < localList.size(); i++) {
      FavourBusinessEntity localFavourBusinessEntity = (FavourBusinessEntity)localList.get(i);
      localBatchCheckBusinessUpdateReq.addBids(localFavourBusinessEntity.bid);
      localBatchCheckBusinessUpdateReq.addSourceIds(localFavourBusinessEntity.source_id);
    }
    localNewIntent.putExtra("data", localBatchCheckBusinessUpdateReq.toByteArray());
    localNewIntent.setObserver(new BatchUpdateObserver(this, localEntityManager));
    this.app.startServlet(localNewIntent);
  }

  /**
   * Shows the new badge when any favoured business was updated after the stored read timestamp.
   * Example: read time 1000 and an updateTime of 1200 shows it. With no read time stored, the
   * current time in seconds is stored and no badge shows; the badge is never hidden here.
   */
  public void showNewBadge() {
    boolean bool = false;
    long l = FavourBusinessActivity.getFavourReadTs(this, this.app);
    if (l > 0L) {
      EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
      List localList = localEntityManager.query(FavourBusinessEntity.class);
      localEntityManager.close();
      if ((localList != null) && (localList.size() > 0))
      {
        for (int i = 0; i < localList.size(); i++) {
          FavourBusinessEntity localFavourBusinessEntity = (FavourBusinessEntity)localList.get(i);
          if (localFavourBusinessEntity.updateTime <= l)
            continue;
          bool = true;

          break;
        }
      }
    } else { bool = false;
      FavourBusinessActivity.setFavourReadTs(this, this.app, System.currentTimeMillis() / 1000L);
    }
    ImageView localImageView = (ImageView)findViewById(R.id.coupon_new_badge);
    if (bool) {
      localImageView.setVisibility(View.VISIBLE);
      localImageView.setImageResource(R.drawable.coupon_ic_new);

      IphoneTitleBarActivity.setLayerType(localImageView);
    }
  }

  /**
   * Uses the title bar's right image view as the button that opens the favoured-business screen.
   */
  void setupRightButton() {
    ImageView localImageView = this.rightViewImg;
    localImageView.setVisibility(View.VISIBLE);
    localImageView.setImageResource(R.drawable.coupon_ic_myshop);
    localImageView.setOnClickListener(new RightButtonClickListener(this));
  }

  /**
   * The opened screen gets this screen's title as its back-button text.
   */
  public void openMyShop() {
    Intent localIntent = new Intent(this, FavourBusinessActivity.class);
    localIntent.putExtra("assignBackText", getResources().getString(R.string.coupon_title));

    startActivity(localIntent);
    reportStat("qlife_card_4", "myshop_view", "");
  }

  /**
   * The pivot is the view's centre. FillAfter keeps the end rotation. With no listener the
   * rotation decelerates and RotateAnimationListener receives the view; with a listener it
   * accelerates and that listener is used instead.
   */
  public void rotateCard(View paramView, float fromDegrees, float toDegrees, float fromDepth, float toDepth, int duration, int axis, int fromOffset, int toOffset, Animation.AnimationListener paramAnimationListener)
  {
    float centerX = paramView.getWidth() / 2.0F;
    float centerY = paramView.getHeight() / 2.0F;

    Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, fromDepth, toDepth, fromOffset, toOffset, false, axis);

    localRotate3dAnimation.setDuration(duration);
    localRotate3dAnimation.setFillAfter(true);
    if (paramAnimationListener == null) {
      localRotate3dAnimation.setInterpolator(new DecelerateInterpolator());
      localRotate3dAnimation.setAnimationListener(new RotateAnimationListener(this, paramView, null));
    } else {
      localRotate3dAnimation.setInterpolator(new AccelerateInterpolator());
      localRotate3dAnimation.setAnimationListener(paramAnimationListener);
    }
    paramView.startAnimation(localRotate3dAnimation);
  }

  /**
   * Moves currentCard (unless it is the more card), leftCard and rightCard to x = screenWidth,
   * just past the right edge, and turns off the current card's use, detail and back buttons.
   * leftCard and rightCard are cleared but currentCard is kept.
   */
  void resetCardPositions() {
    if ((this.currentCard != null) && (this.currentCard != this.moreCard)) {
      View detailView = this.currentCard.findViewById(R.id.coupon_card_detail);

      View backView = this.currentCard.findViewById(R.id.coupon_card_back_button);

      ((Button)this.currentCard.findViewById(R.id.coupon_card_use)).setClickable(false);
      detailView.setClickable(false);
      backView.setClickable(false);
      AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();
      currentParams.x = this.screenWidth;
      this.currentCard.setLayoutParams(currentParams);
    }

    if (this.leftCard != null) {
      AbsoluteLayout.LayoutParams leftParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();
      leftParams.x = this.screenWidth;
      this.leftCard.setLayoutParams(leftParams);
      this.leftCard = null;
    }
    if (this.rightCard != null) {
      AbsoluteLayout.LayoutParams rightParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();
      rightParams.x = this.screenWidth;
      this.rightCard.setLayoutParams(rightParams);
      this.rightCard = null;
    }
  }

  /**
   * Finds the coupon by bid, cid and source_id and spreads its business with that coupon shown.
   * Businesses are searched in display order and each list from its end; the first match wins. The
   * front view (index 0) becomes currentCard, and setting i to the size ends the outer loop. A
   * toast reports no match.
   */
  public void focusCoupon(int bid, int cid, int sourceId)
  {
    int k = 0;
    if (this.businesses != null) {
      for (int i = 0; i < this.businesses.size(); i++) {
        List<CouponEntity> localList = getBusinessInfo(this.businesses.get(i)).list;
        for (int j = localList.size() - 1; j >= 0; j--) {
          CouponEntity localCouponEntity = localList.get(j);
          if ((localCouponEntity == null) || (localCouponEntity.bid != bid) || (localCouponEntity.cid != cid) || (localCouponEntity.source_id != sourceId))
            continue;
          this.businessIndex = i;

          this.currentCard = this.cardLayer.findViewById(this.businessIndex * 1000);

          this.entityIndex = j;
          spreadCards();
          i = this.businesses.size();
          k = 1;
          break;
        }
      }
    }

    if (k == 0)
      Toast.makeText(this, R.string.coupon_not_found, 0).show();
  }

  public void spreadCards()
  {
    if (this.businesses == null)
      return;
    // After the layer moves into mainLayout, coordinates are no longer scrolled, so each card's y
    // is shifted by the title bar height minus scrollY to keep it on screen where it was before
    // animating.
    int scrollY = this.scrollView.getScrollY();
    float touchOffset = this.baseScroll - scrollY;
    this.scrollView.removeView(this.cardLayer);
    if (this.cardLayer.getParent() != this.mainLayout) {
      this.mainLayout.addView(this.cardLayer);
    }
    this.topBar.bringToFront();
    RelativeLayout.LayoutParams layerParams = (RelativeLayout.LayoutParams)this.cardLayer.getLayoutParams();
    layerParams.height = (this.scrollView.getHeight() + getTitleBarHeight());
    this.cardLayer.setLayoutParams(layerParams);
    // Example: baseScroll 500, scrollY 100, margin 40, cardSpacing 120 gives (400 - 40) / 120 = 3.
    this.touchIndex = ((int)((touchOffset - this.margin) / this.cardSpacing));
    this.spread = true;
    // The y where one card of the other businesses peeks above the bottom edge.
    int stackTop = (int)(this.contentHeight - 30.0F * this.density);

    int animated = 0;
    int businessCount = this.businesses.size();
    int firstPending = 1;
    for (int k = 0; k < businessCount; k++) {
      if (k == this.businessIndex)
        continue;
      int count = Math.min(3, getBusinessInfo(this.businesses.get(k)).list.size());
      for (int j = 0; j < count; j++) {
        View cardView = this.cardLayer.findViewById(k * 1000 + j);

        AbsoluteLayout.LayoutParams oldParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
        AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(oldParams);
        // A card counts as visible when it overlaps the scrolled viewport from scrollY to scrollY
        // + contentHeight; only those are animated and the rest are placed directly.
        int visible = (oldParams.y + cardView.getHeight() > scrollY) && (oldParams.y < this.contentHeight + scrollY) ? 1 : 0;

        oldParams.y += getTitleBarHeight() - scrollY;
        // Only the front card of the first non-spread business goes to stackTop; every other card
        // goes to contentHeight, just below the view.
        if ((j == 0) && (firstPending != 0)) {
          newParams.y = stackTop;
          firstPending = 0;
        }
        else {
          newParams.y = this.contentHeight;
        }
        cardView.setLayoutParams(oldParams);
        newParams.x = this.margin;
        if (visible != 0) {
          slideCard(cardView, this.margin - oldParams.x, newParams.y - oldParams.y, null, this.animDuration);

          animated++;
        }
        else {
          cardView.setLayoutParams(newParams);
        }
        // With crowded spacing, card bodies are hidden except on lastCard.
        if ((this.cardSpacing <= this.smallSpacing) && (cardView != this.lastCard)) {
          cardView.findViewById(R.id.coupon_card_body).setVisibility(View.INVISIBLE);
        }
      }
    }

    // The spacers move with the same scroll shift and get zero height.
    AbsoluteLayout.LayoutParams leftSpacerParams = (AbsoluteLayout.LayoutParams)this.spacerLeft.getLayoutParams();
    leftSpacerParams.y -= scrollY;
    leftSpacerParams.height = 0;
    this.spacerLeft.setLayoutParams(leftSpacerParams);
    AbsoluteLayout.LayoutParams rightSpacerParams = (AbsoluteLayout.LayoutParams)this.spacerRight.getLayoutParams();
    rightSpacerParams.y -= scrollY;
    rightSpacerParams.height = 0;
    this.spacerRight.setLayoutParams(rightSpacerParams);
    for (int k = businessCount; k < this.businesses.size(); k++) {
      if (k == this.businessIndex)
        continue;
      int count = Math.min(3, getBusinessInfo(this.businesses.get(k)).list.size());
      for (int j = 0; j < count; j++) {
        View cardView = this.cardLayer.findViewById(k * 1000 + j);

        AbsoluteLayout.LayoutParams cardParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
        cardParams.y = this.contentHeight;
        cardView.setLayoutParams(cardParams);
        if ((this.cardSpacing > this.smallSpacing) || (cardView == this.lastCard)) {
          continue;
        }
        cardView.findViewById(R.id.coupon_card_body).setVisibility(View.INVISIBLE);
      }
    }

    this.expanded = true;
    // When the more card is current it alone slides up to the top margin.
    if (this.currentCard == this.moreCard) {
      AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();

      AbsoluteLayout.LayoutParams moreParams = (AbsoluteLayout.LayoutParams)this.moreCard.getLayoutParams();

      moreParams.y += getTitleBarHeight() - scrollY;
      this.lastCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);

      slideCard(this.currentCard, 0, this.margin - moreParams.y, null, this.animDuration);
    }
    else
    {
      AbsoluteLayout.LayoutParams moreParams = (AbsoluteLayout.LayoutParams)this.moreCard.getLayoutParams();
      moreParams.y += getTitleBarHeight() - scrollY;
      // The more card slides to just below the view.
      slideCard(this.moreCard, 0, this.contentHeight - moreParams.y, null, this.animDuration);

      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(this.businessIndex)).list;
      int n = Math.min(3, localList.size());
      // The business's own stacked views are reused as the row: view 1 becomes rightCard and, with
      // three or more coupons, view 2 becomes leftCard. The indicator is placed 20 dp below the
      // current card and filled one second later.
      if (n > 1) {
        this.rightCard = this.cardLayer.findViewById(this.businessIndex * 1000 + 1);
        this.rightCard.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
        this.rightCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams)this.pageIndicator.getLayoutParams();

        indicatorParams.topMargin = ((int)(this.currentCard.getHeight() + 20.0F * this.density));
        this.rightCard.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);
        this.pageIndicator.setLayoutParams(indicatorParams);

        this.currentCard.postDelayed(new MyCouponPageIndicatorUpdater(this, localList), 1000L);
      }
      else {
        this.leftCard = null;
        this.rightCard = null;
        this.pageIndicator.setText("");
      }

      if (n > 2) {
        this.leftCard = this.cardLayer.findViewById(this.businessIndex * 1000 + 2);
        this.leftCard.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);
        this.leftCard.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
        this.leftCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
      }
      else {
        this.leftCard = null;
      }

      this.currentCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);

      // Opening at the first coupon fans the stacked views out. Each view slides to margin + (n -
      // j - 1) * cardGap * 2; with n 3, margin 40 and cardGap 10, views 2, 1 and 0 end at 40, 60
      // and 80, the front view lowest.
      if (this.entityIndex == 0)
      {
        // With n == 1, rightCard is null and coupon 1 does not exist, so bindCardAt touches no
        // view.
        bindCardAt(this.rightCard, this.businessIndex, 1);
        for (int j = n - 1; j >= 0; j--) {
          View cardView = this.cardLayer.findViewById(this.businessIndex * 1000 + j);
          cardView.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
          if (cardView == null) {
            continue;
          }
          AbsoluteLayout.LayoutParams cardParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
          cardParams.y += getTitleBarHeight() - scrollY;
          cardView.setLayoutParams(cardParams);
          cardView.setBackgroundResource(R.drawable.coupon_card_bg);

          if (n > 1)
            slideCard(cardView, 0, this.margin + (n - j - 1) * this.cardGap * 2 - cardParams.y, new FanOutAnimationListener(this, cardView, j), this.animDuration);
          else {
            slideCard(cardView, 0, this.margin + (n - j - 1) * this.cardGap * 2 - cardParams.y, new SingleCardAnimationListener(this, cardView), this.animDuration);
          }

          cardView.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);
        }
      }
      else {
        bindCardAt(this.currentCard, this.businessIndex, this.entityIndex);
        this.rightCard.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);

        AbsoluteLayout.LayoutParams rightParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();
        rightParams.y = this.margin;
        rightParams.width = (this.screenWidth - this.margin * 2);
        if (this.entityIndex < localList.size() - 1) {
          bindCardAt(this.rightCard, this.businessIndex, this.entityIndex + 1);
          rightParams.x = (this.screenWidth - this.margin / 2);
        }
        else
        {
          // With no next coupon the right card is parked just past the right edge.
          rightParams.x = this.screenWidth;
        }
        this.rightCard.setLayoutParams(rightParams);
        // With only two views, the right view is reused as the left one and no right card remains.
        if (this.leftCard == null) {
          this.leftCard = this.rightCard;
          this.rightCard = null;
        }
        bindCardAt(this.leftCard, this.businessIndex, this.entityIndex - 1);
        this.leftCard.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);
        AbsoluteLayout.LayoutParams leftParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();
        leftParams.x = (-this.screenWidth + this.margin / 2 + this.margin * 2);

        leftParams.y = this.margin;
        leftParams.width = (this.screenWidth - this.margin * 2);
        this.leftCard.setLayoutParams(leftParams);

        AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();

        slideCard(this.currentCard, 0, this.margin - currentParams.y, null, this.animDuration);

        this.leftCard.setBackgroundResource(R.drawable.coupon_card_bg);
        this.currentCard.setBackgroundResource(R.drawable.coupon_card_bg);

        if (this.rightCard != null) {
          this.rightCard.setBackgroundResource(R.drawable.coupon_card_bg);
          this.rightCard.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
          this.rightCard.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
        }

      }

      // The report's extra field is source_id, bid and cid of the shown coupon joined by
      // underscores.
      CouponEntity localCouponEntity = (CouponEntity)this.currentCard.getTag();

      reportStat("qlife_card_3", "detail", localCouponEntity.source_id + "_" + localCouponEntity.bid + "_" + localCouponEntity.cid);
    }
    // Hides the action and back buttons and the title area and shows the more button;
    // restoreLayout undoes each of these.
    this.actionButton.setVisibility(View.GONE);

    this.backButton.setVisibility(View.GONE);

    this.moreButton.setVisibility(View.VISIBLE);

    this.contentParent.setVisibility(View.GONE);
  }

  /**
   * Re-stacks every card in the scroll view and animates each from where it is now. The first pass
   * only measures; the second assigns positions.
   */
  void layoutCards(long paramLong)
  {
    this.topBar.bringToFront();
    resetCardPositions();
    computeCardSpacing();
    if (this.visibleCount == 0) {
      return;
    }
    int top = this.margin;
    int animated = 0;
    int scrollY = this.scrollView.getScrollY();
    int firstVisible = -1;
    int lastVisible = -1;
    int passedCurrent = 0;
    View previousCard = null;

    // previousCard ends as the last card passed before reaching the spread business, which is the
    // front card of the business before it.
    for (int i = 0; i < this.businesses.size(); i++) {
      int count = Math.min(3, getBusinessInfo(this.businesses.get(i)).list.size());
      for (int j = count - 1; j >= 0; j--) {
        View cardView = this.cardLayer.findViewById(i * 1000 + j);
        if (cardView != null) {
          if (i == this.businessIndex) {
            passedCurrent = 1;
          }
          if (passedCurrent == 0)
          {
            previousCard = cardView;
          }
          this.lastCard = cardView;
          top = this.cardGap + top;
        }
      }

      if (count > 0) {
        int groupTop = top - this.cardGap;
        // firstVisible is the first business whose front card's bottom is below scrollY;
        // lastVisible is one past the first business whose following group top lies below the
        // viewport.
        if ((firstVisible == -1) && (this.lastCard.getHeight() + groupTop > scrollY)) {
          firstVisible = i;
        }
        top = this.cardSpacing + groupTop;
        if ((lastVisible == -1) && (top > this.contentHeight + scrollY)) {
          lastVisible = i + 1;
        }
      }
    }

    int fromIndex = firstVisible == -1 ? 0 : firstVisible;
    int toIndex = lastVisible == -1 ? this.businesses.size() : lastVisible;

    AbsoluteLayout.LayoutParams moreParams = (AbsoluteLayout.LayoutParams)this.moreCard.getLayoutParams();
    // Adding scrollY and subtracting the title bar height undoes the shift spreadCards applied,
    // because the layer is back inside the scroll view.
    moreParams.y += -getTitleBarHeight() + scrollY;
    slideCard(this.moreCard, 0, top - moreParams.y, null, paramLong);

    // With crowded spacing the card just above the spread business shows its body during the move,
    // and a runnable is posted for the animation's end.
    if ((previousCard != null) && (this.cardSpacing <= this.smallSpacing)) {
      previousCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
      previousCard.postDelayed(new MyCouponHideBadgeRunnable(this, previousCard), paramLong);
    }

    int moreBottom = (int)(top + 170.0F * this.density + this.cardHeight);

    int cardTop = this.margin;
    int group = 0;
    View anchorCard = null;
    int anchorTop = this.margin;
    for (int i = 0; i < this.businesses.size(); i++) {
      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(i)).list;
      int count = Math.min(3, localList.size());
      for (int j = count - 1; j >= 0; j--) {
        View cardView = this.cardLayer.findViewById(i * 1000 + j);
        if (cardView == null)
          continue;
        AbsoluteLayout.LayoutParams oldParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
        AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(oldParams);

        oldParams.y += -getTitleBarHeight() + scrollY;
        // Deeper cards are 10 dp narrower and 5 dp further in per level. With density 2,
        // screenWidth 720 and margin 40: level 0 is 640 wide at x 40, level 1 is 620 at x 50,
        // level 2 is 600 at x 60.
        oldParams.width = newParams.width = (int)(this.screenWidth - j * this.density * 10.0F - this.margin * 2);
        newParams.x = oldParams.x = (int)(j * this.density * 5.0F + this.margin);
        cardView.setLayoutParams(oldParams);
        if (j != 0) {
          cardView.findViewById(R.id.coupon_card_top).setVisibility(View.INVISIBLE);
        }
        newParams.y = cardTop;
        // Cards in the visible businesses and the current card are animated; the spread business's
        // cards use FocusAnimationListener.
        if (((i >= fromIndex) && (i < toIndex)) || ((cardView == this.currentCard) && (cardView != this.moreCard))) {
          if ((i != this.businessIndex) && ((cardView != this.currentCard) || (cardView == this.moreCard)))
            slideCard(cardView, 0, cardTop - oldParams.y, null, paramLong);
          else
            slideCard(cardView, 0, cardTop - oldParams.y, new FocusAnimationListener(this, cardView, group, j), paramLong);
          animated++;
        }
        else
        {
          cardView.setLayoutParams(newParams);
        }
        if (this.cardSpacing <= this.smallSpacing) {
          if (j != 0) {
            cardView.findViewById(R.id.coupon_card_body).setVisibility(View.INVISIBLE);
          }
        } else {
          cardView.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
        }

        // Swiping rebinds the front view to other coupons, so it is rebound to coupon 0 when its
        // tag no longer matches.
        if ((i == this.businessIndex) && (j == 0)) {
          CouponEntity localCouponEntity = localList.get(j);
          CouponEntity tagEntity = (CouponEntity)cardView.getTag();
          if ((j == 0) && (localCouponEntity.cid != tagEntity.cid)) {
            bindCardAt(cardView, this.businessIndex, 0);
          }
        }
        this.savedOffset = this.scrollOffset;
        View detailView = cardView.findViewById(R.id.coupon_card_detail);

        View backView = cardView.findViewById(R.id.coupon_card_back_button);

        // Stacked cards take no button clicks.
        detailView.setClickable(false);
        backView.setClickable(false);
        ((Button)cardView.findViewById(R.id.coupon_card_use)).setClickable(false);

        // Bringing each card to the front in iteration order makes front cards and later
        // businesses draw over earlier ones.
        cardView.bringToFront();

        // Front cards after the first group get the stacked background, except in the spread
        // business; all others get the plain one.
        if ((group != 0) && (j == 0)) {
          if (i != this.businessIndex) {
            cardView.setBackgroundResource(R.drawable.coupon_card_bg_stacked);
          }
        }
        else {
          cardView.setBackgroundResource(R.drawable.coupon_card_bg);
        }

        // 只保留第一组最上面的卡片作为滚动动画的锚点
        if ((group == 0) && (j == 0)) {
          anchorTop = cardTop;
        } else {
          cardView = anchorCard;
        }
        // Within a group each card is cardGap lower; after a group the next starts cardSpacing
        // below its last card. With margin 40, cardGap 10 and cardSpacing 120, three cards sit at
        // 40, 50, 60 and the next group starts at 180.
        cardTop += this.cardGap;
        anchorCard = cardView;
      }

      if (count > 0) {
        group++;
        cardTop = cardTop - this.cardGap + this.cardSpacing;
      }
    }
    this.moreCard.bringToFront();
    // With more than one coupon, the anchor, its top and the final top go to a runnable posted on
    // the anchor; otherwise the spacers are zeroed.
    if (this.cardCount > 1)
      anchorCard.post(new MyCouponLayoutRunnable(this, anchorTop, anchorCard, cardTop));
    else {
      AbsoluteLayout.LayoutParams leftSpacerParams = (AbsoluteLayout.LayoutParams)this.spacerLeft.getLayoutParams();
      AbsoluteLayout.LayoutParams rightSpacerParams = (AbsoluteLayout.LayoutParams)this.spacerRight.getLayoutParams();
      leftSpacerParams.height = 0;
      rightSpacerParams.height = 0;
      this.spacerLeft.setLayoutParams(leftSpacerParams);
      this.spacerRight.setLayoutParams(rightSpacerParams);
    }
    this.pageIndicator.setText("");
  }

  public void removeCouponDialogShow()
  {
    // The card is captured when the dialog opens, so the confirm listener deletes the card shown
    // at that moment even if currentCard changes later.
    View localView = this.currentCard;
    QQCustomDialog localQQCustomDialog = DialogUtil.createCustomDialog(getActivity(), 230);

    localQQCustomDialog.setMessage(R.string.coupon_confirm_remove);
    localQQCustomDialog.setPositiveButton(R.string.chat_bubble_setting_ok, new DeleteConfirmListener(this, localView));

    localQQCustomDialog.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
    localQQCustomDialog.show();
  }

  /**
   * The progress dialog is shown before sending; the card view goes to AddCouponObserver with the
   * reply.
   */
  public void addCoupon(CouponEntity paramCouponEntity, View paramView) {
    NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
    localNewIntent.putExtra("cmd", "CouponSvr.coup_addcoup");
    this.progressDialog.show();
    AddCouponObserver localAddCouponObserver = new AddCouponObserver(this, paramView);
    CouponProto.AddCouponFavourReq localAddCouponFavourReq = new CouponProto.AddCouponFavourReq();
    localAddCouponFavourReq.setBid(paramCouponEntity.bid);
    localAddCouponFavourReq.setCid(paramCouponEntity.cid);
    localAddCouponFavourReq.setSourceId(paramCouponEntity.source_id);
    localNewIntent.putExtra("data", localAddCouponFavourReq.toByteArray());
    localNewIntent.setObserver(localAddCouponObserver);
    this.app.startServlet(localNewIntent);
  }

  public void bindCardView(View paramView, CouponEntity paramCouponEntity, CouponBusiness paramCouponBusiness) {
    // Times in CouponEntity are in seconds, compared with the current time divided by 1000.
    int i = paramCouponEntity.is_valid;
    TextView businessNameView = (TextView)paramView.findViewById(R.id.coupon_card_biz_name);

    ImageView stateView = (ImageView)paramView.findViewById(R.id.coupon_card_state);

    ImageView logoView = (ImageView)paramView.findViewById(R.id.coupon_card_logo);

    TextView nameView = (TextView)paramView.findViewById(R.id.coupon_card_name);

    TextView rebateView = (TextView)paramView.findViewById(R.id.coupon_card_rebate);

    ImageView qrcodeImageView = (ImageView)paramView.findViewById(R.id.coupon_card_qrcode_image);

    TextView qrcodeTextView = (TextView)paramView.findViewById(R.id.coupon_card_qrcode_text);

    TextView expireView = (TextView)paramView.findViewById(R.id.coupon_card_expire);

    ImageView picView = (ImageView)paramView.findViewById(R.id.coupon_card_pic);

    TextView hintView = (TextView)paramView.findViewById(R.id.coupon_card_hint);
    // On short screens, under 300 px of content, the picture is set to 100 dp high.
    if (this.contentHeight < 300) {
      RelativeLayout.LayoutParams picParams = (RelativeLayout.LayoutParams)picView.getLayoutParams();
      picParams.height = ((int)(100.0F * this.density));

      picView.setLayoutParams(picParams);
    }
    Button localButton = (Button)paramView.findViewById(R.id.coupon_card_use);

    long l = System.currentTimeMillis() / 1000L;
    // Checks run in order and the first match picks the stamp: past etime is expired, an is_valid
    // of 0 is invalid, and a start time in the future is invalid.
    if (paramCouponEntity.etime < l) {
      stateView.setBackgroundResource(R.drawable.coupon_stamp_expired);
      stateView.setVisibility(View.VISIBLE);
    }
    else if (i == 0) {
      stateView.setBackgroundResource(R.drawable.coupon_stamp_invalid);
      stateView.setVisibility(View.VISIBLE);
    }
    else if (paramCouponEntity.stime > l) {
      stateView.setBackgroundResource(R.drawable.coupon_stamp_invalid);
      stateView.setVisibility(View.VISIBLE);
    }
    else if ((paramCouponEntity.stime <= l) && (l <= paramCouponEntity.etime) && (paramCouponEntity.is_valid == 0) && (paramCouponEntity.is_read_able == 0))
    {
      stateView.setBackgroundResource(R.drawable.coupon_stamp_unusable);
      stateView.setVisibility(View.VISIBLE);
    }
    else {
      stateView.setVisibility(View.GONE);
    }
    if (paramCouponBusiness != null) {
      businessNameView.setText(paramCouponBusiness.name);
    }
    nameView.setText(paramCouponEntity.name);
    rebateView.setText(paramCouponEntity.rebate);
    ImageView newIconView = (ImageView)paramView.findViewById(R.id.coupon_card_new);

    // The new badge shows once: the flag is cleared and written back before the card is shown, so
    // later binds hide it.
    if (paramCouponEntity.isNew) {
      EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
      paramCouponEntity.isNew = false;
      localEntityManager.update(paramCouponEntity);
      localEntityManager.close();
      newIconView.setVisibility(View.VISIBLE);
    }
    else {
      newIconView.setVisibility(View.GONE);
    }
    try {
      // The use button appears only for a coupon with is_valid 0, not yet expired and is_read_able
      // 1, and gets the card view as its tag. Otherwise veri_type 1 shows the code as text, any
      // other nonzero type loads it as an image, and 0 shows the show-this-card hint.
      if ((i == 0) && (paramCouponEntity.etime > System.currentTimeMillis() / 1000L) && (paramCouponEntity.is_read_able == 1))
      {
        qrcodeTextView.setVisibility(View.GONE);
        qrcodeImageView.setVisibility(View.GONE);
        localButton.setVisibility(View.VISIBLE);
        localButton.setTag(paramView);
        hintView.setVisibility(View.GONE);
      } else if (paramCouponEntity.veri_type == 1) {
        qrcodeTextView.setText(paramCouponEntity.qrcode);
        qrcodeTextView.setVisibility(View.VISIBLE);
        qrcodeImageView.setVisibility(View.GONE);
        localButton.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.coupon_hint_code);
      }
      else if (paramCouponEntity.veri_type != 0) {
        qrcodeImageView.setBackgroundDrawable(URLDrawable.getDrawable(paramCouponEntity.qrcode));
        qrcodeTextView.setVisibility(View.GONE);
        qrcodeImageView.setVisibility(View.VISIBLE);
        localButton.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.coupon_hint_code);
      }
      else {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.coupon_hint_show);
        qrcodeTextView.setVisibility(View.GONE);
        qrcodeImageView.setVisibility(View.GONE);
        localButton.setVisibility(View.GONE);
      }
      // An exception anywhere in this block leaves the views after it unchanged.
      if (paramCouponBusiness != null) {
        logoView.setBackgroundDrawable(URLDrawable.getDrawable(paramCouponBusiness.logo));
      }
      // The picture is requested at the card's inner width and 100 dp high.
      picView.setBackgroundDrawable(URLDrawable.getDrawable(paramCouponEntity.pic, this.screenWidth - this.margin * 2, (int)(100.0F * this.density)));
    }
    catch (Exception localException) {
    }
    new Date(paramCouponEntity.etime * 1000L);
    // SimpleDateFormat copies characters outside A-Z and a-z literally, so the text after the date
    // is printed as it stands.
    expireView.setText(new SimpleDateFormat("yyyy-MM-dd（详情见背面）").format(new Date(paramCouponEntity.etime * 1000L)));

    // Binding clears the indicator, so callers that show a page number set it after binding, as
    // showNext and the posted updater do.
    this.pageIndicator.setText("");

    View detailView = paramView.findViewById(R.id.coupon_card_detail);

    View backView = paramView.findViewById(R.id.coupon_card_back_button);

    paramView.findViewById(R.id.coupon_card_back_scroll);

    // rebuildCards clears expanded before binding, so new stacked cards get no listeners and are
    // not clickable.
    if (this.expanded) {
      detailView.setOnClickListener(this.detailClickListener);
      backView.setOnClickListener(this.detailClickListener);
      View shareView = paramView.findViewById(R.id.coupon_card_share);

      localButton.setOnClickListener(this.useClickListener);
      shareView.setOnClickListener(this.shareClickListener);
    } else {
      detailView.setClickable(false);
      localButton.setClickable(false);
      backView.setClickable(false);
    }
  }

  /**
   * An index outside the business's list leaves the view untouched, with its old tag. The tag set
   * here is what fillFrontSide, fillBackSide, loadShops and spreadCards read back.
   */
  void bindCardAt(View paramView, int businessPosition, int couponPosition)
  {
    CouponBusiness localCouponBusiness = this.businesses.get(businessPosition);
    List<CouponEntity> localList = getBusinessInfo(localCouponBusiness).list;
    CouponEntity localCouponEntity = null;
    if ((couponPosition < localList.size()) && (couponPosition >= 0))
      localCouponEntity = localList.get(couponPosition);
    if (localCouponEntity != null) {
      paramView.setTag(localCouponEntity);

      bindCardView(paramView, localCouponEntity, localCouponBusiness);

      paramView.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
      paramView.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the cached shop text, or tags the shops view with "update" and loads shops with the
   * server request allowed.
   */
  public void fillFrontSide(View paramView) {
    CouponEntity localCouponEntity = (CouponEntity)paramView.getTag();
    if (localCouponEntity == null) {
      QLog.e(TAG, 2, "fillViewBackSide failed, coupon not set");
    } else {
      TextView localTextView = (TextView)paramView.findViewById(R.id.coupon_card_shops);

      if (localCouponEntity.shopData != null)
        localTextView.setText(localCouponEntity.shopData);
      else {
        localTextView.setTag("update");
        loadShops(localCouponEntity, false);
      }
    }
  }

  /**
   * Fills the card's back with the detail text and the shop text, or a loading message and a
   * local-only shop load.
   */
  public void fillBackSide(View paramView)
  {
    CouponEntity localCouponEntity = (CouponEntity)paramView.getTag();
    if (localCouponEntity == null) {
      QLog.e(TAG, 2, "fillViewBackSide failed, coupon not set");
    } else {
      TextView detailView = (TextView)paramView.findViewById(R.id.coupon_card_back_detail);

      TextView shopView = (TextView)paramView.findViewById(R.id.coupon_card_shops);

      ScrollView localScrollView = (ScrollView)paramView.findViewById(R.id.coupon_card_back_scroll);

      detailView.setText(localCouponEntity.detail);
      if (localCouponEntity.shopData != null) {
        localScrollView.scrollTo(0, 0);
        getVisibleLineEnd(shopView);
        shopView.setText(localCouponEntity.shopData);
      } else {
        shopView.setText(R.string.coupon_shops_loading);
        loadShops(localCouponEntity, true);
      }
    }
  }

  /**
   * Shows only the part of the shop text that fits: the text is cut at the end of the last fully
   * visible line. The shops view must already be laid out with text so getLayout returns a layout.
   */
  public void fillBackSideWithScroll(View paramView) {
    CouponEntity localCouponEntity = (CouponEntity)paramView.getTag();
    if (localCouponEntity == null) {
      QLog.e(TAG, 2, "fillViewBackSide failed, coupon not set");
      return;
    }
    TextView localTextView = (TextView)paramView.findViewById(R.id.coupon_card_shops);

    ScrollView localScrollView = (ScrollView)paramView.findViewById(R.id.coupon_card_back_scroll);

    if ((localCouponEntity.shopData != null) && (localCouponEntity.shopData.length() > 0)) {
      localScrollView.scrollTo(0, 0);
      int i = getVisibleLineEnd(localTextView);
      localTextView.setText(localCouponEntity.shopData.subSequence(0, i));
    } else {
      localTextView.setText(R.string.coupon_shops_loading);
      loadShops(localCouponEntity, true);
    }
  }

  /**
   * Visible height minus padding minus one line height, mapped to a line. Example: a 300 px
   * visible rect, 10 px padding top and bottom and 40 px lines give 240, the line at y 240.
   */
  int getVisibleLine(TextView paramTextView)
  {
    Layout localLayout = paramTextView.getLayout();
    Rect localRect = new Rect();

    paramTextView.getGlobalVisibleRect(localRect);
    int i = localRect.bottom - localRect.top - paramTextView.getPaddingTop() - paramTextView.getPaddingBottom();

    int j = paramTextView.getLineHeight();
    return localLayout.getLineForVertical(i - j);
  }

  /**
   * Character offset just past the end of that line, usable as an exclusive end for subSequence.
   */
  public int getVisibleLineEnd(TextView paramTextView) {
    Layout localLayout = paramTextView.getLayout();
    int i = getVisibleLine(paramTextView);
    return localLayout.getLineEnd(i);
  }

  /**
   * Opens the address in the in-app browser with sharing off and no bottom bar.
   */
  void openUrl(String paramString) {
    Intent localIntent = new Intent(this, PublicAccountBrowser.class);
    localIntent.putExtra("url", paramString);
    localIntent.putExtra("disableshare", "true");
    localIntent.putExtra("webStyle", "noBottomBar");
    startActivity(localIntent);
  }

  /**
   * Spreads the businesses over the visible height. visibleCount is the number of businesses with
   * coupons plus one for the more card; each business adds min(size - 1, 2) * cardGap for its
   * stacked cards. Example: contentHeight 1000, businesses with 3 and 1 coupons, cardGap 10, title
   * bar 100 and margin 40 give (1000 - 20 - 100 - 80) / 3 = 266, kept unless below smallSpacing.
   */
  void computeCardSpacing() {
    this.visibleCount = this.businesses.size();
    int j = 0;
    for (int i = 0; i < this.businesses.size(); i++) {
      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(i)).list;
      if (localList.size() == 0)
        this.visibleCount -= 1;
      else
        j += Math.min(localList.size() - 1, 2) * this.cardGap;
    }
    this.cardSpacing = 0;
    this.visibleCount += 1;
    if (this.visibleCount > 0)
      this.cardSpacing = Math.max((this.contentHeight - j - getTitleBarHeight() - this.margin * 2) / this.visibleCount, this.smallSpacing);
  }

  /**
   * Throws away all card views and builds the stack from businesses and businessInfos. It resets
   * the spread state and indices and must run after initLayout has set screenWidth and
   * contentHeight.
   */
  public void rebuildCards()
  {
    this.loading = true;
    this.expanded = false;
    this.businessIndex = 0;
    this.entityIndex = 0;
    this.cardCount = 0;
    this.cardHeight = ((int)((this.screenWidth - this.margin * 2 - 8) * 0.6D));

    this.cardWidth = (this.screenWidth - this.margin * 2);
    this.expandedHeight = ((int)(170.0F * this.density + this.cardHeight));
    this.cardLayer.removeAllViews();
    ((Button)this.moreCard.findViewById(R.id.coupon_more_add)).setOnClickListener(this.addClickListener);
    this.moreCard.setOnClickListener(this.moreClickListener);
    // With no businesses the more card alone is placed at the top margin.
    if ((this.businesses == null) || (this.businesses.size() == 0)) {
      this.cardLayer.addView(this.moreCard);
      AbsoluteLayout.LayoutParams moreParams = (AbsoluteLayout.LayoutParams)this.moreCard.getLayoutParams();
      moreParams.x = this.margin;
      moreParams.y = this.margin;
      moreParams.width = this.cardWidth;
      moreParams.height = this.expandedHeight;
      this.moreCard.setLayoutParams(moreParams);
      return;
    }
    for (int i = 0; i < this.businessInfos.size(); i++) {
      CouponBusiness.BusinessInfo localBusinessInfo = this.businessInfos.get(i);
      Collections.sort(localBusinessInfo.list, new CouponRecencyComparator(this));
      if (localBusinessInfo.list.size() <= 0)
        continue;
      CouponEntity localCouponEntity = localBusinessInfo.list.get(0);
      // etime is in seconds, so it is scaled to ms before comparing. A business whose first coupon
      // has expired or is not usable now gets rcv_time 0 before the business sort below.
      if (localCouponEntity.etime * 1000L < System.currentTimeMillis())
        localBusinessInfo.rcv_time = 0L;
      boolean usable = (localCouponEntity.is_valid != 0) && (localCouponEntity.stime * 1000L <= System.currentTimeMillis()) && (localCouponEntity.etime >= System.currentTimeMillis() / 1000L);
      if (!usable) {
        localBusinessInfo.rcv_time = 0L;
      }
    }

    Collections.sort(this.businesses, new BusinessOrderComparator(this));
    computeCardSpacing();
    int cardTop = this.margin;
    this.cardLayer.addView(this.spacerLeft);
    this.cardLayer.addView(this.spacerRight);
    int group = 0;
    View anchorCard = null;
    int anchorTop = this.margin;
    // Views are inflated back to front (highest index first), so the front card is added last and
    // draws on top.
    for (int i1 = 0; i1 < this.businesses.size(); i1++) {
      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(i1)).list;
      int n = Math.min(localList.size(), 3);
      for (int i2 = n - 1; i2 >= 0; i2--) {
        View cardView = this.inflater.inflate(R.layout.my_coupon_card, null);

        bindCardAt(cardView, i1, i2);
        // 卡片 id = 商家序号 * 1000 + 券序号
        cardView.setId(i1 * 1000 + i2);
        this.cardLayer.addView(cardView);

        ImageView localImageView = (ImageView)cardView.findViewById(R.id.coupon_card_pic);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)localImageView.getLayoutParams();
        AbsoluteLayout.LayoutParams cardParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();
        cardParams.y = cardTop;
        // Same geometry as layoutCards: 10 dp narrower and 5 dp further in per depth level, and
        // only the front card shows its top section.
        cardParams.width = ((int)(this.cardWidth - i2 * 10 * this.density));
        imageParams.height = this.cardHeight;
        cardParams.x = ((int)(i2 * 5 * this.density + this.margin));
        localImageView.setLayoutParams(imageParams);
        if (i2 != 0)
          cardView.findViewById(R.id.coupon_card_top).setVisibility(View.INVISIBLE);
        if (this.cardSpacing <= this.smallSpacing)
          cardView.findViewById(R.id.coupon_card_body).setVisibility(View.INVISIBLE);
        this.lastCard = cardView;
        cardView.findViewById(R.id.coupon_card_back);

        // The anchor kept for the posted runnable is the first group's front card; when
        // cardSpacing is at least expandedHeight, anchorCard stays null and no runnable is posted.
        if (this.cardSpacing < this.expandedHeight) {
          if (i2 != 0)
            cardView.setBackgroundResource(R.drawable.coupon_card_bg);
          if (group == 0) {
            cardView.setBackgroundResource(R.drawable.coupon_card_bg);
            if (i2 == 0) {
              anchorTop = cardTop;
            } else {
              cardView = anchorCard;
            }
          } else {
            cardView = anchorCard;
          }
        }
        else {
          cardView.setBackgroundResource(R.drawable.coupon_card_bg);
          cardView = anchorCard;
        }

        cardTop += this.cardGap;
        anchorCard = cardView;
      }
      if (n > 0) {
        group++;
        cardTop = this.cardSpacing + cardTop - this.cardGap;
      }
      // Counts every coupon of the business, not only the three that get views.
      this.cardCount += localList.size();
    }
    this.cardLayer.addView(this.moreCard);
    AbsoluteLayout.LayoutParams moreParams = (AbsoluteLayout.LayoutParams)this.moreCard.getLayoutParams();
    moreParams.x = this.margin;
    moreParams.y = cardTop;
    moreParams.width = this.cardWidth;
    moreParams.height = this.expandedHeight;
    this.moreCard.setLayoutParams(moreParams);

    if ((this.cardCount > 1) && (anchorCard != null)) {
      anchorCard.post(new PostLayoutRunnable(this, anchorTop, anchorCard, cardTop));
    }
    this.loaded = true;
    this.cardLayer.setOnTouchListener(this.touchListener);

    this.scrollView.setOnTouchListener(this.touchListener);

    // The empty hint is hidden when there are coupons but never shown here.
    if (this.cardCount != 0) {
      this.emptyHint.setVisibility(View.GONE);
    }
    if (this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }
    // The layer goes back into the scroll view in case a spread had moved it into mainLayout.
    this.mainLayout.removeView(this.cardLayer);
    if (this.cardLayer.getParent() != this.scrollView) {
      this.scrollView.addView(this.cardLayer);
    }
    // The highlight is posted on lastCard so it runs after the new cards have been laid out.
    if (this.firstLoad) {
      int sourceId = getIntent().getIntExtra(KEY_SOURCEID, -1);
      if (sourceId != -1) {
        int bid = getIntent().getIntExtra(KEY_BID, 0);
        int cid = getIntent().getIntExtra(KEY_CID, 0);
        this.lastCard.post(new HighlightCouponRunnable(this, bid, cid, sourceId));
      }
      this.firstLoad = false;
    }
  }

  /**
   * Both bars slide down by slideDistance without fill-after. The bottom bar's animation is 10 ms
   * shorter and is the only one with a listener, so that listener runs before the top bar
   * finishes.
   */
  void slideOutBars()
  {
    TranslateAnimation topAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.slideDistance);

    topAnimation.setDuration(200L);

    TranslateAnimation bottomAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.slideDistance);

    bottomAnimation.setDuration(190L);
    bottomAnimation.setAnimationListener(new SlideOutAnimationListener(this));

    this.bottomBar.startAnimation(bottomAnimation);
    this.topBar.startAnimation(topAnimation);
  }

  /**
   * Moves the layout position to its destination at once and animates from the old spot. Example:
   * a card at y 500 with deltaY -400 gets y 100 and starts drawn 400 px lower, ending at 0 offset.
   * The view is set invisible before starting, and the callback goes to
   * TranslateAnimationListener.
   */
  public void slideCard(View paramView, int deltaX, int deltaY, AnimationCallback paramAnimationCallback, long paramLong)
  {
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(-deltaX, 0.0F, -deltaY, 0.0F);
    localTranslateAnimation.setDuration(paramLong);
    localTranslateAnimation.setFillAfter(false);
    localTranslateAnimation.setAnimationListener(new TranslateAnimationListener(this, paramView, paramAnimationCallback));
    paramView.setVisibility(View.INVISIBLE);
    AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams)paramView.getLayoutParams();
    localLayoutParams.x += deltaX;
    localLayoutParams.y += deltaY;
    paramView.setLayoutParams(localLayoutParams);
    paramView.startAnimation(localTranslateAnimation);
  }

  /**
   * Both bars are first offset down by slideDistance and then animated back up with one shared
   * animation that keeps its end state.
   */
  void slideInBars() {
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, this.slideDistance, 0.0F);
    localTranslateAnimation.setDuration(200L);
    localTranslateAnimation.setFillAfter(true);
    localTranslateAnimation.setAnimationListener(new SlideInAnimationListener(this));
    this.topBar.offsetTopAndBottom(this.slideDistance);
    this.topBar.setVisibility(View.VISIBLE);
    this.topBar.startAnimation(localTranslateAnimation);
    this.bottomBar.offsetTopAndBottom(this.slideDistance);
    this.bottomBar.setVisibility(View.VISIBLE);
    this.bottomBar.startAnimation(localTranslateAnimation);
  }

  /**
   * An empty list gives "". Otherwise the header is followed, for each shop, by a blank line, its
   * name, the phone label and number, and the address label and address.
   */
  public CharSequence buildShopText(List<CouponShop> paramList) {
    if (paramList.size() == 0)
      return "";
    String addrLabel = getString(R.string.coupon_shop_addr);

    String telLabel = getString(R.string.coupon_shop_tel);

    StringBuilder localStringBuilder = new StringBuilder(getString(R.string.coupon_shops_header));

    Iterator<CouponShop> localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      CouponShop localCouponShop = localIterator.next();
      localStringBuilder.append("\n" + localCouponShop.name + "\n");
      localStringBuilder.append(telLabel + localCouponShop.tel + "\n");
      localStringBuilder.append(addrLabel + localCouponShop.addr + "\n");
    }
    return localStringBuilder.toString();
  }

  /**
   * Like saveBusinesses, a failure skips commit(); here the list holds only the shops built
   * before it.
   */
  public List<CouponShop> saveShops(List<CouponProto.Shop> paramList) {
    int j = paramList.size();
    List<CouponShop> localList = new ArrayList<CouponShop>(j);
    if (j > 0) {
      EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
      EntityTransaction localEntityTransaction = localEntityManager.getTransaction();
      localEntityTransaction.begin();
      try {
        for (CouponProto.Shop localShop : paramList) {
          CouponShop localCouponShop = new CouponShop(localShop.getShid(), localShop.getBid(), localShop.getSourceId(), localShop.getName(), localShop.getTel(), localShop.getAddr());
          localEntityManager.persistOrReplace(localCouponShop);
          localList.add(localCouponShop);
        }
        localEntityTransaction.commit();
      }
      catch (Exception localException)
      {
      }
      localEntityTransaction.end();
      localEntityManager.close();
    }
    return localList;
  }

  /**
   * Builds the coupon's shop text from cached shops and, unless localOnly-style paramBoolean is
   * true, asks the server for shop details. A coupon with no shop ids gets "" as its text, which
   * the fill methods then show instead of loading again.
   */
  void loadShops(CouponEntity paramCouponEntity, boolean paramBoolean) {
    List<Integer> shopIds = paramCouponEntity.getShopList();
    if (shopIds.size() == 0) {
      paramCouponEntity.shopData = "";
      return;
    }
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    String placeholders = CouponUtil.makePlaceholders(shopIds.size());
    // Arguments are bid, source_id and then each shop id, matching the placeholders of the
    // selection in that order.
    String[] arrayOfString = new String[shopIds.size() + 2];
    arrayOfString[0] = String.valueOf(paramCouponEntity.bid);
    arrayOfString[1] = String.valueOf(paramCouponEntity.source_id);
    int m = 2;
    for (int i = 0; i < shopIds.size(); i++) {
      arrayOfString[m] = String.valueOf(shopIds.get(i));
      m++;
    }
    List cachedShops = localEntityManager.query(CouponShop.class, false, "bid=? AND source_id=? AND shid IN (" + placeholders + ")", arrayOfString, null, null, null, null);

    localEntityManager.close();
    if (cachedShops != null) {
      // Results are put in the coupon's own shop id order, not the order the query returned them
      // in.
      List<CouponShop> orderedShops = new ArrayList<CouponShop>();
      for (int i = 0; i < shopIds.size(); i++)
        for (int j = 0; j < cachedShops.size(); j++) {
          CouponShop localCouponShop = (CouponShop)cachedShops.get(j);
          if (localCouponShop.shid != shopIds.get(i).intValue())
            continue;
          orderedShops.add(localCouponShop);
          cachedShops.remove(j);
          break;
        }
      paramCouponEntity.shopData = buildShopText(orderedShops);

      // The shown card is updated at once only when it still displays this coupon.
      if ((CouponEntity)this.currentCard.getTag() == paramCouponEntity) {
        ((TextView)this.currentCard.findViewById(R.id.coupon_card_shops)).setText(paramCouponEntity.shopData);
      }
      if (cachedShops.size() == shopIds.size())
        return;
    }
    if (paramBoolean) {
      return;
    }
    NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
    localNewIntent.putExtra("cmd", "CouponSvr.coup_shopDetail");
    CouponProto.GetShopsDetailReq localGetShopsDetailReq = new CouponProto.GetShopsDetailReq();
    // The request holds one entry per shop id, with the coupon's bid and source_id repeated
    // alongside each.
    for (int i = 0; i < shopIds.size(); i++) {
      localGetShopsDetailReq.addBid(paramCouponEntity.bid);
      localGetShopsDetailReq.addSourceId(paramCouponEntity.source_id);
      localGetShopsDetailReq.addShid(shopIds.get(i).intValue());
    }
    localNewIntent.putExtra("data", localGetShopsDetailReq.toByteArray());
    localNewIntent.setObserver(new ShopDetailObserver(this, paramCouponEntity));
    this.app.startServlet(localNewIntent);
  }

  /**
   * Opens pendingUrl through openUrl.
   */
  public void openLbs() {
    SharedPreferences localSharedPreferences = getSharedPreferences(PREF_KEY, 0);
    localSharedPreferences.getBoolean(PREF_LBS + this.app.getCurrentAccountUin(), false);
    openUrl(this.pendingUrl);
  }

  /**
   * A dialog still showing when its activity is destroyed leaks its window on Android, so it is
   * dismissed here.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }
  }

  /**
   * Returns the row to rest after a drag without changing entityIndex: the right card back to x =
   * screenWidth - margin / 2, the left card to its peeking spot and the current card to the
   * margin, each only when it exists.
   */
  public void slideToNext(int count)
  {
    this.moved = true;
    if (this.entityIndex < count - 1) {
      AbsoluteLayout.LayoutParams rightParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();

      AbsoluteLayout.LayoutParams targetParams = new AbsoluteLayout.LayoutParams(rightParams);
      targetParams.y = this.margin;
      targetParams.x = (this.screenWidth - this.margin / 2);
      slideCard(this.rightCard, this.screenWidth - this.margin / 2 - rightParams.x, this.margin - rightParams.y, null, this.animDuration);
    }
    if (this.entityIndex > 0) {
      AbsoluteLayout.LayoutParams leftParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();

      slideCard(this.leftCard, -this.screenWidth + this.margin * 2 + this.margin / 2 - leftParams.x, this.margin - leftParams.y, null, this.animDuration);
    }

    AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();
    slideCard(this.currentCard, this.margin - currentParams.x, this.margin - currentParams.y, null, this.animDuration);
  }

  /**
   * Brings the next coupon in from the right. With paramBoolean false, entityIndex advances and
   * moves take half the duration; with true, entityIndex stays, as when removeCoupon has shifted
   * the list under it. rightCard must exist.
   */
  public void showNext(int count, boolean paramBoolean)
  {
    this.moved = true;
    if (!paramBoolean)
      this.entityIndex += 1;
    AbsoluteLayout.LayoutParams rightParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();
    rightParams.y = this.margin;

    int i = this.margin - rightParams.x;
    if (!paramBoolean)
      slideCard(this.rightCard, i, this.margin - rightParams.y, null, this.animDuration / 2);
    else
      slideCard(this.rightCard, i, this.margin - rightParams.y, null, this.animDuration);
    AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();

    // With paramBoolean true the old card ends with its right edge at 0, fully off screen;
    // otherwise margin / 2 further right so a strip stays visible.
    int j = paramBoolean ? -this.screenWidth + this.margin * 2 : -this.screenWidth + this.margin * 2 + this.margin / 2;

    if (!paramBoolean)
      slideCard(this.currentCard, j - currentParams.x, this.margin - currentParams.y, null, this.animDuration / 2);
    else
      slideCard(this.currentCard, j - currentParams.x, this.margin - currentParams.y, null, this.animDuration);
    this.currentCard.findViewById(R.id.coupon_card_back).setVisibility(View.GONE);
    this.currentCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
    this.currentCard.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
    // The three views rotate: the current one becomes left, the right one current, and the old
    // left view is reused on the right.
    View oldLeft = this.leftCard;
    this.leftCard = this.currentCard;
    this.currentCard = this.rightCard;
    this.rightCard = oldLeft;

    if (this.rightCard != null) {
      if (this.entityIndex < count - 1) {
        bindCardAt(this.rightCard, this.businessIndex, this.entityIndex + 1);
        this.rightCard.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);
        AbsoluteLayout.LayoutParams nextParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();

        // The reused view starts i further right and slides by i, the same distance the incoming
        // card moved. Example: entityIndex 0 and count 3 end at entityIndex 1 with "2/3" shown.
        nextParams.x = (this.screenWidth - this.margin / 2 - i);

        nextParams.y = this.margin;
        this.rightCard.setLayoutParams(nextParams);
        if (!paramBoolean)
          slideCard(this.rightCard, this.screenWidth - this.margin / 2 - nextParams.x, this.margin - nextParams.y, null, this.animDuration / 2);
        else
          slideCard(this.rightCard, this.screenWidth - this.margin / 2 - nextParams.x, this.margin - nextParams.y, null, this.animDuration);
      }
      else {
        AbsoluteLayout.LayoutParams nextParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();

        nextParams.x = this.screenWidth;
        this.rightCard.setLayoutParams(nextParams);
      }
      if (this.entityIndex > 0) {
        bindCardAt(this.leftCard, this.businessIndex, this.entityIndex - 1);
      }
    }
    if (count > 1) {
      int k = this.entityIndex + 1;
      this.pageIndicator.setText(k + "/" + count);
    }
    else {
      this.pageIndicator.setText("");
    }
  }

  /**
   * Drags the row by dx: positive dx moves every present card dx to the left. The left card is
   * moved only when one exists before, and the right only when one exists after.
   */
  public void shiftCards(int count, int dx)
  {
    this.moved = true;
    if (this.entityIndex > 0) {
      AbsoluteLayout.LayoutParams leftParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();

      leftParams.x -= dx;
      this.leftCard.setLayoutParams(leftParams);
    }
    if (this.entityIndex < count - 1) {
      AbsoluteLayout.LayoutParams rightParams = (AbsoluteLayout.LayoutParams)this.rightCard.getLayoutParams();

      rightParams.x -= dx;
      this.rightCard.setLayoutParams(rightParams);
    }
    AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();
    currentParams.x -= dx;
    this.currentCard.setLayoutParams(currentParams);
  }

  /**
   * Brings the previous coupon in from the left. entityIndex always goes down by one, and
   * paramBoolean only picks the full duration and how far the old card leaves. leftCard must
   * exist.
   */
  public void showPrevious(int count, boolean paramBoolean)
  {
    this.moved = true;
    this.entityIndex -= 1;
    AbsoluteLayout.LayoutParams leftParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();

    AbsoluteLayout.LayoutParams targetParams = new AbsoluteLayout.LayoutParams(leftParams);

    targetParams.x = this.margin;
    int i = this.margin - leftParams.x;
    if (!paramBoolean)
      slideCard(this.leftCard, this.margin - leftParams.x, this.margin - leftParams.y, null, this.animDuration / 2);
    else
      slideCard(this.leftCard, this.margin - leftParams.x, this.margin - leftParams.y, null, this.animDuration);
    AbsoluteLayout.LayoutParams currentParams = (AbsoluteLayout.LayoutParams)this.currentCard.getLayoutParams();

    // With paramBoolean true the old card ends fully past the right edge; otherwise a margin / 2
    // strip stays visible.
    int j = paramBoolean ? this.screenWidth : this.screenWidth - this.margin / 2;

    if (!paramBoolean)
      slideCard(this.currentCard, j - currentParams.x, this.margin - currentParams.y, null, this.animDuration / 2);
    else
      slideCard(this.currentCard, j - currentParams.x, this.margin - currentParams.y, null, this.animDuration);
    this.currentCard.findViewById(R.id.coupon_card_back).setVisibility(View.GONE);
    this.currentCard.findViewById(R.id.coupon_card_body).setVisibility(View.VISIBLE);
    this.currentCard.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);
    // The three views rotate the other way: current becomes right, left becomes current, and the
    // old right view is reused on the left.
    View oldRight = this.rightCard;
    this.rightCard = this.currentCard;
    this.currentCard = this.leftCard;
    this.leftCard = oldRight;

    if (this.leftCard != null) {
      if (this.entityIndex > 0) {
        bindCardAt(this.leftCard, this.businessIndex, this.entityIndex - 1);
        this.leftCard.findViewById(R.id.coupon_card_new).setVisibility(View.GONE);
        AbsoluteLayout.LayoutParams prevParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();

        prevParams.x = (-this.screenWidth + this.margin * 2 + this.margin / 2 - i);

        prevParams.y = this.margin;
        this.leftCard.setLayoutParams(prevParams);
        if (paramBoolean)
          slideCard(this.leftCard, -this.screenWidth + this.margin * 2 + this.margin / 2 - prevParams.x, this.margin - prevParams.y, null, this.animDuration);
        else
          slideCard(this.leftCard, -this.screenWidth + this.margin * 2 + this.margin / 2 - prevParams.x, this.margin - prevParams.y, null, this.animDuration / 2);
      }
      else
      {
        AbsoluteLayout.LayoutParams prevParams = (AbsoluteLayout.LayoutParams)this.leftCard.getLayoutParams();

        // At the first coupon the reused view is parked one screen width to the left.
        prevParams.x = (-this.screenWidth);
        this.leftCard.setLayoutParams(prevParams);
      }

      if (this.entityIndex < count - 1) {
        bindCardAt(this.rightCard, this.businessIndex, this.entityIndex + 1);
      }

    }

    if (count > 1) {
      int k = this.entityIndex + 1;
      this.pageIndicator.setText(k + "/" + count);
    }
    else {
      this.pageIndicator.setText("");
    }
  }

  /**
   * Total of every business's list size, including coupons beyond the three shown.
   */
  int countCoupons()
  {
    int i = 0;
    for (int j = 0; j < this.businesses.size(); j++) {
      List<CouponEntity> localList = getBusinessInfo(this.businesses.get(j)).list;
      i += localList.size();
    }
    return i;
  }

  /**
   * Removes the coupon from the store and from its business's list, then updates the cards. The
   * business's BusinessInfo is taken out of businessInfos, but the business keeps its cached
   * businessInfo, so getBusinessInfo still returns the shortened list.
   */
  public void removeCoupon(CouponEntity paramCouponEntity, int businessPosition, int couponPosition)
  {
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    localEntityManager.remove(paramCouponEntity);
    localEntityManager.close();
    CouponBusiness localCouponBusiness = this.businesses.get(businessPosition);
    localCouponBusiness.businessInfo.list.remove(couponPosition);

    for (int i = 0; i < this.businessInfos.size(); i++) {
      CouponBusiness.BusinessInfo localBusinessInfo = this.businessInfos.get(i);
      if ((localBusinessInfo.bid != localCouponBusiness.bid) || (localBusinessInfo.source_id != localCouponBusiness.source_id))
        continue;
      this.businessInfos.remove(i);
      break;
    }
    List localList = localCouponBusiness.businessInfo.list;
    // When the activity is finishing, the data is updated but no views are touched.
    if (isFinishing())
      return;
    if (this.progressDialog.isShowing())
      this.progressDialog.dismiss();
    // If the removed coupon was on screen: when another coupon now sits at that index showNext
    // slides it in without advancing, otherwise the previous one is shown, and with none left the
    // card view is removed.
    if ((this.expanded) && (this.businessIndex == businessPosition) && (this.entityIndex == couponPosition))
    {
      if (this.entityIndex <= localList.size() - 1)
        showNext(localList.size(), true);
      else if (localList.size() > 0)
        showPrevious(localList.size(), true);
      else
        this.cardLayer.removeView(this.currentCard);
    }
    else if (localList.size() < 3)
    {
      // Outside that case the view is removed only when fewer than three coupons remain for the
      // business.
      this.cardLayer.removeView(this.cardLayer.findViewById(businessPosition * 1000 + couponPosition));
    }
    if (localList.size() > 1)
    {
      int j = this.entityIndex + 1;
      this.pageIndicator.setText(j + "/" + localList.size());
    }
    else
    {
      this.pageIndicator.setText("");
    }
    // restoreLayout runs when the business has no coupons left or no coupons remain at all.
    this.cardCount -= 1;
    if ((localList.size() == 0) && (this.cardCount != 0))
      restoreLayout();
    if (this.cardCount == 0)
      restoreLayout();
  }

  /**
   * Collapses the spread row back into the business's fan. With one coupon it goes straight to
   * restoreLayout; otherwise each of the top three views gets its depth width and slides in 200 ms
   * to x = j * 5 dp + margin and y = margin + (count - j - 1) * cardGap * 2.
   */
  public void spreadFanOut()
  {
    List<CouponEntity> localList = getBusinessInfo(this.businesses.get(this.businessIndex)).list;
    int i = Math.min(3, localList.size());
    if (i == 1) {
      restoreLayout();
    }
    else
    {
      this.expanded = false;
      this.pageIndicator.setText("");
      for (int j = i - 1; j >= 0; j--) {
        View cardView = this.cardLayer.findViewById(this.businessIndex * 1000 + j);
        if (cardView == null)
          continue;
        cardView.findViewById(R.id.coupon_card_top).setVisibility(View.VISIBLE);

        AbsoluteLayout.LayoutParams cardParams = (AbsoluteLayout.LayoutParams)cardView.getLayoutParams();

        cardParams.width = ((int)(this.screenWidth - this.density * 10.0F * j - this.margin * 2));

        cardView.setLayoutParams(cardParams);
        slideCard(cardView, (int)(j * 5 * this.density + this.margin - cardParams.x), this.margin + (i - j - 1) * this.cardGap * 2 - cardParams.y, new FanOutPreviewListener(this, cardView, j), 200L);

        this.animCount += 1;

        cardView.bringToFront();
      }
    }
  }

  /**
   * Undoes spreadCards: the layer returns to the scroll view, all cards are re-stacked with the
   * full duration, and the buttons and title area are shown as before.
   */
  public void restoreLayout() {
    this.expanded = false;

    this.mainLayout.removeView(this.cardLayer);

    if (this.cardLayer.getParent() != this.scrollView) {
      this.scrollView.addView(this.cardLayer);
    }
    layoutCards(this.animDuration);

    this.actionButton.setVisibility(View.VISIBLE);

    this.backButton.setVisibility(View.VISIBLE);

    this.moreButton.setVisibility(View.GONE);

    this.contentParent.setVisibility(View.VISIBLE);
  }

  /**
   * Must run once the views are measured, because it reads their heights and widths. The back and
   * action buttons share one listener. The scroll view height becomes the main layout height minus
   * the top bar plus the title bar height, and contentHeight copies it.
   */
  public void initLayout() {
    this.backButton.setOnClickListener(this.backClickListener);

    this.pageIndicator.setText("");

    this.actionButton.setOnClickListener(this.backClickListener);

    this.scrollView = ((BounceScrollView)findViewById(R.id.coupon_scroll));

    this.scrollView.bringToFront();

    this.topBar.bringToFront();

    getWindowManager().getDefaultDisplay().getHeight();
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.scrollView.getLayoutParams();

    this.topBarHeight = this.topBar.getHeight();
    this.slideDistance = ((int)(this.topBar.getHeight() + this.bottomBar.getHeight() + 30.0F * this.density));

    localLayoutParams.height = ((int)(this.mainLayout.getHeight() - this.topBarHeight) + getTitleBarHeight());
    this.contentHeight = localLayoutParams.height;
    // From here on cards in a business are spaced 5 dp apart.
    this.cardGap = ((int)(5.0F * this.density));

    this.scrollView.setLayoutParams(localLayoutParams);
    // Card widths and the off-screen x positions are all derived from this width.
    this.screenWidth = this.scrollView.getWidth();
    this.cardLayer.setMinimumHeight(this.contentHeight);

    this.moreButton.setOnClickListener(this.openShopsListener);
  }

  /**
   * Without a network only a toast is shown. Otherwise the remove request is sent with the
   * progress dialog up, and the entity and both positions, the same arguments removeCoupon takes,
   * go to RemoveCouponObserver.
   */
  public void deleteCoupon(CouponEntity paramCouponEntity, int businessPosition, int couponPosition) {
    if (!NetworkUtil.isNetSupport(this)) {
      Toast.makeText(this, R.string.coupon_no_network, 0).show();
    } else {
      NewIntent localNewIntent = new NewIntent(this, ProtoServlet.class);
      localNewIntent.putExtra("cmd", "CouponSvr.coup_rmvcoup");
      CouponProto.RemoveCouponFavourReq localRemoveCouponFavourReq = new CouponProto.RemoveCouponFavourReq();
      localRemoveCouponFavourReq.setBid(paramCouponEntity.bid);
      localRemoveCouponFavourReq.setCid(paramCouponEntity.cid);
      localRemoveCouponFavourReq.setSourceId(paramCouponEntity.source_id);
      localNewIntent.putExtra("data", localRemoveCouponFavourReq.toByteArray());

      this.progressDialog.show();
      localNewIntent.setObserver(new RemoveCouponObserver(this, paramCouponEntity, businessPosition, couponPosition));

      this.app.startServlet(localNewIntent);
    }
  }
}
