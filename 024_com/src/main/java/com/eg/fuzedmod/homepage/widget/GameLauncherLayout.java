/*
 * Lays out app cells in a grid that switches between a normal and an editing state. setNewAppList
 * and setEditing follow the same order. They stop the jiggle on the current children, drop any
 * AddAppItem and append one only outside editing, inflate one child per entry, then restart the
 * jiggle and show or hide the remove icons. onMeasure takes the cell size from the first child and
 * derives the grid size, and onLayout places children row by row by index. Clicks on empty space
 * leave editing, and item clicks reach OnItemActionListener only outside editing.
 */
package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.homepage.model.AddAppItem;
import com.eg.fuzedmod.homepage.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏启动器。
 * 以网格显示游戏列表，编辑状态下条目晃动并显示移除按钮。
 */
public class GameLauncherLayout extends FrameLayout {
    private static final String TAG = "GameLauncherLayout";

    private int columnCount = 4;  // 列数
    private int minRows = 2;  // 最小行数
    private int rowSpacing = 10;  // 行间距
    private int columnSpacing = 10; // 列间距
    /**
     * Measured size of the first child from the last onMeasure; it stays 0 until a measure pass
     * has run, which puts the jiggle pivot at the cell's top-left corner.
     */
    private int cellWidth;
    private int cellHeight;
    private boolean editing = false; // 是否在编辑状态
    /**
     * Internal copy of the list given to setNewAppList, plus the AddAppItem that updateAddButton
     * may append; child i matches apps.get(i) unless a null entry was skipped by addAppView.
     */
    private List<AppInfo> apps = new ArrayList<>();

    private OnItemActionListener listener;

    public GameLauncherLayout(@NonNull Context context) {
        super(context);
        initClickListener();
    }

