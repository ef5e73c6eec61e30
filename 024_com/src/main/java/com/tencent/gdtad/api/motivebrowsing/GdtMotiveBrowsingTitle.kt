/*
 * Builds the white title bar of the browsing page, with a rounded count-down box at the top left
 * and a close button aligned right. The box starts hidden. All child views are created in init, so
 * the lateinit fields are set before any public method can run. showCountDown reveals the box and
 * rewrites its second text view from a count. setOnCloseClickListener attaches a callback to the
 * close button. The constructor casts its context to Activity, so the view must be created from
 * one.
 */
package com.tencent.gdtad.api.motivebrowsing

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.mobileqq.activity.aio.AIOUtils
import com.tencent.widget.immersive.ImmersiveUtils

import unnamed.CountSizeSpan
import unnamed.CloseClickListener
import unnamed.ViewBackgrounds

class GdtMotiveBrowsingTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var imgClose: View

    private lateinit var countDownContainer: LinearLayout

    private lateinit var tvBrowsing: TextView

    /**
     * This sets 0 (VISIBLE) on both views, so repeated calls are harmless and only replace the
     * text.
     */
    fun showCountDown(i: Int) {
        this.countDownContainer.setVisibility(0)
        this.tvBrowsing.setVisibility(0)
        this.tvBrowsing.setText(this.buildCountText(i))
    }

    /**
     * A positive count gives the formatted string with CountSizeSpan at 23 dp over the digits. For
     * example, i = 12 gives s = "12", so the span covers offsets 2 to 4. Zero or a negative count
     * falls back to a separate fixed string with no span.
     */
    private fun buildCountText(i: Int): CharSequence {
        if (i > 0) {
            val span: CountSizeSpan = CountSizeSpan(AIOUtils.dp2px(23.0F, this.getResources()))
            val s: String = i.toString()
            val string: String = this.getResources().getString(2131692645, s)
            // The count is styled where it starts, at offset 2 of the formatted text
            return SpannableString(string).also { spannableString->
                spannableString.setSpan(span, 2, s.length + 2, 17)
            }
        }

        return this.getResources().getString(2131692647)
    }

    fun setOnCloseClickListener(onClick: Function0<Unit>) {
        this.imgClose.setOnClickListener(CloseClickListener(onClick))
    }

    private fun initCountDownView() {
        val dp2px1: Int = AIOUtils.dp2px(16.0F, this.getResources())
        val dp2px2: Int = AIOUtils.dp2px(33.0F, this.getResources())
        // Width -2 is WRAP_CONTENT, so the box is as wide as its contents plus 16 dp padding on
        // each side. Its fixed 33 dp height matches the close button.
        val layoutParams: RelativeLayout.LayoutParams = LayoutParams(-2, dp2px2)
        countDownContainer = LinearLayout(this.getContext()).also { linearLayout->
            ViewBackgrounds.setBackground(linearLayout, this.createCountDownBackground())
            linearLayout.setPadding(dp2px1, 0, dp2px1, 0)
            // Orientation 0 is horizontal, and gravity 16 centres the children vertically.
            linearLayout.setOrientation(0)
            linearLayout.setGravity(16)
            linearLayout.setLayoutParams(layoutParams)
            val textView: TextView = TextView(this.getContext())
            val string: String = this.getResources().getString(2131692648)
            textView.setText(string)
            textView.setId(2131367467)
            // -16777216 is opaque black, and size unit 1 is dip, so the label is 14 dp black text.
            textView.setTextColor(-16777216)
            textView.setTextSize(1, 14.0F)
            linearLayout.addView(textView)
            View(this.getContext()).also { view->
                val dp2px3: Int = AIOUtils.dp2px(1.0F, this.getResources())
                val dp2px4: Int = AIOUtils.dp2px(20.0F, this.getResources())
                val dp2px5: Int = AIOUtils.dp2px(10.0F, this.getResources())
                // A 1 × 20 dp divider with 10 dp gaps on both sides separates the fixed label from
                // the count text.
                val layoutParams2: RelativeLayout.LayoutParams = LayoutParams(dp2px3, dp2px4)
                layoutParams2.leftMargin = dp2px5
                layoutParams2.rightMargin = dp2px5
                view.setLayoutParams(layoutParams2)
                view.setBackgroundColor(Color.parseColor("#E5E5E5"))
                linearLayout.addView(view)
                val textView2: TextView = TextView(this.getContext())
                textView2.setId(2131367466)
                textView2.setTextColor(-16777216)
                textView2.setTextSize(1, 14.0F)
                linearLayout.addView(textView2)
                this.tvBrowsing = textView2
                // 8 is GONE, so the box takes no space until showCountDown makes it visible.
                linearLayout.setVisibility(8)
                this.addView(linearLayout)
            }
        }
    }

    private fun createCountDownBackground(): Drawable {
        return GradientDrawable().also { gradientDrawable->
            gradientDrawable.setCornerRadius(AIOUtils.dp2px(18.0F, this.getResources()).toFloat())
            // The box uses the same corner radius and stroke as the close badge, so the two shapes
            // match.
            gradientDrawable.setStroke(AIOUtils.dp2px(1.0F, this.getResources()), Color.parseColor("#E5E5E5"))
        }
    }

    private fun initCloseImage() {
        val dp2px: Int = AIOUtils.dp2px(33.0F, this.getResources())
        val layoutParams: RelativeLayout.LayoutParams = LayoutParams(dp2px, dp2px)
        val gdtMotiveBrowsingImage: GdtMotiveBrowsingImage = GdtMotiveBrowsingImage(this.getContext())
        // Rule 11 is ALIGN_PARENT_RIGHT, so the close button sits at the right edge, inside the
        // bar's padding.
        layoutParams.addRule(11)
        gdtMotiveBrowsingImage.setLayoutParams(layoutParams)
        imgClose = gdtMotiveBrowsingImage
        this.addView(gdtMotiveBrowsingImage)
    }

    init {
        ImmersiveUtils.setStatusBarStyle(true, (context as Activity).window)
        // The base height is 63 dp. For example, with a 72 px status bar in immersive mode, the
        // bar grows to 63 dp plus 72 px. Its top padding becomes 15 dp plus 72 px, which keeps the
        // children below the status bar.
        var dp2px: Int = AIOUtils.dp2px(63.0F, this.getResources())
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            // Leave room for the status bar when the window is immersive
            var statusBarHeight: Int = ImmersiveUtils.getStatusBarHeight(context)
            dp2px += statusBarHeight
            var dp2px2: Int = AIOUtils.dp2px(15.0F, this.getResources())
            this.setPadding(dp2px2, dp2px2 + statusBarHeight, dp2px2, dp2px2)
        }
        // -1 means MATCH_PARENT for the width, and opaque white for the background.
        this.setLayoutParams(LayoutParams(-1, dp2px))
        this.setBackgroundColor(-1)
        // The box is added before the close image, so the close image is drawn above it wherever
        // they overlap.
        this.initCountDownView()
        this.initCloseImage()
    }

    companion object
}
