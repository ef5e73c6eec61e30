/*
 * A FrameLayout that holds placeholder views keyed by a Class token and, while the container
 * itself is visible, shows at most one of them and hides its other children. setEmpty adds each
 * placeholder as a hidden, full-size child. switchEmpty picks the current placeholder and
 * refreshes the children. The overridden setVisibility refreshes again and, with auto switch on,
 * gives the content view the opposite visibility. make builds a container for a content view and
 * can add it to that view's parent.
 */
package com.jalnovik.widget.empty;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * <p>一个容器View，用于包含内容View和空空如也View，可以配置在两者之间切换
 * <li>可以用 {@link #setEmpty(Class < T >, View)}配置不同的空空如也视图，它们以容器子视图的方式来管理。
 * 当没有内容时可调用 {@link #switchEmpty(Class < ? extends View>)}使空空如也视图出现
 * <li>使用 {@link #setAutoSwitch(boolean)}配置可以设置在空空如也视图状态时，内容View自动隐藏
 */
public class EmptyContainer extends FrameLayout {

    /**
     * Each key maps to one child view; putting a view under an existing key detaches the view it
     * replaces.
     */
    private final HashMap<Class<? extends View>, View> mEmptyViews = new HashMap<Class<? extends View>, View>();
    private View mContentView;
    private View mCurrentEmptyView = null;
    private boolean mAutoSwitch;

    public EmptyContainer(Context context) {
        super(context);
    }

    /**
     * 获得空空如也视图
     *
     * @param type 类型
     * @return empty view
     */
    public <T extends View> T getEmpty(Class<T> type) {
        View view = mEmptyViews.get(type);
        // The cast is unchecked; only setEmpty's V extends T bound ties a stored view to its key
        // type.
        return view == null ? null : (T) view;
    }

    /**
     * 设置空空如也视图
     *
     * @param type 标记类型
     * @param view T 子类
     */
    public <T extends View, V extends T> void setEmpty(Class<T> type, V view) {
        if (type != null) {
            // Passing a null view removes the old child and leaves null stored under the key, so
            // getEmpty then returns null.
            View prev = mEmptyViews.put(type, view);
            if (prev != null) {
                removeView(prev);
            }

            if (view != null) {
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                addView(view, layoutParams);
                // Starts hidden, so a placeholder appears only after switchEmpty selects it while
                // the container is visible.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换到指定的空空如也视图，会显示容器
     *
     * @param type 标记类型
     */
    public void switchEmpty(Class<? extends View> type) {
        View v = getEmpty(type);
        // An unregistered type leaves the current selection unchanged.
        if (v != null) {
            mCurrentEmptyView = v;
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // While the container is not visible nothing changes; the selection is applied on the next
        // setVisibility(VISIBLE).
        if (getVisibility() == View.VISIBLE) {
            if (mCurrentEmptyView != null && mCurrentEmptyView instanceof NoDataEmptyView) {
                ((NoDataEmptyView) mCurrentEmptyView).inflatedView();
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Every other child is set to GONE, including any child that is not a placeholder.
                child.setVisibility(child == mCurrentEmptyView ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setAutoSwitch(boolean autoSwitch) {
        mAutoSwitch = autoSwitch;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs after super so that getVisibility already reports the new value.
        updateEmptyView();
        if (mAutoSwitch && mContentView != null) {
            // With auto switch on, setVisibility(VISIBLE) hides the content view, and GONE or
            // INVISIBLE shows it again.
            mContentView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    final void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    /**
     * 创建 {@link EmptyContainer}
     *
     * @param contentView 内容视图
     * @param autoAttach  是否自动插入到视图树
     * @return {@link EmptyContainer}
     */
    public static EmptyContainer make(View contentView, boolean autoAttach) {
        if (contentView == null) {
            throw new IllegalArgumentException("content view cannot be null");
        }
        final EmptyContainer emptyContainer;
        // Here the container is not attached, so the caller must add it to a layout.
        if (!autoAttach) {
            emptyContainer = new EmptyContainer(contentView.getContext());
            emptyContainer.setContentView(contentView);
        } else {
            final ViewParent parent = contentView.getParent();
            if (parent == null || !(parent instanceof ViewGroup)) {
                throw new IllegalStateException("auto attach require content view has valid parent");
            }

            ViewGroup viewGroup = (ViewGroup) parent;
            emptyContainer = new EmptyContainer(contentView.getContext());

            final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // The content view's own params object is changed and reused, so the content view is
            // also set to fill its parent.
            layoutParams.width = LayoutParams.FILL_PARENT;
            layoutParams.height = LayoutParams.FILL_PARENT;

            // The container becomes the parent's last child; the content view stays in the parent
            // rather than moving into the container.
            viewGroup.addView(emptyContainer, layoutParams);
            emptyContainer.setContentView(contentView);
        }
        return emptyContainer;
    }
}
