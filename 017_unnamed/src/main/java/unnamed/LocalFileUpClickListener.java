/*
 * Moves LocalFileBrowserActivity one directory up, stopping at the path _access$000 returns.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

import java.io.File;

public class LocalFileUpClickListener
    implements View.OnClickListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileUpClickListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        if (!LocalFileBrowserActivity._access$100(this.activity).equals(LocalFileBrowserActivity._access$000(this.activity)))
        {
            // File.getParent drops the last name, so "/sdcard/Download" gives "/sdcard". It
            // returns null for "/" or for a name without a separator, and then nothing happens.
            String str = new File(LocalFileBrowserActivity._access$100(this.activity)).getParent();
            if (str != null)
                LocalFileBrowserActivity._access$200(this.activity, str);
        }
    }
}
