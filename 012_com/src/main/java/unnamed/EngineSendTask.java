/*
 * Runnable that passes a stored address string to BussinessEngine.connectToHost. Both fields are
 * fixed in the constructor, so each connection attempt needs a new task.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 连接到主机
class EngineSendTask implements Runnable {

	/**
	 * Passed to connectToHost unchanged, with no check here for null or empty.
	 */
	final String address;
	final ConnectUiListener owner;

	EngineSendTask(ConnectUiListener listener, String ap) {
		super();
		this.owner = listener;
		this.address = ap;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj9fvli11GOWGLFUYDm0uwrcgAvqM4MxX1pGF4CEcgZXNqFw7CoffXkKfTfSAxFTAKUD5WGssg76xx/9ETe3c8ug=");
		BussinessEngine.getInstance().connectToHost(this.address);
	}
}
