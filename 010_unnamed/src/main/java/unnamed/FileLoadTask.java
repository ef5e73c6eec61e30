package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Filters the activity's file paths on a background thread. On the UI thread it then stores the
 * result and shows the count.
 */
public class FileLoadTask extends AsyncTask<Void, Void, ArrayList<String>>
{
  final QlinkSendDefaultActivity activity;

  public FileLoadTask(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }

  @Override
  protected ArrayList<String> doInBackground(Void... paramVarArgs)
  {
    return loadValidFiles(paramVarArgs);
  }

  @Override
  protected void onPostExecute(ArrayList<String> paramArrayList)
  {
    onFilesLoaded(paramArrayList);
  }
  
  // Keeps the existing file paths, without duplicates
  protected ArrayList<String> loadValidFiles(Void... paramVarArgs)
  {
    // Stays null when the activity has no path list. A list in which no file exists yields an
    // empty list.
    ArrayList<String> localArrayList = null;
    if (QlinkSendDefaultActivity.getFilePaths(this.activity) != null)
    {
      localArrayList = new ArrayList<String>();
      Iterator<String> localIterator = QlinkSendDefaultActivity.getFilePaths(this.activity).iterator();
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        // First occurrences keep their order. For example, [a, b, a] with all three existing gives
        // [a, b]. contains makes the check quadratic in the list size.
        if ((FileUtil.exists(str)) && (!localArrayList.contains(str))) {
          localArrayList.add(str);
        }
      }
    }
    return localArrayList;
  }
  
  protected void onFilesLoaded(ArrayList<String> paramArrayList)
  {
    super.onPostExecute(paramArrayList);
    if (paramArrayList == null) {
      paramArrayList = new ArrayList<String>();
    }
    QlinkSendDefaultActivity.setFilePaths(this.activity, paramArrayList);
    QlinkSendDefaultActivity.getFileCountText(this.activity).setText("已选" + QlinkSendDefaultActivity.getFilePaths(this.activity).size() + "个文件");
    // Clearing the task reference marks loading as finished.
    QlinkSendDefaultActivity.setPrepareTask(this.activity, (AsyncTask) null);
  }
}
