/*
 * Extends an expandable list with a pull-to-refresh header that is inflated once, added as list
 * position 0 and tucked away by a negative top padding of about its own height. Touch moves at the
 * top set that padding to a third of the finger's travel, onScroll compares the header's edges
 * with pullThreshold to switch between PULL_REFRESH and RELEASE_REFRESH with an arrow flip, and
 * ACTION_UP either tucks the header away again or shows the progress bar and calls the
 * OnRefreshListener. The view keeps itself as the superclass scroll listener and forwards
 * callbacks to any listener set by the caller. Callers end a refresh with setResult or setErrorRst
 * and can hide the header with resetHeader.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PullDownRefreshExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener {

    /**
     * refreshState values: INIT_STATE idle, PULL_REFRESH pulled but short of the threshold,
     * RELEASE_REFRESH pulled far enough that lifting the finger refreshes, REFRESHING until
     * setResult returns it to INIT_STATE.
     */
    private static final int INIT_STATE = 1;

    private static final int REFRESHING = 2;

    private static final int PULL_REFRESH = 3;

    private static final int RELEASE_REFRESH = 4;

    private int refreshState;

    private TextView statusText;

    private ImageView arrowImage;

    private ProgressBar progressBar;

    private TextView lastUpdateText;

    private LinearLayout headerView;

    /**
     * Measured once in initHeader; the tucked-away padding -headerHeight + 3 and the drag padding
     * both subtract it.
     */
    private int headerHeight;

    /**
     * Top padding from the layout, restored by resetToInitState and showLoadingAtTop.
     */
    private int headerPaddingTop;

    private LayoutInflater inflater;

    /**
     * The caller's scroll listener; this view stays registered with the superclass and forwards
     * each callback here.
     */
    private OnScrollListener userScrollListener;

    private OnRefreshListener refreshListener;

    private RotateAnimation flipUpAnimation;

    private RotateAnimation flipDownAnimation;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月dd日HH:mm",
            Locale.CHINA);

    /**
     * Latest value from onScrollStateChanged; onScroll uses it to tell finger drags from flings.
     */
    private int scrollState;

    /**
     * Set by every onScroll report; ACTION_UP only adjusts the header when a scroll was reported
     * since the last release, then clears it.
     */
    private boolean pulling = false;

    /**
     * True when every item fits on screen, that is visibleItemCount equals totalItemCount.
     */
    private boolean atBottom;

    /**
     * Y of the last ACTION_DOWN; move padding is measured from it.
     */
    private int downY;
    /**
     * Pixels the header's bottom edge is compared with to choose between PULL_REFRESH and
     * RELEASE_REFRESH.
     */
    private final int pullThreshold = 40;
    /**
     * True while a downward drag at the top pulls the header; onScroll then updates the state even
     * outside a touch scroll.
     */
    private boolean headerDragging = false;

    public PullDownRefreshExpandableListView(Context context) {
        super(context);
        initHeader(context);
    }

    public PullDownRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public PullDownRefreshExpandableListView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    private void initHeader(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.pull_down_refresh_header, null);

        statusText = (TextView) headerView.findViewById(R.id.pull_status_text);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_arrow_image);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.pull_progress_bar);
        lastUpdateText = (TextView) headerView
                .findViewById(R.id.pull_last_update_text);

        arrowImage.setMinimumHeight(50);
        arrowImage.setImageResource(R.drawable.arrow_down);
        refreshState = INIT_STATE;

        // The header becomes list position 0, which is why the code tests
        // getFirstVisiblePosition() == 0 and selects position 1 for the first real row.
        super.addHeaderView(headerView);

        // The header has no parent or layout yet, so it is measured by hand to get headerHeight.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerPaddingTop = headerView.getPaddingTop();

        // Both rotations turn the arrow about its centre over 100 ms; fillAfter keeps the final
        // angle, so flipUp leaves it pointing up until flipDown turns it back.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        // Goes to super because this class overrides setOnScrollListener to store the caller's
        // listener instead.
        super.setOnScrollListener(this);
    }

    /**
     * Measures a view that has no parent yet: a positive height in its params is used exactly,
     * otherwise the height is unspecified so the view reports its natural size; a view with no
     * params is treated as fill-width, wrap-height.
     */
    private static void measureView(View view) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height,
                    MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * While refreshing, events go straight to the list. Otherwise DOWN records downY, MOVE at the
     * top sets the header padding, UP hides the header or starts a refresh, CANCEL resets, and
     * each event still reaches super so the list keeps scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rst = false;
        int y;
        if (refreshState == REFRESHING) {
            rst = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    headerDragging = false;
                    setVerticalScrollBarEnabled(true);
                    resetHeader();
                    break;
                case MotionEvent.ACTION_UP:
                    if (pulling) {
                        if (headerDragging) {
                            headerDragging = false;
                        }
                        if (!isVerticalScrollBarEnabled()) {
                            setVerticalScrollBarEnabled(true);
                        }
                        if (getFirstVisiblePosition() == 0) {
                            if (refreshState != REFRESHING) {
                                // Operator precedence makes this (bottom < 40 and top < 0) or
                                // state not RELEASE_REFRESH: a release in RELEASE_REFRESH with
                                // bottom 60 skips to the refresh branch, while any release in
                                // PULL_REFRESH lands here.
                                if (headerView.getBottom() < pullThreshold
                                        && headerView.getTop() < 0
                                        || refreshState != RELEASE_REFRESH) {
                                    // When the header's bottom is at least 40 and its top is not
                                    // above the view, nothing is changed here.
                                    if (headerView.getBottom() < pullThreshold
                                            || headerView.getTop() < 0) {
                                        // New top padding is current padding minus the visible
                                        // bottom plus 3, leaving 3 pixels of header showing:
                                        // padding 20 with bottom 30 gives -7; setSelection(1) then
                                        // shows the first row after the header.
                                        headerView.setPadding(
                                                headerView.getPaddingLeft(),
                                                headerView.getPaddingTop()
                                                        - headerView.getBottom() + 3,
                                                headerView.getPaddingRight(), 0);
                                        setSelection(1);
                                    }
                                } else {
                                    showLoadingPadding();
                                    notifyRefresh();
                                }
                            }
                        }
                        pulling = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getFirstVisiblePosition() == 0) {
                        // pad current y
                        int pointerCount = 1;

                        try {

                            // getPointerCount is found by reflection so the code also runs where
                            // the method is absent; then pointerCount stays 1.
                            pointerCount = ((Integer)(MotionEvent.class.getMethod("getPointerCount").invoke(event))).intValue();

                            } catch (NoSuchMethodException nsme) {
                            } catch (IllegalArgumentException iae) {
                                throw iae;
                            } catch (IllegalAccessException ie) {
                            System.err.println("unexpected " + ie);
                        } catch (InvocationTargetException ite) {
                            System.err.println("unexpected " + ite);
                        }
                        int historySize = event.getHistorySize();
                        int historyIndex = 0;
                        for (; historyIndex < historySize; historyIndex++) {
                            int pointerIndex = 0;
                            for (; pointerIndex < pointerCount; pointerIndex++) {
                                // Only pointer 0 moves the header; other pointers are looped over
                                // but ignored.
                                if (refreshState != REFRESHING && pointerIndex == 0) {
                                    try {
                                        // Two-argument getHistoricalY by reflection; without it
                                        // the single-pointer form is used, and on access or
                                        // invocation errors y becomes 0.
                                        y = ((Float)(MotionEvent.class.getMethod("getHistoricalY", int.class, int.class).invoke(event, pointerIndex, historyIndex))).intValue();
                                        } catch (NoSuchMethodException nsme) {
                                            y = (int)(event.getHistoricalY(historyIndex));
                                        } catch (IllegalArgumentException iae) {
                                            throw iae;
                                        } catch (IllegalAccessException ie) {
                                        y = 0;
                                        System.err.println("unexpected " + ie);
                                        } catch (InvocationTargetException ite) {
                                        y = 0;
                                        System.err.println("unexpected " + ite);
                                    }
                                    // A third of the drag distance minus the header height: with
                                    // headerHeight 60, a sample 150 pixels below downY gives (150
                                    // - 60) / 3 = 30, and a 30-pixel drag gives -10, keeping the
                                    // header partly hidden.
                                    int padding = (y - downY - headerHeight) / 3;
                                    headerView.setPadding(
                                            headerView.getPaddingLeft(),
                                            padding,
                                            headerView.getPaddingRight(),
                                            headerView.getPaddingBottom());
                                }
                            }
                        }

                        // The event's current y is applied after the history so the final padding
                        // matches where the finger is now.
                        int currentPadding = ((int) event.getY() - downY - headerHeight) / 3;
                        headerView.setPadding(
                                headerView.getPaddingLeft(),
                                currentPadding,
                                headerView.getPaddingRight(),
                                headerView.getPaddingBottom());

                        // A move below downY marks the header as dragged and hides the scroll bar
                        // until UP or CANCEL turns it back on.
                        if (refreshState != REFRESHING
                                && (int) event.getY() > downY) {
                            headerDragging = true;
                            if (isVerticalScrollBarEnabled()) {
                                setVerticalScrollBarEnabled(false);
                            }
                        }
                    }
                    break;
            }
            rst = super.onTouchEvent(event);
        }
        return rst;
    }

    /**
     * Shows the refreshing header at its layout padding and calls the listener at once, without
     * any pull gesture.
     */
    public final void startRefresh() {
        showLoadingAtTop();
        notifyRefresh();
    }

    // Pads the header from the historical y positions of a move event.
    private void applyHistoricalPadding(MotionEvent event) {
        int pointerCount = 1;
        int y;
        try {
            pointerCount = ((Integer)(MotionEvent.class.getMethod("getPointerCount").invoke(event))).intValue();
        } catch (NoSuchMethodException nsme) {
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (IllegalAccessException ie) {
            System.err.println("unexpected " + ie);
        } catch (InvocationTargetException ite) {
            System.err.println("unexpected " + ite);
        }
        // Every historical sample overwrites the padding in turn, so only the last sample leaves a
        // lasting effect.
        int historySize = event.getHistorySize();
        for (int historyIndex = 0; historyIndex < historySize; historyIndex++) {
            for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
                if (refreshState != REFRESHING) {
                    try {
                        y = ((Float)(MotionEvent.class.getMethod("getHistoricalY", int.class, int.class).invoke(event, pointerIndex, historyIndex))).intValue();
                    } catch (NoSuchMethodException nsme) {
                        y = (int)(event.getHistoricalY(historyIndex));
                    } catch (IllegalArgumentException iae) {
                        throw iae;
                    } catch (IllegalAccessException ie) {
                        System.err.println("unexpected " + ie);
                        y = 0;
                    } catch (InvocationTargetException ite) {
                        System.err.println("unexpected " + ite);
                        y = 0;
                    }
                    int padding = (y - downY - headerHeight) / 3;
                    headerView.setPadding(headerView.getPaddingLeft(), padding,
                            headerView.getPaddingRight(), headerView.getPaddingBottom());
                }
            }
        }
    }

    /**
     * Does nothing in INIT_STATE; otherwise restores the layout padding and the idle label, hides
     * the arrow and progress bar and shows the last-update text.
     */
    private void resetToInitState() {
        if (refreshState != INIT_STATE) {
            refreshState = INIT_STATE;
            headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
                    headerView.getPaddingRight(), headerView.getPaddingBottom());
            statusText.setText(R.string.pull_to_refresh_pull_label);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.arrow_down);
            progressBar.setVisibility(View.GONE);
            lastUpdateText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops any pull or refresh state without restoring the idle label; if the header is on screen
     * and the list is at the top, it is lifted by its visible height with 3 pixels left showing,
     * as in ACTION_UP.
     */
    public final void resetHeader() {
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.arrow_down);

        if (refreshState != INIT_STATE) {
            refreshState = INIT_STATE;
            progressBar.setVisibility(View.GONE);
        }

        if (headerView.getBottom() > 0) {
            if (getFirstVisiblePosition() == 0) {
                invalidateViews();
                headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop()
                        - headerView.getBottom() + 3, headerView
                        .getPaddingRight(), 0);
            }
        }
    }

    /**
     * In a finger scroll outside REFRESHING, or while the header is dragged, a list at the top
     * picks PULL_REFRESH when the header's bottom is at most pullThreshold and its top is above
     * the view, otherwise RELEASE_REFRESH, flipping the arrow only on a change; a bottom of
     * exactly 40 changes nothing. Leaving the top resets to INIT_STATE, and a fling reaching the
     * top tucks the header to -headerHeight + 3.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Any scroll report marks that scrolling happened, which ACTION_UP needs before it adjusts
        // the header.
        pulling = true;
        atBottom = visibleItemCount == totalItemCount;

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                && refreshState != REFRESHING
                || headerDragging) {
            if (firstVisibleItem == 0) {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.arrow_down);
                lastUpdateText.setVisibility(View.GONE);

                if (headerView.getBottom() <= pullThreshold
                        && headerView.getTop() < 0
                        || refreshState == REFRESHING) {
                    if (headerView.getBottom() < pullThreshold
                            && refreshState != PULL_REFRESH) {
                        statusText.setText(R.string.pull_to_refresh_pull_label);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipDownAnimation);
                        refreshState = PULL_REFRESH;
                    }
                } else {
                    if (refreshState != RELEASE_REFRESH) {
                        statusText
                                .setText(R.string.pull_to_refresh_release_label);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipUpAnimation);
                        refreshState = RELEASE_REFRESH;
                    }
                }
            } else {
                arrowImage.setVisibility(View.GONE);
                resetToInitState();
            }
        } else if (scrollState == SCROLL_STATE_FLING
                && firstVisibleItem == 0
                && refreshState != REFRESHING) {
            headerView.setPadding(headerView.getPaddingLeft(), 0 - headerHeight
                    + 3, headerView.getPaddingRight(), 0);
        }

        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Top padding becomes current padding minus bottom plus headerHeight, so the whole header
     * shows while loading: padding 50, bottom 110 and height 60 give 0.
     */
    private void showLoadingPadding() {
        headerView.setPadding(headerView.getPaddingLeft(),
                headerView.getPaddingTop() - headerView.getBottom()
                        + headerHeight, headerView.getPaddingRight(), 0);
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        lastUpdateText.setVisibility(View.GONE);
        statusText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshState = REFRESHING;
    }

    /**
     * Unlike showLoadingPadding, this uses the layout padding, since no pull has moved the header.
     */
    private void showLoadingAtTop() {
        headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
                headerView.getPaddingRight(), 0);
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        lastUpdateText.setVisibility(View.GONE);
        statusText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshState = REFRESHING;
    }

    /**
     * Acts only when not idle: returns to INIT_STATE and swaps the progress bar for a finish or
     * error icon with the matching label; padding is left as is, so hiding the header is up to the
     * caller, e.g. through resetHeader.
     */
    public void setResult(boolean success) {

        if (refreshState != INIT_STATE) {
            refreshState = INIT_STATE;
            progressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (success) {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.finish);
                lastUpdateText.setVisibility(View.GONE);
                statusText.setText(R.string.pull_to_refresh_success_label);

            } else {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.arrow_wrong);
                lastUpdateText.setVisibility(View.GONE);
                statusText.setText(R.string.pull_to_refresh_fail_label);
            }
        }
    }

    /**
     * Shows an error icon and the given string resource without touching refreshState, so a view
     * still in REFRESHING keeps passing touches straight to the list.
     */
    public void setErrorRst(int stringId) {

        progressBar.setVisibility(View.GONE);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.setImageResource(R.drawable.arrow_wrong);
        lastUpdateText.setVisibility(View.GONE);
        statusText.setText(stringId);
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Each new adapter tucks the header away with top padding -headerHeight + 3, leaving 3 pixels,
     * and selects position 1, the first row after the header.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        headerView.setPadding(headerView.getPaddingLeft(), 0 - headerHeight
                + 3, headerView.getPaddingRight(), 0);
        setSelection(1);
    }

    /**
     * Called when a pull is released in RELEASE_REFRESH or when startRefresh runs; the view stays
     * in REFRESHING until setResult is called.
     */
    public interface OnRefreshListener {

        public void onRefresh();
    }
}
