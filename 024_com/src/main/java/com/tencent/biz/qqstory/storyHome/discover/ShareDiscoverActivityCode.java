/*
 * Drives a story discovery screen hosted by a transition activity: onAttach builds the list
 * adapter, onCreate sets up the title bar, list view, listeners and presenter, and the resume,
 * pause and destroy callbacks restart, pause and release auto-play, GIF playback and the
 * presenter. The title bar background switches between transparent and opaque through
 * setTitleVisible, either at once or through a 500 ms animator, and titleAlpha records the target.
 * Static accessors expose private fields to code outside the class. onAttach must run before
 * onCreate, since onCreate installs the adapter that onAttach creates.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.boundaries.StoryDepends;
import com.tencent.biz.qqstory.storyHome.StoryTransitionActivity;
import com.tencent.biz.qqstory.storyHome.proxy.BaseTransitionCode;
import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.AutoPlayFunctionInterface;
import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.AutoPlayManager2;
import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.AutoPlayXListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.NewQQStoryAutoPlayView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.StoryListLoadMoreView;
import com.tencent.biz.qqstory.storyHome.square.SquarePresenter;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;
import com.tencent.biz.qqstory.utils.AssertUtils;
import com.tencent.image.AbstractGifImage;

import unnamed.ShareDiscoverCapacity;
import unnamed.TitleLayoutTask;
import unnamed.PullToRefreshListener;
import unnamed.LoadListener;
import unnamed.TouchExtraListener;
import unnamed.ScrollListener;
import unnamed.TitleAlphaUpdateListener;
import unnamed.AutoPlayListener;
import unnamed.ScrollStateListener;
import unnamed.SquareViewCallback;

/**
 * Implements AutoPlayFunctionInterface so AutoPlayManager2 can be built with this instance, and
 * getAutoPlayView answers which view should play.
 */
