/*
 * Handles the delete action sheet for LocalFileBrowserActivity. Button 0 deletes the stored row's
 * file from disk and from the list, and every button, including 0, ends by dismissing the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.widget.ActionSheet;

public class LocalFileDeleteSheetListener
    implements ActionSheet.OnButtonClickListener
{
    final LocalFileBrowserActivity activity;
    final ActionSheet actionSheet;

    public LocalFileDeleteSheetListener(LocalFileBrowserActivity paramLocalFileBrowserActivity, ActionSheet paramActionSheet)
    {
        this.activity = paramLocalFileBrowserActivity;
        this.actionSheet = paramActionSheet;
    }

    @Override
    public void OnClick(View paramView, int paramInt)
    {
        switch (paramInt)
        {
        case 0:
            // -1 means no row position is stored, so nothing is deleted.
            if (LocalFileBrowserActivity._access$600(this.activity) != -1)
            {
                FileInfo localFileInfo = (FileInfo)LocalFileBrowserActivity._access$700(this.activity).get(LocalFileBrowserActivity._access$600(this.activity));
                // A file already gone from disk counts as deleted. Only a failed delete of an
                // existing file shows an error toast and keeps the row.
                if ((FileUtil.isFileExists(localFileInfo.getPath())) && (!FileUtil.deleteFile(localFileInfo.getPath())))
                {
                    FMToastUtil.toastError(2131493091);
                    break;
                }
                // The list entry is removed with the same stored position, and then _access$500
                // runs.
                LocalFileBrowserActivity._access$700(this.activity).remove(LocalFileBrowserActivity._access$600(this.activity));
                LocalFileBrowserActivity._access$500(this.activity);
            }
            break;
        default:
            break;
        }
        this.actionSheet.dismiss();
    }
}
