/*
 * Builds a fixed horizontal row in code from XML attributes: a start icon, a weighted column
 * holding a main title and an optional second title, an end icon, and a trailing text view.
 * readAttributes must run before initViews, because initViews applies the sizes, colors, margins
 * and texts read into the fields. While the row has focus, the main title turns white, and it goes
 * back to its attribute color when focus leaves. The setters change the text of child views or the
 * visibility of the end icon after the row has been built.
 */
package com.eg.fuzedmod.mepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * Both constructors take an AttributeSet, so this layout is meant to be inflated from XML.
 */
public class SimpleInfoLayout extends LinearLayout {
    private Drawable startIcon;
    private int iconMargin;
    private Drawable endIcon;
    private String mainTitleText;
    private int mainTitleSize;
    private int mainTitleColor;
    private String secondTitleText;
    private int secondTitleSize;
    private int secondTitleColor;
    private int secondTitleTopMargin;

    private ImageView startImage;
    private TextView mainTitleView;
    private TextView secondTitleView;
    private TextView rightTextView;
    private ImageView rightImage;

    public SimpleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public SimpleInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleInfoLayout);
        startIcon = typedArray.getDrawable(0);
        // Attributes are read by index, so these numbers must follow the order of the
        // SimpleInfoLayout styleable. The dimension defaults are raw pixels, not dp.
        iconMargin = typedArray.getDimensionPixelOffset(1, 16);
        endIcon = typedArray.getDrawable(2);
        mainTitleText = typedArray.getString(3);
        mainTitleSize = typedArray.getDimensionPixelOffset(4, 16);
        // Both title colors default to black when the attribute is absent.
        mainTitleColor = typedArray.getColor(5, Color.BLACK);
        secondTitleText = typedArray.getString(6);
        secondTitleSize = typedArray.getDimensionPixelOffset(7, 16);
        secondTitleColor = typedArray.getColor(8, Color.BLACK);
        secondTitleTopMargin = typedArray.getDimensionPixelOffset(9, 0);
        // The TypedArray is recycled only after every value has been copied into a field.
        typedArray.recycle();
    }

    private void initViews() {
        startImage = new ImageView(getContext());
        mainTitleView = new TextView(getContext());
        secondTitleView = new TextView(getContext());
        rightTextView = new TextView(getContext());
        rightImage = new ImageView(getContext());
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is placed only on the end side of the start icon, which spaces it from the
        // titles.
        imageParams.setMargins(0, 0, iconMargin, 0);
        startImage.setImageDrawable(startIcon);
        startImage.setLayoutParams(imageParams);
        mainTitleView.setText(mainTitleText);
        // The sizes are already in pixels from getDimensionPixelOffset, so they are applied with
        // COMPLEX_UNIT_PX to keep them from being scaled a second time.
        mainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTitleSize);
        mainTitleView.setTextColor(mainTitleColor);
        secondTitleView.setText(secondTitleText);
        secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTitleSize);
        secondTitleView.setTextColor(secondTitleColor);
        LinearLayout vertical = new LinearLayout(getContext());
        vertical.setOrientation(VERTICAL);
        vertical.addView(mainTitleView);
        // The second title view is attached only when XML gave it text, so setSecondTitleText
        // shows nothing on a row whose XML left it empty.
        if (!TextUtils.isEmpty(secondTitleText)) {
            LayoutParams secondTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            secondTitleParams.setMargins(0, secondTitleTopMargin, 0, 0);
            vertical.addView(secondTitleView, secondTitleParams);
        }
        rightImage.setImageDrawable(endIcon);
        setGravity(Gravity.CENTER_VERTICAL);
        // A width of 0 with weight 1 lets the title column take all the width the icons and
        // trailing text leave over.
        LayoutParams verticalLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        verticalLayoutParams.weight = 1;
        addView(startImage);
        addView(vertical, verticalLayoutParams);
        addView(rightImage);
        // The trailing text sits after the end icon, so it is the last child in the row.
        addView(rightTextView);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On focus loss this goes back to the attribute color, not to a color set elsewhere.
        mainTitleView.setTextColor(gainFocus ? Color.WHITE : mainTitleColor);
    }

    public void setSecondTitleText(CharSequence secondTitleText) {
        secondTitleView.setText(secondTitleText);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    public void setRightImageVisibility(int visibility) {
        this.rightImage.setVisibility(visibility);
    }

    public int getRightImageVisibility() {
        return this.rightImage.getVisibility();
    }

    public void setMainTitle(CharSequence title) {
        mainTitleView.setText(title);
    }
}
