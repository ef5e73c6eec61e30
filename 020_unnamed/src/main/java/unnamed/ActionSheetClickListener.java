/*
 * Handles a button press on the action sheet tied to one favorite item. Button 0 deletes that
 * favorite through the favorite manager, then refreshes the holder's view on success or shows a
 * toast on failure. Every press ends by dismissing the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.favorites.activity.BaseItemViewHolder;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener implements ActionSheet.OnButtonClickListener {
    final BaseItemViewHolder holder;
    final ActionSheet sheet;

    public ActionSheetClickListener(BaseItemViewHolder holder, ActionSheet sheet) {
        this.holder = holder;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View v, int which) {
        switch (which) {
            case 0:
                if (holder.app.getFavoriteManager().deleteFavorite(holder.favoriteData.getId())) {
                    holder.updateView();
                } else {
                    Util.showToastMsg(holder.context, 2131494330, 1);
                }
                break;
        }
        // Runs for any button index, so a press on any other button only closes the sheet.
        sheet.dismiss();
    }
}
