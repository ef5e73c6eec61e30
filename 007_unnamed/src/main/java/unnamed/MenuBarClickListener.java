/*
 * Click handler for a menu bar title that shows its popup menu and records which popup is active.
 * With no active popup, or with another popup active, it opens this one. When this popup is
 * already active, it either reopens it or, if a hide is scheduled, only clears that flag. Each
 * opening sets the animating flag, switches the arrow icon and title color, cancels a pending hide
 * task and makes the bar view visible.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.ui.CustomMenuBar;
import com.tencent.biz.ui.PopupMenu;

public class MenuBarClickListener implements View.OnClickListener {
    final CustomMenuBar menuBar;
    final ImageView arrowIcon;
    final TextView titleView;
    final PopupMenu popupMenu;

    public MenuBarClickListener(CustomMenuBar menuBar, ImageView arrowIcon,
                                TextView titleView, PopupMenu popupMenu) {
        this.menuBar = menuBar;
        this.arrowIcon = arrowIcon;
        this.titleView = titleView;
        this.popupMenu = popupMenu;
    }

    @Override
    public void onClick(View paramView) {
        // The lock is this listener, so it serializes only clicks on the same listener, not clicks
        // across listeners sharing the bar.
        synchronized (this) {
            if (menuBar.activePopupMenu == null) {
                // While animating is true the click is ignored, which blocks a second opening
                // until that flag is cleared.
                if (!menuBar.animating) {
                    menuBar.animating = true;
                    arrowIcon.setImageResource(2130838764);
                    titleView.setTextColor(menuBar.getResources().getColor(
                            2131362159));
                    menuBar.hideScheduled = false;
                    // Removing hideTask stops a pending HideMenuBarTask from making the bar
                    // invisible right after it is shown.
                    menuBar.handler
                            .removeCallbacks(menuBar.hideTask);
                    popupMenu.show(paramView);
                    menuBar.barView.setVisibility(View.VISIBLE);
                    menuBar.activePopupMenu = popupMenu;
                }
            } else {
                if (menuBar.activePopupMenu == popupMenu) {
                    if (!menuBar.hideScheduled) {
                        if (!menuBar.animating) {
                            menuBar.animating = true;
                            arrowIcon.setImageResource(2130838764);
                            titleView.setTextColor(menuBar.getResources()
                                    .getColor(2131362159));
                            menuBar.hideScheduled = false;
                            menuBar.handler
                                    .removeCallbacks(menuBar.hideTask);
                            popupMenu.show(paramView);
                            menuBar.barView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A click while a hide is pending for this same popup only clears the
                        // flag; the popup is not reopened.
                        menuBar.hideScheduled = false;
                    }
                } else {
                    if (!menuBar.animating) {
                        menuBar.animating = true;
                        arrowIcon.setImageResource(2130838764);
                        titleView.setTextColor(menuBar.getResources().getColor(
                                2131362159));
                        menuBar.hideScheduled = false;
                        menuBar.handler
                                .removeCallbacks(menuBar.hideTask);
                        popupMenu.show(paramView);
                        menuBar.barView.setVisibility(View.VISIBLE);
                        menuBar.activePopupMenu = popupMenu;
                    }
                }
            }
        }
    }
}
