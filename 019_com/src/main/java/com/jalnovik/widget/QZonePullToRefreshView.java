/*
 * Configures an adapter-view pull-to-refresh widget and supplies a footer view that shows loading
 * progress. `initEmptyView` attaches one `EmptyContainer` to the widget, and the enable methods
 * add or remove a default empty view and a no-data empty view inside it. `initStyle` applies the
 * over-scroll mode, the background, the arrow and loading drawables, the text sizes and colours,
 * and the pull-down labels. The nested `LoadLayout` is a frame around an inflated row of progress
 * bar, text and divider. It is driven through a small state machine whose allowed transitions
 * `checkStateSwitch` enforces.
 */
package com.jalnovik.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.jalnovik.widget.empty.DefaultEmptyView;
import com.jalnovik.widget.empty.EmptyContainer;
import com.jalnovik.widget.empty.NoDataEmptyView;
import com.tencent.component.widget.PullToRefreshAdapterViewBase;
import com.tencent.component.widget.PullToRefreshBase;

public class QZonePullToRefreshView {
   /**
    * Drawable resource that the no-argument constructor uses as the widget background.
    */
   private static final int DEFAULT_BG_RES_ID = R.drawable.qz_layer_bg_pull_to_refresh;
   /**
    * Background resource that `initStyle` loads. It is fixed at construction, so a different
    * background needs a new instance.
    */
   private final int backgroundID;
   /**
    * Created once by `initEmptyView`. The enable and getter methods dereference it, so
    * `initEmptyView` must run before any of them.
    */
   private EmptyContainer mEmptyContainer;
   /**
    * These flags record the last requested enabled state, so a repeated call with the same value
    * does nothing.
    */
   private boolean mDefaultEmptyViewEnabled;
   private boolean mNoDataEmptyViewEnabled;

   public QZonePullToRefreshView() {
      this.backgroundID = DEFAULT_BG_RES_ID;
   }

   public QZonePullToRefreshView(int backgroundID) {
      this.backgroundID = backgroundID;
   }

   /**
    * Idempotent: once a container exists, later calls return at once, even when they pass a
    * different widget. The container copies the list's current background so the empty state looks
    * like the list.
    */
   public void initEmptyView(PullToRefreshAdapterViewBase<? extends AbsListView> pullToRefreshAdapterViewBase) {
      if (this.mEmptyContainer == null) {
         this.mEmptyContainer = EmptyContainer.make(pullToRefreshAdapterViewBase, false);
         this.mEmptyContainer.setBackgroundDrawable(pullToRefreshAdapterViewBase.getRefreshableView().getBackground());
         pullToRefreshAdapterViewBase.setEmptyView(this.mEmptyContainer);
      }

   }

   /**
    * Acts only when the flag changes. Enabling creates a view only if the container has none for
    * this class. Disabling clears the slot by setting null. The context is used only when a new
    * view is created.
    */
   public void setDefaultEmptyViewEnabled(boolean isEnabled, Context context) {
      if (this.mDefaultEmptyViewEnabled != isEnabled) {
         this.mDefaultEmptyViewEnabled = isEnabled;
         if (isEnabled) {
            if (this.mEmptyContainer.getEmpty(DefaultEmptyView.class) == null) {
               this.mEmptyContainer.setEmpty(DefaultEmptyView.class, new DefaultEmptyView(context));
            }
         } else {
            this.mEmptyContainer.setEmpty(DefaultEmptyView.class, null);
         }
      }

   }

   /**
    * Returns null while the default empty view is disabled.
    */
   public DefaultEmptyView getDefaultEmptyView() {
      return this.mEmptyContainer.getEmpty(DefaultEmptyView.class);
   }

   /**
    * Same toggle logic as the default empty view, but keyed by `NoDataEmptyView.class`, so the two
    * slots are independent.
    */
   public void setNoDataEmptyViewEnabled(boolean isEnabled, Context context) {
      if (this.mNoDataEmptyViewEnabled != isEnabled) {
         this.mNoDataEmptyViewEnabled = isEnabled;
         if (isEnabled) {
            if (this.mEmptyContainer.getEmpty(NoDataEmptyView.class) == null) {
               this.mEmptyContainer.setEmpty(NoDataEmptyView.class, new NoDataEmptyView(context));
            }
         } else {
            this.mEmptyContainer.setEmpty(NoDataEmptyView.class, null);
         }
      }

   }

   public NoDataEmptyView getNoDataEmptyView() {
      return this.mEmptyContainer.getEmpty(NoDataEmptyView.class);
   }

   public EmptyContainer getEmptyContainer() {
      return this.mEmptyContainer;
   }

