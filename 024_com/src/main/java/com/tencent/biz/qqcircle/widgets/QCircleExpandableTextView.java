/*
 * A vertical layout that shows a rich text child with a toggle child below it, folding the text to
 * a set number of lines. Each setText raises a flag, so the next measure pass expands the text
 * fully and counts its lines. If the text has more lines than maxLines, that pass records the full
 * height, clamps the text to maxLines while collapsed, and shows the toggle. Toggle clicks go to a
 * separate listener that is given this view, and the collapsed, height and text fields are public
 * to it. Both children must be inflated before setText or a flagged measure pass runs, since those
 * use them directly.
 */
package com.tencent.biz.qqcircle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.subscribe.widget.textview.AsyncRichTextView;
import com.tencent.mobileqq.R$styleable;

import unnamed.ExpandClickListener;
import unnamed.ExpandListener;

public class QCircleExpandableTextView extends LinearLayout {

    public AsyncRichTextView contentView;
    public TextView toggleView;

    /**
     * Line limit for the collapsed state, read from XML with a default of 3.
     */
    int maxLines = 0;
    public int maxCharCount = 0;

    /**
     * Set by every setText and cleared by onMeasure, so the expand, count and clamp work runs once
     * per text change.
     */
    boolean needsMeasure = false;

    public int fullTextHeight = 0;

    public boolean collapsed = true;

    public int expandedHeight = 0;
    public int extraHeight = 0;
    public String expandText;
    public String collapseText;

    public boolean interceptTouch = false;

    public ExpandListener expandListener;

    public QCircleExpandableTextView(Context context) {
        this(context, null);
    }

    public QCircleExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCircleExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // 读取XML中的配置
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R$styleable.ExpandableTextViewAttr);
        // Styleable indices 2, 0, 1 and 3 give max lines (default 3), max chars (default 250),
        // collapse text and expand text; the two strings stay null when the XML omits them.
        maxLines = localTypedArray.getInteger(2, 3);
        maxCharCount = localTypedArray.getInteger(0, 250);
        collapseText = localTypedArray.getString(1);
        expandText = localTypedArray.getString(3);
        localTypedArray.recycle();
    }

    public TextView getToggleView() {
        return toggleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must supply the text view first and the toggle second; with fewer children
        // both fields stay null.
        if (getChildCount() >= 2) {

            // 第一个子控件就是正文
            contentView = (AsyncRichTextView)getChildAt(0);

            // 第二个子控件就是转换控件
            toggleView = (TextView)getChildAt(1);
            toggleView.setText(expandText);

            // 为转换控件设置点击事件
            toggleView.setOnClickListener(new ExpandClickListener(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When true, this layout takes every touch from its children instead of passing it down.
        return interceptTouch;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 控件不可见时不需要处理
        if (getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (!needsMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // setMaxLines below requests a new layout; clearing the flag first keeps that later pass
        // from repeating this work.
        needsMeasure = false;

        // 隐藏展开收起控件, 并把Textview展开
        toggleView.setVisibility(View.GONE);
        // Unlimited lines let getLineCount report the full text. For example, with maxLines 3, a
        // 5-line text goes on, while a 3-line text returns with the toggle gone and no line limit.
        contentView.setMaxLines(Integer.MAX_VALUE);

        // 全部展开后行数不超过maxLines时, 不显示收起展开, 并退出measure; 否则继续流程.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= maxLines) {
            return;
        }

        // 记录全文展开的高度
        fullTextHeight = measureTextHeight(contentView);

        // 收起状态下限制到设定行数
        if (collapsed) {
            contentView.setMaxLines(maxLines);
        }

        toggleView.setVisibility(View.VISIBLE);  // 显示展开收起控件

        // A second measure, so the clamped text and the visible toggle set the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 重新布局高度

        if (collapsed) {
            // Posted so the sizes are read after layout. extraHeight is this view's height minus
            // the text's height, which covers the toggle and padding, and expandedHeight keeps the
            // collapsed measured height.
            contentView.post(new Runnable() {

                @Override
                public void run() {
                    extraHeight = getHeight() - contentView.getHeight();
                    expandedHeight = getMeasuredHeight();
                }

            }); // 收起状态的时候，保存控件尺寸
        }
    }

    /**
     * getLineTop(lineCount) is the bottom of the last line. It needs a text layout, which exists
     * after the measure pass that precedes this call.
     */
    private int measureTextHeight(TextView paramTextView) {
        return paramTextView.getLayout().getLineTop(paramTextView.getLineCount()) + paramTextView.getCompoundPaddingBottom() + paramTextView.getCompoundPaddingTop();
    }

    public void setText(String content) {
        // 设置请求重新测量标志
        needsMeasure = true;

        // 在contentView里面填充内容
        contentView.setText(content);
    }

    public void setText(String feedText, boolean expand) {
        // expand true means not collapsed, so the toggle offers collapseText; expand false offers
        // expandText.
        collapsed = !expand;

        if (collapsed) {
            toggleView.setText(expandText);
        } else {
            toggleView.setText(collapseText);
        }

        clearAnimation();
        // Also raises needsMeasure, so the next measure redoes the line count under the new
        // collapsed state.
        setText(feedText);

        // 高度设为wrap_content
        getLayoutParams().height = -2;

        if (expandListener != null) {
            expandListener.onExpandChanged(expand);
        }
    }

    public void setListener(ExpandListener paramOnExpandListener) {
        expandListener = paramOnExpandListener;
    }

    public TextView getContentView() {
        return this.contentView;
    }
}
