/*
 * Handles a tap on a row of LocalFileBrowserActivity's list, choosing by the row's FileInfo. A
 * directory opens through _access$200 with its path. A file tapped while picking for a chat
 * toggles in FMDataCache's shared selection. Any other file opens in FileViewerActivity for a
 * result with request code 102. The viewer intent matches FileCategoryItemClickListener's except
 * for the extra "removemementity" set to true.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.LocalFileAdapter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

public class LocalFileItemClickListener
    implements View.OnClickListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileItemClickListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // The tag must be a LocalFileAdapter.LocalFileItemHolder, or the cast throws.
        FileInfo localFileInfo = ((LocalFileAdapter.LocalFileItemHolder)paramView.getTag()).fileInfo;
        if (localFileInfo.isDirectory())
        {
            // Directories return here, so they are never selected or opened in the viewer, even in
            // picking mode.
            LocalFileBrowserActivity._access$200(this.activity, localFileInfo.getPath());
            return;
        }
        if (FMDataCache.isFromAio())
        {
            if (FMDataCache.isSelected(localFileInfo))
                FMDataCache.removeSelected(localFileInfo);
            else
                FMDataCache.addSelected(localFileInfo);
            LocalFileBrowserActivity._access$800(this.activity).refresh();
            LocalFileBrowserActivity._access$500(this.activity);
            return;
        }
        // The new entity is used only for its nSessionId; every other ForwardFileInfo field comes
        // from the FileInfo.
        FileManagerEntity localFileManagerEntity = FileManagerUtil.newEntityByLocalFileInfo(localFileInfo);
        ForwardFileInfo localForwardFileInfo = new ForwardFileInfo();
        localForwardFileInfo.setSessionId(localFileManagerEntity.nSessionId);
        localForwardFileInfo.setType(3);
        localForwardFileInfo.setSource(10000);
        localForwardFileInfo.setLocalPath(localFileInfo.getPath());
        localForwardFileInfo.setFileName(localFileInfo.getName());
        localForwardFileInfo.setDirectory(localFileInfo.isDirectory());
        Intent localIntent = new Intent(this.activity.getApplicationContext(), FileViewerActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putParcelable("fileinfo", localForwardFileInfo);
        localIntent.putExtra("bundle", localBundle);
        localIntent.putExtra("removemementity", true);
        this.activity.startActivityForResult(localIntent, 102);
    }
}
