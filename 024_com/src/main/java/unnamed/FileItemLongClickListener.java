/*
 * On a long press outside select mode, marks the view selected and pops up a one-item menu.
 * FileMenuClickListener handles the item's click and MenuDismissListener clears the selection on
 * dismissal. The popup is stored on the tab view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class FileItemLongClickListener implements View.OnLongClickListener {
    final QfileBaseCloudFileTabView tabView;

    public FileItemLongClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false for a null view or in select mode leaves the press unconsumed, so no
        // menu appears.
        if ((view != null) && (!QfileBaseCloudFileTabView.isSelectMode(tabView))) {
            view.setSelected(true);
            PopupMenuBuilder menu = new PopupMenuBuilder();
            menu.addItem(2131365063, view.getContext().getString(2131691561));
            tabView.popupMenu = PopupMenuHelper.show(view, menu, new FileMenuClickListener(this, view), new MenuDismissListener(this, view));
            return true;
        }
        return false;
    }
}
