/*
 * Click handler for one popup menu item. It passes the item's name and index to the popup's item
 * listener if one is set, then posts a DismissPopupTask on the clicked view.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ui.PopupMenu;

public class PopupMenuItemClickListener implements View.OnClickListener {
    final PopupMenu popupMenu;
    final String itemName;
    final int itemIndex;

    public PopupMenuItemClickListener(PopupMenu popupMenu, String itemName,
                                      int itemIndex) {
        this.popupMenu = popupMenu;
        this.itemName = itemName;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View paramView) {
        if (popupMenu.itemClickListener != null)
            popupMenu.itemClickListener.onItemClick(itemName,
                    itemIndex);
        // Posting defers the dismissal until after this click handler and the item listener have
        // returned.
        paramView.post(new DismissPopupTask(this));
    }
}
