/*
 * Listens to the WifiTransferTitleView on PicSelectActivity. The action button sends the selection
 * through PicSelectActivity.doSendResult, exactly like the confirm button in
 * PicSelectClickListener.
 */
package unnamed;

import com.tencent.huanji.component.WifiTransferTitleView$IWifiTransferTitleViewListener;

import com.tencent.huanji.activity.PicSelectActivity;
import com.tencent.huanji.component.WifiTransferTitleView;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class PicSelectTitleListener implements WifiTransferTitleView$IWifiTransferTitleViewListener {

	final PicSelectActivity activity;
	
	public PicSelectTitleListener(PicSelectActivity act){
		activity = act;
	}
	
	@Override
	public void onBackClick() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewDLRb+GJ3KV5kMHyK4zriuJhwmt7W7Wam53ckKNGG+SHE/p5XoyXD4S4Ph3EQzbdloxHDKaodgKmGgdMTmgNMrdA==");
	}

	@Override
	public void onActionClick() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewDLRb+GJ3KV5kMHyK4zriuJhwmt7W7Wam53ckKNGG+SHE/p5XoyXD4S3Sii9pDyy4Q5Zdw+zKwU4I=");
		PicSelectActivity.doSendResult(activity);
	}
}
