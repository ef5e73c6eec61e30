/*
 * Shows the download screen's status text for a contact count fixed at construction. The view is
 * made visible, and then it shows a fixed tagline when the count is 0, or for example "12个联系人可恢复"
 * when the count is 12.
 */
package unnamed;

import android.view.View;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
* @ClassName: TipsTextTask
* @Description: 更新下载界面上提示文本的任务
*
*/
class TipsTextTask implements Runnable{
	
	int count;
	/**
	 * Supplies the activity whose status view is updated.
	 */
	TipsCountTask task;
	
	TipsTextTask(TipsCountTask task, int count) {
		this.task = task;
		this.count = count;
	}

    @Override
    public void run() {
        PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8Cb404NlUwvOOzOt1r26So9QACYuTFnbv4nwHU4OQ9Og3eTIPj2nCM=");
        BelnoNorDownloadActivity.getStatusTextView(task.activity).setVisibility(View.VISIBLE);
        
        
        if (count == 0) {
        	BelnoNorDownloadActivity.getStatusTextView(task.activity).setText("安全备份、恢复通讯录，防丢失");
		}else{
			BelnoNorDownloadActivity.getStatusTextView(task.activity).setText(count+"个联系人可恢复");
		}
    }

}
