/*
 * Runs the action for a tapped cloud file row, chosen by whether a local FileManagerEntity exists
 * for the file and by the row's actionType. Download, local delete and cloud delete first need a
 * network and, for large files, a confirm dialog. The dialogs hand the work to the confirm
 * listeners in this package, which reach the same tab through this listener's tabView field.
 * Opening reports an event and starts the viewer activity. Cancel starts its manager directly.
 * Every path except the offline returns ends in updateView.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileBaseExpandableListAdapter;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class CloudFileActionClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public CloudFileActionClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View clickedView) {
        // The view's tag must be a CloudItemHolder whose fileInfo is a VelneLiaFileInfo. A null
        // tag fails with NullPointerException at holder.fileInfo, and any other type fails the
        // cast.
        QfileCloudFileBaseExpandableListAdapter.CloudItemHolder holder =
                (QfileCloudFileBaseExpandableListAdapter.CloudItemHolder)clickedView.getTag();
        VelneLiaFileInfo fileInfo = (VelneLiaFileInfo)holder.fileInfo;
        // The local entity lookup by fileId picks the branch. A null result sends the click down
        // the download path whatever the actionType is.
        FileManagerEntity localEntity = QfileBaseCloudFileTabView.getLocalHolder(tabView)
                .getManager().findEntity(fileInfo.fileId);

        if (localEntity == null) {
            // 本地文件不存在，走下载流程
            tabView.presenter.getReporter().reportDownloadClick();
            // With no network the method returns after the toast, so nothing is started and
            // updateView is skipped.
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                FMToastUtil.showToast(2131366614);
                return;
            }
            // The size check applies only while shouldConfirmLargeFile is true. Otherwise the
            // entity is created and opened at once. Example with the check on: a fileSize of
            // 5242881 shows the dialog, and 5242880 opens directly.
            if (FileManagerUtil.shouldConfirmLargeFile()) {
                if (fileInfo.fileSize > 5242880L) {
                    // The dialog defers the create-add-open steps to
                    // CloudFileDownloadConfirmListener, which runs them only on a positive answer.
                    FMDialogUtil.showConfirmDialog(tabView.getContext(), R.string.fmlocal_sdcard_file_size_not_exceed_5M,
                            R.string.fmlocal_sdcard_data_size_not_sufficient,
                            new CloudFileDownloadConfirmListener(this, fileInfo));
                } else {
                    // 根据fileinfo重新构造FileManagerEntity
                    FileManagerEntity entity = FileManagerUtil.createEntity(fileInfo);
                    // The new entity goes into both the file list manager and the recent manager
                    // before it is opened, the same order the dialog's positive path uses.
                    QfileBaseCloudFileTabView.getFileListHolder(tabView).getManager().add(entity);
                    QfileBaseCloudFileTabView.getRecentHolder(tabView).getManager().add(entity);
                    tabView.openEntity(entity);
                }
            } else {
                FileManagerEntity entity = FileManagerUtil.createEntity(fileInfo);
                QfileBaseCloudFileTabView.getFileListHolder(tabView).getManager().add(entity);
                QfileBaseCloudFileTabView.getRecentHolder(tabView).getManager().add(entity);
                tabView.openEntity(entity);
            }
        } else {
            // 本地文件存在，直接按actionType来执行动作
            if (holder.actionType == 1) {
                // actionType 1 reports a download click and, after the same network and size
                // gates, starts the local-delete manager with the entity's nSessionId. The
                // large-file dialog here uses LocalFileDeleteConfirmListener.
                tabView.presenter.getReporter().reportDownloadClick();
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    FMToastUtil.showToast(2131366614);
                    return;
                }
                if (FileManagerUtil.shouldConfirmLargeFile()) {
                    if (localEntity.fileSize > 5242880L) {
                        FMDialogUtil.showConfirmDialog(tabView.getContext(), R.string.fmlocal_sdcard_file_size_not_exceed_5M,
                                R.string.fmlocal_sdcard_data_size_not_sufficient,
                                new LocalFileDeleteConfirmListener(this, localEntity));
                    } else {
                        QfileBaseCloudFileTabView.getLocalDeleteHolder(tabView)
                                .getManager().start(localEntity.nSessionId);
                    }
                } else {
                    QfileBaseCloudFileTabView.getLocalDeleteHolder(tabView)
                            .getManager().start(localEntity.nSessionId);
                }
            } else if (holder.actionType == 3) {
                // actionType 3 reports a delete click and starts the cloud-delete manager. A large
                // file first goes through CloudFileDeleteConfirmListener.
                tabView.presenter.getReporter().reportDeleteClick();
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    FMToastUtil.showToast(2131366614);
                    return;
                }
                if (FileManagerUtil.shouldConfirmLargeFile()) {
                    if (localEntity.fileSize > 5242880L) {
                        FMDialogUtil.showConfirmDialog(tabView.getContext(), R.string.fmlocal_sdcard_file_size_not_exceed_5M,
                                R.string.fmlocal_sdcard_data_size_not_sufficient,
                                new CloudFileDeleteConfirmListener(this, localEntity));
                    } else {
                        QfileBaseCloudFileTabView.getCloudDeleteHolder(tabView)
                                .getManager().start(localEntity.nSessionId);
                    }
                } else {
                    QfileBaseCloudFileTabView.getCloudDeleteHolder(tabView)
                            .getManager().start(localEntity.nSessionId);
                }
            } else if (holder.actionType == 0) {
                // actionType 0 opens the local file. It first sends a file_viewer_in report
                // carrying the extension and size, with no network check.
                tabView.presenter.getReporter().reportOpenClick();
                FileManagerReporter.fileAssistantReportData data =
                        new FileManagerReporter.fileAssistantReportData();
                data.eventName = "file_viewer_in";
                data.eventId = 73;
                data.fileType = FileUtil.getExtension(localEntity.fileName);
                data.fileSize = localEntity.fileSize;
                FileManagerReporter.reportData(
                        QfileBaseCloudFileTabView.getReportHolder(tabView).getContext(), data);
                // open
                ForwardFileInfo info = new ForwardFileInfo();
                // The viewer receives the entity's cloud type, session id, uniseq, name, size and
                // Uuid under the extra key fileinfo. The file type is fixed at 10001.
                info.setCloudType(localEntity.cloudType);
                info.setFileType(10001);
                info.setSessionId(localEntity.nSessionId);
                info.setUniseq(localEntity.uniseq);
                info.setFileName(localEntity.fileName);
                info.setFileSize(localEntity.fileSize);
                info.setUuid(localEntity.Uuid);
                Intent intent = new Intent(tabView.activity,
                        QfileFileViewerActivity.class);
                intent.putExtra("fileinfo", info);
                // Started for a result with request code 102, so the activity's onActivityResult
                // sees the viewer's result under that code.
                tabView.activity
                        .startActivityForResult(intent, 102);
            } else if (holder.actionType == 2) {
                // actionType 2 reports a cancel and starts the cancel manager without a network
                // check. Any other actionType only falls through to updateView.
                tabView.presenter.getReporter().reportCancelClick();
                QfileBaseCloudFileTabView.getCancelHolder(tabView).getManager().start(localEntity.nSessionId);
            }
        }
        // This line is also reached right after a dialog is shown, so the view is redrawn before
        // the user answers.
        tabView.updateView();
    }
}
