/*
 * Runnable queued by TwoBtnCreateApDialog.onPositiveClick, and only when the engine has no
 * connection. It calls openHotspot(true) on the BussinessEngine singleton.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 创建热点启用
class CreateApEnableTask implements Runnable {

	final TwoBtnCreateApDialog owner;

	CreateApEnableTask(TwoBtnCreateApDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+Cc5YVe1HqVIGbOH5UbbRuN+ay7ktgX9mX0T0KF7qDg0dbD5R5IG8bf+J1ZlF/6UL1fcvxXWj+S72FoeBa/ARkqCEAs+xK2I0f8aWWn0kpY/OoN3kyD49pwj");
		BussinessEngine.getInstance().openHotspot(true);
	}

}
