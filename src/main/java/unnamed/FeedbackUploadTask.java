package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuFeedbackManager;
import com.tencent.qphone.base.util.QLog;

/**
 * Uploads one scan-fu feedback off the main thread: the scanned picture (content, a file path) with
 * the account's cookie (category) to the manager's upload address; source names where it came from.
 */
public class FeedbackUploadTask implements Runnable
{
  private final ScanFuFeedbackManager manager;
  private final String source;
  private final String content;
  private final String category;

  public FeedbackUploadTask(ScanFuFeedbackManager manager, String source, String content, String category)
  {
    this.manager = manager;
    this.source = source;
    this.content = content;
    this.category = category;
  }

  @Override
  public void run()
  {
    try
    {
      String result = ScanFuFeedbackManager.postFeedback(ScanFuFeedbackManager.accessUploadUrl(this.manager), this.content, this.category);
      if (QLog.isColorLevel())
        QLog.d("ScanFuFeedbackManager", 2, "feedback from " + this.source + " answered " + result);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.d("ScanFuFeedbackManager", 2, "feedback from " + this.source + " failed: " + e);
    }
  }
}