   /**
    * Calling this again reloads the background and re-tints it, then reapplies every setting. Only
    * the pull-down mode receives text labels here.
    */
   public void initStyle(PullToRefreshAdapterViewBase<? extends AbsListView> pullToRefresh, Context context) {
      if (Build.VERSION.SDK_INT >= 9) {
         // 2 is `View.OVER_SCROLL_NEVER`; the guard skips the call below API 9.
         pullToRefresh.getRefreshableView().setOverScrollMode(2);
      }

      pullToRefresh.setPullAnimationEnabled(false);
      pullToRefresh.setShowIndicator(false);
      pullToRefresh.setPullDividerVisible(true);
      pullToRefresh.setShowViewWhileRefreshing(false);
      pullToRefresh.setShowViewWhilePull(false);
      Resources res = context.getResources();
      Drawable background = res.getDrawable(this.backgroundID);
      // If the background is a layer list, the layer with id `listview_bg_color` is recoloured to
      // `b1`, the same colour given to the refreshable view below, so both match.
      LayerDrawable layerDrawable = background instanceof LayerDrawable ? (LayerDrawable)background : null;
      if (layerDrawable != null) {
         Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.listview_bg_color);
         if (drawable instanceof GradientDrawable) {
            GradientDrawable solidDrawable = (GradientDrawable)drawable;
            solidDrawable.setColor(res.getColor(R.color.b1));
         }
      }

      if (Build.VERSION.SDK_INT >= 16) {
         // backgroundID is loaded again only when the first load returned null. setBackground
         // needs API 16, so older levels use setBackgroundDrawable.
         pullToRefresh.setBackground(background == null ? res.getDrawable(this.backgroundID) : background);
         pullToRefresh.getRefreshableView().setBackgroundColor(res.getColor(R.color.b1));
      } else {
         pullToRefresh.setBackgroundDrawable(background == null ? res.getDrawable(this.backgroundID) : background);
         pullToRefresh.getRefreshableView().setBackgroundColor(res.getColor(R.color.b1));
      }