    public GameLauncherLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public GameLauncherLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener();
    }

    private void initClickListener() {
        // A click on the container itself, not on an item, ends editing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(false);
            }
        });
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Null is rejected with an exception. An empty list forces editing off, so the add item is
     * appended and the grid always keeps at least one child.
     */
    public void setNewAppList(List<AppInfo> apps) {
        if (apps == null) {
            throw new AndroidRuntimeException("The data list is null");
        }

        this.apps.clear();
        this.apps.addAll(apps);

        // 重建View之前，关闭晃动，再打开晃动
        updateJiggle(false);

        if (this.apps.isEmpty()) {
            editing = false; // 没有应用时，直接退出编辑状态
        }
        updateAddButton();
        rebuildViews();
        updateJiggle(editing);
        updateRemoveIcons(editing);
    }

    /**
     * The InLayout variants do not request a layout for each removed or added child; the single
     * requestLayout at the end triggers one measure and layout of the whole grid.
     */
    private void rebuildViews() {
        removeAllViewsInLayout();
        for (int i = 0; i < apps.size(); i++) {
            addAppView(apps.get(i));
        }
        requestLayout();
    }

    /**
     * Gives focus to the clickable layout_app area of the first child, if there is one.
     */
    public void requestFocusOnFirst() {
        if (getChildAt(0) != null) {
            View view = getChildAt(0).findViewById(R.id.layout_app);
            view.requestFocus();
        }
    }

    /**
     * Every AddAppItem already in the list is removed, then exactly one is appended at the end
     * when not editing, so repeated calls never duplicate it and it is always the last cell.
     */
    private void updateAddButton() {
        // 清理已存在的
        List<AppInfo> needRemoves = new ArrayList<>(apps.size());
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i) instanceof AddAppItem) {
                needRemoves.add(apps.get(i));
            }
        }

        apps.removeAll(needRemoves);

        // 非编辑状态下新增一个
        if (!editing) {
            apps.add(new AddAppItem());
        }
    }

    /**
     * Rejecting counts of zero or below keeps the divisions by columnCount in onMeasure and
     * onLayout valid.
     */
    public void setColumnCount(int count) {
        if (count <= 0) {
            throw new RuntimeException("setColumnCount must be > 0");
        }

        if (count != this.columnCount) {
            this.columnCount = count;
            requestLayout();
        }
    }

    /**
     * No layout is requested here; the new spacing takes effect on the next measure and layout
     * pass.
     */
    public void setRowSpacePX(int spaceInPX) {
        this.rowSpacing = spaceInPX;
    }

    /**
     * 设置是否在编辑状态
     */
    public void setEditing(boolean inEditing) {

        // Passing the current value does nothing, so no rebuild happens.
        if (editing != inEditing) {
            editing = inEditing;

            // 重建View之前，关闭晃动，再打开晃动
            updateJiggle(false);

            updateAddButton();
            rebuildViews();
            updateJiggle(editing);
            updateRemoveIcons(editing);
        }
    }

    public boolean isEditing() {
        return this.editing;
    }

    private void updateJiggle(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Only children whose tag, set from appInfo.removable in addAppView, is null or has
            // the string form "false" are animated; updateRemoveIcons uses the same filter.
            if (view.getTag() == null || TextUtils.equals(view.getTag().toString(), "false")) {
                animateItem(view, enabled, i % 2 == 0);
            }
        }
    }

    private void updateRemoveIcons(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() == null || TextUtils.equals(view.getTag().toString(), "false")) {
                view.findViewById(R.id.image_remove).setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /**
     * @param enabled       启动或者停止动画
     * @param clockwiseFlag 顺时针
     */
    private void animateItem(View view, boolean enabled, boolean clockwiseFlag) {
        if (enabled) {
            RotateAnimation animation;

            // Even and odd indexes start in opposite directions, so neighbouring cells swing
            // against each other by 2 degrees around the cell centre, 110 ms per swing, reversing
            // forever.
            if (clockwiseFlag) {
                animation = new RotateAnimation(-2.f, 2.f, cellWidth / 2, cellHeight / 2);
            } else {
                animation = new RotateAnimation(2.f, -2.f, cellWidth / 2, cellHeight / 2);
            }
            animation.setDuration(110);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        } else {
            view.clearAnimation();
        }
    }

    private void addAppView(final AppInfo appInfo) {

        if (appInfo == null) {
            Log.w(TAG, "We can not bind the null AppInfo to View!");
            return;
        }

        View appItemView = View.inflate(getContext(), R.layout.item_installed_app, null);
        View layout = appItemView.findViewById(R.id.layout_app);
        // Clicks and long clicks are ignored while editing; the long click still returns true, so
        // it is consumed either way.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editing && listener != null) {
                    listener.onItemClick(view, appInfo);
                }
            }
        });
        layout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!editing && listener != null) {
                    listener.onItemLongClick(view, appInfo);
                }

                return true;
            }
        });
        TextView textView = appItemView.findViewById(R.id.text_app_name);
        textView.setText(appInfo.appName);
        ImageView imageView = appItemView.findViewById(R.id.image_icon);
        imageView.setImageDrawable(appInfo.icon);
        ImageView removeIcon = appItemView.findViewById(R.id.image_remove);
        // The remove icon starts hidden until updateRemoveIcons shows it; its listener does not
        // check the editing flag.
        removeIcon.setVisibility(GONE);
        removeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemRemove(view, appInfo);
                }
            }
        });
        appItemView.setTag(appInfo.removable);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addViewInLayout(appItemView, getChildCount(), layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // measureChild with spec 0 (UNSPECIFIED) lets the first child take its natural size,
            // which is then used for every cell.
            measureChild(getChildAt(0), 0, 0);
            cellWidth = getChildAt(0).getMeasuredWidth();
            cellHeight = getChildAt(0).getMeasuredHeight();

            if (heightMode == MeasureSpec.EXACTLY) {
                if (widthMode == MeasureSpec.EXACTLY) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // Width from cells plus gaps, e.g. 4 columns of 80 px with 10 px spacing give
                    // 4*80 + 3*10 = 350.
                    int width = cellWidth * columnCount + (columnCount - 1) * columnSpacing;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            } else {
                // Rows are children divided by columns, rounded up, with minRows as the floor: 5
                // children in 4 columns give (5-1)/4+1 = 2 rows; with cell height 100 and spacing
                // 10 that is 210.
                int rows = Math.max((getChildCount() - 1) / columnCount + 1, minRows);
                int height = (cellHeight * rows) + (rows - 1) * rowSpacing;
                if (widthMode == MeasureSpec.EXACTLY) {
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(cellWidth * columnCount + (columnCount - 1) * columnSpacing, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingStart() - getPaddingEnd();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            int cellWidth = getChildAt(0).getMeasuredWidth();
            int cellHeight = getChildAt(0).getMeasuredHeight();

            View child = getChildAt(i);
            int col = i % columnCount;
            int row = i / columnCount;
            int cellSpaceX;
            if (columnCount == 1) {
                cellSpaceX = width;
            } else {
                // Column step that puts the first cell at the start padding and ends the last cell
                // at the end padding: width 350, cell 80 and 4 columns give (350-80)/3 = 90, so
                // cells start at 0, 90, 180 and 270. columnSpacing is not used here. With one
                // column, col is always 0, so the step is never applied.
                cellSpaceX = (width - cellWidth) / (columnCount - 1);
            }
            int cellSpaceY = rowSpacing;

            // Row 0 gets top 0; later rows start at row * (cellHeight + rowSpacing), e.g. row 2
            // with cell height 100 and spacing 10 starts at 220.
            if (row == 0) {
                child.layout(col * cellSpaceX + getPaddingStart(), row * cellHeight,
                        col * cellSpaceX + cellWidth + getPaddingStart(), row * cellHeight + cellHeight);
            } else {
                child.layout(col * cellSpaceX + getPaddingStart(), row * cellHeight + row * cellSpaceY,
                        col * cellSpaceX + cellWidth + getPaddingStart(), row * cellHeight + cellHeight + row * cellSpaceY);
            }
        }
    }

    /**
     * onItemClick and onItemLongClick arrive only outside editing; onItemRemove comes from a
     * cell's remove icon.
     */
    public interface OnItemActionListener {
        void onItemClick(View selectedView, AppInfo appInfo);

        void onItemLongClick(View selectedView, AppInfo appInfo);

        void onItemRemove(View selectedView, AppInfo appInfo);
    }
}
