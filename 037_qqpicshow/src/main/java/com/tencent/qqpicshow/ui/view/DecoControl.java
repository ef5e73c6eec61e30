/*
 * Shows a horizontal row of decoration icons, one per entry of a DecoAdapter, and lets an icon of
 * type 2 expand an inline DecoIconViewContainer with its items just to the right of it. A click on
 * an icon runs onListClicked, which opens, closes or switches the expanded list, and then notifies
 * the Listener. The inAnimation and inSwitching flags block clicks while the open and close
 * animations run. A switch closes the old list first and reopens the new one from a posted
 * runnable. Scroll position and selected indices are kept in CurrentStatus across release and
 * init. setScrollView must be called before any open, close, save or restore, since the scroll
 * view is used without a null check.
 */
package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameManager;
import com.tencent.qqpicshow.ui.adapter.DecoAdapter;
import com.tencent.qqpicshow.util.Util;

import java.util.List;

public class DecoControl extends LinearLayout {

    /**
     * Expanded item strip. It is replaced on each openList and inserted as a child right after
     * currentView, so while attached it shifts the child positions of later icons by one.
     */
    private DecoIconViewContainer container;
    private boolean initialized;
    private DecoIconView currentView;

    private Context context;
    private Listener listener;
    private DecoAdapter decoListAdapter;

    /**
     * True only after an open completes through onListOpened, and cleared at the start of
     * closeList. It stays false while the opening animation runs.
     */
    private boolean listOpened;
    /**
     * Set while a layout animation runs. Icon clicks are ignored until an animation end callback
     * clears it.
     */
    private boolean inAnimation;
    /**
     * Set by switchDeco so the close in progress schedules a reopen for nextView. onListClicked
     * ignores clicks while it is set.
     */
    private boolean inSwitching;
    private DecoIconView nextView;
    /**
     * Width of one icon, read once from currentView after layout and reused for every scroll
     * offset.
     */
    private int currentViewWidth;

    /**
     * Enclosing scroll view, which must be set through setScrollView before scrolling, saving or
     * closing.
     */
    private HorizontalScrollView hsv;

    /**
     * 布局内当前配饰状态
     * 
     */
    public class CurrentStatus {

        // 横向scroll view当前滚动位置
        public int currentScrollPosition = -1;
        // 容器里item当前选中序号
        public int currentListIndex = -1;
        // 配饰adapter列表里当前选中位置
        public int currentDecoIndex = 0;
    }

    private CurrentStatus currentStatus;

