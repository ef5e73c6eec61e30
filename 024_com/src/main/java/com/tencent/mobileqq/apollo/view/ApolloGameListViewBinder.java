/*
 * Runs a chat panel that shows a horizontally scrolling list of game pages, one page per game,
 * each with a cover image and one or two start buttons, plus shared life-count and rank areas.
 * bindView finds the panel's views and schedules page creation; createGameView and layoutButtons
 * build each page, and onScreenChange plus updateButtons re-lay out the buttons of whichever page
 * is in view, tracked by currentIndex. Clicks go through onClick to startGame or to browser pages,
 * and updateProgress locks and later unlocks scrolling and buttons while a game loads. onTouch
 * decides when a press on a button turns into a horizontal drag and forwards the rest of that
 * gesture to the ScrollLayout. The chat pie's game state decides which game counts as running and
 * how the buttons are labelled.
 */
package com.tencent.mobileqq.apollo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.apollo.ApolloManager;
import com.tencent.mobileqq.apollo.utils.ApolloConstant;
import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.ApolloBaseInfo;
import com.tencent.mobileqq.data.ApolloGameBtnData;
import com.tencent.mobileqq.data.ApolloGameData;
import com.tencent.mobileqq.utils.VipUtils;
import com.tencent.mobileqq.vaswebviewplugin.VasWebviewUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XPanelContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ApolloGamePageInitTask;
import unnamed.ApolloGameStartAnimListener;
import unnamed.ApolloGameViewsInitTask;

/**
 * Acts as its own click, touch and screen-change listener, so all page buttons, the life and rank
 * areas and the ScrollLayout report back into this one instance.
 */