public class ShareDiscoverActivityCode extends BaseTransitionCode
  implements AutoPlayFunctionInterface
{
  private ShareDiscoverListAdapter listAdapter;
  private StoryListLoadMoreView loadMoreView;
  private AutoPlayManager2 mAutoPlayManager2;
  /**
   * Created in the constructor and handed to the adapter, which passes it to every holder it
   * creates.
   */
  private Capacity mCapacity;
  /**
   * Bound to the main looper so posted work runs on the UI thread whichever thread builds this
   * object.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Built at field initialisation, started at the end of onCreate and stopped in onDestroy.
   */
  private SquarePresenter mPresenter = new SquarePresenter(new SquareViewCallback(this, null));
  private StoryAutoPlayManager storyAutoPlayManager;
  /**
   * Target opacity of the title bar, 0 or 1 after any setTitleVisible call; it starts at 1 so the
   * first setTitleVisible(false, false) in onCreate is not skipped as a no-op.
   */
  private float titleAlpha = 1.0F;
  private ValueAnimator titleAnimator;
  /**
   * Title bar height in pixels, zero until onCreate computes it.
   */
  public int titleBarHeight;
  private View titleBar;
  /**
   * Only read and written through the static isTitleBarLock and setTitleBarLock accessors here.
   */
  private boolean titleBarLock;
  private TextView titleLeftBtn;
  private TextView titleText;
  private AutoPlayXListView xListView;
  /**
   * Defaults to 1, is replaced in onCreate by the 'source' argument, and is sent with the exposure
   * report.
   */
  private int mSource = 1;

  /**
   * Builds the play managers and capacity; the adapter waits for onAttach because it needs the
   * activity.
   */
  public ShareDiscoverActivityCode()
  {
    this.storyAutoPlayManager = new StoryAutoPlayManager();
    this.mAutoPlayManager2 = new AutoPlayManager2(this);
    this.mCapacity = new ShareDiscoverCapacity(this);
  }

  /**
   * The five static ...Of methods in this class all return the same activity field.
   */
  public static Activity activityOf(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.activity;
  }

  public static Handler getHandler(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.mHandler;
  }

  public static View getTitleBar(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.titleBar;
  }

  public static TextView getTitleText(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.titleText;
  }

  public static ShareDiscoverListAdapter getListAdapter(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.listAdapter;
  }

  public static AutoPlayManager2 getAutoPlayManager(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.mAutoPlayManager2;
  }

  public static AutoPlayXListView getListView(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.xListView;
  }

  public static StoryListLoadMoreView getLoadMoreView(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.loadMoreView;
  }

  public static SquarePresenter getPresenter(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.mPresenter;
  }

  public static boolean isTitleBarLock(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.titleBarLock;
  }

  /**
   * Returns the value it stored, so a caller can assign and test in one expression.
   */
  public static boolean setTitleBarLock(ShareDiscoverActivityCode paramShareDiscoverActivityCode, boolean paramBoolean)
  {
    paramShareDiscoverActivityCode.titleBarLock = paramBoolean;
    return paramBoolean;
  }

  public static Activity hostActivityOf(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.activity;
  }

  public static TextView getTitleLeftBtn(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.titleLeftBtn;
  }

  public static Activity ownerActivityOf(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.activity;
  }

  public static Activity contextActivityOf(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.activity;
  }

  public static Activity currentActivityOf(ShareDiscoverActivityCode paramShareDiscoverActivityCode)
  {
    return paramShareDiscoverActivityCode.activity;
  }

  /**
   * Reads the target rather than the on-screen value, so during a fade it already reports the end
   * state; 0.5 splits the two targets 0 and 1.
   */
  public boolean isTitleVisible()
  {
    return this.titleAlpha > 0.5D;
  }

  /**
   * The first flag picks the target opacity (true gives 1, false gives 0), the second picks
   * animating over 500 ms instead of applying at once. A call with the current target does
   * nothing: after setTitleVisible(true, true), a following setTitleVisible(true, false) returns
   * early even while the fade runs.
   */
  public void setTitleVisible(boolean paramBoolean1, boolean paramBoolean2)
  {
    float f = 0.0F;
    if (paramBoolean1) {
      f = 1.0F;
    }
    if (this.titleAlpha == f)
      return;
    // If a previous fade is mid-way, the new one starts from its current value instead of jumping,
    // and the old animator is cancelled so two animators never drive the bar at once.
    float start = this.titleAlpha;
    if (this.titleAnimator != null)
    {
      Object animated = this.titleAnimator.getAnimatedValue();
      if (this.titleAnimator.isRunning() && (animated instanceof Float))
        start = ((Float)animated).floatValue();
      this.titleAnimator.cancel();
      this.titleAnimator = null;
    }
    if (paramBoolean2)
    {
      ValueAnimator localValueAnimator = new ValueAnimator();
      this.titleAnimator = localValueAnimator;
      localValueAnimator.setFloatValues(new float[] { start, f });
      // Per-frame updates go to TitleAlphaUpdateListener; titleAlpha is set to the target below
      // before any frame runs.
      localValueAnimator.addUpdateListener(new TitleAlphaUpdateListener(this));
      localValueAnimator.setDuration(500L);
      localValueAnimator.start();
    }
    else
    {
      // Maps the target to 0..255 for Drawable.setAlpha, e.g. f = 1 gives 255 (opaque background)
      // and f = 0 gives 0.
      int i = (int)(255.0F * f);
      Drawable localDrawable = this.titleBar.getBackground();
      if (localDrawable != null)
      {
        localDrawable.setAlpha(i);
        this.titleBar.invalidateDrawable(localDrawable);
      }
      if (StoryDepends.isNightMode())
      {
        // title text fades from white to black as the bar becomes opaque
        int j = 255 - i;
        this.titleText.setTextColor(Color.argb(255, j, j, j));
        this.titleLeftBtn.setTextColor(Color.argb(255, j, j, j));
      }
    }
    // Stored after either branch, so with animation it holds the end value while frames are still
    // pending.
    this.titleAlpha = f;
  }

  @Override
  public NewQQStoryAutoPlayView getAutoPlayView()
  {
    if (this.listAdapter == null)
      return null;
    return this.listAdapter.getAutoPlayView();
  }

  @Override
  public void onAttach(@NonNull Activity paramActivity)
  {
    // The adapter needs the activity, so it is built here rather than in the constructor; onCreate
    // later sets it on the list.
    super.onAttach(paramActivity);
    this.listAdapter = new ShareDiscoverListAdapter(paramActivity, this.mCapacity, this.mAutoPlayManager2);
  }

  @Override
  public void onCreate(Bundle paramBundle1, Bundle paramBundle2)
  {
    super.onCreate(paramBundle1, paramBundle2);
    SLog.log("Q.qqstory.discover.ShareDiscoverActivityCode", "onCreate");
    // 50 dp converted to pixels for the current display density.
    this.titleBarHeight = DisplayUtil.dpToPx(getActivity(), 50.0F);
    setContentView(2130970438);
    Activity localActivity = getActivity();
    // Title setup runs only under StoryTransitionActivity; in any other host titleBar, titleText
    // and titleLeftBtn stay null, the bundle arguments are not read and mSource stays 1.
    if ((localActivity instanceof StoryTransitionActivity))
    {
      StoryTransitionActivity localStoryTransitionActivity = (StoryTransitionActivity)localActivity;
      // -1 marks a missing 'source' value; the read below then falls back to 1.
      if (paramBundle2.getInt("source", -1) == -1)
      {
        AssertUtils.assertTrue(false, "I should know where you came from, please offer the 'KEY_LEFT_TEXT' argument.");
        SLog.e("Q.qqstory.discover.ShareDiscoverActivityCode", "I should know where you came from, please offer the 'KEY_SOURCE' argument.");
      }
      this.mSource = paramBundle2.getInt("source", 1);
      String str1 = paramBundle2.getString("title_text", "广场");
      String str2 = paramBundle2.getString("left_text", "返回");
      localStoryTransitionActivity.setTitle(str1);
      getActivity().getIntent().putExtra("leftViewText", str2);
      localStoryTransitionActivity.setLeftViewName(getActivity().getIntent());
      View localView = localStoryTransitionActivity.getTitleRootView();
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
      // RelativeLayout verb 3 is BELOW, and passing 0 removes that anchor; verb 10 is
      // ALIGN_PARENT_TOP, pinning the title root to the top of its parent.
      localLayoutParams.addRule(3, 0);
      localLayoutParams.addRule(10);
      localView.setLayoutParams(localLayoutParams);
      this.titleBar = super.findViewById(2131363027);
      // A clickable view consumes the touches it receives, so taps on the bar do not reach views
      // beneath it.
      this.titleBar.setClickable(true);
      this.titleLeftBtn = localStoryTransitionActivity.leftView;
      this.titleText = ((TextView)findViewById(2131363141));
      // In night mode text and back button start white (-1 is opaque white in ARGB), the same
      // colour setTitleVisible gives at alpha 0, where j = 255.
      if (StoryDepends.isNightMode())
      {
        this.titleText.setTextColor(-1);
        this.titleLeftBtn.getBackground().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        this.titleLeftBtn.setTextColor(-1);
      }
      // Raised above sibling views and then hidden without animation, so the screen opens with a
      // transparent bar; the task posted below runs later on the view's message queue.
      this.titleBar.bringToFront();
      setTitleVisible(false, false);
      localView.post(new TitleLayoutTask(this, localView));
    }
    this.loadMoreView = ((StoryListLoadMoreView)findViewById(2131365109));
    this.xListView = ((AutoPlayXListView)findViewById(2131366166));
    this.xListView.setContentBackground(2130838519);
    this.xListView.setPullToRefreshListener(new PullToRefreshListener(this));
    this.xListView.loadMoreHelper.setOnLoadListener(new LoadListener(this));
    this.xListView.loadMoreHelper.setLoadState(true, false);
    this.xListView.setAdapter(this.listAdapter);
    this.xListView.setDoAutoPlayListener(new AutoPlayListener(this, null));
    this.xListView.setOnScrollListener(new ScrollStateListener(this, null));
    this.xListView.setOnTouchExtraListener(new TouchExtraListener(this));
    this.xListView.addScrollListener(new ScrollListener(this));
    // Started only after the adapter and all list listeners are installed.
    this.mPresenter.start();
    // The exposure report carries the source read from the arguments, or 1 by default.
    StoryReportor.report("content_flow", "exp", this.mSource, 2, new String[0]);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    SLog.log("Q.qqstory.discover.ShareDiscoverActivityCode", "onResume");
    AbstractGifImage.resumeAll();
    // Rebinds the rows before the view to play is chosen.
    this.listAdapter.notifyDataSetChanged();
    // Chosen before resetPlay, so the adapter compares against the view the manager reported
    // before the reset.
    NewQQStoryAutoPlayView localNewQQStoryAutoPlayView = getAutoPlayView();
    this.mAutoPlayManager2.resetPlay();
    if (localNewQQStoryAutoPlayView != null)
      this.mAutoPlayManager2.play(localNewQQStoryAutoPlayView);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    SLog.log("Q.qqstory.discover.ShareDiscoverActivityCode", "onPause");
    // Only GIFs are paused here; video auto-play is reset and restarted in onResume.
    AbstractGifImage.pauseAll();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.mPresenter.stop();
    this.mAutoPlayManager2.destroy();
    // The adapter exists only after onAttach, hence the null check.
    if (this.listAdapter != null)
      this.listAdapter.release();
  }
}