    public DecoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        currentStatus = new CurrentStatus();
    }

    public DecoControl(Context context) {
        super(context);
        this.context = context;
        currentStatus = new CurrentStatus();
        // The alpha byte is 0, so the background is fully transparent.
        setBackgroundColor(0x00F9F9F9);
    }

    public void setScrollView(HorizontalScrollView v) {
        hsv = v;
    }

    public boolean initialized() {
        return initialized;
    }

    /**
     * Rebuilds the row. When currentListIndex is 0 or more and the adapter is not empty, it also
     * restores the selection and opens that list at once without animation. Child positions equal
     * adapter positions here because init adds no container as a child.
     */
    public void init(DecoAdapter dla, Listener l, int currentListIndex,
            int currentDecoIndex) {
        init(dla, l);
        if (currentListIndex >= 0 && initialized) {
            decoListAdapter.setSelected(currentListIndex, currentDecoIndex);
            // Setting the saved scroll position to -1 makes a later restoreCurrentStatus scroll to
            // 0 instead of to an old offset.
            currentStatus.currentScrollPosition = -1;
            DecoIconView view = (DecoIconView) getChildAt(decoListAdapter
                    .getCurrentListIndex());
            openList(view, false);
        }
    }

    /**
     * Tears down any previous content, then adds one DecoIconView per adapter entry with 10 dp
     * margins on each side. An empty adapter leaves only a ProgressBar and keeps initialized
     * false, so the listener is not stored and openList does nothing.
     */
    public void init(DecoAdapter dla, Listener l) {
        if (initialized) {
            release();
        } else {
            removeAllViews();
        }
        decoListAdapter = dla;
        decoListAdapter.init();

        if (decoListAdapter.size() == 0) {
            ProgressBar bar = new ProgressBar(context);
            addView(bar);
            return;
        }
        listener = l;
        // This container is not added as a child; openList replaces it before anything shows it.
        container = new DecoIconViewContainer(context, null);
        container.setParent(this);
        for (int i = 0; i < decoListAdapter.size(); i++) {
            final DecoAdapter da = decoListAdapter.get(i);
            final DecoIconView iv = new DecoIconView(context);
            iv.init(da, i);
            // Ids -1 and -2 get their own descriptions and pressed images. Their touch listeners
            // swap the icon on press and restore it on up or cancel, and return false so the click
            // listener below still fires.
            if (iv.adapter.id == -1) {
                iv.setContentDescription(Constants.HELP_FRAME_MORE);
                iv.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            ImageView mIcon = (ImageView) iv
                                    .findViewById(R.id.dressup_item_img);
                            mIcon.setImageResource(R.drawable.qb_photoedit_more_deco_press);
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            ImageView mIcon = (ImageView) iv
                                    .findViewById(R.id.dressup_item_img);
                            mIcon.setImageResource(R.drawable.qb_photoedit_more_deco);
                        }
                        return false;
                    }
                });
            } else if (iv.adapter.id == -2) {
                iv.setContentDescription(Constants.HELP_FRAME_NONE);
                iv.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            ImageView mIcon = (ImageView) iv
                                    .findViewById(R.id.dressup_item_img);
                            mIcon.setImageResource(R.drawable.qb_photoedit_no_deco_press);
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            ImageView mIcon = (ImageView) iv
                                    .findViewById(R.id.dressup_item_img);
                            mIcon.setImageResource(R.drawable.qb_photoedit_no_deco);
                        }
                        return false;
                    }
                });
            } else {
                // Other entries are described by position; for example, the fourth icon formats
                // with i = 3.
                iv.setContentDescription(String.format(Constants.HELP_FRAME_X, i));
            }
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks during an open or close animation are dropped entirely, including the
                    // listener call.
                    if (!inAnimation) {
                        DecoIconView view = (DecoIconView) v;
                        // Only type 2 entries expand a list. After that, every accepted click of
                        // any type goes to the listener.
                        if (view.adapter.type == 2) {
                            onListClicked(view);
                        }
                        if (listener != null) {
                            listener.onClicked(view);
                        }
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Util.dip2px(getContext(), 10);
            layoutParams.leftMargin = Util.dip2px(getContext(), 10);
            addView(iv, layoutParams);
        }
        initialized = true;
        invalidate();
    }

    /**
     * Hides the row, then in a posted runnable that runs after pending layout shows it and jumps
     * the scroll view to position. This is also what makes the row visible again after release has
     * hidden it.
     */
    private void scrollToPosition(final int position) {
        setVisibility(View.INVISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                hsv.scrollTo(position, 0);
            }
        }, 0);
    }

    /**
     * 根据服务器URL查找对应的处于DecoAdapater的位置
     * 
     * @param url
     * @return int result if result == -1, not found.
     */
    public int getFrameIndexByUrl(String url) {
        if (decoListAdapter == null) {
            return -1;
        }
        if (url == null || url.trim().equals("")) {
            return -1;
        }
        // First step: find the id of the public frame whose getUrl(1) equals url; the first match
        // wins.
        int id = -1;
        List<Integer> ids = FrameManager.getInstance().getPublicFrames();
        for (int i = 0; i < ids.size(); i++) {
            Frame f = FrameManager.getInstance().getFrame(ids.get(i));
            if (f != null && url.equals(f.getUrl(1))) {
                id = f.id;
                break;
            }
        }
        if (id == -1) {
            return -1;
        }
        // Second step: return the position of the adapter entry with that id. For example, id 57
        // against entry ids [-2, 12, 57] gives 2. foundIndex is reached only when nothing matches,
        // and it stays -1.
        int foundIndex = -1;
        List<DecoAdapter> adapters = decoListAdapter.getListAdapter();
        if (adapters == null || adapters.size() == 0) {
            return -1;
        }
        for (int i = 0; i < adapters.size(); i++) {
            DecoAdapter adapter = adapters.get(i);
            if (adapter.id == id) {
                return i;
            }
        }
        return foundIndex;
    }

    /**
     * 根据选定的序号激活容器内对应配饰效果(例如以前保存下来的状态)
     * 
     * @param index
     */
    public void setCurrentIndex(int index) {
        // Does nothing before a list has been built, or for an index outside the container's
        // items.
        if (container == null) {
            return;
        }
        if (index < 0 || index >= container.getChildCount()) {
            return;
        }
        DecoAdapter da = decoListAdapter.getCurrentAdapter();
        // The index is stored on the current adapter only when that adapter is a list (type 2),
        // before the container highlights the item.
        if (da != null && da.type == 2) {
            da.setCurrentListIndex(index);
        }
        Log.i("dress_activity", "container.setCurrentView(index)");
        container.setCurrentView(index);
    }

    /**
     * Handles three cases. If the list is closed, it selects this icon's adapter when it differs
     * and opens with animation. If the list is open on another icon, it switches; if open on the
     * same icon, it closes. Clicks are ignored while a switch is pending.
     */
    private void onListClicked(DecoIconView view) {

        if (inSwitching) {
            return;
        }
        boolean changed = currentView != view ? true : false;
        if (!listOpened) {
            if (changed) {
                decoListAdapter.setCurrentListIndex(view.index);
            }
            openList(view, true);
        } else {
            if (changed) {
                switchDeco(view);
            } else {
                closeList();
            }
        }
    }

    /**
     * Records view.index as the selected item of the current adapter, then notifies the listener.
     */
    public void onListItemClicked(DecoIconView view) {
        DecoAdapter da = decoListAdapter.getCurrentAdapter();
        da.setCurrentListIndex(view.index);
        if (listener != null) {
            listener.onClicked(view);
        }
    }

    /**
     * Builds the open animation, in which each item fades in over 300 ms while sliding in from one
     * own width to the left over 400 ms.
     */
    private LayoutAnimationController getListAnim(DecoIconViewContainer parent) {
        AnimationSet set = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300);
        set.addAnimation(fadeIn);

        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(400);
        set.addAnimation(anim);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This listener on the set clears inAnimation, as does the container's layout
                // animation listener in openList.
                inAnimation = false;
            }
        });
        // Each child starts 0.08 of the 400 ms set duration after the previous one, about 32 ms.
        // ORDER_REVERSE makes the last child start first.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.08f);
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
        return controller;
    }

    /**
     * Builds the close animation, in which each item slides left by its parent's full width over
     * 400 ms, staggered by 0.1 of the duration (about 40 ms). When the slide ends, the whole
     * container is set GONE and clicks are allowed again.
     */
    private LayoutAnimationController getListAnimDismiss(final LinearLayout view) {
        AnimationSet set = new AnimationSet(true);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                inAnimation = false;
            }
        });
        set.addAnimation(anim);
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.1f);

        return controller;
    }

    /**
     * Makes view the current icon and rebuilds the strip for the current adapter, so callers must
     * set the adapter's current list index first. The old strip is removed and released before the
     * new one is created, which keeps at most one strip in the row.
     */
    private void openList(DecoIconView view, boolean useAnimation) {

        if (!initialized) {
            return;
        }

        if (currentView != null) {
            currentView.setHighlighted(false);
        }
        currentView = view;

        removeView(container);
        container.release();
        container = new DecoIconViewContainer(context, null);
        container.setParent(this);
        container.init(decoListAdapter.getCurrentAdapter());
        // The +1 places the strip right after the icon; an icon at child 2 puts the strip at child
        // 3.
        int index = indexOfChild(currentView) + 1;

        addView(container, index);

        // With animation, the open completes in the end callback, which adds the remaining views,
        // marks the list opened and re-enables clicks. Without animation, the list is marked
        // opened at once.
        if (useAnimation) {
            inAnimation = true;
            container.setLayoutAnimation(getListAnim(container));
            container.setLayoutAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    container.setLayoutAnimation(null);
                    container.addAllViewAfterAnim();
                    onListOpened();
                    inAnimation = false;
                }
            });
            container.showContent();
        } else {
            onListOpened();
        }
        /* 尝试在listview弹出时调整滚动条到合适位置 */
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (currentView == null) {
                    return;
                }
                if (currentViewWidth <= 0) {
                    currentViewWidth = currentView.getWidth();
                }
                // Assumes every icon has the same width; index 3 with 120 px icons scrolls to 360.
                // The code runs posted so the width is known after layout.
                int offset = currentView.index * currentViewWidth;
                hsv.smoothScrollTo(offset, 0);
            }
        }, 0);
    }

    /**
     * Starts the close animation only if a list is open, and clears listOpened at once so a second
     * call does nothing. The strip stays a child, set GONE when its animation ends, until the next
     * openList or release removes it.
     */
    public void closeList() {

        if (!listOpened) {
            return;
        }
        listOpened = false;
        if (container != null) {
            inAnimation = true;
            LayoutAnimationController controller = getListAnimDismiss(container);
            controller.setInterpolator(new DecelerateInterpolator());
            container.setLayoutAnimation(controller);
            container.startLayoutAnimation();
            hsv.scrollBy(1, 0);
            if (currentView != null) {
                currentView.setHighlighted(true);
            }
            // For a switch, reopens the list for nextView in a posted runnable; switchDeco has
            // already set the adapter index by the time it runs.
            if (inSwitching) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inSwitching = false;
                        openList(nextView, true);
                        nextView = null;
                    }
                }, 0);
            }
        }
    }

    /**
     * Marks the list open only if a container exists; this is called when the open finishes.
     */
    public void onListOpened() {
        if (container != null) {
            listOpened = true;
        }
    }

    /**
     * Order matters here. inSwitching and nextView must be set before closeList so that it posts
     * the reopen. The adapter index is set after closeList but before the posted openList reads
     * getCurrentAdapter.
     */
    private void switchDeco(DecoIconView view) {
        inSwitching = true;
        nextView = view;
        closeList();
        decoListAdapter.setCurrentListIndex(view.index);
    }

    /**
     * Maps an adapter index to a child position, skipping the strip when it sits at or before that
     * position. With the strip at child 3, index 5 maps to child 6 and index 2 stays 2. It then
     * highlights that icon and scrolls to it.
     */
    public void setCurrentListIndex(int index) {
        int pos = index;
        int containerPos = container != null ? indexOfChild(container) : -1;
        if (containerPos >= 0 && containerPos <= index) {
            pos++;
        }
        DecoIconView v = (DecoIconView) getChildAt(pos);
        if (v != null) {
            setCurrentView(v);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentView == null) {
                        return;
                    }
                    if (currentViewWidth <= 0) {
                        currentViewWidth = currentView.getWidth();
                    }
                    int offset = currentView.index * currentViewWidth;
                    hsv.smoothScrollTo(offset, 0);
                }
            }, 0);
        }
    }

    /**
     * Records view.index as the current adapter position and moves the highlight from the old
     * current icon to view.
     */
    public void setCurrentView(DecoIconView view) {
        decoListAdapter.setCurrentListIndex(view.index);
        if (currentView != null) {
            currentView.setHighlighted(false);
        }
        currentView = view;
        currentView.setHighlighted(true);
    }

    public void unHighlightedCurrentView() {
        if (currentView != null) {
            currentView.setHighlighted(false);
            invalidate();
        }
    }

    /**
     * Hides the row. If initialized, it saves status, then releases and removes the strip first so
     * the loop sees only DecoIconViews, then releases each icon. All per-build state is reset, but
     * currentStatus is kept for a later restore. An uninitialized row, such as the ProgressBar
     * placeholder, is only hidden.
     */
    public void release() {
        setVisibility(View.INVISIBLE);
        if (!initialized) {
            return;
        }

        if (decoListAdapter.size() != 0) {
            saveCurrentStatus();
            if (container != null) {
                container.release();
                removeView(container);
            }
            for (int i = 0; i < getChildCount(); i++) {
                DecoIconView v = (DecoIconView) getChildAt(i);
                v.release();
            }
        }

        removeAllViews();
        listener = null;
        currentView = null;
        nextView = null;
        container = null;
        inSwitching = false;
        initialized = false;
        inAnimation = false;
        listOpened = false;
        decoListAdapter = null;

    }

    /**
     * Requires hsv. Refreshes the three CurrentStatus fields from the scroll view and the adapter,
     * and leaves the indices unchanged when no adapter is set.
     */
    public void saveCurrentStatus() {
        // save current scroll position
        currentStatus.currentScrollPosition = hsv.getScrollX();
        Log.i("decoControl", "scrollPosition = "
                + currentStatus.currentScrollPosition);

        // store current list index and deco index
        if (decoListAdapter != null) {

            // store current list index
            currentStatus.currentListIndex = decoListAdapter
                    .getCurrentListIndex();

            // store current deco index
            if (decoListAdapter.getCurrentAdapter() != null) {
                currentStatus.currentDecoIndex = decoListAdapter
                        .getCurrentAdapter().getCurrentListIndex();
            }
        }
    }

    /**
     * Returns a copy after refreshing, so changes made by the caller do not touch the stored
     * status.
     */
    public CurrentStatus getCurrentStatus() {
        saveCurrentStatus();

        CurrentStatus cs = new CurrentStatus();
        cs.currentDecoIndex = currentStatus.currentDecoIndex;
        cs.currentListIndex = currentStatus.currentListIndex;
        cs.currentScrollPosition = currentStatus.currentScrollPosition;
        return cs;
    }

    /**
     * A position of -1, meaning never saved or reset by init, scrolls to 0.
     */
    public void restoreCurrentStatus() {
        if (currentStatus.currentScrollPosition >= 0) {
            scrollToPosition(currentStatus.currentScrollPosition);
        } else {
            scrollToPosition(0);
        }
    }

    /**
     * Adopts cs itself rather than a copy, so the caller's object becomes the stored status; null
     * resets to defaults.
     */
    public void restoreCurrentStatus(CurrentStatus cs) {
        if (cs != null) {
            currentStatus = cs;
        } else {
            currentStatus = new CurrentStatus();
        }
        restoreCurrentStatus();
    }

    /**
     * Receives clicks on row icons and, through onListItemClicked, on list items.
     */
    public interface Listener {
        void onClicked(DecoIconView view);
    }

}
