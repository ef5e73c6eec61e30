package com.syteria.commoncode.module.livevideo.widget;

/**
 * 接口说明：<br>
 *   Area给Widget的接口定义<br>
 *
 */
public interface AreaListener {
	/**
	 * 触发某Area所在的Widget重新绘制<br>
	 */
	void invalidate();
}
