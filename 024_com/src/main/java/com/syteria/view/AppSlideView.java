/*
 * A RelativeLayout holding a full-size AppWorkSpaceView of pages and a row of indicator dots
 * centred at the bottom. setupViews builds both children. Adding a page puts a view in the
 * workspace and an ImageView dot in the row; the dot is selected only while needsInitialSelect is
 * true. The view registers itself as the workspace's screen-change listener, so each screen change
 * moves the selected dot and then forwards the index to an optional outside listener. reset
 * removes both children, rebuilds them and re-arms selection of the first dot.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.widget.AppWorkSpaceView;
import com.syteria.widget.AppWorkSpaceView$OnScreenChangeListener;

public class AppSlideView extends RelativeLayout implements AppWorkSpaceView$OnScreenChangeListener {
    private static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
    private Context context;
    private LinearLayout indicatorLayout;
    private AppWorkSpaceView workSpaceView;
    private AppWorkSpaceView$OnScreenChangeListener screenChangeListener;
    private int indicatorResource = 2130839409;
    /**
     * Field initializers run in order, so this copies the resource id assigned just above.
     */
    private int initialIndicatorResource = indicatorResource;
    private boolean needsInitialSelect = true;

    public AppSlideView(Context context) {
        this(context, null);
    }

    public AppSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    private void reset() {
        if (workSpaceView != null) {
            // The old children are removed before setupViews adds fresh ones; without this both
            // sets would stay attached.
            super.removeView(workSpaceView);
        }
        if (indicatorLayout != null) {
            super.removeView(indicatorLayout);
        }
        setupViews();
        needsInitialSelect = true;
    }

    private void setupViews() {
        workSpaceView = new AppWorkSpaceView(context);
        workSpaceView.setOnScreenChangeListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        workSpaceView.setLayoutParams(params);

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params.addRule(CENTER_HORIZONTAL, TRUE);

        // 指示器下间距
        final float scale = context.getResources().getDisplayMetrics().density;
        // 6 dp converted to pixels and truncated: density 2.0 gives 12 px, and 1.5 gives 9 px.
        params.bottomMargin = (int) (scale * 6.0f);

        indicatorLayout.setLayoutParams(params);

        // The workspace is added first, so the indicator row is drawn on top of it.
        super.addView(workSpaceView);
        super.addView(indicatorLayout);
    }

    private void addPage(View view) {
        workSpaceView.addView(view);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams args = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // These margins are raw pixels and are not scaled by density, unlike the bottom margin.
        args.setMargins(6, 0, 6, 0);
        imageView.setLayoutParams(args);
        imageView.setImageResource(indicatorResource);
        // Only the first dot after construction or reset starts selected; later dots start
        // unselected.
        if (needsInitialSelect) {
            imageView.setSelected(true);
            needsInitialSelect = false;
        }
        indicatorLayout.addView(imageView);
    }

    private void addIndicator() {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams args = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        args.setMargins(6, 0, 6, 0);
        imageView.setLayoutParams(args);
        imageView.setImageResource(indicatorResource);
        if (needsInitialSelect) {
            imageView.setSelected(true);
            needsInitialSelect = false;
        }
        indicatorLayout.addView(imageView);
    }

    public void setCurrentNavigation(int currentScreen) {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            indicatorLayout.getChildAt(i).setSelected(false);
        }
        // currentScreen must lie in 0..count-1, since getChildAt returns null outside that range.
        indicatorLayout.getChildAt(currentScreen).setSelected(true);
    }

    @Override
    public final void onScreenChanged(int currentScreen) {
        // The dots are updated before forwarding, so the outside listener already sees the new
        // selection.
        setCurrentNavigation(currentScreen);
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged(currentScreen);
        }
    }

    private int getCurrentScreen() {
        return workSpaceView.getCurrentScreen();
    }

    public void setOnScreenChangeListener(AppWorkSpaceView$OnScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

    public void setNavigationVisible(boolean visible) {
        if (!visible) {
            // GONE rather than INVISIBLE, so the hidden row takes no layout space.
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasIndicators() {
        return indicatorLayout != null && indicatorLayout.getChildCount() != 0;
    }
}
