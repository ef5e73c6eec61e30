/*
 * Runs the new-user guide as one portrait activity. onCreate builds four pages (intro, book grid,
 * friend grid, send input) inside a FrameLayout with only the intro shown, starts loading books on
 * a background thread, and posts message 16 to uiHandler. The guide's steps then run as numbered
 * messages on uiHandler: pageForward sends 17, and showPage gives animationListener a target of 83
 * or 84 before attaching it to the slide it starts. Adapters and listeners read and write this
 * activity's public fields, so page state such as selectedBook and selectedBookName lives here.
 * Leaving goes through exitGuide, which either finishes at once, shows a short progress dialog, or
 * opens MainActivity and finishes.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.book.BookEditText;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.servlet.ReduFriendObserver;
import com.tencent.mobileqq.servlet.ReduFriendServlet;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.Rotate3dAnimation;
import com.tencent.qphone.base.util.QLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.UserguideTextWatcher;
import unnamed.UserguideGestureListener;
import unnamed.UserguideSizeChangedListener;
import unnamed.UserguideDelayedDialogDismiss;
import unnamed.UserguideBookLoadTask;
import unnamed.UserguideBookPageClickListener;
import unnamed.UserguideGridClickListener;
import unnamed.UserguideCloseClickListener;
import unnamed.UserguideFriendObserver;
import unnamed.UserguideMessageHandler;

public class UserguideActivity extends BaseActivity implements View.OnClickListener
{
  private static final int MAX_CONTENT = 120;
  private static final float SMALL_BOOK_HSCALE = 0.209F;
  private static final float SMALL_BOOK_WSCALE = 0.222F;
  /**
   * Set by showUserGuide when the guide is due for an account and cleared in finish;
   * showUserGuideThisTime reports it.
   */
  static boolean sIsUserguidShowed = false;
  /**
   * Set while the gesture video guide (UserGuideAVGestureActivity) is up and its short video is to
   * run after it; guideShowing is cleared when that screen goes away.
   */
  public static boolean guideVisible = false;
  public static boolean guideShowing = false;
  public float mScreenDensity;
  public int mScreenWidth;
  public Context guideContext;
  /**
   * Bottom layer of every friend avatar the adapter builds.
   */
  Drawable defaultAvatar;
  GestureDetector mGestureDetector;
  public View rootView;
  public FrameLayout mViewFlipper;
  public TextView mTitleText;
  public UserguideActivity$GuideAnimationListener animationListener;
  public BookEditText bookEditText;
  /**
   * The book grids index both bookList and bookIcons with the same index from 0 to 5. While
   * bookIcons is null, the book grids report zero rows.
   */
  public List<UserguideActivity$GuideBook> bookList;
  public boolean ready;
  float mTouchX;
  public int mScreenHeight;
  public View guideHeader;
  public TextView hintText;
  public List<Drawable> bookIcons;
  public boolean mIsClicked;
  float mTouchY;
  public View mSendButton;
  public int mScreenDensityDpi;
  public View mSkipButton;
  public boolean mIsAnimating;
  public int textPageIndex;
  public View textPage;
  public int bookPageIndex;
  public View bookPage;
  public int groupPageIndex;
  public View groupPage;
  public int inputPageIndex;
  public View inputPage;
  public View emptyViewA;
  public View emptyViewB;
  public View mSkipLink;
  public String logTag = "UserGuide";
  /**
   * Starts at -1, which showPage treats as no page. The back button passes this value to showPage,
   * and goToMain reports it.
   */
  public int mViewIndex = -1;
  /**
   * The book whose cell shows the check mark, matched by identity; showPage(2) clears it to null.
   */
  public UserguideActivity$GuideBook selectedBook = new UserguideActivity$GuideBook(this);
  /**
   * The uin whose friend cell shows the hint, compared with equals; showPage(3) resets it to
   * empty.
   */
  public String selectedBookName = "";
  public ArrayList<String> friendUins = new ArrayList<>();
  public boolean mAfterClickSend = false;
  /**
   * Set by the first tap or fling on the intro page, so message 17 is sent once.
   */
  public boolean mIsTaped;
  /**
   * Characters left of the 40 the message may hold (the watcher counts 3 units a character); below
   * 0 the send click refuses with a toast.
   */
  public int remainCount;
  /**
   * Step 16 of the handler: the man block's bottom margin for the screen density, the height of
   * the talk bubble with the man, and the Y offset the block rises from, which step 17 reads back.
   */
  public int manBottomMargin;
  public int manBlockHeight;
  public int manStartY;
  /**
   * The talk panel over the book page and the one over the friend page; while the keyboard is up
   * the input page hides its footer and the recommend line.
   */
  public View upperPanel;
  public View lowerPanel;
  public View footerView;
  public View recommendView;
  /**
   * Avatar drawables keyed by uin, filled by the friend adapter and cleared in onDestroy.
   */
  HashMap<String, Drawable> drawableCache = new HashMap<>();
  ReduFriendObserver friendObserver = new UserguideFriendObserver(this);
  /**
   * The handler runs the guide's numbered steps; the gesture listener feeds mGestureDetector.
   */
  public Handler uiHandler = new UserguideMessageHandler(this);
  GestureDetector.OnGestureListener gestureListener = new UserguideGestureListener(this);
  
  /**
   * Static bridges that let code outside this class reach goToMain, exitGuide and the app
   * interface; every getter among them returns the same app field.
   */
  public static void access$000(UserguideActivity activity)
  {
    activity.goToMain();
  }
  
  /** The account that the guide's statistics are reported under. */
  public static QQAppInterface getStatTag(UserguideActivity activity)
  {
    return activity.app;
  }

  public static QQAppInterface getSessionInfo(UserguideActivity activity)
  {
    return activity.app;
  }

  public static QQAppInterface getAppInterface(UserguideActivity activity)
  {
    return activity.app;
  }

  /** The app whose message handler sends the guide's book card. */
  public static QQAppInterface getMessageService(UserguideActivity activity)
  {
    return activity.app;
  }

  public static QQAppInterface access$100(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$1000(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$1100(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$1200(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static void access$1300(UserguideActivity activity, boolean showProgress)
  {
    activity.exitGuide(showProgress);
  }
  
  public static QQAppInterface access$1400(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$1500(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$200(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$300(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$400(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$500(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$600(UserguideActivity activity)
  {
    return activity.app;
  }
  
  public static QQAppInterface access$900(UserguideActivity activity)
  {
    return activity.app;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 1 is portrait; onResume sets it again.
    setRequestedOrientation(1);
    // The hardware-acceleration flag exists only from API 11.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    this.rootView = View.inflate(this, R.layout.new_userguide_main, null);
    setContentView(this.rootView);
    this.guideContext = this;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    this.mScreenDensity = metrics.density;
    this.mScreenWidth = metrics.widthPixels;
    this.mScreenHeight = metrics.heightPixels;
    this.mScreenDensityDpi = metrics.densityDpi;
    // Book loading starts before the pages exist, and the book adapters show nothing until
    // bookIcons is filled.
    startLoadBooks();
    this.defaultAvatar = getResources().getDrawable(R.drawable.new_userguide_default_face);
    this.guideHeader = findViewById(R.id.new_userguide_header);
    this.mViewFlipper = ((FrameLayout)findViewById(R.id.new_userguide_pages));
    this.mSendButton = findViewById(R.id.new_userguide_close);
    this.mSendButton = findViewById(R.id.new_userguide_close);
    this.mSkipButton = findViewById(R.id.new_userguide_back);
    this.mSendButton.setOnClickListener(this);
    this.mSkipButton.setOnClickListener(this);
    // createIntroPage must run first: it sets mTitleText, which showPage and ellipsizeName use.
    this.textPage = createIntroPage();
    this.bookPage = createBookPage();
    this.groupPage = createGroupPage();
    this.inputPage = createInputPage();
    this.bookPage.setVisibility(View.GONE);
    this.groupPage.setVisibility(View.GONE);
    this.inputPage.setVisibility(View.GONE);
    // In a FrameLayout, later children draw on top, so the input page is uppermost; only the intro
    // is visible at this point.
    this.mViewFlipper.addView(this.textPage);
    this.mViewFlipper.addView(this.bookPage);
    this.mViewFlipper.addView(this.groupPage);
    this.mViewFlipper.addView(this.inputPage);
    this.textPage.findViewById(R.id.guide_first_bg).setVisibility(View.VISIBLE);
    this.bookEditText = ((BookEditText)findViewById(R.id.send_edit_text));
    // The 120 matches MAX_CONTENT.
    this.bookEditText.setTextLengthLimit(120);
    this.hintText = ((TextView)findViewById(R.id.remain_count));
    this.mSkipLink = findViewById(R.id.send_btn);
    // The panels the handler's steps show, hide and move, one per page.
    this.upperPanel = this.bookPage.findViewById(R.id.guide_upper_panel);
    this.lowerPanel = this.groupPage.findViewById(R.id.guide_lower_panel);
    this.footerView = this.inputPage.findViewById(R.id.guide_send_footer);
    this.recommendView = this.inputPage.findViewById(R.id.guide_send_recommend);
    this.bookEditText.addTextChangedListener(new UserguideTextWatcher(this));
    ((InputMethodRelativeLayout)this.inputPage).setOnSizeChangedListenner(new UserguideSizeChangedListener(this));
    // Built with uiHandler; showPage sets the message number it targets before attaching it to a
    // slide.
    this.animationListener = new UserguideActivity$GuideAnimationListener(this, this.uiHandler);
    this.mGestureDetector = new GestureDetector(this, this.gestureListener);
    // Half a second after creation, the handler's first step, 16, runs.
    this.uiHandler.sendEmptyMessageDelayed(16, 500L);
    // The observer is registered before the friend requests go out, and onDestroy removes it.
    getAppRuntime().registObserver(this.friendObserver);
    ReduFriendServlet.getReduFriend(this.app);
    ((FriendListHandler)this.app.getBusinessHandler(2)).requestFriendInfo(this.app.getAccount());
    if (QLog.isDevelopLevel()) {
      QLog.d(this.logTag, 4, "fight....onCreate...........");
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    if (QLog.isDevelopLevel()) {
      QLog.d(this.logTag, 4, "fight....onResume...........");
    }
    setRequestedOrientation(1);
  }
  
  @Override
  protected boolean onBackEvent()
  {
    // Back always leaves through exitGuide with the progress dialog, and returning true consumes
    // the key.
    exitGuide(true);
    return true;
  }
  
  @Override
  public void onDestroy()
  {
    getAppRuntime().unRegistObserver(this.friendObserver);
    // Releases the avatar drawables built by the adapters.
    this.drawableCache.clear();
    super.onDestroy();
  }
  
  @Override
  public void finish()
  {
    // Clearing the flag here makes showUserGuideThisTime report false after the guide closes,
    // whichever path closes it.
    sIsUserguidShowed = false;
    super.finish();
  }
  
  @Override
  protected void onUserLeaveHint()
  {
    super.onUserLeaveHint();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Touches that no child consumed are passed to the gesture detector.
    return this.mGestureDetector.onTouchEvent(event);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (QLog.isDevelopLevel()) {
        QLog.d(this.logTag, 4, "fight..onTouchDown.....mIsClick=" + this.mIsClicked + " mAfterClickSend=" + this.mAfterClickSend);
      }
      // Touches are swallowed while a click is pending or after sending
      if (this.mIsClicked || this.mAfterClickSend) {
        return true;
      }
      if (QLog.isDevelopLevel()) {
        QLog.d(this.logTag, 4, "fight..onTouchDown.....response");
      }
      // Only ACTION_DOWN is filtered. An accepted press sets mIsClicked and posts message 1024
      // after 1200 ms, and presses are dropped while mIsClicked stays set.
      this.mIsClicked = true;
      this.uiHandler.sendEmptyMessageDelayed(1024, 1200L);
    }
    return super.dispatchTouchEvent(event);
  }
  
  private void exitGuide(boolean showProgress)
  {
    // When opened from the reader, the guide only closes, without opening MainActivity or
    // reporting.
    if ("qq_reader".equals(getIntent().getStringExtra("from_type")))
    {
      finish();
      return;
    }
    // With showProgress, the method only shows the dialog and posts a task holding it for 300 ms
    // later. It returns before reaching goToMain.
    if (showProgress)
    {
      QQProgressDialog dialog = new QQProgressDialog(this);
      dialog.setMessage(getString(R.string.userguide_exiting));
      dialog.show();
      this.uiHandler.postDelayed(new UserguideDelayedDialogDismiss(this, dialog), 300L);
      return;
    }
    // Without progress, MainActivity opens first and then this activity finishes.
    goToMain();
    finish();
  }
  
  private void goToMain()
  {
    // The reader check is repeated here because access$000 calls this method directly.
    if (!"qq_reader".equals(getIntent().getStringExtra("from_type")))
    {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("tab_index", 0);
      // An existing MainActivity in the task comes forward
      // and the activities above it are cleared.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("plugin_is_show_mengban", true);
      startActivity(intent);
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      // The statistic carries mViewIndex as text, for example "-1" while no page index has been
      // set.
      StatisticCollector.getInstance(getActivity()).reportEvent(this.app, this.app.getCurrentAccountUin(), "guide", "logout_guide", 0, 1, "0", "" + this.mViewIndex, "", "", "");
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.new_userguide_close: 
      exitGuide(true);
      break;
    case R.id.new_userguide_back: 
      // The back button reopens the page numbered mViewIndex; only 2 and 3 have any effect.
      showPage(this.mViewIndex);
      break;
    default: 
      break;
    }
  }
  
  void startLoadBooks()
  {
    UserguideBookLoadTask task = new UserguideBookLoadTask(this);
    // The task runs on its own thread, away from the UI thread.
    new Thread(task).start();
  }
  
  public void pageForward(int page)
  {
    // Only page 0 does anything: it sends message 17 (0x11) at once.
    switch (page)
    {
    case 0: 
      if (QLog.isDevelopLevel()) {
        QLog.i(this.logTag, 4, "pageForward|send 0x11");
      }
      this.uiHandler.sendEmptyMessage(17);
      break;
    default: 
      break;
    }
  }
  
  void showPage(int page)
  {
    switch (page)
    {
    case 2: 
    {
      // Ends any animation still set on the book page's groups before new slides start.
      clearAnimationsRecursive(this.bookPage);
      // With no selected book, every check mark is hidden on the redraw below.
      this.selectedBook = null;
      this.mSkipButton.setVisibility(View.INVISIBLE);
      GridView leftGrid = (GridView)this.bookPage.findViewById(R.id.book_line_1);
      GridView rightGrid = (GridView)this.bookPage.findViewById(R.id.book_line_2);
      ((UserguideActivity$GuideAdapter)leftGrid.getAdapter()).notifyDataSetChanged();
      ((UserguideActivity$GuideAdapter)rightGrid.getAdapter()).notifyDataSetChanged();
      this.bookPage.setVisibility(View.VISIBLE);
      this.bookPage.findViewById(R.id.book_line_1).setVisibility(View.VISIBLE);
      this.bookPage.findViewById(R.id.book_line_2).setVisibility(View.VISIBLE);
      Bitmap bitmap;
      // Running out of memory while decoding leaves bitmap null, and both cloth images are then
      // shown empty.
      try
      {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_userguide_cloth_up);
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        bitmap = null;
      }
      ImageView leftImage = (ImageView)this.textPage.findViewById(R.id.guide_clothes_up_left);
      // One bitmap is shared by both cloth images.
      leftImage.setImageBitmap(bitmap);
      leftImage.setVisibility(View.VISIBLE);
      ImageView rightImage = (ImageView)this.textPage.findViewById(R.id.guide_clothes_up_right);
      rightImage.setImageBitmap(bitmap);
      rightImage.setVisibility(View.VISIBLE);
      this.mTitleText.setText(R.string.userguide_book_list_text);
      // Code 50 slides the friend page out to the right by its own width, while 51 slides the book
      // page in from the left. The listener attached to the book slide targets message 83.
      Animation groupAnimation = createAnimation(50);
      Animation bookAnimation = createAnimation(51);
      this.animationListener.setTargetMessage(83);
      bookAnimation.setAnimationListener(this.animationListener);
      this.groupPage.startAnimation(groupAnimation);
      this.bookPage.startAnimation(bookAnimation);
      this.textPage.findViewById(R.id.guide_clothes_up_left).startAnimation(createAnimation(51));
      this.textPage.findViewById(R.id.guide_clothes_up_right).startAnimation(createAnimation(51));
      break;
    }
    case 3: 
    {
      InputMethodManager inputManager = (InputMethodManager)getSystemService("input_method");
      // The keyboard is hidden only when an input method is active.
      if (inputManager.isActive()) {
        inputManager.hideSoftInputFromWindow(this.bookEditText.getWindowToken(), 0);
      }
      clearAnimationsRecursive(this.groupPage);
      // An empty name means no friend cell shows its hint after the redraw.
      this.selectedBookName = "";
      GridView firstGrid = (GridView)this.groupPage.findViewById(R.id.book_line_1_lastpage);
      GridView secondGrid = (GridView)this.groupPage.findViewById(R.id.book_line_2_lastpage);
      GridView thirdGrid = (GridView)this.groupPage.findViewById(R.id.book_line_3_lastpage);
      ((UserguideActivity$GuideAdapter)firstGrid.getAdapter()).notifyDataSetChanged();
      ((UserguideActivity$GuideAdapter)secondGrid.getAdapter()).notifyDataSetChanged();
      ((UserguideActivity$GuideAdapter)thirdGrid.getAdapter()).notifyDataSetChanged();
      // The input page slides out to the right (50) while the friend page comes in from the left
      // (51); the listener on the input slide targets 84.
      Animation inputAnimation = createAnimation(50);
      this.animationListener.setTargetMessage(84);
      inputAnimation.setAnimationListener(this.animationListener);
      this.groupPage.setVisibility(View.VISIBLE);
      this.groupPage.startAnimation(createAnimation(51));
      this.inputPage.startAnimation(inputAnimation);
      break;
    }
    default: 
      break;
    }
  }
  
  View createIntroPage()
  {
    View view = View.inflate(this.guideContext, R.layout.new_userguide_firstpage, null);
    this.mTitleText = ((TextView)view.findViewById(R.id.guide_talk_text));
    String title = this.guideContext.getString(R.string.userguide_first_title);
    SpannableString spannable = new SpannableString(title);
    // Characters from index 11 to the end get the opposite alignment, so the title must be at
    // least 11 characters long. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
    spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 11, title.length(), 33);
    this.mTitleText.setText(spannable);
    return view;
  }
  
  View createBookPage()
  {
    View view = View.inflate(this.guideContext, R.layout.new_userguide_bookpage, null);
    GridView leftGrid = (GridView)view.findViewById(R.id.book_line_1);
    GridView rightGrid = (GridView)view.findViewById(R.id.book_line_2);
    // Each grid holds three indexes into the six picked books: left 0 to 2, right 3 to 5.
    Integer[] leftIndexes = { 0, 1, 2 };
    Integer[] rightIndexes = { 3, 4, 5 };
    UserguideActivity$GuideAdapter leftAdapter = new UserguideActivity$GuideAdapter(this, this.guideContext, Arrays.asList(leftIndexes), 2);
    UserguideActivity$GuideAdapter rightAdapter = new UserguideActivity$GuideAdapter(this, this.guideContext, Arrays.asList(rightIndexes), 2);
    // One listener is given both adapters and serves both grids.
    UserguideBookPageClickListener itemClickListener = new UserguideBookPageClickListener(this, leftAdapter, rightAdapter);
    leftGrid.setOnItemClickListener(itemClickListener);
    rightGrid.setOnItemClickListener(itemClickListener);
    leftGrid.setAdapter(leftAdapter);
    rightGrid.setAdapter(rightAdapter);
    return view;
  }
  
  private View createGroupPage()
  {
    View view = View.inflate(this.guideContext, R.layout.new_userguide_lastpage, null);
    GridView firstGrid = (GridView)view.findViewById(R.id.book_line_1_lastpage);
    GridView secondGrid = (GridView)view.findViewById(R.id.book_line_2_lastpage);
    GridView thirdGrid = (GridView)view.findViewById(R.id.book_line_3_lastpage);
    // Null items keep these grids empty until setItems gives them uins.
    UserguideActivity$GuideAdapter firstAdapter = new UserguideActivity$GuideAdapter(this, this.guideContext, null, 3);
    UserguideActivity$GuideAdapter secondAdapter = new UserguideActivity$GuideAdapter(this, this.guideContext, null, 3);
    UserguideActivity$GuideAdapter thirdAdapter = new UserguideActivity$GuideAdapter(this, this.guideContext, null, 3);
    firstGrid.setAdapter(firstAdapter);
    secondGrid.setAdapter(secondAdapter);
    thirdGrid.setAdapter(thirdAdapter);
    UserguideGridClickListener itemClickListener = new UserguideGridClickListener(this);
    firstGrid.setOnItemClickListener(itemClickListener);
    secondGrid.setOnItemClickListener(itemClickListener);
    thirdGrid.setOnItemClickListener(itemClickListener);
    // Only the first grid is made visible here; the other two keep the visibility set in the
    // layout.
    firstGrid.setVisibility(View.VISIBLE);
    return view;
  }
  
  View createInputPage()
  {
    View view = View.inflate(this.guideContext, R.layout.new_userguide_sendpage, null);
    view.findViewById(R.id.send_btn).setOnClickListener(new UserguideCloseClickListener(this));
    return view;
  }
  
  public static boolean showUserGuideThisTime(Context context, String account)
  {
    // Both arguments are ignored; the answer is whether showUserGuide returned true since the last
    // finish.
    return sIsUserguidShowed;
  }
  
  public static boolean showUserGuide(Context context, String account)
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // The key is per account, so account 12345 gives qq_guide_account12345. The first call finds
    // it false, stores true with a synchronous commit and returns true. Every later call for that
    // account returns false.
    if (!preferences.getBoolean("qq_guide_account" + account, false))
    {
      preferences.edit().putBoolean("qq_guide_account" + account, true).commit();
      sIsUserguidShowed = true;
      return true;
    }
    return false;
  }
  
  public List<UserguideActivity$GuideBook> parseGuideBooks()
  {
    long startTime = System.currentTimeMillis();
    ArrayList<UserguideActivity$GuideBook> books = new ArrayList<>();
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try
    {
      // Each array element of assets/sendbooklist.xml becomes one book, with its name attribute as
      // category.
      InputStream stream = this.guideContext.getAssets().open("sendbooklist.xml");
      NodeList arrays;
      try
      {
        arrays = factory.newDocumentBuilder().parse(stream).getElementsByTagName("array");
      }
      finally
      {
        // Closed in finally, so the stream is released even if parsing throws.
        stream.close();
      }
      for (int index = 0; index < arrays.getLength(); index++)
      {
        Element element = (Element)arrays.item(index);
        UserguideActivity$GuideBook book = new UserguideActivity$GuideBook(this);
        book.category = element.getAttribute("name");
        NodeList items = element.getElementsByTagName("item");
        int itemCount = items == null ? 0 : items.getLength();
        // The first three items hold id, name and description of the book
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++)
        {
          Node node = items.item(itemIndex);
          if (node != null)
          {
            Node firstChild = node.getFirstChild();
            // An item with no child node leaves that field unset, and items past the third are
            // read but ignored.
            if (firstChild != null)
            {
              if (itemIndex == 0)
              {
                book.bookId = firstChild.getNodeValue();
              }
              else if (itemIndex == 1)
              {
                book.bookName = firstChild.getNodeValue();
                if (QLog.isDevelopLevel()) {
                  QLog.d(this.logTag, 4, "fight..parse .. bookname = " + book.bookName);
                }
              }
              else if (itemIndex == 2)
              {
                book.bookDesc = firstChild.getNodeValue();
              }
            }
          }
        }
        books.add(book);
      }
      int size = books.size();
      ArrayList<UserguideActivity$GuideBook> pickedBooks = new ArrayList<>();
      // Six books are drawn without repeats: each pass picks an index below size - i and removes
      // that book. With 10 books, the first pick lies in 0..9 and the second in 0..8.
      for (int i = 0; i < 6; i++)
      {
        int picked = (int)(Math.random() * (size - i));
        pickedBooks.add(books.get(picked));
        books.remove(picked);
      }
      books = pickedBooks;
    }
    catch (Exception e)
    {
      // Failures are only printed. A parse error returns the empty list. With fewer than six
      // books, the draw empties the list before get throws, so an empty list is returned as well.
      e.printStackTrace();
    }
    if (QLog.isDevelopLevel()) {
      QLog.d(this.logTag, 4, "fight...book xml parse time = " + (System.currentTimeMillis() - startTime));
    }
    return books;
  }
  
  public Animation createAnimation(int type)
  {
    Animation animation = null;
    // Maps a code to a new, unstarted animation; a code without a case returns null.
    // RELATIVE_TO_SELF values are fractions of the view's own size: 50 moves from 0 to one full
    // width right, and 51 from one width left back to 0.
    switch (type)
    {
    case 11: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(1000L);
      return animation;
    case 12: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.72F, Animation.RELATIVE_TO_SELF, -0.0F);
      animation.setDuration(600L);
      return animation;
    case 21: 
    case 22: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(600L);
      return animation;
    case 23: 
      // This constructor takes absolute pivots, so 26, 26 is in pixels from the view's top left.
      animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 26.0F, 26.0F);
      animation.setDuration(300L);
      return animation;
    case 24: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(600L);
      return animation;
    case 25: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(600L);
      return animation;
    case 31: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(500L);
      return animation;
    case 41: 
      animation = new AlphaAnimation(0.0F, 1.0F);
      animation.setDuration(500L);
      return animation;
    case 42: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.6F);
      animation.setDuration(1000L);
      return animation;
    case 50: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(600L);
      return animation;
    case 51: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(600L);
      return animation;
    case 53: 
      animation = new Rotate3dAnimation(-90.0F, 0.0F, 0.0F, 60.0F, 80.0F, false);
      animation.setDuration(1000L);
      return animation;
    case 54: 
      // Moves up by the parent's full height.
      animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F);
      animation.setDuration(1000L);
      return animation;
    case 55: 
      animation = new AlphaAnimation(1.0F, 0.0F);
      animation.setDuration(500L);
      return animation;
    case 82: 
      // Shrinks to 0.272 of the width and 0.209 of the height about the view's centre; 1 is
      // RELATIVE_TO_SELF.
      animation = new ScaleAnimation(1.0F, 0.272F, 1.0F, 0.209F, 1, 0.5F, 1, 0.5F);
      animation.setDuration(1000L);
      return animation;
    case 120: 
      animation = new AlphaAnimation(1.0F, 0.0F);
      animation.setDuration(1000L);
      return animation;
    case 210: 
      animation = new AlphaAnimation(0.0F, 1.0F);
      animation.setDuration(300L);
      return animation;
    case 250: 
      animation = new AlphaAnimation(1.0F, 0.0F);
      animation.setDuration(300L);
      return animation;
    case 251: 
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.2F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(600L);
      return animation;
    default: 
      return animation;
    }
  }
  
  public String ellipsizeName(String name)
  {
    if (!TextUtils.isEmpty(name))
    {
      // The limit is 30% of the screen width, for example 324 px on a 1080 px screen.
      int maxWidth = this.mScreenWidth * 3 / 10;
      // Width is measured with the title text's paint, so createIntroPage must have run.
      TextPaint paint = this.mTitleText.getPaint();
      int textWidth = (int)Layout.getDesiredWidth(name, paint);
      if (textWidth > maxWidth)
      {
        // Cuts by the width ratio: a 20-character name measuring 400 px keeps 20*324/400 = 16
        // characters. If those still measure over 324 px, it keeps 16*4/5 = 12. The appended "..."
        // is not measured.
        String cut = name.substring(0, name.length() * maxWidth / textWidth);
        int cutWidth = (int)Layout.getDesiredWidth(cut, paint);
        name = cut;
        if (cutWidth > maxWidth) {
          name = cut.substring(0, cut.length() * 4 / 5);
        }
        name = name + "...";
      }
      return name;
    }
    // Null or empty input gives an empty string.
    return "";
  }
  
  public List<String> getAllFriendUins()
  {
    ArrayList<Entity> friends = new ArrayList<>();
    FriendManager manager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    List<String> uins = new ArrayList<>();
    List groupList;
    // A missing friend manager yields an empty list rather than an error.
    if (manager != null) {
      groupList = manager.getGroupList();
    } else {
      groupList = null;
    }
    for (Iterator iterator = (groupList == null ? new ArrayList<>() : groupList).iterator(); iterator.hasNext();)
    {
      Groups groups = (Groups)iterator.next();
      // Special groups are left out
      if ((groups.group_id != -1005) && (groups.group_id != -1003) && (groups.group_id != -1006) && (groups.group_id != -1004))
      {
        ArrayList<Entity> groupFriends;
        if (manager != null) {
          groupFriends = manager.getFriendUinsOf(String.valueOf(groups.group_id));
        } else {
          groupFriends = null;
        }
        if (groupFriends == null) {
          groupFriends = new ArrayList<>();
        }
        friends.addAll(groupFriends);
      }
    }
    for (Entity entity : friends)
    {
      // Only Friends entities contribute a uin.
      if (entity instanceof Friends) {
        uins.add(((Friends)entity).uin);
      }
    }
    return uins;
  }
  
  // Fills up to nine uins: the given ones first, then recent chats, then friends
  public List<String> pickFriendUins(List<String> list)
  {
    List<String> source;
    if (list == null) {
      source = new ArrayList<>();
    } else {
      source = list;
    }
    // With nine or more given uins, the result is a view of the first nine in the given list
    // itself.
    if (source.size() >= 9) {
      return list.subList(0, 9);
    }
    FriendManager manager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
    // Insertion order is kept and duplicates are dropped, so a recent or friend uin that was
    // already given is not counted twice.
    LinkedHashSet<String> uins = new LinkedHashSet<>();
    uins.addAll(source);
    // Without a friend manager, the result is null even when some uins were given.
    if (manager == null) {
      return null;
    }
    for (RecentUser user : (List<RecentUser>)manager.getRecentList())
    {
      if (user.type == 0)
      {
        try
        {
          // A type 0 recent user qualifies only with a number above 10000 that is not an
          // enterprise uin.
          if ((Long.parseLong(user.uin) > 10000L) && (!Utils.isEnterpriseUin(user.uin))) {
            uins.add(user.uin);
          }
        }
        catch (NumberFormatException e)
        {
          // a non-numeric uin is skipped
        }
      }
      // The cap is checked after every recent entry, whatever its type.
      if (uins.size() >= 9) {
        break;
      }
    }
    // For example, 3 given uins plus 4 recent ones make 7, so friends fill the last 2.
    if (uins.size() < 9)
    {
      Iterator<String> iterator = getAllFriendUins().iterator();
      while (iterator.hasNext())
      {
        String uin = iterator.next();
        if (!Utils.isEnterpriseUin(uin)) {
          uins.add(uin);
        }
        if (uins.size() >= 9) {
          break;
        }
      }
    }
    // Copied into a new list of at most nine entries.
    List<String> result = new ArrayList<>();
    result.addAll(uins);
    return result;
  }
  
  public void clearAnimationsRecursive(View view)
  {
    // Walks the tree depth first, calling clearAnimation on each ViewGroup; a view that is not a
    // ViewGroup is passed over.
    if (view instanceof ViewGroup)
    {
      ViewGroup group = (ViewGroup)view;
      group.clearAnimation();
      int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++) {
        clearAnimationsRecursive(group.getChildAt(i));
      }
    }
  }
  
  public void setEditStyle(boolean editing)
  {
    // Editing shows the framed background and the remaining-count text; otherwise the field turns
    // transparent and the count is hidden.
    if (editing)
    {
      this.bookEditText.setBackgroundResource(R.drawable.new_userguide_edit_bg);
      this.hintText.setVisibility(View.VISIBLE);
      return;
    }
    this.bookEditText.setBackgroundColor(Color.TRANSPARENT);
    this.hintText.setVisibility(View.GONE);
  }
}
