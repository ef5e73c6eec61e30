/*
 * Item-click handler for LocalFileBrowserActivity's list. A directory is opened through
 * _access$200 with its path. A file only toggles its selection in FMDataCache while picking for a
 * chat.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.widget.AdapterView;

public class LocalFileAdapterItemListener
    implements AdapterView.OnItemClickListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileAdapterItemListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The click position indexes the list from _access$700 directly, so it must match that
        // list's order.
        FileInfo localFileInfo = (FileInfo)LocalFileBrowserActivity._access$700(this.activity).get(paramInt);
        if (localFileInfo.isDirectory())
        {
            LocalFileBrowserActivity._access$200(this.activity, localFileInfo.getPath());
            return;
        }
        // Outside chat-picking mode, a plain file click does nothing here.
        if (FMDataCache.isFromAio())
        {
            if (FMDataCache.isSelected(localFileInfo))
                FMDataCache.removeSelected(localFileInfo);
            else
                FMDataCache.addSelected(localFileInfo);
            LocalFileBrowserActivity._access$800(this.activity).refresh();
            LocalFileBrowserActivity._access$500(this.activity);
        }
    }
}
