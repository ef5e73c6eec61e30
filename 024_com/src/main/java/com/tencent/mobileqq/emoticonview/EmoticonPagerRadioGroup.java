/*
 * Shows one radio-button dot per page of a ViewPager and keeps the checked dot in step with the
 * current page. setViewPager makes the group the pager's page change listener, so onPageSelected
 * checks the dot at the new position. setPageCount grows or trims the dots at the end to match the
 * page count. The recent and systemAndEmoji flags are only stored and cleared here.
 */
package com.tencent.mobileqq.emoticonview;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import unnamed.EmoticonPagerRadioButton;

public class EmoticonPagerRadioGroup extends RadioGroup implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    boolean recent;
    boolean systemAndEmoji;

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * Installing this group via setOnPageChangeListener replaces whatever listener the pager had
     * before.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(this);
        }
    }

    public EmoticonPagerRadioGroup(Context context) {
        super(context);
    }

    public EmoticonPagerRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Assumes a dot exists at position, so setPageCount must have been given at least position + 1
     * pages.
     */
    public void onPageSelected(int position) {
        ((RadioButton) getChildAt(position)).setChecked(true);
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Dots are added or removed only at the end: with 3 dots, count 5 appends 2, and count 1
     * removes indices 2 then 1.
     */
    public void setPageCount(int count) {
        int i;
        int childCount = getChildCount();
        if (count > childCount) {
            for (i = 0; i < count - childCount; i++) {
                addView(createDotButton());
            }
        } else if (count < childCount) {
            for (i = childCount - 1; i >= count; i--) {
                removeViewAt(i);
            }
        }
        // After a count change the first dot is checked, but only while a pager is attached.
        if (count > 0 && this.viewPager != null) {
            ((RadioButton) getChildAt(0)).setChecked(true);
        }
    }

    /**
     * For the system and emoji panel the dots are the same; the flag is kept for the page count.
     */
    public void setPageCount(int count, boolean systemAndEmoji) {
        this.systemAndEmoji = systemAndEmoji;
        setPageCount(count);
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    /**
     * Removes every dot, as when the panel's pages are cleared.
     */
    public void reset() {
        removeAllViews();
        this.recent = false;
        this.systemAndEmoji = false;
    }

    /**
     * Each dot is a clickable EmoticonPagerRadioButton built with this group and drawn with the
     * page-dot drawable.
     */
    private RadioButton createDotButton() {
        RadioButton radio = new EmoticonPagerRadioButton(this, getContext());
        radio.setButtonDrawable(R.drawable.emoticon_page_dot);
        radio.setGravity(Gravity.CENTER);
        Resources r = getContext().getResources();
        // A 6 dp square dot with 4 dp side margins. At density 2.0 that is 12 px with 8 px
        // margins.
        int marginPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, r.getDisplayMetrics());
        android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(marginPixel, marginPixel);
        params.gravity = 17;
        marginPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, r.getDisplayMetrics());
        params.rightMargin = marginPixel;
        params.leftMargin = marginPixel;
        radio.setLayoutParams(params);
        radio.setClickable(true);
        return radio;
    }
}
