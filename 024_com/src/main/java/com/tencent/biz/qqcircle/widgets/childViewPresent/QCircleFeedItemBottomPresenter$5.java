/*
 * A text span that sets an absolute size on the paint, then applies a text style on each draw.
 */
package com.tencent.biz.qqcircle.widgets.childViewPresent;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;

import unnamed.TextStyleUtils;

public class QCircleFeedItemBottomPresenter$5 extends AbsoluteSizeSpan
{
    @Override
    public void updateDrawState(@NonNull final TextPaint textPaint)
    {
        super.updateDrawState(textPaint);
        // Runs after the parent call, so the style is applied to a paint whose size is already
        // set.
        TextStyleUtils.applyTextStyle(textPaint, false);
    }

    protected QCircleFeedItemBottomPresenter$5()
    {
        super(0);
    }
}
