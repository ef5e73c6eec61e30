/*
 * Wraps a bubble popup window as the context menu for text selection in chat messages. A caller
 * sets the delegate and supplies a base menu through setMenu or showMenu. showPopupMenu then asks
 * the delegate how much text is selected and picks one of three menus: the base menu, a copy of it
 * with a select-all item added, or a text-selection menu built on first use. showBubble then
 * builds and shows the window. At most one window is held at a time, and the last shown position
 * is kept so the delegate can read it back through getMenuX.
 */
package com.tencent.mobileqq.activity.selectable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.widget.BubblePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AIOMenuWrapper
        implements SelectablePopupMenu {

    /**
     * May be null. When set, showPopupMenu shows a menu only while the chat pie's state is below
     * 8, and the delegate's positionMenu reads it to find the bottom bar.
     */
    protected final BaseChatPie chatPie;
    private SelectableDelegate delegate;
    private BubblePopupWindow popupWindow;
    private BubblePopupWindow.OnDismissListener dismissListener;
    /**
     * Shown when nothing is selected or when the whole text is selected. Both setMenu and showMenu
     * replace it.
     */
    private QQCustomMenu defaultMenu;
    /**
     * Built by setMenu from the default menu plus a select-all entry. Every setMenu or showMenu
     * call nulls it first, so it exists only when the last setMenu asked for it.
     */
    private QQCustomMenu selectAllMenu;
    /**
     * Built once on first need and then kept. It is used for a partial selection when no
     * select-all menu exists.
     */
    private QQCustomMenu textSelectionMenu;
    private View.OnClickListener clickListener;
    /**
     * Last x and y at which the bubble was shown. The delegate's positionMenu starts from getMenuX
     * to decide whether the menu may stay where it is.
     */
    private int menuX;
    private int menuY;

    public AIOMenuWrapper(BaseChatPie chatPie) {
        this.chatPie = chatPie;
    }

    @Override
    public void setDelegate(@Nullable SelectableDelegate delegate) {
        this.delegate = delegate;
    }

    @Nullable
    public SelectableDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void showPopupMenu(View view, int x, int y, int dir) {
        // Throws IllegalStateException when no delegate is set, so setDelegate must come first.
        checkDelegate();
        QQCustomMenu menu = null;
        if (delegate.isSelectionActive()) {
            // A selection that covers the whole text needs no select-all entry. With a text length
            // of 10, range 0..10 gives 10 and picks defaultMenu. Range 2..7 gives 5 and falls
            // through to the select-all variants.
            int selected = delegate.getEndIndex() - delegate.getStartIndex();
            if (delegate.getTextLength() == selected) {
                menu = defaultMenu;
            } else if (selectAllMenu != null) {
                menu = selectAllMenu;
            } else {
                if (textSelectionMenu == null) {
                    textSelectionMenu = new QQCustomMenu();
                    textSelectionMenu.add(R.id.ivTitleBtnLeft, "复制", R.drawable.mm_opt_copy);
                    textSelectionMenu.add(R.id.select_all, "全选", R.drawable.icon_at_selectall);
                    textSelectionMenu.add(R.id.fav_forwad, "转发", R.drawable.mm_opt_send);
                    textSelectionMenu.add(R.id.fav, "收藏", R.drawable.mm_opt_fav);
                }
                menu = textSelectionMenu;
            }
        } else {
            menu = defaultMenu;
        }

        // A missing or empty menu shows nothing, so a null defaultMenu silently suppresses the
        // popup.
        if (menu != null && menu.getItemCount() > 0) {
            // With a chat pie bound, the menu is shown only while its state is below 8. Without
            // one, the state check is skipped.
            if (chatPie != null) {
                if (chatPie.getState() < 8) {
                    showBubble(view, x, y, menu, dir, false);
                }
            } else {
                showBubble(view, x, y, menu, dir, false);
            }
        }
    }

    @Override
    public int getMenuX() {
        return menuX;
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnDismissListener(BubblePopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Drops the reference without dismissing the window, so isShowing reports false afterwards.
     */
    public void resetPopup() {
        this.popupWindow = null;
    }

    public void setMenuX(int x) {
        this.menuX = x;
    }

    public void setMenuY(int menuY) {
        this.menuY = menuY;
    }

    /**
     * Stores menu as the default. When selectAll is set and the menu has items, it also builds
     * selectAllMenu: a copy with a select-all item inserted right after the item whose id is
     * R.id.ivTitleBtnLeft.
     */
    public void setMenu(QQCustomMenu menu, boolean selectAll) {
        this.defaultMenu = menu;
        selectAllMenu = null;
        if (selectAll && menu != null) {
            final QQCustomMenuItem[] items = menu.getItems();
            if (items != null && items.length > 0) {
                // The items are copied into a new list, so the insert does not touch the array
                // returned by getItems.
                List<QQCustomMenuItem> list = new ArrayList(Arrays.asList(items));
                // If no item matches, index stays 0 and the new item goes after the first item.
                // For items [A, B, C] where B matches, index is 1 and the result is [A, B,
                // select-all, C].
                int index = 0;
                for (int i = 0; i < items.length; i++) {
                    if (items[i].getId() == R.id.ivTitleBtnLeft) {
                        index = i;
                        break;
                    }
                }

                final int id = R.id.select_all;
                QQCustomMenuItem item = new QQCustomMenuItem();
                item.setId(id);
                item.setTitle("全选");
                item.setIcon(R.drawable.icon_at_selectall);
                list.add(index + 1, item);
                selectAllMenu = new QQCustomMenu();
                for (QQCustomMenuItem menuItem : list) {
                    selectAllMenu.addItem(menuItem);
                }
            }
        }
    }

    /**
     * Shows the given menu at once, without the delegate check. bubble selects the titled
     * BubbleContextMenu path, and the direction is fixed at 0, so the untitled path never shows
     * below.
     */
    public void showMenu(View view, int x, int y, QQCustomMenu menu, boolean bubble) {
        this.defaultMenu = menu;
        selectAllMenu = null;
        showBubble(view, x, y, menu, 0, bubble);
    }

    private void checkDelegate() {
        if (delegate == null) {
            throw new IllegalStateException("Delegate has not bound.");
        }
    }

    private void showBubble(View anchor, int x, int y, QQCustomMenu menu, int dir, boolean hasTitle) {
        // A visible window is dismissed and dropped first, so at most one bubble is on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // On the titled path, BubbleContextMenu creates and shows the window itself. The other
        // path builds an unfocusable window around the generated menu view and shows it below the
        // anchor point only when dir is 1.
        if (hasTitle) {
            popupWindow = BubbleContextMenu.show(anchor, x, y, menu, clickListener, true);
            popupWindow.setOnDismissListener(dismissListener);
        } else {
            popupWindow = new BubblePopupWindow(-2, -2);
            popupWindow.setContentView(BubbleContextMenu.createMenuView(popupWindow, anchor.getContext(), menu, clickListener, true));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(false);
            popupWindow.setInputMethodMode(1);
            popupWindow.setSoftInputMode(2);
            popupWindow.setShowBelow(dir == 1);
            popupWindow.setOnDismissListener(dismissListener);
            popupWindow.show(anchor, x, y, true);
        }
        // Recorded after either path, so getMenuX reflects the last shown position.
        this.menuX = x;
        this.menuY = y;
    }
}
