/*
 * Handles the download screen's button. If QQPimJumpHelper says a jump is possible, it starts the
 * intent built from QQPimDefineList.u and the host account. Otherwise it reports an event chosen
 * by the screen's mode and then triggers the download button click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;

/**
  * @ClassName: DownloadJumpListener
  * @Description: 下载界面按钮监听器，可跳转时直接跳转，否则上报并开始下载
  *
 */
public class DownloadJumpListener implements View.OnClickListener{
	BelnoNorDownloadActivity	activity;
	
	public DownloadJumpListener(BelnoNorDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa22ZajUyLo93IRCTkFdvFZFQSZScBYIdewUYQXnoBXSwsapQSDVKsECL5X9J0239Mn5lw//Hy7MqGUQRu5KQ847jpNwgIMyNnNt4hxw68cKu") ;
		if(QQPimJumpHelper.canJump(activity.getApplicationContext())){
			Intent intent = QQPimJumpHelper.getJumpIntent(activity.getApplicationContext(), QQPimDefineList.u, BelnoNorPluginManager.getInstance().getHostBridge().getAccount()) ;
			// Nothing is reported on the jump path.
			activity.startActivity(intent);
		}else{
			// Only the merge and restore modes report an event. Any other mode goes straight to
			// the download with nothing reported.
			if(BelnoNorDownloadActivity.getMode(activity) == QQPimDefineList.DOWNLOAD_TYPE_MERGE){
				BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006714") ;
			}else if(BelnoNorDownloadActivity.getMode(activity) == QQPimDefineList.DOWNLOAD_TYPE_RESTORE){
				BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X800670D") ;
			}
			BelnoNorDownloadActivity.triggerDownloadButtonClick(activity);
		}
	}

}
