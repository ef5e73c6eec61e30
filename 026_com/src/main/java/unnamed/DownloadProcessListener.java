/*
 * Relays download notices to a download activity's handler. A finished download clears the
 * activity's downloading flag and posts the file as message 3. A failure only clears the flag.
 * Progress notices become whole percentages, which are posted as message 2 only when they differ
 * from the value last stored on the activity. The flag, the stored percentage and the handler all
 * belong to the activity and are reached through its static accessors, so progress is dropped
 * whenever the flag is false.
 */
package unnamed;

import android.os.Message;

import com.belnonor.activity.component.BelnoNorDownloadBaseActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;

import cooperation.qqpim.QQPimDefineList;

import java.io.File;

public class DownloadProcessListener implements IDownloadProcessListener {
    
    /**
     * The activity owns all state this listener reads and writes; the listener keeps nothing of
     * its own.
     */
    final BelnoNorDownloadBaseActivity activity;
    
    public DownloadProcessListener(BelnoNorDownloadBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notice(LDownloadMsg info) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vx7kbMjQISh5bGqUEg1SrBAemZ5MzlpUpocJre1u1mpuWDqdOEuwTXfsapQSDVKsEDKwX0Uvp8B+Q==");
        // Finished: the flag is cleared before the file goes to the handler, which installs it on
        // message 3. Failed only clears the flag; other statuses are ignored.
        if (info.status == LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FINSH.toInt()) {
            if (QLog.isColorLevel()) {
                QLog.i(QQPimDefineList.LOG_TAG, 2, "DownloadLogic.onDone() " + info.errorCode);
            }
            BelnoNorDownloadBaseActivity.setDownloading(activity, false);
            //下载成功后，发送在handler里安装
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = new File(info.filePath);
            BelnoNorDownloadBaseActivity.getHandler(activity).sendMessage(msg);
        } else if (info.status == LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FAILED.toInt()) {
            BelnoNorDownloadBaseActivity.setDownloading(activity, false);
        } else if (info.status == LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_PROCESS.toInt()) {
            // Multiplying by 100L first makes the product a long, so large byte counts don't
            // overflow before the division; for example, 512 of 2048 bytes gives 51200 / 2048 =
            // 25.
            int currentPercent = (int) (100L * info.currentSize / info.allSize);
            // Progress that arrives after the flag was cleared by a finish or failure is ignored,
            // even though the percentage was already computed.
            if (!BelnoNorDownloadBaseActivity.isDownloading(activity)) {
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.i(QQPimDefineList.LOG_TAG, 2, "BelnoNorDownloadBaseActivity.onProgress() " + currentPercent);
            }
            int lastPercent = BelnoNorDownloadBaseActivity.getDownloadStatus(activity);
            // Storing only changed values limits the handler to one message per whole percent:
            // notices at 25, 25, 26 post 25 and 26 once each.
            if (lastPercent != currentPercent) {
                BelnoNorDownloadBaseActivity.setDownloadStatus(activity, currentPercent);
                // 告知UI线程
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = currentPercent;
                BelnoNorDownloadBaseActivity.getHandler(activity).sendMessage(msg);
            }
        }
    }

}
