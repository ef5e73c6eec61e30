/*
 * Draws a stroked arc centred in an image view and grows it over time to show progress. A
 * TimeAnimObject drives the arc: its progress callback turns progress into the current sweep angle
 * and calls invalidate, and onDraw then paints that sweep from the start angle. Start, normal end
 * and stop events pass to an optional AnimListener. Every angle setter clamps its value through
 * calcAngle.
 */
package com.syteria.commoncode.module.livevideo.reward.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带圆圈进度条的背景图
 *
 */
public class CircleAnimImageView extends ImageView
{	
	private final Context context;
	
	//画笔
	private final Paint paint;
	
	//动画对象
	private TimeAnimObject mAnimObject;
	
	//画笔宽度
	private int mPaintWidth;
	
	//当前角度
	private int mCurAngle;
	
	//起始角度
	private int mStartAngle;
	
	//结束角度
	private int mEndAngle;
	
	//圆环颜色
	private int mCircleColor;
	//圆环直径
	private float mCircleSize;
	
	//动画监听器
	private AnimListener mAnimListener;
		
	public interface AnimListener
	{
		/**
		 * 动画开始
		 */
		void onAnimStart();
		
		/**
		 * 动画正常结束
		 */
		void onAnimEnd();
		
		/**
		 * 动画取消
		 */
		void onAnimStop();
	}
	
	public CircleAnimImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		
		//默认画笔宽度 3px
		mPaintWidth = 3;
		
		setCurAngle(0);
		setStartAngle(0);
		// With the default end angle of 360, the arc becomes a full ring when progress reaches 1.
		setEndAngle(360);
		
		//默认圆环颜色为红色
		mCircleColor = Color.RED;
		//圆环直径
		mCircleSize = 0;
		
		//定义动画
		mAnimObject = TimeAnimObjFactory.getInstance().createTimeAnimObj();
		// The anonymous listener reads mEndAngle and mAnimListener when each event fires, so
		// setting them after construction still takes effect.
		mAnimObject.setListener(new TimeAnimObject.SimpleTimeAnimListener() {
			@Override
			public void onAnimStart(TimeAnimObject obj)
			{
				if(null != mAnimListener)
					mAnimListener.onAnimStart();
			}
			
			@Override
			public void onAnimUpdateProgress(TimeAnimObject obj, float progress)
			{
				
				// Ceil of end angle times progress: with an end angle of 360 and progress 0.5, the
				// sweep is 180. Progress past 1 is capped at mEndAngle.
				int curLen = (int)Math.ceil(mEndAngle * progress);
				if(curLen > mEndAngle)
					curLen = mEndAngle;
				
				//更新当前角度
				setCurAngle(curLen);
				// invalidate makes onDraw run again with the new sweep.
				CircleAnimImageView.this.invalidate();
			}
			
			@Override
			public void onAnimEnd(TimeAnimObject obj)
			{
				if(null != mAnimListener)
					mAnimListener.onAnimEnd();
			}

			@Override
			public void onAnimStop(TimeAnimObject obj)
			{
				if(null != mAnimListener)
					mAnimListener.onAnimStop();
			}
			
		});
	}
	
	public void setAnimListener(AnimListener listener)
	{
		mAnimListener = listener;
	}
	
	/**
	 * 启动动画
	 */
	public void startAnim()
	{
		//如果当前角度大于等于终点，不执行动画
		if(null != mAnimObject && mEndAngle > mCurAngle)
		{
			//当前扫过角度回到0
			mCurAngle = 0;
			// Because of the guard above, once the sweep has reached the end angle, startAnim does
			// nothing until clearCircle or setCurAngle lowers the current angle.
			mAnimObject.start();
		} 
	}
	
	public void stopAnim()
	{
		if(null != mAnimObject)
		{
			mAnimObject.stop();
		}
	}
	
	public void setAnimDuration(long duration)
	{
		if(null != mAnimObject)
		{
			mAnimObject.setDuration(duration);
		}
	}
	
	/**
	 * 设置进度条颜色
	 */
	public void setCircleColor(int circleColor)
	{
		mCircleColor = circleColor;
	}
	
	public void setStrokeWidth(int width)
	{
		mPaintWidth = width;
	}
	
	public void setCircleSize(float circleSize)
	{
		mCircleSize = circleSize;
	}
	
	/**
	 * 设置进度条启始角度
	 */
	public void setStartAngle(int length)
	{
		mStartAngle = calcAngle(length);
	}
	
	/**
	 * 设置进度条终点角度
	 */
	public void setEndAngle(int length)
	{
		mEndAngle = calcAngle(length);
	}
	
	/**
	 * 设置当前进度条角度
	 */
	public void setCurAngle(int length)
	{
		mCurAngle = calcAngle(length);
	}
	
	/**
	 * Negative values become 0, then modulo 361 keeps the result in 0..360, so 360 stays 360 and
	 * 400 becomes 39.
	 */
	private int calcAngle(int length)
	{
		//不能小于0
		if(length < 0)
			length = 0;
		
		//不能大于360度
		length %= 361;
		
		return length;
	}
	
	//清除进度条，当前扫过角度回到0
	public void clearCircle()
	{
		mCurAngle = 0;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		//如果当前扫过角度为0，则不画进度条
		if(mCurAngle == 0)
		{
			return;
		}
		
		//如果直径不大于0，或者长高为0，不画进度条
		if(!(mCircleSize > 0) || getWidth() == 0 || getHeight() == 0)
			return;
		
		//设置画笔颜色
		paint.setColor(mCircleColor);
		//设置画笔宽度
		paint.setStrokeWidth(mPaintWidth);
		
		
		RectF oval2= new RectF();
		float paintHalfWidth = mPaintWidth / 2.0f;
		// Centres the circle and widens it by half the stroke on each side: a width of 100, size
		// 80 and stroke 4 give left 8 and right 92.
		oval2.left = (getWidth() - mCircleSize) / 2.0f - paintHalfWidth; // 左上角x
		oval2.top = (getHeight() - mCircleSize) / 2.0f - paintHalfWidth; // 左上角y
		oval2.right = oval2.left +  mCircleSize + mPaintWidth; // 右下角x
		oval2.bottom = oval2.top +  mCircleSize + mPaintWidth; // 右下角y 
		
		// Adding 270 moves angle 0 from the 3 o'clock start that Canvas uses to 12 o'clock; false
		// draws the arc alone, not a wedge.
		canvas.drawArc(oval2, mStartAngle + 270, mCurAngle, false, paint);
	}
	
}
