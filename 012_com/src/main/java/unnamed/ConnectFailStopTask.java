/*
 * Runnable started by ConnectFailHandlerTask that stops the transfer on the BussinessEngine
 * singleton. The handler passes it to TemporaryThreadManager rather than making the stop call
 * itself.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 连接失败停止引擎
class ConnectFailStopTask implements Runnable {

	final ConnectFailHandlerTask owner;

	ConnectFailStopTask(ConnectFailHandlerTask task) {
		super();
		this.owner = task;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTkQfRuplcqQA1xIFzVy1wUprwsmE+b0gRcQ7C+j+iutgnEbV9SN/w3WonpZHVmBj+gXnjK19TQHxtvsE82VkCbewRsyDSj/Sid6uw80M7/Di9XFusZm4xwqeK8D8/jFUvQ==");
		BussinessEngine.getInstance().stopTransfer();
	}
}
