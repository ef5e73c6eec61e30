/*
 * Any click on the views it is attached to calls _access$900 on LocalFileBrowserActivity; the
 * clicked view itself is not inspected.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

public class LocalFileToolbarClickListener
    implements View.OnClickListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileToolbarClickListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        LocalFileBrowserActivity._access$900(this.activity);
    }
}
