/*
 * Filters the activity's selected file paths on a background thread and then writes the result
 * back to the activity. doInBackground runs loadValidFiles on a worker thread. onPostExecute then
 * runs onFilesLoaded on the UI thread, which replaces the activity's path list, updates the
 * selected-count label and clears the activity's prepare-task reference.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class FileLoadTask extends AsyncTask<Void, Void, ArrayList<String>>
{
  final QlinkSendDefaultActivity activity;

  public FileLoadTask(QlinkSendDefaultActivity sendActivity)
  {
    this.activity = sendActivity;
  }

  @Override
  protected ArrayList<String> doInBackground(Void... params)
  {
    return loadValidFiles(params);
  }

  @Override
  protected void onPostExecute(ArrayList<String> paths)
  {
    onFilesLoaded(paths);
  }
  
  // Keeps the existing file paths, without duplicates
  protected ArrayList<String> loadValidFiles(Void... params)
  {
    ArrayList<String> validPaths = null;
    if (QlinkSendDefaultActivity.getFilePaths(this.activity) != null)
    {
      validPaths = new ArrayList<String>();
      Iterator<String> iterator = QlinkSendDefaultActivity.getFilePaths(this.activity).iterator();
      while (iterator.hasNext())
      {
        String path = (String)iterator.next();
        // contains is a linear scan of an ArrayList, so the first occurrence's order is kept; for
        // example, [a, b, a] with all three paths existing gives [a, b].
        if ((FileUtil.exists(path)) && (!validPaths.contains(path))) {
          validPaths.add(path);
        }
      }
    }
    // This is null, not an empty list, when the activity has no path list; onFilesLoaded replaces
    // it.
    return validPaths;
  }
  
  protected void onFilesLoaded(ArrayList<String> paths)
  {
    super.onPostExecute(paths);
    // A null result becomes an empty list, so the label shows a count of zero instead of size()
    // failing.
    if (paths == null) {
      paths = new ArrayList<String>();
    }
    QlinkSendDefaultActivity.setFilePaths(this.activity, paths);
    QlinkSendDefaultActivity.getFileCountText(this.activity).setText("已选" + QlinkSendDefaultActivity.getFilePaths(this.activity).size() + "个文件");
    QlinkSendDefaultActivity.setPrepareTask(this.activity, (AsyncTask) null);
  }
}
