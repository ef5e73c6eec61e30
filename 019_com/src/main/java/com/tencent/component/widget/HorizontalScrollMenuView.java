/*
 * A horizontal scroll container with an elastic edge pull: a drag that goes past the left or right
 * end moves the first child of the inner layout instead of scrolling, and lifting the finger
 * slides that child back. The touch handler keeps the last finger x in x and the child's resting
 * bounds in normal. normal stays empty until a pull at an edge starts. Finger movement is divided
 * by divider before it scrolls or shifts anything. No touch is consumed until setMove(true) is
 * called.
 */
package com.tencent.component.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * tab控件，<br>
 * 基本为HorizontalScrollView，增加了点功能，如下：<br>
 * 1、当滑动到边界时，给出越界回弹效果<br>
 */
public class HorizontalScrollMenuView extends HorizontalScrollView {
	/**
	 * Set in onFinishInflate only when the first child is a ViewGroup; inner is then taken from
	 * it, so the layout must nest the content one level down.
	 */
	protected ViewGroup vGroup; // 缓存内部LinearLayout

	protected View inner; // 缓存linearLayout的第一个儿子

	protected float x; // 记录点，平移的原点

	protected Rect normal = new Rect(); // 记录inner越界拉动前的原始位置

	protected boolean canMove = false; // 此控件是否能移动

	protected final int time = 300; 	// 回弹所需时间，单位是ms

	protected final double divider = 2.5; // scroll的分频

	protected int left = 0; // hsrollview的最左边
	
	protected boolean isFirstTouch = true;	//hsscrollview的第一次点击
	
	/**
	 * 默认构造器
	 */
	public HorizontalScrollMenuView(Context context) {
		super(context);
	}

	public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// This should be only one child
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			this.vGroup = (ViewGroup) getChildAt(0);
		}

		if (vGroup.getChildCount() > 0) {
			this.inner = vGroup.getChildAt(0);
		}

		super.onFinishInflate();
	}

	/**
	 * 设置此tab是够能够移动
	 */
	public void setMove(boolean canMove) {
		this.canMove = canMove;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false here also skips the superclass, so a disabled view neither scrolls nor
		// consumes the gesture.
		if (!canMove) {
			return false;
		}
		commOnTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	private void commOnTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 按下
			x = ev.getX();
			break;

		case MotionEvent.ACTION_UP:
			// 手指抬起
			// 启动动画效果
			if (isNeedAnimation()) {
				animation();
			}
			// Reset so the first move of the next gesture takes its own x as the base, which makes
			// its first step zero.
			isFirstTouch = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指在屏幕上移动
			// 判断最左边和最右边界，移动控制的layout
			if(isFirstTouch){
				x = ev.getX();
				isFirstTouch = false;
			}
			float preX = x;
			float nowX = ev.getX();

			// The distance is scaled down and truncated: a finger moving 10px left gives 10 / 2.5
			// = 4, which scrolls or shifts by 4px, and 10px right gives -4.
			int Xmoved = (int) ((preX - nowX) / divider);
			x = nowX;

			if (isNeedMove()) {

				// An empty rect means no pull is in progress, so the resting bounds are saved only
				// on the first edge move of a pull.
				if (normal.isEmpty()) {
					// 第一次满足拉动的条件，记录此时的矩形状态
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
				}

				int width = inner.getMeasuredWidth() - getWidth();
				int offset = getScrollX();

				// The child is only shifted when the drag points outward. At scroll 0 with Xmoved
				// -4, the child moves 4px right; at the far end with a positive Xmoved, it moves
				// left.
				if ((offset == 0 && Xmoved < 0) || (width == offset && Xmoved > 0)) {

					inner.layout(inner.getLeft() - Xmoved, inner.getTop(), inner.getRight() - Xmoved,
							inner.getBottom());

				}

			} else {

				scrollBy(Xmoved, 0);
			}

			break;

		}

	}

	/**
	 * 启动动画回到原位
	 */
	private void animation() {
		// 开启移动动画
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(inner.getLeft(), normal.left, 0, 0);
		// 动画时间
		mTranslateAnimation.setDuration(time);
		// The child is laid out at its saved bounds at once; the translate animation only draws
		// the slide back, starting from its pulled left.
		inner.setAnimation(mTranslateAnimation);
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		// Clearing normal ends the pull, so isNeedAnimation is false until the next edge drag.
		normal.setEmpty();
	}

	/**
	 * 是够需要动画
	 */
	private boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	/**
	 * 是否满足拉动的条件
	 */
	private boolean isNeedMove() {
		int width = inner.getMeasuredWidth() - getWidth();
		int offset = getScrollX();
		// An edge is reached when the scroll is 0 or equals the content width minus the view
		// width; content no wider than the view gives 0 and counts as an edge.
		if (offset == 0 || width == offset) {
			return true;
		}

		return false;
	}
}
