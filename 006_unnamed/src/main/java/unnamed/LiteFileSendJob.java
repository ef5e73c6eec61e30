/*
 * Thread-pool job that, when run, returns LiteFileActivity._access$1400 applied to the owning
 * listener's activity and filePath as its SendInfo result. The job context is not used.
 */
package unnamed;

import com.welveno.activities.LiteFileActivity;
import com.welveno.util.file.SendInfo;
import com.syteria.component.thread.ThreadPool;

class LiteFileSendJob
  implements ThreadPool.Job<SendInfo>
{
  final LiteFileItemClickListener owner;
  final String filePath;
  
  LiteFileSendJob(LiteFileItemClickListener paramLiteFileItemClickListener, String paramString)
  {
    this.owner = paramLiteFileItemClickListener;
    this.filePath = paramString;
  }
  
  public SendInfo run(ThreadPool.JobContext paramJobContext)
  {
    return LiteFileActivity._access$1400(this.owner.activity, this.filePath);
  }
}
