/*
 * Shows a one-item delete menu when a cloud file item is long-pressed, unless the tab is in
 * selection mode. The menu's click handler deletes the item. Its dismiss handler clears the
 * selected state set here.
 */
package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

public class FileItemLongClickListener implements View.OnLongClickListener {
    final QfileBaseCloudFileTabView tabView;

    public FileItemLongClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean onLongClick(View view) {
        if ((view != null) && (!QfileBaseCloudFileTabView.isSelectMode(tabView))) {
            view.setSelected(true);
            QQCustomMenu menu = new QQCustomMenu();
            menu.addItem(R.id.delete, view.getContext().getString(R.string.qfile_delete));
            // The popup handle is stored on the tab view. Returning true consumes the long press,
            // so no normal click follows it.
            tabView.popupMenu = BubbleContextMenu.showMenu(view, menu, new FileMenuClickListener(this, view), new MenuDismissListener(this, view));
            return true;
        }
        // For a null view or in selection mode, the method returns false and the long press is not
        // consumed.
        return false;
    }
}
