/*
 * Lists one directory on a background thread for LocalFileBrowserActivity and swaps the result
 * into the activity's list on the main thread. It hides a view and runs a loading animation in the
 * meantime.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.List;

public class LocalFileLoadTask extends AsyncTask<String, String, List<FileInfo>>
{
    final LocalFileBrowserActivity activity;

    public LocalFileLoadTask(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    protected List<FileInfo> doInBackground(String... paramArrayOfString)
    {
        // The directory is the first execute argument, so execute needs at least one. When
        // _access$1200 is 6, getFiles gets 0 as its last argument; otherwise it gets 1.
        if (LocalFileBrowserActivity._access$1200(this.activity) == 6)
            return FileUtil.getFiles(paramArrayOfString[0], false, 0);
        return FileUtil.getFiles(paramArrayOfString[0], false, 1);
    }

    @Override
    protected void onPostExecute(List<FileInfo> paramList)
    {
        // Clearing first means a null result leaves the list empty.
        LocalFileBrowserActivity._access$700(this.activity).clear();
        if (paramList != null)
        {
            LocalFileBrowserActivity._access$700(this.activity).addAll(paramList);
            // addAll copies the references, so clearing the returned list does not empty the
            // activity's list.
            paramList.clear();
        }
        LocalFileBrowserActivity._access$500(this.activity);
        FileManagerUtil.stopLoadingAnim(LocalFileBrowserActivity._access$1300(this.activity));
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // 8 is View.GONE.
        LocalFileBrowserActivity._access$1000(this.activity).setVisibility(8);
        FileManagerUtil.startLoadingAnim(this.activity.context, LocalFileBrowserActivity._access$1100(this.activity));
    }
}
