package com.tencent.qqpicshow.ui.doodle;

/** 
 * Math类：慢进慢出的算法，算出平滑的位置
 */
public class Cubic implements Easing {
	/**
	 * @param t  当前时间
	 * @param b  初始位置
	 * @param c  希望变化的大小
	 * @param d  比如说100毫秒
	 */
	public double easeOut(double t, double b, double c, double d) {
		// t is rescaled to run from -1 to 0, so the result goes from b at t=0 to b+c at t=d; d
		// must not be zero.
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}

	public double easeIn(double t, double b, double c, double d) {
		return c * (t /= d) * t * t + b;
	}

	public double easeInOut(double t, double b, double c, double d) {
		// The first half takes t in [0,1) and covers c/2, and the second shifts t by 2 to reach
		// b+c at t=d.
		if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
		return c / 2 * ((t -= 2) * t * t + 2) + b;
	}
}
