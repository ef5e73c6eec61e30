/*
 * Thread-pool job that builds a SendInfo for one image by calling LiteImageActivity.loadSendInfo
 * with the listener's activity and the captured ImageInfo. That SendInfo is the job's result.
 */
package unnamed;

import com.welveno.activities.LiteImageActivity;
import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.SendInfo;
import com.syteria.component.thread.ThreadPool;

class ImageSendJob implements ThreadPool.Job<SendInfo>
{
	final LiteImageItemClickListener owner;
	final ImageInfo info;

	ImageSendJob(LiteImageItemClickListener owner, ImageInfo info)
	{
		this.owner = owner;
		this.info = info;
	}

	public SendInfo run(ThreadPool.JobContext context)
	{
		return LiteImageActivity.loadSendInfo(this.owner.activity, this.info);
	}
}
