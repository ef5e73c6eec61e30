/*
 * Shows or hides a shadow drawable as a FrameLayout's foreground, depending on whether a list is
 * scrolled away from its top. Only onScroll acts; scroll state changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.android.camera.CameraActivity;

public class ScrollShadowListener implements AbsListView.OnScrollListener
{
    final CameraActivity activity;

    final FrameLayout layout;

    public ScrollShadowListener(CameraActivity activity, FrameLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * 滚动状态发生变化时不做处理
     * 
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
     *      int)
     */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1)
    {
    }

    /**
     * 列表滚动时改变阴影
     * 
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
     *      int, int, int)
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisableItem, int visableItemCount, int totalItemCount)
    {
        if (firstVisableItem == 0)
        {
            // At the first item, the shadow shows when child 0's top is above the list edge, as
            // with a top of -12; a top of 0, or no child at all, clears it.
            if (absListView.getChildAt(0) != null && absListView.getChildAt(0).getTop() < 0)
            {
                // The null checks keep the foreground from being replaced on every scroll
                // callback, so the drawable is loaded only when the shadow turns on.
                if (layout.getForeground() == null)
                {
                    // 第一条开始，且该条不是完整出现在屏幕上
                    layout.setForeground(
                        CameraActivity.getAppContext(activity).getResources().getDrawable(2130840823));// 顶部增加阴影
                }
            }
            else
            {
                // 第一条开始，且该条是完整出现在屏幕上
                if (layout.getForeground() != null)
                {
                    layout.setForeground(null);// 顶部无阴影
                }
            }
        }
        else
        {
            // A first visible position above 0 means the list is scrolled down, so the shadow
            // stays on.
            if (layout.getForeground() == null)
            {
                // 顶部增加阴影
                layout.setForeground(
                    CameraActivity.getAppContext(activity).getResources().getDrawable(2130840823));
            }
        }
    }
}
