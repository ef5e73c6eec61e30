package unnamed;

import java.lang.ref.WeakReference;

import android.content.Context;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.starbless.StarBlessTpl;
import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

/**
 * Fetches a template's config XML from its URL, parses it and goes on to the template's video.
 * An empty answer sets status -2, an answer that does not parse -3; both end the task failed.
 */
public class TplConfigDownloadRunnable implements Runnable {
	private final StarBlessTplDownloadTask task;
	private final WeakReference appRef;
	private final Context context;

	public TplConfigDownloadRunnable(StarBlessTplDownloadTask task, WeakReference appRef, Context context) {
		this.task = task;
		this.appRef = appRef;
		this.context = context;
	}

	@Override
	public void run() {
		QQAppInterface app = (QQAppInterface) appRef.get();
		if (app == null || StarBlessTplDownloadTask.isCancelled(task)) {
			task.notifyResult(2);
			return;
		}
		HttpNetReq req = new HttpNetReq();
		req.url = task.tplConfigUrl;
		req.httpMethod = HttpNetReq.HTTP_GET;
		NetResp resp = app.getNetEngine(0).sendSync(req);
		if (StarBlessTplDownloadTask.isCancelled(task)) {
			return;
		}
		if (resp.result != NetResp.RESULT_OK) {
			task.status = (int) resp.errCode;
			task.notifyResult(2);
			return;
		}
		if (resp.respData == null || resp.respData.length == 0) {
			task.status = -2;
			task.notifyResult(2);
			return;
		}
		StarBlessTpl tpl = StarBlessTpl.parseString(new String(resp.respData));
		if (QLog.isColorLevel()) {
			QLog.d("StarBless", 2, "tpl config " + task.tplConfigUrl + " -> " + tpl);
		}
		if (tpl == null || tpl.fileUrl == null) {
			task.status = -3;
			task.notifyResult(2);
			return;
		}
		task.lock.lock();
		task.tpl = tpl;
		task.lock.unlock();
		task.downloadVideo(tpl.fileUrl, tpl.fileSize, app);
	}
}
