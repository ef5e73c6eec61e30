/*
 * Acts on a cloud file row's action view. If a file manager record exists for the file id, the
 * holder's state picks one of four actions: resume or retry after a network check and
 * FileFlowChecker, open in the file viewer, or pause. Without a record, it starts a save, showing
 * a traffic dialog first for large files when confirmation is required. The list is refreshed
 * afterwards unless a network check returned early.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class FileOpenClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public FileOpenClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be tagged with a ChildViewHolder; any other tag makes this cast
        // throw.
        ChildViewHolder holder = (ChildViewHolder) v.getTag();
        VelneLiaFileInfo velneLiaFile = (VelneLiaFileInfo) holder.fileInfo;
        // The file id is looked up as a uuid in the app's file data center; null means no record
        // exists yet.
        FileManagerEntity entity = QfileBaseCloudFileTabView.getAppForLookup(tabView).getFileDataCenter().findByUuid(velneLiaFile.fileId);
        if (entity != null) {
            int state = holder.state;
            // State 1 reports a download, checks the network, and then runs FileFlowChecker with
            // OpenEntityCallback, which resumes the record's session on confirm.
            if (state == 1) {
                tabView.activity.getReporter().reportDownload();
                // With no network, a toast is shown and the method returns before refreshList
                // runs.
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    FMToastUtil.showToast(R.string.no_network);
                    return;
                }
                FileFlowChecker.create(entity).check(false, tabView.activity, new OpenEntityCallback(this, entity));
            } else if (state == 3) {
                tabView.activity.getReporter().reportRetry();
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    FMToastUtil.showToast(R.string.no_network);
                    return;
                }
                FileFlowChecker.create(entity).check(false, tabView.activity, new EntityRetryCallback(this, entity));
            } else if (state == 0) {
                tabView.activity.getReporter().reportOpen();
                FileManagerReporter.fileAssistantReportData report = new FileManagerReporter.fileAssistantReportData();
                report.action = "file_viewer_in";
                report.type = 73;
                report.fileExtension = FileUtil.getExtension(entity.fileName);
                report.fileSize = entity.fileSize;
                FileManagerReporter.report(QfileBaseCloudFileTabView.getAppForAccount(tabView).getCurrentAccountUin(), report);
                ForwardFileInfo fileInfo = new ForwardFileInfo();
                fileInfo.setCloudType(entity.getCloudType());
                fileInfo.setType(10001);
                fileInfo.setSessionId(entity.nSessionId);
                fileInfo.setUniseq(entity.uniseq);
                fileInfo.setFileName(entity.fileName);
                fileInfo.setFileSize(entity.fileSize);
                fileInfo.setUuid(entity.Uuid);
                Intent intent = new Intent(QfileBaseCloudFileTabView.getContextForViewer(tabView), QfileFileViewerActivity.class);
                intent.putExtra("fileinfo", fileInfo);
                QfileBaseCloudFileTabView.getActivityForViewer(tabView).startActivityForResult(intent, 102);
            } else if (state == 2) {
                tabView.activity.getReporter().reportPause();
                QfileBaseCloudFileTabView.getAppForPause(tabView).getFileEngine().pause(entity.nSessionId);
            }
        } else {
            tabView.activity.getReporter().reportDownload();
            FlowConfirmCallback callback = new SaveVelneLiaCallback(this, velneLiaFile);
            // The dialog appears only when the size exceeds ServerTimeUtil's threshold and
            // VelneLiaFileHelper.needFlowConfirm() is true; otherwise the save callback runs at
            // once.
            if ((velneLiaFile.fileSize > ServerTimeUtil.getSizeThreshold()) && (VelneLiaFileHelper.needFlowConfirm())) {
                VelneLiaFileHelper.showFlowDialog(false, tabView.activity, callback);
            } else {
                callback.onConfirm();
            }
        }
        // Reached after every branch except the two no-network returns.
        tabView.refreshList();
    }
}
