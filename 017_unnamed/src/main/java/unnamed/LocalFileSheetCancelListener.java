/*
 * On cancel, this passes null to setSlideItem on what _access$300 returns, then calls _access$500.
 * LocalFileSheetDismissListener runs the same two steps on dismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

public class LocalFileSheetCancelListener
    implements DialogInterface.OnCancelListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileSheetCancelListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface)
    {
        LocalFileBrowserActivity._access$300(this.activity).setSlideItem(null);
        LocalFileBrowserActivity._access$500(this.activity);
    }
}
