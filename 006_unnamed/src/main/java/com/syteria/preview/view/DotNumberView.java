/*
 * Shows a horizontal row of dot images for a page indicator, with the dot at a given index marked
 * selected. setDotImage is the only entry point. It rebuilds the whole row when the dot count
 * changes, and otherwise only toggles each dot's selected state. The margin and drawable settings
 * are read only while dots are being built, so they must be set before the call that creates the
 * row.
 */
package com.syteria.preview.view;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotNumberView extends LinearLayout
{
    private Context context;
    private LinearLayout container;
    private int dotCount;
    /**
     * Both fields start with the same drawable, so the fallback in addDot looks the same as the
     * default unless setSelectedImageDrawable is called.
     */
    private int normalImage = R.drawable.qzone_selector_dot;
    private int selectedImage = R.drawable.qzone_selector_dot;
    /**
     * Passed to setMargins, so it is in pixels and applied to both the left and the right of each
     * dot; 8 gives 16 pixels between neighbours.
     */
    private int margin = 8;

    public DotNumberView(Context context)
    {
        super(context);
        this.container = new LinearLayout(context);
        this.context = this.container.getContext();
    }

    public DotNumberView(Context context, AttributeSet attr)
    {
        super(context, attr);
        this.container = new LinearLayout(context);
        this.context = this.container.getContext();
    }

    public void setSelectedImageDrawable(int selectedImage)
    {
        this.selectedImage = selectedImage;
    }

    public void setMargin(int margin)
    {
        this.margin = margin;
    }

    public void setDotImage(int index, int count)
    {
        // dotCount starts at 0, so a first call such as setDotImage(0, 0) takes the else branch
        // and adds no views. A later setDotImage(2, 5) rebuilds the row with five dots and marks
        // the third one. setDotImage(3, 5) after that only moves the selection.
        if ((this.dotCount != count) || (this.container == null))
        {
            removeAllViews();
            this.container = new LinearLayout(this.context);
            this.container.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramContainer.gravity = Gravity.CENTER;
            this.container.setLayoutParams(paramContainer);
            // An index outside 0 to count-1 leaves every dot unselected rather than failing.
            for (int i = 0; i < count; i++)
                if (i == index)
                    addDot(true);
                else
                    addDot(false);
            this.dotCount = count;
            addView(this.container);
        }
        else
        {
            for (int i = 0; i < count; i++)
                if (i == index)
                    selectDot(i);
                else
                    deselectDot(i);
        }
    }

    private void addDot(boolean isSelected)
    {
        ImageView dot = new ImageView(this.context);
        LinearLayout.LayoutParams paramDot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramDot.setMargins(this.margin, 0, this.margin, 0);
        dot.setLayoutParams(paramDot);
        try
        {
            // Every dot uses the selectedImage drawable, and only the View selected flag tells the
            // selected dot apart.
            dot.setImageDrawable(this.context.getResources().getDrawable(this.selectedImage));
        }
        catch (Exception localException)
        {
            // the custom drawable could not be loaded, use the default dot
            dot.setImageResource(this.normalImage);
        }
        if (isSelected)
            dot.setSelected(true);
        this.container.addView(dot);
    }

    private void deselectDot(int index)
    {
        // getChildAt returns null for an index past the built dots, so a stale index is ignored
        // here.
        if ((this.container == null) || (this.container.getChildAt(index) == null))
            return;
        this.container.getChildAt(index).setSelected(false);
    }

    private void selectDot(int index)
    {
        if ((this.container == null) || (this.container.getChildAt(index) == null))
            return;
        this.container.getChildAt(index).setSelected(true);
    }
}
