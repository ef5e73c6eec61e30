/*
 * A ListView whose inflated header is a pull-down refresh indicator. The header is hidden by a
 * negative top padding equal to its measured height. onTouchEvent records a start Y while the
 * first item is visible, and on each move it switches the state and lets the padding follow the
 * finger. changeHeaderViewByState then sets the arrow, progress bar and tip text for the new
 * state. Releasing past the trigger distance enters REFRESHING and calls the registered
 * OnRefreshListener; the caller must then call onRefreshComplete to hide the header again.
 * onScroll and onScrollStateChanged store the first visible position and the scroll state that the
 * touch logic checks.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.ResourceUtil;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener 
{
	protected final static String TAG = PullToRefreshListView.class.getSimpleName();	
	
	/**
	 * Header states: PULL_To_REFRESH while dragged less than the trigger distance,
	 * RELEASE_To_REFRESH once past it, REFRESHING until onRefreshComplete, DONE when the header is
	 * hidden. The field starts as DONE, so the first pull goes through the DONE to
	 * PULL_To_REFRESH transition.
	 */
	protected static final int PULL_To_REFRESH = 0;		// 下拉刷新；
	protected static final int RELEASE_To_REFRESH = 1;	// 松开刷新；
	protected static final int REFRESHING = 2;			// 正在刷新；
	protected static final int DONE = 3;				// 刷新完成；
	
	protected LayoutInflater mInflater;	
	protected LinearLayout mHeadView;	// 头部布局；
	protected TextView mTipsTextView;	// 顶部提示信息控件；
	protected ImageView mArrowImg;		// 顶部箭头图片；
	protected ProgressBar mHeadProgressBar;
	protected RotateAnimation mAnimation;
	protected RotateAnimation mReverseAnimation;
	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	protected boolean isRecored;
	
	/**
	 * The header's own top padding from its layout. It is restored in REFRESHING so the whole
	 * header shows.
	 */
	protected int headContentOriginalTopPadding;
	protected int headContentHeight; 	// 头部布局的高度
	protected int startY;				// 起始点纵坐标
	protected int firstItemIndex;		// 滚动起始索引
	/**
	 * Pixel distance. In RELEASE_To_REFRESH, a move beyond it breaks out of the switch and leaves
	 * the state and padding unchanged for that event.
	 */
	protected final int SCROLL_MAX_HEIGHT = 200;//滚动最大的高度，超过这个高度则不再处理滑动
	protected int state = DONE;
	/**
	 * Set when PULL_To_REFRESH becomes RELEASE_To_REFRESH. The next return to PULL_To_REFRESH
	 * plays the reverse arrow animation and clears it. ACTION_UP and ACTION_CANCEL also reset it.
	 */
	protected boolean isBack;
	protected Context mContext;
	/**
	 * The last value from onScrollStateChanged. The pull only reaches RELEASE_To_REFRESH while
	 * this is SCROLL_STATE_TOUCH_SCROLL.
	 */
	protected int currentScrollState;
	/**
	 * Null until setOnRefreshListener is called. onRefresh checks for null before calling it.
	 */
	public OnRefreshListener refreshListener;		

	/*
	 * 作用--构造函数
	 * */
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context);
	}

	protected void init(Context context) {
		DebugLog.print(TAG, "pull to refresh init");
		// Turns the arrow 180 degrees about its centre in 100 ms. setFillAfter keeps it turned
		// after the animation ends, and mReverseAnimation turns it back.
		mAnimation = new RotateAnimation(0, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(100);
		mAnimation.setFillAfter(true);

		mReverseAnimation = new RotateAnimation(-180f, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mReverseAnimation.setInterpolator(new LinearInterpolator());
		mReverseAnimation.setDuration(100);
		mReverseAnimation.setFillAfter(true);

		mInflater = LayoutInflater.from(context);
		// Inflated with no parent, so its layout params are null and measureView falls back to
		// fill-parent width and wrap-content height.
		mHeadView = (LinearLayout) mInflater.inflate(
				ResourceUtil.getLayoutId(context, "tenpay_pull_to_refresh_head"), null);

		mArrowImg = (ImageView) mHeadView
				.findViewById(ResourceUtil.getViewId(context, "tenpay_head_arrowImageView"));
		mArrowImg.setMinimumWidth(50);
		mArrowImg.setMinimumHeight(50);
		mHeadProgressBar = (ProgressBar) mHeadView
				.findViewById(ResourceUtil.getViewId(context, "tenpay_head_progressBar"));
		mTipsTextView = (TextView) mHeadView
				.findViewById(ResourceUtil.getViewId(context, "tenpay_head_tipsTextView"));

		headContentOriginalTopPadding = mHeadView.getPaddingTop();

		// Measured before it is attached so its height is known. Example: a 60 px header gets top
		// padding -60, which places it just above the visible list.
		measureView(mHeadView);
		headContentHeight = mHeadView.getMeasuredHeight();
		mHeadView.setPadding(mHeadView.getPaddingLeft(),
				-1 * headContentHeight, mHeadView.getPaddingRight(),
				mHeadView.getPaddingBottom());
		mHeadView.invalidate();
			
		addHeaderView(mHeadView);
		// Registers the list as its own scroll listener, so onScroll keeps firstItemIndex current
		// for onTouchEvent.
		setOnScrollListener(this);

		// 一开始不显示未刷新提示
		mHeadView.setVisibility(View.GONE);
		mHeadProgressBar.setVisibility(View.GONE);
		mTipsTextView.setVisibility(View.GONE);
	}
	
	/*
	 * 作用--精确计算元素的大小
	 * */
	protected void measureView(View child) {
		// Builds the width spec with getChildMeasureSpec, using parent spec 0 and padding 0. The
		// height spec is UNSPECIFIED unless the params give a positive fixed height, which is then
		// measured EXACTLY.
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 原始高宽
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		// 确定高宽
		int lpHeight = lp.height;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		// 精确测量
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	protected void onRefresh() {
		DebugLog.print(TAG, "onRefresh");
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}

	}
	
	/**
	 * Sets DONE, which moves the header back to negative padding and hides the tip text.
	 */
	public void onRefreshComplete() {
		DebugLog.print(TAG, "onRefreshComplete");
		state = DONE;
		changeHeaderViewByState();
	}
	
	/**
	 * The text is ignored; this does the same as onRefreshComplete().
	 */
	public void onRefreshComplete(String text) {
		onRefreshComplete();
	}
	

	/**
	 * Starts a refresh without a pull: it scrolls to the top, shows the header at its original
	 * padding with the progress bar, then calls the listener.
	 */
	public void clickRefresh() {
		// 直接点击刷新
		setSelection(0);
		// 当前状态
		state = REFRESHING;
		// 刷新headView 的内容
		changeHeaderViewByState();
		onRefresh();
	}

	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) 
	{
		firstItemIndex = firstVisiableItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		currentScrollState = scrollState;		
	}

	/**
	 * The event always goes on to ListView after the pull state is updated, so normal list
	 * scrolling still works.
	 */
	public boolean onTouchEvent(MotionEvent event) 
	{
		DebugLog.print(TAG, "on TouchEvent");		
		
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				// On release, PULL_To_REFRESH ends as DONE and the header hides, while
				// RELEASE_To_REFRESH starts a refresh. REFRESHING and DONE are left as they are.
				if (state != REFRESHING && state != DONE) 
				{
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				// Clearing isRecored lets the next gesture record a new start Y.
				isRecored = false;
				isBack = false;
			}
			break;
			case MotionEvent.ACTION_DOWN:
			{
				// 如果第一项可见，且没有记录startY，那么记录该点的Y坐标
				if (firstItemIndex == 0 && !isRecored) 
				{
					isRecored = true;
					startY = (int) event.getY();
				}
			}
			break;
			case MotionEvent.ACTION_MOVE:
			{
				// 记录快滑动时，y坐标可能已经超过了头部0项，这时候就认为进入了下滑状态了
				int tempY = (int) event.getY();
				// For a gesture that began further down the list, start Y is recorded once the
				// first item scrolls into view, so the pull distance counts from that point.
				if (!isRecored && firstItemIndex == 0) 
				{
					isRecored = true;
					startY = tempY;
				}
	
				if (state != REFRESHING && isRecored) 
				{
					// 状态3-是已经刷新完成后取得。用来刷新后再滑动就进入下拉刷新效果用的。
					if (state == RELEASE_To_REFRESH) 
					{
						//超过了滚动的最大高度，不执行滚动
						if ((tempY - startY) > SCROLL_MAX_HEIGHT)
							break;	
						
						// Example with headContentHeight 60, which gives a threshold of 80. In
						// RELEASE, a move of 50 returns to PULL, a move of 0 or less goes to DONE,
						// and a move of 80 to 200 stays in RELEASE.
						if ((tempY - startY) < (headContentHeight + 20)				//上滑
							&& (tempY - startY) > 0) 
						{
							// 状态改变1-修改为下拉
							state = PULL_To_REFRESH;
							// 刷新headView的内容
							changeHeaderViewByState();
						} 
						else if ((tempY - startY) <= 0) 							// 一下子推到顶了
						{
							// 状态改变3-修改为已完成
							state = DONE;
							// 刷新headView的内容
							changeHeaderViewByState();
						}
					} 
					else if (state == PULL_To_REFRESH) 							// PULL状态下
					{
						// Both conditions must hold: the finger is at least headContentHeight + 20
						// below the start, and the list is in the touch scroll state.
						if (((tempY - startY) >= (headContentHeight + 20)			// 可以松手去刷新了
							&& currentScrollState == SCROLL_STATE_TOUCH_SCROLL)) 
						{
							// 已经下拉超过刷新幅度，状态改变2-修改为释放刷新
							state = RELEASE_To_REFRESH;
							isBack = true;
							// 刷新headView的内容
							changeHeaderViewByState();
						} 
						else if ((tempY - startY) <= 0) {
							// 一下子推到顶了
							// 状态改变3-修改为已完成
							state = DONE;
							// 刷新headView的内容
							changeHeaderViewByState();
						}
					} 
					else if (state == DONE) // DOne状态下 
					{
						// Any downward move from the start leaves DONE, so the header starts to
						// appear.
						if ((tempY - startY) > 0) {
							//下拉 状态改变1-修改为下拉
							state = PULL_To_REFRESH;
							// 刷新headView的内容
							changeHeaderViewByState();
						}
					}
	
					// The padding is the distance minus the header height. A 30 px pull with a 60
					// px header gives -30, so half the header shows; a 100 px pull in RELEASE
					// gives 40, which leaves a gap above the header.
					if (state == PULL_To_REFRESH) {
						//正常下滑； 设置headView的paddingTop，是headView跟着下拉滑动展现出来
						int topPadding = (-1 * headContentHeight)
								+ (tempY - startY);
						mHeadView.setPadding(mHeadView.getPaddingLeft(),
								topPadding, mHeadView.getPaddingRight(),
								mHeadView.getPaddingBottom());
						mHeadView.invalidate();
					}
					if (state == RELEASE_To_REFRESH) {
						int topPadding = (tempY - startY) -headContentHeight;
						mHeadView.setPadding(mHeadView.getPaddingLeft(),
								topPadding, mHeadView.getPaddingRight(),
								mHeadView.getPaddingBottom());
						mHeadView.invalidate();
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	protected void changeHeaderViewByState() {
		DebugLog.print(TAG, "---changeHeaderViewByState---");
		// Made visible for every state because init starts the header GONE. DONE hides it again
		// through padding and hides the tip text.
		mHeadView.setVisibility(View.VISIBLE);
		switch (state) 
		{
			case RELEASE_To_REFRESH:
			{
				DebugLog.print(TAG, "当前状态-松开立即刷新");
				
				mArrowImg.setVisibility(View.VISIBLE);
				mHeadProgressBar.setVisibility(View.GONE);
				mTipsTextView.setVisibility(View.VISIBLE);
	
				mArrowImg.clearAnimation();
				mArrowImg.startAnimation(mAnimation);
	
				mTipsTextView.setText(mContext
						.getString(ResourceUtil.getStringId(mContext, "tenpay_pull_release_refresh")));
			}
			break;
			case PULL_To_REFRESH:
			{
				DebugLog.print(TAG, "当前状态-下拉刷新");
				
				mHeadProgressBar.setVisibility(View.GONE);
				mTipsTextView.setVisibility(View.VISIBLE);
				mArrowImg.clearAnimation();
				mArrowImg.setVisibility(View.VISIBLE);
				// 是由RELEASE_To_REFRESH状态转变来的
				if (isBack) {
					isBack = false;
					mArrowImg.clearAnimation();
					mArrowImg.startAnimation(mReverseAnimation);
	
				}
				mTipsTextView.setText(mContext
						.getString(ResourceUtil.getStringId(mContext, "tenpay_pull_to_refresh")));
	
			}
			break;
	
			case REFRESHING:
	
			{
				DebugLog.print(TAG, "当前状态-正在刷新...");
				
				mHeadView.setPadding(mHeadView.getPaddingLeft(),
						headContentOriginalTopPadding,
						mHeadView.getPaddingRight(), mHeadView.getPaddingBottom());
				mHeadView.invalidate();
	
				mHeadProgressBar.setVisibility(View.VISIBLE);
				mTipsTextView.setVisibility(View.VISIBLE);
				mArrowImg.clearAnimation();
				mArrowImg.setVisibility(View.GONE);
				mTipsTextView.setText(mContext
						.getString(ResourceUtil.getStringId(mContext, "tenpay_pull_to_is_refreshing")));
			}
			break;
			case DONE:
			{
				DebugLog.print(TAG, "当前状态-刷新完成");
				
				mHeadView.setPadding(mHeadView.getPaddingLeft(), -1 * headContentHeight,
						mHeadView.getPaddingRight(), mHeadView.getPaddingBottom());
				mHeadView.invalidate();
	
				mHeadProgressBar.setVisibility(View.GONE);
				mArrowImg.clearAnimation();
				// Sets the arrow image again after clearAnimation has removed the kept rotation.
				mArrowImg.setImageResource(ResourceUtil.getDrawableId(mContext, "tenpay_pulltorefresh_arrow"));
				mTipsTextView.setVisibility(View.GONE);
	
				mTipsTextView.setText(mContext
						.getString(ResourceUtil.getStringId(mContext, "tenpay_pull_to_refresh")));
			}
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;

	}

	/**
	 * The listener should call onRefreshComplete when its work ends; otherwise the state stays
	 * REFRESHING and further pulls are ignored.
	 */
	public interface OnRefreshListener 
	{	
		// 触发刷新时回调该onRefresh()方法
		public void onRefresh();
	}

} /* end-class */
