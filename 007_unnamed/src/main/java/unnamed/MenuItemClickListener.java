/*
 * Click handler for one menu bar item. It forwards the item's name and index to the bar's item
 * listener, and does nothing when no listener is set. The listener is read at click time, so it
 * may be set after construction.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ui.CustomMenuBar;

public class MenuItemClickListener implements View.OnClickListener {
    final CustomMenuBar menuBar;
    final String itemName;
    final int itemIndex;

    public MenuItemClickListener(CustomMenuBar menuBar, String itemName,
                                 int itemIndex) {
        this.menuBar = menuBar;
        this.itemName = itemName;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View paramView) {
        if (menuBar.itemClickListener != null)
            menuBar.itemClickListener.onItemClick(itemName,
                    itemIndex);
    }
}
