/*
 * Loads one media category from the device on a background thread and fills
 * LocalFileCategoryBrowserActivity's list. AsyncTask runs onPreExecute on the main thread, which
 * hides a view and starts the loading animation. It then runs doInBackground on a worker thread
 * and onPostExecute back on the main thread, so this task touches the list only from the main
 * thread. The category comes from _access$300 on the activity.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FileCategoryUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.List;

public class FileCategoryLoadTask extends AsyncTask<Void, Void, List<FileInfo>>
{
    final LocalFileCategoryBrowserActivity activity;

    public FileCategoryLoadTask(LocalFileCategoryBrowserActivity paramLocalFileCategoryBrowserActivity)
    {
        this.activity = paramLocalFileCategoryBrowserActivity;
    }

    @Override
    protected List<FileInfo> doInBackground(Void... paramArrayOfVoid)
    {
        List localList = null;
        // 10 queries images and 1 queries audios. Case 2 has no body and leaves the switch, so it
        // reaches the video query below. Any other value returns null.
        switch (LocalFileCategoryBrowserActivity._access$300(this.activity))
        {
        default:
            return localList;
        case 10:
            localList = FileCategoryUtil.queryImages(LocalFileCategoryBrowserActivity._access$100(this.activity).getApplicationContext());
            return localList;
        case 1:
            localList = FileCategoryUtil.queryAudios(LocalFileCategoryBrowserActivity._access$100(this.activity).getApplicationContext());
            return localList;
        case 2:
        }
        localList = FileCategoryUtil.queryVideos(this.activity.getApplicationContext());
        return localList;
    }

    @Override
    protected void onPostExecute(List<FileInfo> paramList)
    {
        // A null result, as from an unknown category, still stops the animation but adds nothing.
        if (paramList == null)
        {
            LocalFileCategoryBrowserActivity._access$400(this.activity);
            FileManagerUtil.stopLoadingAnim(LocalFileCategoryBrowserActivity._access$500(this.activity));
            return;
        }
        // Results are appended rather than swapped in, so entries already in the list stay.
        LocalFileCategoryBrowserActivity._access$600(this.activity).addAll(paramList);
        LocalFileCategoryBrowserActivity._access$400(this.activity);
        FileManagerUtil.stopLoadingAnim(LocalFileCategoryBrowserActivity._access$700(this.activity));
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        LocalFileCategoryBrowserActivity._access$000(this.activity).setGone();
        FileManagerUtil.startLoadingAnim(LocalFileCategoryBrowserActivity._access$100(this.activity), LocalFileCategoryBrowserActivity._access$200(this.activity));
    }
}
