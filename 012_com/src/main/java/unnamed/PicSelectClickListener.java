/*
 * Confirm-button listener for PicSelectActivity. Each click logs and calls
 * PicSelectActivity.doSendResult. PicSelectTitleListener.onActionClick calls the same method, so
 * the button and the title action produce one result path.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.PicSelectActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 确定按钮的点击监听
 */
public class PicSelectClickListener extends OnTMAParamClickListener {
	
	final PicSelectActivity activity;

	public PicSelectClickListener(PicSelectActivity act){
		activity = act;
	}
	
	@Override
	public void onTMAClick(View v) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewD4qYHk0M3iOfcDEdQCU+806ihlj4nrb5gLNzDLA4EMIKvpc16vRf79MUwhuZlEDcdenzvMmV4qJy8bpOc7D760i7CGq1gjpVH");
		PicSelectActivity.doSendResult(activity);
	}

}
