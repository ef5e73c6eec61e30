/*
 * Handles the action sheet in the file viewer. Button 0 records a statistic and opens the forward
 * picker with the file info and name, under request code 103. Button 1 sends the file: entries
 * whose cloud type is not 3 go through the offline manager's engine. Type-3 entries are sent as
 * local files, first asking for confirmation on 2G or 3G when the file is larger than 5 MB. The
 * sheet is dismissed after any button.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.widget.ActionSheet;

public class FileViewerActionListener implements ActionSheet.OnButtonClickListener {
    final FileViewerActivity activity;
    final ActionSheet sheet;

    public FileViewerActionListener(FileViewerActivity fileViewerActivity, ActionSheet actionSheet) {
        this.activity = fileViewerActivity;
        this.sheet = actionSheet;
    }

    @Override
    public void OnClick(View view, int i) {
        Bundle bundle = new Bundle();
        Intent intent;
        switch (i) {
            case 0:
                StatisticAssist.add(this.activity.getActivity(), FileViewerActivity.getStatManager(this.activity).getCurrentAccountUin(), "fm_fvtransmit");
                // forward_type 0 and the parcelable file info go straight into the extras, not
                // nested, and the file name is added as forward_text.
                bundle.putInt("forward_type", 0);
                bundle.putParcelable("fileinfo", FileViewerActivity.getForwardInfo(this.activity));
                intent = new Intent(this.activity, ForwardRecentActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("forward_text", FileViewerActivity.getFileEntity(this.activity).fileName);
                this.activity.startActivityForResult(intent, 103);
                break;
            case 1:
                // The forward info's cloud type picks the send path: any type other than 3 is sent
                // as an existing entity with the account.
                if (FileViewerActivity.getForwardInfo(this.activity).getCloudType() != 3) {
                    FMToastUtil.toastSuc(FileManagerUtil.cutLongName(FileViewerActivity.getFileEntity(this.activity).fileName) + this.activity.getString(2131493109));
                    FileViewerActivity.getOfflineManager(this.activity).getEngine().sendFileEntity(FileViewerActivity.getFileEntity(this.activity), FileViewerActivity.getAccountProvider(this.activity).getAccount());
                    break;
                } else if (FileManagerUtil.is2GOr3G() && FileViewerActivity.getForwardInfo(this.activity).getFileSize() > 5242880L) {
                    FMDialogUtil.dialog(this.activity.getActivity(), 2131493126, new FileViewerDialogCallback(this));
                    break;
                } else {
                    // Smaller files, or any file on another network, show the same sending toast
                    // and go straight to sendLocalFile with 0 and false.
                    FMToastUtil.toastSuc(FileManagerUtil.cutLongName(FileViewerActivity.getFileEntity(this.activity).fileName) + this.activity.getString(2131493109));
                    FileViewerActivity.getFileTransfer(this.activity).getEngine().sendLocalFile(FileViewerActivity.getFileEntity(this.activity).strFilePath, FileViewerActivity.getAccountInterface(this.activity).getAccount(), 0, false);
                    break;
                }
        }
        this.sheet.dismiss();
    }
}
