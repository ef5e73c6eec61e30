/*
 * Runnable that stops the transfer on the BussinessEngine singleton for a ConnectUiListener. Apart
 * from the log call, it does what ConnectFailStopTask and the dialog stop tasks do.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 停止传输引擎
class EngineStopTask implements Runnable {

	final ConnectUiListener owner;

	EngineStopTask(ConnectUiListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj30d4gLYO1zQibWCB/3xx+meu3cPOhAWQZGF4CEcgZXNqFw7CoffXkKfTfSAxFTAKUD5WGssg76xx/9ETe3c8ug=");
		BussinessEngine.getInstance().stopTransfer();
	}
}