      // Each mode swaps the arrows. Pulling down shows the down arrow and releasing shows the up
      // arrow, while pulling up uses the reverse. `BOTH` uses one loading drawable for either
      // direction.
      Drawable arrowDown = res.getDrawable(R.drawable.qz_icon_refresh_down);
      Drawable arrowUp = res.getDrawable(R.drawable.qz_icon_refresh_up);
      Drawable progress = res.getDrawable(R.drawable.qz_icon_loading);
      pullToRefresh.setPullDrawable(arrowDown, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
      pullToRefresh.setReleaseDrawable(arrowUp, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
      pullToRefresh.setPullDrawable(arrowUp, PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
      pullToRefresh.setReleaseDrawable(arrowDown, PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
      pullToRefresh.setLoadingDrawable(progress, PullToRefreshBase.Mode.BOTH);
      // The sizes come from integer resources and are widened to float before being passed to
      // `setTextSize`.
      float mainSize = res.getInteger(com.fenvotec.R.integer.main_text_size);
      ColorStateList mainColor = res.getColorStateList(R.color.skin_color_content_second);
      pullToRefresh.setTextSize(mainSize, PullToRefreshBase.TextType.MAIN);
      pullToRefresh.setTextColor(mainColor, PullToRefreshBase.TextType.MAIN);
      float subSize = res.getInteger(com.fenvotec.R.integer.sub_text_size);
      ColorStateList subColor = res.getColorStateList(R.color.skin_color_hint);
      pullToRefresh.setTextSize(subSize, PullToRefreshBase.TextType.SUB);
      pullToRefresh.setTextColor(subColor, PullToRefreshBase.TextType.SUB);
      String pullLabel = "下拉刷新";
      String releaseLabel = "松开刷新";
      String refreshingLabel = "正在刷新";
      // The labels are plain literals, not string resources, and are applied to
      // `PULL_DOWN_TO_REFRESH` only.
      pullToRefresh.setPullLabel(pullLabel, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
      pullToRefresh.setReleaseLabel(releaseLabel, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
      pullToRefresh.setRefreshingLabel(refreshingLabel, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
   }

   /**
    * Footer-style frame whose inner row shows a progress bar and one of four texts depending on
    * state. `HIDE` makes the row gone.
    */
   public static class LoadLayout extends FrameLayout {
      public static final int HIDE = 0;
      public static final int LOADING = 1;
      public static final int LOADING_MORE = 2;
      public static final int LOAD_MORE_PENDING = 3;
      public static final int NO_MORE_DATA = 4;
      /**
       * -1 means no state yet, so the first `updateState(0)` from `initView` always passes the
       * transition check.
       */
      private int mState = -1;
      private LinearLayout mLoadLayout;
      private ProgressBar mProgressBar;
      private TextView mTextView;
      private View mDivider;
      /**
       * Texts shown for states 3, 2, 4 and 1 in turn. The setters change only these fields, so a
       * new text appears at the next accepted state change.
       */
      private String mLoadMoreText;
      private String mLoadingMoreText;
      private String mNoMoreDataText;
      private String mLoadingText;
      private Context mContext;

      public LoadLayout(Context context) {
         super(context);
         this.mContext = context;
         this.initResources();
         this.initView();
      }

      public void setLoadMoreText(String text) {
         this.mLoadMoreText = text;
      }

      public void setLoadingMoreText(String text) {
         this.mLoadingMoreText = text;
      }

      public void setNoMoreDataText(String text) {
         this.mNoMoreDataText = text;
      }

      public void setLoadingText(String text) {
         this.mLoadingText = text;
      }

      /**
       * Returns false when the transition is refused, and the view then stays as it was. For
       * example, going from `LOADING_MORE` (2) to `LOADING` (1) returns false.
       */
      public boolean setState(int state) {
         return this.updateState(state);
      }

      public int getState() {
         return this.mState;
      }

      /**
       * Runs the same transition check without changing the state or the views.
       */
      public boolean checkState(int targetState) {
         return this.checkStateSwitch(this.mState, targetState);
      }

      /**
       * Sets the inner row directly, without touching `mState`, so the next accepted `updateState`
       * can override it.
       */
      public void setVisible(boolean visible) {
         this.mLoadLayout.setVisibility(visible ? 0 : 8);
      }

      public void setDividerVisible(boolean visible) {
         this.mDivider.setVisibility(visible ? 0 : 8);
      }

      private void initResources() {
         this.mLoadMoreText = "加载更多";
         this.mLoadingMoreText = "正在加载更多";
         this.mNoMoreDataText = "没有更多数据";
         this.mLoadingText = "加载中";
      }

      private void initView() {
         // Inflated with a null parent, so the layout parameters come from the `addView` call
         // below. It relies on the layout having `progress`, `text` and `divider` ids.
         this.mLoadLayout = (LinearLayout)LayoutInflater.from(this.mContext).inflate(R.layout.qz_widget_comm_load_more, null);
         this.mProgressBar = (ProgressBar)this.mLoadLayout.findViewById(R.id.progress);
         this.mTextView = (TextView)this.mLoadLayout.findViewById(R.id.text);
         this.mDivider = this.mLoadLayout.findViewById(R.id.divider);
         // -1 and -2 are `MATCH_PARENT` width and `WRAP_CONTENT` height.
         android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -2);
         this.addView(this.mLoadLayout, layoutParams);
         this.updateState(0);
      }

      public void bindEvents(OnClickListener listener) {
         this.mLoadLayout.setOnClickListener(listener);
      }

      /**
       * Sets `mState` and the views only after `checkStateSwitch` allows the move. Repeating the
       * current state is refused for states 1 to 4, so it returns false. For example, calling
       * `setState(3)` twice returns true and then false.
       */
      private boolean updateState(int state) {
         boolean changed = false;
         if (this.checkStateSwitch(this.mState, state)) {
            this.mState = state;
            switch(this.mState) {
            case 0:
               this.mLoadLayout.setVisibility(8);
               break;
            case 1:
               this.mProgressBar.setVisibility(0);
               this.mTextView.setText(this.mLoadingText);
               this.mLoadLayout.setVisibility(0);
               break;
            case 2:
               this.mProgressBar.setVisibility(0);
               this.mTextView.setText(this.mLoadingMoreText);
               this.mLoadLayout.setVisibility(0);
               break;
            case 3:
               this.mProgressBar.setVisibility(8);
               this.mTextView.setText(this.mLoadMoreText);
               this.mLoadLayout.setVisibility(0);
               break;
            case 4:
               this.mProgressBar.setVisibility(8);
               this.mTextView.setText(this.mNoMoreDataText);
               this.mLoadLayout.setVisibility(0);
            }

            changed = true;
         }

         return changed;
      }

      // A negative old state (not yet set) accepts any new state; unknown old states accept none.
      private boolean checkStateSwitch(int oldState, int newState) {
         boolean allow = true;
         if (oldState >= 0) {
            switch(oldState) {
            // From `HIDE`, `allow` stays true, so every target state is accepted.
            case 0:
               break;
            case 1:
               // While loading, the only exits are hide, load-more pending or no more data. A new
               // load cannot start until the current one finishes.
               if (newState == 0 || newState == 3 || newState == 4) {
                  return true;
               }

               allow = false;
               break;
            case 2:
               if (newState == 0 || newState == 3 || newState == 4) {
                  return true;
               }

               allow = false;
               break;
            case 3:
               // The pending state may start either kind of load, finish as no more data, or hide.
               if (newState == 0 || newState == 1 || newState == 2 || newState == 4) {
                  return true;
               }

               allow = false;
               break;
            case 4:
               // From no more data, only hiding or a fresh full load (1) is allowed, so load-more
               // (2) cannot restart directly.
               if (newState == 0 || newState == 1) {
                  return true;
               }

               allow = false;
               break;
            default:
               allow = false;
            }
         }

         return allow;
      }
   }
}
