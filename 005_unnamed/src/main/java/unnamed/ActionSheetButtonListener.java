/*
 * Handles a press on a cloud file tab's action sheet. Only button index 0 does any work, which is
 * to restore the list footer and refresh the tab. Every press, handled or not, ends with the sheet
 * dismissed.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.widget.ActionSheet;

public class ActionSheetButtonListener implements ActionSheet.OnButtonClickListener {
    final QfileBaseCloudFileTabView tabView;
    final ActionSheet actionSheet;

    public ActionSheetButtonListener(QfileBaseCloudFileTabView tabView, ActionSheet actionSheet) {
        this.tabView = tabView;
        this.actionSheet = actionSheet;
    }

    public void OnClick(View ignored, int whichButton) {
        switch (whichButton) {
            case 0:
                // The footer is shown and rebuilt only if the select manager still reports
                // tabView.selectedItemId as selected. refreshTab runs for button 0 either way.
                if (QfileBaseCloudFileTabView.getSelectHolder(tabView)
                        .getManager().isSelected(tabView.selectedItemId)) {
                    tabView.footerView.setVisible();
                    tabView.setListFooter();

                }
                QfileBaseCloudFileTabView.refreshTab(tabView);
                break;
        }
        actionSheet.dismiss();
    }
}
