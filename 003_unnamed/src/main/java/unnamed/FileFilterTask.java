/*
 * Filters the activity's selected file paths on a background thread and returns the result to the
 * UI thread. collectFiles keeps each path that exists on disk, first occurrence only, in the
 * original order. applyFileList stores that list in the activity, shows its size and clears the
 * activity's task reference.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

import java.util.ArrayList;

public class FileFilterTask extends AsyncTask<Void, Void, ArrayList<String>> {
  
  final QlinkSendDefaultActivity activity;
  
  public FileFilterTask(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  protected ArrayList<String> doInBackground(Void[] params) {
    return collectFiles(params);
  }

  @Override
  protected void onPostExecute(ArrayList<String> result) {
    applyFileList(result);
  }

  protected ArrayList<String> collectFiles(Void... params) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaPmM66w78ZxSPZwWQdN7AweupFjvt7E11ptxJHPssuQUlu3PpOj4ci");
    java.util.ArrayList<String> files;
    java.util.ArrayList<String> paths = QlinkSendDefaultActivity.getFilePaths(activity);
    // A null source list yields null rather than an empty list, and applyFileList stores that null
    // and shows a count of zero.
    if(paths != null) {
      files = new java.util.ArrayList<String>();
      java.util.Iterator<String> iterator = QlinkSendDefaultActivity.getFilePaths(activity).iterator();
      while(iterator.hasNext()) {
            String path = iterator.next();
            // keep only existing files, without duplicates
            if(FileUtil.fileExists(path) && !files.contains(path)) {
                files.add(path);
            }
      }
    }
    else {
      files = null;
    }

    return files;
  }

  protected void applyFileList(ArrayList<String> result) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgaPmM66w78ZxSPZwWQdN7Awdzw5PHLMXtZQ+YcuQSZ1MG7WLkNIe/ZKpLTHoPfIiNc=");
    super.onPostExecute(result);
    QlinkSendDefaultActivity.setFilePaths(activity, result);
    ArrayList<String> stored = QlinkSendDefaultActivity.getFilePaths(activity);
    // Paths a, b, a with b missing on disk leave only a, so the count is 1.
    QlinkSendDefaultActivity.getFileCountText(activity).setText("已选" + (stored == null ? 0 : stored.size()) + "个文件");
    // This is cleared only after the list and the text are set.
    QlinkSendDefaultActivity.setLoadTask(activity, (AsyncTask)null);
  }

}
