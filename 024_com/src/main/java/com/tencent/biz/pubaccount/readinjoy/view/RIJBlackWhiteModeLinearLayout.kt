/*
 * A LinearLayout whose draw and dispatchDraw both go through
 * BlackWhiteModeManager.drawWithBlackWhiteMode, passing true and a callback that runs the
 * superclass drawing.
 */
package com.tencent.biz.pubaccount.readinjoy.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.BlackWhiteModeManager

/**
 * 绘制时经过黑白模式处理的LinearLayout
 */
class RIJBlackWhiteModeLinearLayout(
  private val context: Context,
  attrs: AttributeSet?,
  defStyle: Int
) : LinearLayout(context, attrs, defStyle) {
  /**
   * These stored lambdas call the superclass methods, so the manager can run normal drawing
   * without re-entering these overrides.
   */
  private val drawCanvasCallback = { canvas: Canvas ->
    super.draw(canvas)
  }
  private val dispatchDrawCanvasCallback = { canvas: Canvas ->
    super.dispatchDraw(canvas)
  }

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

  override fun draw(canvas: Canvas) {
    BlackWhiteModeManager.drawWithBlackWhiteMode(canvas, true, drawCanvasCallback)
  }

  override fun dispatchDraw(canvas: Canvas) {
    BlackWhiteModeManager.drawWithBlackWhiteMode(canvas, true, dispatchDrawCanvasCallback)
  }
}
