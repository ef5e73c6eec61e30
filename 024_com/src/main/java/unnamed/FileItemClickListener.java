/*
 * Routes a click on a file view to the tab view. It takes the file record and a state from the
 * view's holder tag, reports clicks on the icon when the tab allows it, then calls onFileItemClick
 * with a flag saying whether the icon was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.statistics.ReportController;

public class FileItemClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public FileItemClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View paramView) {
        VelneLiaFileInfo item = null;
        int state = 0;
        // Child holders carry their own state; item holders have none, so -1 is passed instead. A
        // view with any other tag leaves item null, and the click is ignored.
        if ((paramView.getTag() instanceof ChildViewHolder)) {
            ChildViewHolder holder = (ChildViewHolder) paramView.getTag();
            state = holder.state;
            item = (VelneLiaFileInfo) holder.fileInfo;
        } else if ((paramView.getTag() instanceof ItemViewHolder)) {
            item = (VelneLiaFileInfo) ((ItemViewHolder) paramView.getTag()).fileInfo;
            state = -1;
        }
        if (item != null) {
            // The statistics event is sent only for clicks on the icon view and only when
            // reporting is enabled on the tab.
            if ((paramView.getId() == R.id.icon) && (QfileBaseCloudFileTabView.isReportEnabled(tabView))) {
                ReportController.reportClickEvent(QfileBaseCloudFileTabView.getAppForReport(tabView), "dc00898", "", "", "0X800A665", "0X800A665", 0, 0, "", "", "", "");
            }
            tabView.onFileItemClick(item, state, paramView.getId() == R.id.icon);
        }
    }
}
