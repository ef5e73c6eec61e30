/*
 * Hosts a paged workspace above a horizontal row of indicator images, one image per page, and
 * keeps the pressed state of those images in step with the current screen. The constructor builds
 * both children and registers this view as the workspace's screen-change listener, so a page
 * switch reaches onScreenChanged, which clears every indicator and presses the one at the new
 * position. Pages and indicators are appended together, so indicator k is meant to match workspace
 * child k, and the first indicator added starts pressed.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EmoView extends LinearLayout implements WorkSpaceView.OnScreenChangeListener {

    private WorkSpaceView workSpace;

    private LinearLayout indicatorBar;

    private static final int WRAP_CONTENT = -2;

    private Context context;

    private int defaultImageRes = R.drawable.indicator_image;

    /**
     * Starts equal to defaultImageRes, which is also the fallback when loading this resource
     * throws.
     */
    private int imageRes = defaultImageRes;

    /**
     * Cleared by the first indicator created, so only that first image starts in the pressed
     * state.
     */
    private boolean firstPressed = true;

    public EmoView(Context context) {
        this(context, null);
    }

    public EmoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        this.context = context;

        initViews();

    }

    /**
     * Must run before any page is added, since addPage and addIndicator write into workSpace and
     * indicatorBar.
     */
    private void initViews() {

        workSpace = new WorkSpaceView(context);
        workSpace.setOnScreenChangeListener(this);
        // Weighted height, so the workspace takes the space left after the indicator bar in the
        // vertical layout.
        workSpace.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                0, 1.0f));

        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        indicatorBar.setPadding(0, 11, 0, 11);
        indicatorBar.setLayoutParams(layoutParams);

        // super.addView places both children directly in this vertical layout: the workspace on
        // top, the indicator bar below it.
        super.addView(workSpace);
        super.addView(indicatorBar);
    }

    /**
     * Appends the page and a matching indicator in one step, which keeps the page and indicator
     * counts equal.
     */
    private void addPage(View page) {
        workSpace.addView(page);
        // add indicator
        ImageView imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(10, 0, 10, 0);
        imageView.setLayoutParams(imageParams);
        // If the drawable lookup throws, the indicator falls back to defaultImageRes instead of
        // staying blank.
        try {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    imageRes));
        } catch (Exception e) {
            imageView.setImageResource(defaultImageRes);
        }
        if (firstPressed) {
            imageView.setPressed(true);
            firstPressed = false;
        }
        indicatorBar.addView(imageView);
    }

    private void addIndicator() {
        ImageView imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(10, 0, 10, 0);
        imageView.setLayoutParams(imageParams);
        try {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    imageRes));
        } catch (Exception e) {
            imageView.setImageResource(defaultImageRes);
        }
        if (firstPressed) {
            imageView.setPressed(true);
            firstPressed = false;
        }
        indicatorBar.addView(imageView);
    }

    /**
     * Precondition: position must be below the indicator count, since getChildAt returns null past
     * the end and setPressed would then throw.
     */
    private void setSelectedIndicator(int position) {
        int i = indicatorBar.getChildCount();
        for (int k = 0; k < i; k++) {
            indicatorBar.getChildAt(k).setPressed(false);
        }
        indicatorBar.getChildAt(position).setPressed(true);
    }

    private int getCurrentScreen() {
        return workSpace.currentScreen;
    }

    /**
     * Called with the workspace's new screen index; all indicators are unpressed first so exactly
     * one stays pressed, and position must be a valid indicator index.
     */
    @Override
    public final void onScreenChanged(int position) {
        int i = indicatorBar.getChildCount();
        for (int k = 0; k < i; k++) {
            indicatorBar.getChildAt(k).setPressed(false);
        }
        indicatorBar.getChildAt(position).setPressed(true);
    }

    private void updateWorkSpace() {
        workSpace.refresh();
    }

}
