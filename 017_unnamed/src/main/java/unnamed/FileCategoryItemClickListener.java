/*
 * Handles a tap on a row of LocalFileCategoryBrowserActivity's list. In chat-picking mode
 * (FMDataCache.isFromAio) it toggles the file in FMDataCache's shared selection and redraws;
 * otherwise it wraps the file in a ForwardFileInfo and opens FileViewerActivity for a result.
 * Unlike LocalFileItemClickListener, it has no directory branch and sets no "removemementity"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.LocalFileCategoryAdapter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

public class FileCategoryItemClickListener
    implements View.OnClickListener
{
    final LocalFileCategoryBrowserActivity activity;

    public FileCategoryItemClickListener(LocalFileCategoryBrowserActivity paramLocalFileCategoryBrowserActivity)
    {
        this.activity = paramLocalFileCategoryBrowserActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // The row's tag must be a LocalFileCategoryAdapter.LocalFileItemHolder, or the cast
        // throws.
        FileInfo localFileInfo = ((LocalFileCategoryAdapter.LocalFileItemHolder)paramView.getTag()).fileInfo;
        if (FMDataCache.isFromAio())
        {
            // This is a toggle, so two taps on the same file restore the original selection.
            if (FMDataCache.isSelected(localFileInfo))
                FMDataCache.removeSelected(localFileInfo);
            else
                FMDataCache.addSelected(localFileInfo);
            // The return below keeps picking mode from ever opening the viewer.
            LocalFileCategoryBrowserActivity._access$800(this.activity).refresh();
            LocalFileCategoryBrowserActivity._access$400(this.activity);
            return;
        }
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
        // The Parcelable goes under "fileinfo" in a Bundle, and that Bundle travels as the intent
        // extra "bundle".
        localBundle.putParcelable("fileinfo", localForwardFileInfo);
        localIntent.putExtra("bundle", localBundle);
        // The result returns to the activity's onActivityResult with request code 102.
        this.activity.startActivityForResult(localIntent, 102);
    }
}
