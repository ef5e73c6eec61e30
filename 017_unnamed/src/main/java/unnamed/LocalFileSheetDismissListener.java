/*
 * On dismiss, this passes null to setSlideItem on what _access$300 returns, then calls
 * _access$500. These are the same steps LocalFileSheetCancelListener runs on cancel, so a cancel
 * followed by a dismiss runs them twice.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

public class LocalFileSheetDismissListener
    implements DialogInterface.OnDismissListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileSheetDismissListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        LocalFileBrowserActivity._access$300(this.activity).setSlideItem(null);
        LocalFileBrowserActivity._access$500(this.activity);
    }
}