public class ApolloGameListViewBinder
  extends ApolloViewBinder
  implements View.OnClickListener, View.OnTouchListener, ScrollLayout.onScreenChangeListener
{
  // horizontal distance a move must cover before it counts as a drag
  private static float touchSlop = 20.0F;
  /**
   * Index into gameList of the page in view; it is changed only by onScreenChange and starts at 0.
   */
  private int currentIndex;
  private View buttonDivider;
  /**
   * Points at the buttons of the page most recently passed to layoutButtons, so enableButtons and
   * updateProgress act on that page only.
   */
  private Button firstButton;
  ImageView startAnimView;
  LinearLayout progressBar;
  private ScrollLayout scrollLayout;
  /**
   * Becomes true once a move on a button passes touchSlop and is cleared on the next down event;
   * while true, touch events are forwarded to scrollLayout.
   */
  private boolean isDragging;
  /**
   * X of the last down event, in the touched view's coordinates, used to measure drag distance.
   */
  private float downX;
  private View panelView;
  private Button secondButton;
  private ImageView loadingView;
  private LinearLayout progressLayout;
  private List gameList;
  private Button progressBackground;
  private ImageView rankImage;
  /**
   * Set on each down event so the first forwarded event of a drag is preceded by a synthetic down,
   * giving scrollLayout a complete gesture.
   */
  private boolean needDownEvent = true;
  private QQAppInterface app;
  private BaseChatPie chatPie;

  // Accessors used by the init tasks and the start animation listener
  public static ImageView getLoadingView(ApolloGameListViewBinder binder)
  {
    return binder.loadingView;
  }

  public static BaseChatPie getChatPie(ApolloGameListViewBinder binder)
  {
    return binder.chatPie;
  }

  public static ScrollLayout getScrollLayout(ApolloGameListViewBinder binder)
  {
    return binder.scrollLayout;
  }

  public static QQAppInterface getApp(ApolloGameListViewBinder binder)
  {
    return binder.app;
  }

  public static void refreshGameViews(ApolloGameListViewBinder binder)
  {
    binder.initGameViews();
  }

  /**
   * Returns null until bindView has found scrollLayout, when the list is empty, or when
   * currentIndex is past the end (size >= index + 1 means index < size).
   */
  private ApolloGameData getCurrentGame()
  {
    int index = this.currentIndex;
    return (this.scrollLayout != null) && (this.gameList != null) && (!this.gameList.isEmpty()) && (this.gameList.size() >= index + 1)
        ? (ApolloGameData)this.gameList.get(index) : null;
  }

  /**
   * Finds the list entry whose numeric gameId, turned into a string, equals the game id string
   * held in the chat pie's game state; for example id 1003 matches "1003". Returns null when there
   * is no state, no list or no match.
   */
  private ApolloGameData getRunningGame()
  {
    if ((this.gameList != null) && (!this.gameList.isEmpty()) && (this.chatPie != null) && (this.chatPie.apolloGameState != null) && (this.chatPie.apolloGameState.gameInfo != null))
    {
      String runningGameId = this.chatPie.apolloGameState.gameInfo.gameId;
      Iterator iterator = this.gameList.iterator();
      while (iterator.hasNext())
      {
        ApolloGameData game = (ApolloGameData)iterator.next();
        if ((game != null) && (("" + game.gameId).equals(runningGameId)))
        {
          if (QLog.isColorLevel()) {
            QLog.d("ApolloGameListViewBinder", 2, "[getRunningGame ] " + game.gameId);
          }
          return game;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * True only when a running game was found and its id equals the one given.
   */
  private boolean isRunningGame(int gameId)
  {
    ApolloGameData runningGame = getRunningGame();
    return (runningGame != null) && (runningGame.gameId == gameId);
  }

  private boolean isGamePlaying()
  {
    return (this.chatPie != null) && (this.chatPie.apolloGameState != null) && (this.chatPie.apolloGameState.isPlaying());
  }

  public ApolloGameListViewBinder(Context context, QQAppInterface app, SessionInfo sessionInfo, BaseChatPie chatPie)
  {
    this.binderType = 100;
    this.context = context;
    this.app = app;
    this.sessionInfo = sessionInfo;
    this.chatPie = chatPie;
  }

  /**
   * Loads a remote image sized to width by height, with white placeholder drawables
   * (ColorDrawable(-1) is opaque white); any Throwable is logged and null is returned instead.
   */
  private Drawable getDrawable(String url, int width, int height)
  {
    URLDrawable drawable = null;
    try
    {
      drawable = URLDrawable.getDrawable(url, width, height, new ColorDrawable(-1), new ColorDrawable(-1));
    }
    catch (Throwable e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ApolloGameListViewBinder", 2, "[getDrawable] fail " + e.getMessage());
      }
    }
    return drawable;
  }

  /**
   * Looks up a button inside the page at scrollLayout.currentScreen: 0 gives the view with id
   * 2131362709, 1 gives 2131362707, 2 gives 2131362708 (the divider); any other index or a missing
   * scrollLayout gives null.
   */
  private View getPageButton(int index)
  {
    View button = null;
    if (this.scrollLayout != null)
    {
      if (index == 0) {
        button = this.scrollLayout.getChildAt(this.scrollLayout.currentScreen).findViewById(2131362709);
      } else if (index == 1) {
        button = this.scrollLayout.getChildAt(this.scrollLayout.currentScreen).findViewById(2131362707);
      } else if (index == 2) {
        button = this.scrollLayout.getChildAt(this.scrollLayout.currentScreen).findViewById(2131362708);
      }
    }
    return button;
  }

  /**
   * Stores the given views into the fields first, so whichever page is laid out last becomes the
   * target of later enable and progress calls. The life count, rank image and buttons are then set
   * for the game, falling back to the first list entry when the game is null.
   */
  private void layoutButtons(Button firstButton, Button secondButton, View buttonDivider, ApolloGameData game)
  {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonDivider = buttonDivider;
    if ((this.firstButton != null) && (this.secondButton != null) && (this.buttonDivider != null) && (this.sessionInfo != null) && (this.app != null) && (this.context != null))
    {
      if (game == null)
      {
        if ((this.gameList == null) || (this.gameList.isEmpty())) {
          return;
        }
        game = (ApolloGameData)this.gameList.get(0);
      }
      if (game != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ApolloGameListViewBinder", 2, "[layoutBtn] currentGame " + game.gameId);
        }
        if (this.panelView != null)
        {
          TextView lifeView = (TextView)this.panelView.findViewById(2131362715);
          // The stored life count is read per account; -1 (never stored) shows "10", anything
          // above 99 shows "99+", and for example 42 shows "42".
          int life = BaseApplicationImpl.getContext().getSharedPreferences("apollo_sp", 0).getInt("sp_key_apollo_game_life" + this.app.getAccountUin(), -1);
          String lifeText = "" + life;
          lifeView.setText(life == -1 ? "10" : life > 99 ? "99+" : lifeText);
        }
        else if (QLog.isColorLevel())
        {
          QLog.d("ApolloGameListViewBinder", 2, "[layout] pan is null");
        }
        if ((this.rankImage != null) && (!TextUtils.isEmpty(game.rankImgUrl)))
        {
          this.rankImage.setImageDrawable(URLDrawable.getDrawable(game.rankImgUrl, new ColorDrawable(-1), new ColorDrawable(-1)));
          this.rankImage.setBackgroundResource(0);
        }
        ArrayList btnInfo;
        // Session type 0 takes the one-to-one button set; any other type takes the group set.
        if (this.sessionInfo.sessionType == 0) {
          btnInfo = game.getC2CBtnInfo(this.app);
        } else {
          btnInfo = game.getGroupBtnInfo(this.app);
        }
        if ((btnInfo != null) && (!btnInfo.isEmpty()))
        {
          // Styles and clickability are reset first so a page reused after an earlier layout does
          // not keep a previous state.
          this.firstButton.setBackgroundResource(2130837915);
          this.firstButton.setTextColor(Color.parseColor("#ffffff"));
          this.secondButton.setBackgroundResource(2130837907);
          this.secondButton.setTextColor(Color.parseColor("#000000"));
          this.firstButton.setClickable(true);
          this.secondButton.setClickable(true);
          // When this page's game is the one being played, only the wide first button stays,
          // labelled to go back to the game, and the image from getBackToGameUrl replaces the
          // label if one exists; the method returns here in both cases.
          if ((this.chatPie.apolloGameState != null) && (this.chatPie.apolloGameState.isPlaying()) && (this.firstButton != null) && (this.secondButton != null)
              && (this.chatPie.apolloGameState.gameInfo != null) && (isRunningGame(game.gameId)))
          {
            this.secondButton.setVisibility(8);
            this.buttonDivider.setVisibility(8);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.firstButton.getLayoutParams();
            // Wide single-button size is 260 by 35 before panel scaling; the same size is used in
            // every single-button case below.
            layoutParams.width = getScaledSize(260);
            layoutParams.height = getScaledSize(35);
            this.firstButton.setText("回到游戏");
            if (btnInfo.size() >= 1)
            {
              String backUrl = getBackToGameUrl();
              if (!TextUtils.isEmpty(backUrl))
              {
                this.firstButton.setBackground(getDrawable(backUrl, getScaledSize(260), getScaledSize(35)));
                this.firstButton.setText("");
                return;
              }
              if (QLog.isColorLevel()) {
                QLog.d("ApolloGameListViewBinder", 2, "[layout] back to game url empty");
              }
              return;
            }
          }
          // In a one-to-one chat where the peer's apolloStatus is known and not 1, a single wide
          // invite button is shown and layout stops, since startGame sends an invite for this
          // case.
          if (this.sessionInfo.sessionType == 0)
          {
            ApolloBaseInfo baseInfo = ((ApolloManager)this.app.getManager(152)).getApolloBaseInfo(this.sessionInfo.peerUin);
            if ((baseInfo != null) && (baseInfo.apolloStatus != 1))
            {
              this.firstButton.setText("邀请好友开启厘米秀");
              RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.firstButton.getLayoutParams();
              layoutParams.width = getScaledSize(260);
              layoutParams.height = getScaledSize(35);
              this.secondButton.setVisibility(8);
              this.buttonDivider.setVisibility(8);
              return;
            }
          }
          else
          {
            // Group sessions start with the second button hidden; the two-entry branch below makes
            // it visible again.
            this.secondButton.setVisibility(8);
            this.buttonDivider.setVisibility(8);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.firstButton.getLayoutParams();
            layoutParams.width = getScaledSize(260);
            layoutParams.height = getScaledSize(35);
          }
          if (!btnInfo.isEmpty())
          {
            // One entry gives a single wide start button whose label is swapped for the entry's
            // image when its URL is set.
            if (btnInfo.size() == 1)
            {
              String normalUrl = ((ApolloGameBtnData)btnInfo.get(0)).btnNormalUrl;
              this.secondButton.setVisibility(8);
              this.buttonDivider.setVisibility(8);
              this.firstButton.setVisibility(0);
              RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.firstButton.getLayoutParams();
              layoutParams.width = getScaledSize(260);
              layoutParams.height = getScaledSize(35);
              this.firstButton.setText("开始游戏");
              if (!TextUtils.isEmpty(normalUrl))
              {
                this.firstButton.setBackground(getDrawable(normalUrl, getScaledSize(260), getScaledSize(35)));
                this.firstButton.setText("");
              }
            }
            else if (btnInfo.size() == 2)
            {
              // Two entries give two buttons of 122 by 35 each; entry 0's image goes to the second
              // button and entry 1's to the first, matching how onClick maps each button id to a
              // play type.
              RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams)this.firstButton.getLayoutParams();
              firstParams.width = getScaledSize(122);
              firstParams.height = getScaledSize(35);
              RelativeLayout.LayoutParams secondParams = (RelativeLayout.LayoutParams)this.secondButton.getLayoutParams();
              secondParams.width = getScaledSize(122);
              secondParams.height = getScaledSize(35);
              String secondUrl = ((ApolloGameBtnData)btnInfo.get(0)).btnNormalUrl;
              String firstUrl = ((ApolloGameBtnData)btnInfo.get(1)).btnNormalUrl;
              this.secondButton.setVisibility(0);
              this.buttonDivider.setVisibility(0);
              this.firstButton.setVisibility(0);
              this.firstButton.setText("即时PK");
              this.secondButton.setText("挑战纪录");
              if (!TextUtils.isEmpty(firstUrl))
              {
                if (QLog.isColorLevel()) {
                  QLog.d("ApolloGameListViewBinder", 2, "[layoutBtn] firstButton " + firstUrl);
                }
                this.firstButton.setBackground(URLDrawable.getDrawable(firstUrl, new ColorDrawable(-1), new ColorDrawable(-1)));
                this.firstButton.setText("");
              }
              if (!TextUtils.isEmpty(secondUrl))
              {
                if (QLog.isColorLevel()) {
                  QLog.d("ApolloGameListViewBinder", 2, "[layoutBtn] secondButton " + secondUrl);
                }
                this.secondButton.setBackground(URLDrawable.getDrawable(secondUrl, new ColorDrawable(-1), new ColorDrawable(-1)));
                this.secondButton.setText("");
              }
            }
          }
        }
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("ApolloGameListViewBinder", 2, "[layoutBtn] failed null pointer");
    }
  }

  /**
   * Re-lays out the buttons of the page in view; any Throwable, such as a cast failure or a null
   * page from getChildAt, is only logged.
   */
  private void updateButtons()
  {
    if ((this.scrollLayout != null) && (this.scrollLayout.getChildCount() > 0))
    {
      try
      {
        layoutButtons((Button)getPageButton(0), (Button)getPageButton(1), getPageButton(2), getCurrentGame());
      }
      catch (Throwable e)
      {
        QLog.e("ApolloGameListViewBinder", 2, "[layoutBtn] failed in get view");
      }
    }
  }

  /**
   * Rebuilds every page from gameList, one per non-null entry, so existing pages are discarded
   * first. Only the page at index 1 is shrunk and faded at creation by initView.
   */
  private void initGameViews()
  {
    if ((this.gameList != null) && (!this.gameList.isEmpty()) && (this.scrollLayout != null))
    {
      this.scrollLayout.removeAllViews();
      for (int i = 0; i < this.gameList.size(); i++)
      {
        ApolloGameData game = (ApolloGameData)this.gameList.get(i);
        if (game != null)
        {
          View gameView = createGameView(game);
          if (i == 1)
          {
            if (QLog.isColorLevel()) {
              QLog.d("ApolloGameListViewBinder", 2, "initView");
            }
            initView(gameView);
          }
          this.scrollLayout.addView(gameView);
        }
      }
    }
  }

  /**
   * Ratio of the panel height less 40dp to 208dp, capped at 1. For example a panel of 144dp gives
   * (144 - 40) / 208 = 0.5; a taller panel gives 1, as does a NaN result since the negated
   * comparison is then true.
   */
  private float getPanelScale()
  {
    float scale = (float)(XPanelContainer.panelHeight - AIOUtils.dp2px(40.0F, this.context.getResources())) / AIOUtils.dp2px(208.0F, this.context.getResources());
    return !(scale <= 1.0F) ? 1.0F : scale;
  }

  /**
   * Converts a dp size scaled by the panel ratio to pixels; with a ratio of 0.5, 260 becomes
   * dp2px(130).
   */
  private int getScaledSize(int size)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ApolloGameListViewBinder", 2, "[currentPanSize] " + AIOUtils.dp2px(size * getPanelScale(), this.context.getResources()));
    }
    return AIOUtils.dp2px(size * getPanelScale(), this.context.getResources());
  }

  /**
   * Applies a scale of 0.387 and alpha of 0.4 at once through zero-duration animators, then
   * records those values in the holder so later reads of holder.scale and holder.alpha match the
   * view.
   */
  private void initView(View view)
  {
    Object tag = view.getTag();
    if ((tag instanceof ScrollLayout.ViewHolder))
    {
      ScrollLayout.ViewHolder holder = (ScrollLayout.ViewHolder)tag;
      if (holder.scaleView == null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ApolloGameListViewBinder", 2, "[initView] failed scaleView is null");
        }
        return;
      }
      // Animates from the holder's stored scale rather than the view's current scale, so the
      // holder must be kept in step with the view.
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holder.scaleView, "scaleX", new float[] { holder.scale, 0.387F });
      scaleXAnimator.setDuration(0L);
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holder.scaleView, "scaleY", new float[] { holder.scale, 0.387F });
      scaleYAnimator.setDuration(0L);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(scaleXAnimator).with(scaleYAnimator);
      animatorSet.start();
      holder.scale = 0.387F;
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[] { holder.alpha, 0.4F });
      alphaAnimator.setDuration(0L);
      alphaAnimator.start();
      holder.alpha = 0.4F;
    }
  }

  /**
   * Inflates one game page, tags it with a ViewHolder whose scaleView is the view with id
   * 2131362705, sizes the cover to the scaled 260 by 208, and wires both start buttons to this
   * listener; the divider gets no listener.
   */
  private View createGameView(ApolloGameData game)
  {
    View gameView = LayoutInflater.from(this.context).inflate(2130968646, null);
    ScrollLayout.ViewHolder holder = new ScrollLayout.ViewHolder();
    holder.scaleView = gameView.findViewById(2131362705);
    gameView.setTag(holder);
    ImageView coverView = (ImageView)gameView.findViewById(2131362706);
    coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    coverView.setImageDrawable(URLDrawable.getDrawable(game.coverUrl, new ColorDrawable(-1), new ColorDrawable(-1)));
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)coverView.getLayoutParams();
    layoutParams.height = getScaledSize(208);
    layoutParams.width = getScaledSize(260);
    Button pageButton1 = (Button)gameView.findViewById(2131362709);
    Button pageButton2 = (Button)gameView.findViewById(2131362707);
    View divider = gameView.findViewById(2131362708);
    pageButton1.setOnClickListener(this);
    pageButton2.setOnClickListener(this);
    pageButton1.setOnTouchListener(this);
    pageButton2.setOnTouchListener(this);
    layoutButtons(pageButton1, pageButton2, divider, game);
    return gameView;
  }

  @Override
  public int getPageCount()
  {
    // The panel is one page; games are paged inside the ScrollLayout instead.
    return 1;
  }

  /**
   * Inflates the panel once and returns the same view on later calls until destroy clears it.
   */
  @Override
  public View getView()
  {
    if (this.panelView == null) {
      this.panelView = LayoutInflater.from(this.context).inflate(2130968647, null);
    }
    return this.panelView;
  }

  /**
   * Re-enables the buttons of the last laid-out page after startGame disabled the clicked one.
   */
  public void enableButtons()
  {
    if (this.firstButton != null) {
      this.firstButton.setClickable(true);
    }
    if (this.secondButton != null) {
      this.secondButton.setClickable(true);
    }
  }

  /**
   * Uses the game at currentIndex, or the one at position when none is found, only to decide
   * whether to bind; the panel views are then cached in fields that the other methods rely on.
   */
  @Override
  public void bindView(View view, int position)
  {
    if ((this.gameList != null) && (this.gameList.size() > 0))
    {
      ApolloGameData game = getCurrentGame();
      if ((game == null) && (position >= 0) && (position <= this.gameList.size() - 1)) {
        game = (ApolloGameData)this.gameList.get(position);
      }
      if (game != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ApolloGameListViewBinder", 2, "[currentGame] " + game.gameId);
        }
        this.progressLayout = ((LinearLayout)view.findViewById(2131362718));
        this.progressBackground = ((Button)view.findViewById(2131362720));
        this.progressBar = ((LinearLayout)view.findViewById(2131362719));
        RelativeLayout lifeLayout = (RelativeLayout)view.findViewById(2131362713);
        lifeLayout.setOnClickListener(this);
        lifeLayout.setOnTouchListener(this);
        RelativeLayout rankLayout = (RelativeLayout)view.findViewById(2131362716);
        rankLayout.setOnClickListener(this);
        rankLayout.setOnTouchListener(this);
        this.rankImage = ((ImageView)view.findViewById(2131362717));
        if (!TextUtils.isEmpty(game.rankImgUrl)) {
          this.rankImage.setImageDrawable(URLDrawable.getDrawable(game.rankImgUrl, new ColorDrawable(-1), new ColorDrawable(-1)));
        }
        this.startAnimView = ((ImageView)view.findViewById(2131362722));
        // The loading view is looked up only once, so a later bind with another view keeps the
        // first one.
        if (this.loadingView == null) {
          this.loadingView = ((ImageView)view.findViewById(2131362721));
        }
        this.scrollLayout = ((ScrollLayout)view.findViewById(2131362711));
        this.scrollLayout.setOnClickListener(this);
        this.scrollLayout.setScreenChangeListener(this);
        // When the page count and list size differ, page building is posted to the UI handler, so
        // it runs after this bind returns rather than inside it.
        if (this.gameList.size() != this.scrollLayout.getChildCount()) {
          ThreadManager.getUIHandler().post(new ApolloGameViewsInitTask(this));
        }
        int screenIndex = this.scrollLayout.getScreenIndex();
        // Posts a task with the screens on each side of the current one; scrollLayout.post delays
        // it until the view is attached and has run its queue.
        this.scrollLayout.post(new ApolloGamePageInitTask(this, screenIndex - 1, screenIndex + 1));
        updateButtons();
      }
    }
  }

  public void setGameList(List gameList)
  {
    this.gameList = gameList;
  }

  /**
   * Returns the one-to-one button set for session type 0 and the group set otherwise; null when
   * there is no game or session.
   */
  private ArrayList getBtnInfo(ApolloGameData game)
  {
    return (game != null) && (this.sessionInfo != null)
        ? (this.sessionInfo.sessionType == 0 ? game.getC2CBtnInfo(this.app) : game.getGroupBtnInfo(this.app)) : null;
  }

  /**
   * Play types come from the button entries, with -1 marking an entry that is missing or null.
   */
  public void onClick(View view)
  {
    int defaultPlayType = 0;
    if (view != null)
    {
      int id = view.getId();
      ApolloGameData game = getCurrentGame();
      ArrayList btnInfo = getBtnInfo(game);
      if ((game != null) && (btnInfo != null) && (btnInfo.size() != 0))
      {
        ApolloGameBtnData firstBtn;
        int firstPlayType;
        if ((btnInfo.size() >= 1) && ((firstBtn = (ApolloGameBtnData)btnInfo.get(0)) != null)) {
          firstPlayType = firstBtn.playType;
        } else {
          firstPlayType = -1;
        }
        ApolloGameBtnData secondBtn;
        int secondPlayType;
        if ((btnInfo.size() >= 2) && ((secondBtn = (ApolloGameBtnData)btnInfo.get(1)) != null)) {
          secondPlayType = secondBtn.playType;
        } else {
          secondPlayType = -1;
        }
        // While one game is playing, pressing either start button on another game's page only
        // shows a toast; the life and rank areas still work.
        if ((isGamePlaying()) && (!isRunningGame(game.gameId)) && ((id == 2131362709) || (id == 2131362707)))
        {
          QQToast.makeText(this.context, "当前正在游戏中，不能加入其他游戏哟~", 0).show();
        }
        else
        {
          switch (id)
          {
          // The button with id 2131362707 maps to entry 0's play type, or 2 when that entry is
          // missing.
          case 2131362707:
            startGame(view, firstPlayType == -1 ? 2 : firstPlayType);
            break;
          // The button with id 2131362709 maps to entry 1 when there are two entries and to entry
          // 0 otherwise, falling back to 0 if the chosen entry is missing.
          case 2131362709:
            if (btnInfo.size() >= 2)
            {
              startGame(view, secondPlayType != -1 ? secondPlayType : defaultPlayType);
              break;
            }
            startGame(view, firstPlayType != -1 ? firstPlayType : defaultPlayType);
            break;
          // Opens the life page in the in-app browser with the account uin and game id added to
          // the fixed URL, then reports the click.
          case 2131362713:
            if (this.app != null)
            {
              Intent intent = new Intent(this.context, QQBrowserActivity.class);
              VasWebviewUtil.openQQBrowserActivity(this.context, ApolloConstant.GAME_LIFE_URL + "&uin=" + this.app.getAccountUin() + "&game_id=" + game.gameId, -1L, intent, false, -1);
              VipUtils.reportClickEvent(this.chatPie.app, "cmshow", "Apollo", "clk_game_times", 0, 0, "" + game.gameId);
            }
            break;
          // Opens the rank page with the session type, peer uin, game id and the locally known
          // game version added to the fixed URL, then reports the click.
          case 2131362716:
            if (this.app != null)
            {
              String gameVersion = ((ApolloManager)this.app.getManager(152)).getGameVersion(game.gameId);
              StringBuilder urlBuilder = new StringBuilder(100);
              urlBuilder.append(ApolloConstant.GAME_RANK_URL).append("&aio_type=").append(ApolloUtil.getReportSessionType(this.sessionInfo.sessionType))
                  .append("&aio_id=").append(this.sessionInfo.peerUin).append("&game_id=").append(game.gameId)
                  .append("&game_version=").append(gameVersion);
              Intent intent = new Intent(this.context, QQBrowserActivity.class);
              VasWebviewUtil.openQQBrowserActivity(this.context, urlBuilder.toString(), -1L, intent, false, -1);
              VipUtils.reportClickEvent(this.chatPie.app, "cmshow", "Apollo", "clk_game_rank", 0, 0, "" + game.gameId);
            }
            break;
          default:
            break;
          }
        }
      }
    }
  }

  /**
   * Acts on the game at currentIndex, not on the clicked view's own page; the view is only used to
   * be disabled.
   */
  public void startGame(View view, int playType)
  {
    if ((this.app != null) && (this.sessionInfo != null))
    {
      if (this.loadingView != null) {
        this.loadingView.setVisibility(8);
      }
      ApolloGameData game = getCurrentGame();
      if (game != null)
      {
        // In a one-to-one chat with a peer whose apolloStatus is known and not 1, an invite
        // message is sent and reported instead of starting the game.
        if (this.sessionInfo.sessionType == 0)
        {
          ApolloBaseInfo baseInfo = ((ApolloManager)this.app.getManager(152)).getApolloBaseInfo(this.sessionInfo.peerUin);
          if ((baseInfo != null) && (baseInfo.apolloStatus != 1))
          {
            ChatActivityFacade.sendApolloInviteMsg(this.app, this.sessionInfo);
            VipUtils.reportClickEvent(this.chatPie.app, "cmshow", "Apollo", "clk_game_enter", ApolloUtil.getReportSessionType(this.sessionInfo.sessionType), 2,
                "" + game.gameId, "" + getBtnId(playType, game));
            return;
          }
          if (QLog.isColorLevel()) {
            QLog.d("ApolloGameListViewBinder", 2, "send game struct msg to friends");
          }
        }
        SharedPreferences sharedPreferences = BaseApplicationImpl.getContext().getSharedPreferences("apollo_sp", 0);
        // The first start on this device opens the game's intro page when it has one and clears
        // the flag with a synchronous commit, so later starts skip the intro; this start then goes
        // no further.
        if ((sharedPreferences.getBoolean("apollo_game_first_clk", true)) && (!TextUtils.isEmpty(game.introUrl)))
        {
          Intent intent = new Intent(this.context, QQBrowserActivity.class);
          StringBuilder urlBuilder = new StringBuilder(100);
          urlBuilder.append(game.introUrl).append("&aio_type=").append(ApolloUtil.getReportSessionType(this.sessionInfo.sessionType))
              .append("&aio_id=").append(this.sessionInfo.peerUin);
          VasWebviewUtil.openQQBrowserActivity(this.context, urlBuilder.toString(), -1L, intent, false, -1);
          sharedPreferences.edit().putBoolean("apollo_game_first_clk", false).commit();
        }
        else
        {
          // A game that is already running is started again straight away without the
          // zoom-and-fade animation.
          if (isRunningGame(game.gameId))
          {
            ((ApolloManager)this.app.getManager(152)).startGame(game, true, 0L, 0, true, playType, null);
          }
          else
          {
            // Otherwise the start image grows fivefold about its centre while fading out over one
            // second; the listener gets the game and play type to act on when the animation ends.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 5.0F, 1.0F, 5.0F, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setDuration(1000L);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(1000L);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setAnimationListener(new ApolloGameStartAnimListener(this, game, playType));
            this.startAnimView.startAnimation(animationSet);
            if (this.chatPie == null) {
              return;
            }
          }
          int playingFlag;
          if ((this.chatPie.apolloGameState != null) && (this.chatPie.apolloGameState.isPlaying())) {
            playingFlag = 1;
          } else {
            playingFlag = 0;
          }
          // When no game is playing the clicked button is disabled to stop a second start;
          // enableButtons, resetButtons or updateProgress(100) make it clickable again.
          if (playingFlag == 0) {
            view.setClickable(false);
          }
          // Play type 0 is reported with the playing flag and button id, play type 2 with the game
          // version; other types are not reported.
          if (playType == 0) {
            VipUtils.reportClickEvent(this.chatPie.app, "cmshow", "Apollo", "clk_game_enter", ApolloUtil.getReportSessionType(this.sessionInfo.sessionType), playingFlag,
                "" + game.gameId, "" + getBtnId(playType, game));
          } else if (playType == 2) {
            VipUtils.reportClickEvent(this.chatPie.app, "cmshow", "Apollo", "pk_best", 0, 0, "" + game.gameId, "" + game.version);
          }
        }
      }
    }
  }

  /**
   * Drops the references to the app, chat pie, list and views; afterwards getCurrentGame returns
   * null, so clicks and starts do nothing.
   */
  @Override
  public void destroy()
  {
    this.app = null;
    this.chatPie = null;
    this.gameList = null;
    this.scrollLayout = null;
    this.panelView = null;
  }

  /**
   * Returns the btnId of the first entry whose playType matches, or -1 when the game is null, the
   * set is null or nothing matches.
   */
  private int getBtnId(int playType, ApolloGameData game)
  {
    if (game == null) {
      return -1;
    }
    ArrayList btnInfo = getBtnInfo(game);
    if (btnInfo != null)
    {
      Iterator iterator = btnInfo.iterator();
      while (iterator.hasNext())
      {
        ApolloGameBtnData btn = (ApolloGameBtnData)iterator.next();
        if (btn.playType == playType) {
          return btn.btnId;
        }
      }
      return -1;
    }
    return -1;
  }

  /**
   * Returns the btnPlayUrl of the running game's entry whose playType equals the one in the chat
   * pie's game state, or null when any step finds nothing.
   */
  private String getBackToGameUrl()
  {
    if ((this.chatPie != null) && (this.chatPie.apolloGameState != null) && (this.chatPie.apolloGameState.gameInfo != null))
    {
      int runningPlayType = this.chatPie.apolloGameState.gameInfo.playType;
      ArrayList btnInfo = getBtnInfo(getRunningGame());
      if (btnInfo != null)
      {
        Iterator iterator = btnInfo.iterator();
        while (iterator.hasNext())
        {
          ApolloGameBtnData btn = (ApolloGameBtnData)iterator.next();
          if (btn.playType == runningPlayType) {
            return btn.btnPlayUrl;
          }
        }
        return null;
      }
      return null;
    }
    return null;
  }

  /**
   * Only re-lays out once a page has been laid out at least once, since firstButton is set by
   * layoutButtons.
   */
  public void refreshButtons()
  {
    if ((this.sessionInfo != null) && (this.firstButton != null)) {
      updateButtons();
    }
  }

  /**
   * Hides the loading image before re-laying out the buttons of the page in view.
   */
  public void resetButtons()
  {
    hideLoading();
    updateButtons();
  }

  public void hideLoading()
  {
    if (this.loadingView != null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ApolloGameListViewBinder", 2, "remoeve apollo game Progress");
      }
      this.loadingView.setVisibility(8);
    }
  }

  /**
   * 0 shows the progress layout and locks scrolling and clicks, 1 to 99 resize the bar, and 100
   * hides the layout and unlocks everything; values above 100 match no branch and change nothing.
   */
  public void updateProgress(int progress)
  {
    if ((this.sessionInfo != null) && (this.context != null) && (this.progressLayout != null))
    {
      if (progress == 0)
      {
        if (this.scrollLayout != null) {
          this.scrollLayout.scrollEnabled = false;
        }
        if (this.startAnimView != null) {
          this.startAnimView.setClickable(false);
        }
        if (this.rankImage != null) {
          this.rankImage.setClickable(false);
        }
        this.progressLayout.setVisibility(0);
      }
      else if (progress < 100)
      {
        if (this.startAnimView != null) {
          this.startAnimView.setClickable(false);
        }
        if (this.rankImage != null) {
          this.rankImage.setClickable(false);
        }
        if (this.scrollLayout != null) {
          this.scrollLayout.scrollEnabled = false;
        }
        if (this.progressBar != null)
        {
          this.progressBar.setVisibility(0);
          // Width is the background width times progress over 100, multiplied first so integer
          // division keeps precision; a 300px background at 45 gives 135px.
          this.progressBar.getLayoutParams().width = this.progressBackground.getLayoutParams().width * progress / 100;
          this.progressBar.requestLayout();
        }
      }
      else if (progress == 100)
      {
        if (this.startAnimView != null) {
          this.startAnimView.setClickable(true);
        }
        if (this.rankImage != null) {
          this.rankImage.setClickable(true);
        }
        if (this.scrollLayout != null) {
          this.scrollLayout.scrollEnabled = true;
        }
        if (this.progressLayout != null) {
          this.progressLayout.setVisibility(8);
        }
        if (this.firstButton != null)
        {
          this.firstButton.setClickable(true);
          this.secondButton.setClickable(true);
        }
      }
    }
  }

  /**
   * Records the new screen as the current game and re-lays out that page's buttons.
   */
  @Override
  public void onScreenChange(int index)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ApolloGameListViewBinder", 2, "onScreenChange " + index);
    }
    this.currentIndex = index;
    updateButtons();
  }

  /**
   * Returns the drag flag, so a plain tap returns false and the button still gets its click, while
   * a drag consumes the events.
   */
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean result = true;
    int action = event.getActionMasked();
    float x = event.getX();
    // while dragging, forward the event to the scroll layout in its own coordinates
    if ((this.isDragging) && (this.scrollLayout != null))
    {
      int[] location = new int[2];
      this.scrollLayout.getLocationOnScreen(location);
      float rawX = event.getRawX();
      float rawY = event.getRawY();
      // Coordinates are rebuilt from raw screen positions because the event arrives in the
      // button's own space, which differs from the ScrollLayout's.
      event.setLocation(rawX - location[0], rawY - location[1]);
      if (this.needDownEvent)
      {
        MotionEvent downEvent = MotionEvent.obtain(event);
        // Action 0 is ACTION_DOWN; the copy starts the gesture inside scrollLayout, since the real
        // down event went to the button before dragging began.
        downEvent.setAction(0);
        this.scrollLayout.handleTouchEvent(downEvent);
        this.needDownEvent = false;
      }
      this.scrollLayout.handleTouchEvent(event);
    }
    switch (action)
    {
    case 0:
      this.downX = x;
      this.isDragging = false;
      this.needDownEvent = true;
      break;
    // Action 2 is ACTION_MOVE; a positive deltaX means the finger moved left.
    case 2:
      {
        ViewParent parent = view.getParent();
        if (parent != null)
        {
          ViewParent grandParent = parent.getParent();
          if (grandParent != null)
          {
            float deltaX = this.downX - x;
            // A leftward drag that scrollLayout cannot scroll any further lets both ancestors
            // intercept again, so an outer container can take the gesture; in every other case
            // they are told not to intercept.
            if ((this.isDragging) && (deltaX > 0.0F) && (this.scrollLayout != null) && (!this.scrollLayout.canScrollBy(deltaX)))
            {
              parent.requestDisallowInterceptTouchEvent(false);
              grandParent.requestDisallowInterceptTouchEvent(false);
            }
            else
            {
              parent.requestDisallowInterceptTouchEvent(true);
              grandParent.requestDisallowInterceptTouchEvent(true);
            }
            // A move of 20px or more either way starts a drag; for example a down at x = 100 and a
            // move to x = 75 gives deltaX = 25 and sets the flag, and forwarding starts with the
            // next event.
            if ((!this.isDragging) && (Math.abs(deltaX) >= touchSlop))
            {
              if (deltaX > 0.0F)
              {
                this.isDragging = true;
                return result;
              }
              if (deltaX < 0.0F)
              {
                this.isDragging = true;
                return result;
              }
            }
          }
        }
        break;
      }
    default:
      break;
    }
    result = this.isDragging;
    return result;
  }
}
