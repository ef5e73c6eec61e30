/*
 * Draws a 33 dp round, outlined badge with an 18 dp icon centred inside it. Both drawables are
 * built once, on the first draw, and reused after that. onDraw paints the background at the
 * origin, then shifts the canvas so the icon lands inset. It restores the canvas afterwards, so
 * later drawing is not shifted.
 */
package com.tencent.gdtad.api.motivebrowsing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.tencent.mobileqq.activity.aio.AIOUtils

import unnamed.DrawableLoader

class GdtMotiveBrowsingImage constructor(context: Context) : View(context) {
    private var background: GradientDrawable? = null

    private var icon: Drawable? = null

    /**
     * A 7.5 dp inset on each side centres the 18 dp icon in the 33 dp background: 7.5 + 18 + 7.5 =
     * 33.
     */
    private val translateOffset: Int by lazy {
        AIOUtils.dp2px(7.5f, this.getResources())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A null canvas draws nothing beyond what the superclass does.
        canvas?.let { canvas->
            this.createBackground().draw(canvas)
            canvas.save()
            // The icon is drawn inset inside the round background
            canvas.translate(this.translateOffset.toFloat(), this.translateOffset.toFloat())
            this.createIcon().draw(canvas)
            canvas.restore()
        }
    }

    /**
     * The 18 dp corner radius is more than half of the 33 dp side, so the square bounds render as
     * a circle.
     */
    private fun createBackground(): Drawable {
        if(this.background == null) {
            this.background = GradientDrawable().also { background->
                background.setStroke(AIOUtils.dp2px(1.0F, this.getResources()), Color.parseColor("#E5E5E5"))
                background.setCornerRadius(AIOUtils.dp2px(18.0F, this.getResources()).toFloat())
                AIOUtils.dp2px(33.0F, this.getResources()).let { dp->
                    background.setBounds(0, 0, dp, dp)
                }
            }
        }
        return this.background!!
    }

    private fun createIcon(): Drawable {
        if(this.icon == null) {
            // The icon keeps its own 18 dp bounds, and the translate in onDraw positions it.
            this.icon = DrawableLoader.load(this.getResources(), 2130840252).also { icon->
                AIOUtils.dp2px(18.0F, this.getResources()).let { dp->
                    icon.setBounds(0, 0, dp, dp)
                }
            }
        }
        return this.icon!!
    }
}
