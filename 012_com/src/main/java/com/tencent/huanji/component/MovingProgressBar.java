/*
 * Animates a cursor view across a frame layout over and over, as a busy indicator rather than a
 * real progress value. DownloadingRunnable drives it: each run turns the time elapsed into a
 * fraction of duration, passes it through an interpolator to get a left offset, moves movingView
 * there with layout(), and posts itself again with postDelayed. When a pass completes the start
 * time resets, so the sweep repeats. Posting stops once running is false or the host Activity is
 * finishing.
 */
package com.tencent.huanji.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * 滚动增强型进度条(装载时滚动,不会定位在实际进度).<BR>
 * 进度指示器（光标）从左侧至右侧滚动形成动画.
 */
public class MovingProgressBar extends FrameLayout
{
	public Context context;
	/** 进度指示器（光标） */
	View movingView;
	FrameLayout.LayoutParams layoutParams;
	/** 进度指示器（光标）的动画时长 */
	int duration = 1500;
	/** 进度指示器（光标）宽度 */
	int cursorWidth = 0;
	/** 进度指示器（光标）的有效移动区域,建议为：scrollBar的width+cursorWidth */
	int areaWidth = -1;

	public MovingProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// Snapshot of the background at construction time; nothing here refreshes it afterwards.
		background = getBackground();
	}

	public MovingProgressBar(Context context)
	{
		this(context, null);
	}

	public void setCurcorWidth(int width)
	{
		this.cursorWidth = width;
	}
	@Deprecated
	public void setAreaWidth(int width)
	{
		this.areaWidth = width;
	}

	public Drawable background;

	/**
	 * 使用postDelayed投递来实现递进
	 */
	public static class DownloadingRunnable implements Runnable
	{
		MovingProgressBar progressBar;
		public Interpolator interpolator;
		public boolean running;
		/** 开始像素:px */
		public int startOffset;
		/** 开始时间 */
		public long startTime;

		int delay;
		int currentX;
		long elapsed;
		int distance;
		@Override
		public void run()
		{
			if (running)
			{
				/** 第一次递进的开始时刻 */
				if (startTime == -1)
				{
					// The first run only records the start time and moves nothing; a new
					// runnable's elapsed is 0, so it simply schedules the next frame.
					startTime = System.currentTimeMillis();
				}
				else
				{
					/**
					 * 使用插值器实现动画． 该插值器仅仅提供：百分比值至百分比值的映射，来实现动画运动规律．见
					 * DecelerateInterpolator
					 */
					elapsed = (System.currentTimeMillis() - startTime) * 1000 / progressBar.duration;
					// elapsed is in thousandths of duration, clamped so a late frame still feeds
					// the interpolator at most 1; e.g. 750 ms into 1500 gives 500, and 1800 ms
					// gives 1200, clamped to 1000.
					elapsed = Math.max(Math.min(elapsed, 1000), 0);
					/** 距末尾总像素 */
					distance = progressBar.getWidth() + progressBar.cursorWidth - startOffset;
					/**
					 * 将百分值转换为真实像素位移 插值器 mInterpolator.getInterpolation()
					 * 仅能得到：delta百分比值至delta百分比值的映射(desirePer ＝ F（inputPer）),
					 * 当前像素 ＝ 距末尾分值 * 期望百分值 ＋ 起始偏移像素(末尾像素为:控件总长度+滑块自身长度)
					 */
					currentX = Math.round(startOffset + (distance * interpolator.getInterpolation(elapsed / 1000F)));
					/** 更新进度条的滑块：此进度条为分帧动画实现，控件滑块的走位就靠本类中的layoutParams来调整 */
					progressBar.layoutParams.leftMargin = currentX;
					// layout() moves the cursor at once without a layout pass. leftMargin is set
					// too, so a later layout keeps the spot. Example: width 600, cursorWidth 100,
					// startOffset 0 gives distance 700; a linear interpolator at 0.5 puts it at
					// 350.
					progressBar.movingView.layout(progressBar.layoutParams.leftMargin, progressBar.movingView.getTop(),
							progressBar.movingView.getWidth() + progressBar.layoutParams.leftMargin,
							progressBar.movingView.getBottom());
				}
				/** 当前帧耗时 >= 动画总时长 */
				if (elapsed >= 1000)
				{
					/**
					 * 中间进度也需要播放
					 */
					if (running && progressBar.context instanceof Activity
							&& !((Activity) progressBar.context).isFinishing())
					{
						// Resetting startTime after a full pass restarts the sweep from
						// startOffset on the next frame, which makes the cursor loop.
						startTime = System.currentTimeMillis();
						// delay is the gap in milliseconds between frames.
						progressBar.postDelayed(this, delay);
					}

				}
				else
				{
					// Posting again needs an Activity context that is not finishing; with any
					// other context the loop stops after this frame.
					if (running && progressBar.context instanceof Activity
							&& !((Activity) progressBar.context).isFinishing())
						progressBar.postDelayed(this, delay);
				}
			}
		}
	}
}
