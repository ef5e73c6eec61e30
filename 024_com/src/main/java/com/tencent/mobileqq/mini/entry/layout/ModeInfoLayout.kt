package com.tencent.mobileqq.mini.entry.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.mobileqq.R

// Sets the width and keeps the current height (0 without layout params); creates margin params if none exist.
private fun setLayoutWidth(view: View, width: Int) {
    val height = view.layoutParams?.height ?: 0
    if (view.layoutParams != null) {
        view.layoutParams.width = width
        view.layoutParams.height = height
    } else {
        view.layoutParams = ViewGroup.MarginLayoutParams(width, height)
    }
}

// Sets the height and keeps the current width (0 without layout params); creates margin params if none exist.
private fun setLayoutHeight(view: View, height: Int) {
    val width = view.layoutParams?.width ?: 0
    if (view.layoutParams != null) {
        view.layoutParams.width = width
        view.layoutParams.height = height
    } else {
        view.layoutParams = ViewGroup.MarginLayoutParams(width, height)
    }
}

/**
 * Builds a 16dp-high row with a 12sp title on the left and a 30dp icon on the right. The icon
 * starts out GONE.
 */
fun buildModuleInfoLayout(context: Context): View {
    val layout = RelativeLayout(context)
    layout.apply {
        setLayoutWidth(this, ViewGroup.LayoutParams.MATCH_PARENT)
        // The width is set first, so the height call finds params already there and keeps
        // MATCH_PARENT as the width.
        setLayoutHeight(this, getDp(16))
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = getDp(17)
        }
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = getDp(12)
        }
        gravity = Gravity.CENTER_VERTICAL
        val titleView = TextView(this.context)
        titleView.tag = this
        titleView.apply {
            id = R.id.auth_title_view
            setLayoutWidth(this, ViewGroup.LayoutParams.WRAP_CONTENT)
            setLayoutHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = getDp(14)
            }
            textSize = 12f
            setTextColor(resources.getColor(2131167096))
        }
        addView(titleView)
        val iconView = ImageView(this.context)
        iconView.tag = this
        iconView.apply {
            id = R.id.auth_button_layout
            setLayoutWidth(this, getDp(30))
            setLayoutHeight(this, ViewGroup.LayoutParams.MATCH_PARENT)
            setImageResource(2130850066)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                rightMargin = getDp(7)
            }
            // Replaces the params with RelativeLayout params of the same size and rules, aligned to the parent's right
            val params = RelativeLayout.LayoutParams(layoutParams?.width ?: width, layoutParams?.height ?: height)
            (layoutParams as? RelativeLayout.LayoutParams)?.rules?.forEachIndexed { verb, anchor ->
                params.addRule(verb, anchor)
            }
            // The icon's earlier margin params are replaced here; the 7dp right margin set on
            // them above is carried over.
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params.rightMargin = it.rightMargin }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            layoutParams = params
            scaleType = ImageView.ScaleType.CENTER
            // The icon takes up no space until it is made visible.
            visibility = View.GONE
        }
        addView(iconView)
    }
    return layout
}
