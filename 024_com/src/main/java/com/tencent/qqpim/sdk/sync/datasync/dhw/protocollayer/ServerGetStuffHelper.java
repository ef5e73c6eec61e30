/*
 * Allows a send only while a flag is set and the received count leads the handled count by at most
 * 400. The three setters feed these inputs, and isNeedSend reads them.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class ServerGetStuffHelper {
	
	private int threshold = 0;

	private int clientDealWithNo = 0;
	
	private int netReceiveNo = 0;
	
	private boolean serverGetStuff = false;
	
	public ServerGetStuffHelper(){
		threshold = 400;
	}
	
	public boolean isNeedSend(){
		// A true result clears the flag, so each set allows one send; for example, 900 received
		// and 500 handled gives 400, which still passes.
		if(serverGetStuff && netReceiveNo - clientDealWithNo <= threshold){
			serverGetStuff = false;
			return true;
		}
		
		return false;
	}
	
	public void setClentDealWithNo(int clientDealWithNo){
		Plog.i("ServerGetStuffHelper", "setClentDealWithNo = " + clientDealWithNo);
		this.clientDealWithNo = clientDealWithNo;
	}
	
	public void setIsServerGetStuff(boolean serverGetStuff) {
		Plog.i("ServerGetStuffHelper", "setIsServerGetStuff = " + serverGetStuff);
		this.serverGetStuff = serverGetStuff;
	}
	
	public void setNetReceiveNo(int netReceiveNo) {
		Plog.i("ServerGetStuffHelper", "setNetReceiveNo = " + netReceiveNo);
		this.netReceiveNo = netReceiveNo;
	}

}
