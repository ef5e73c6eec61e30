/*
 * Builds and shows a popup menu from the links in a CornerMenu. showMenu clears the "cardmenu"
 * flag through the card manager, rebuilds the dialog when none exists or when setCornerMenu has
 * marked it dirty, and drops it down from an anchor view. buildMenu turns each link that has both
 * a name and a URL into a menu item and attaches a remote icon when one is given. Item clicks go
 * to a MenuItemClickListener built with this bar and the activity, and onClick dismisses the
 * dialog.
 */
package com.tencent.mobileqq.activity.qqcard;

import QCARD.CornerLink;
import QCARD.CornerMenu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PopupMenuDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItemClickListener;

public class QQCardOptPopBar implements View.OnClickListener {
    private final String[] menuTitles = { "常见问题", "操作指南", "添加卡券", "附近卡券" };

    public QQAppInterface app;

    public QQCardManager cardManager;

    private CornerMenu cornerMenu;

    private PopupMenuDialog menuDialog;

    /**
     * Set by setCornerMenu. buildMenu does not clear it, so once it is set, every later showMenu
     * call builds the dialog again.
     */
    private boolean menuDirty = false;

    public QQCardOptPopBar(QQAppInterface app, CornerMenu cornerMenu) {
        this.app = app;
        this.cornerMenu = cornerMenu;
        this.cardManager = ((QQCardManager) app.getManager(116));
    }

    public boolean isMenuShowing() {
        return (this.menuDialog != null) && (this.menuDialog.isShowing());
    }

    public void setCornerMenu(CornerMenu cornerMenu) {
        this.cornerMenu = cornerMenu;
        this.menuDirty = true;
    }

    /**
     * If the menu is null or empty, or no link qualifies, menuDialog keeps its previous value,
     * which may be an older dialog or null.
     */
    public void buildMenu(final BaseActivity activity) {
        if ((this.cornerMenu != null) && (this.cornerMenu.menu != null)
                && (this.cornerMenu.menu.size() != 0)) {
            List dialogMenuItems = new ArrayList();
            int size = this.cornerMenu.menu.size();
            for (int i = 0; i < size; i++) {
                CornerLink item = (CornerLink) this.cornerMenu.menu.get(i);
                if ((!(TextUtils.isEmpty(item.urlname)))
                        && (!(TextUtils.isEmpty(item.url))))
                {
                    PopupMenuDialog.MenuItem menuItem = new PopupMenuDialog.MenuItem();
                    // The id is the link's index in cornerMenu.menu, not its position in the
                    // dialog, so skipped links leave gaps. If only links 0 and 2 qualify, the ids
                    // are 0 and 2.
                    menuItem.id = i;
                    menuItem.title = item.urlname;
                    menuItem.desc = item.urlname;
                    menuItem.url = item.url;

                    if (!TextUtils.isEmpty(item.icon_url)) {
                        // iconId is set before the remote load, so the item still has a local icon
                        // id if loading the URL fails.
                        menuItem.iconId = 2130838158;
                        try {
                            Drawable drawable = this.app.getApp().getResources()
                                    .getDrawable(2130838158);
                            // The bundled drawable is both the loading and the failure image. A
                            // malformed icon_url throws here, and the item keeps its iconId with
                            // no iconDrawable.
                            menuItem.iconDrawable = URLDrawable.getDrawable(
                                    new URL(item.icon_url), drawable, drawable);
                        }
                        catch (Exception e) {
                            // Icon load errors are only logged, and only when color-level logging
                            // is on. The item is still added.
                            if (QLog.isColorLevel()) {
                                QLog.d("QQCardOptPopBar", 2, "initOptionBar error:"
                                        + e.getMessage());
                            }
                        }
                    }
                    dialogMenuItems.add(menuItem);
                }
            }

            if (dialogMenuItems.size() > 0)
                this.menuDialog = PopupMenuDialog.create(activity, dialogMenuItems,
                        new MenuItemClickListener(this, activity));
        }
    }

    public void dismissMenu() {
        if (isMenuShowing())
            this.menuDialog.dismiss();
    }

    public void showMenu(BaseActivity activity, View anchor, int xoff, int yoff) {
        // The flag is cleared before any menu checks, even when no menu ends up being shown.
        this.cardManager.updateFlag("cardmenu", 0);

        if ((this.menuDialog == null) || (this.menuDirty)) {
            buildMenu(activity);
        }

        // When no link qualifies, buildMenu creates no dialog and nothing is shown.
        if (this.menuDialog != null)
            this.menuDialog.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onClick(View view) {
        this.menuDialog.dismiss();
    }

}
