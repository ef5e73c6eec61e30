package com.tencent.sc.lbs;

import com.tencent.qphone.base.util.BaseApplication;
import LBSAddrProtocol.ReqGetPositionApi;
import LBSAddrProtocol.ReqHeader;

import android.os.Handler;
import android.os.Looper;

import com.qq.jce.wup.UniPacket;
import com.tencent.common.config.AppSetting;
import com.tencent.lbsapi.QLBSNotification;
import com.tencent.lbsapi.QLBSService;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.BusinessActionListener;


@SuppressWarnings("unused")
public class SCLbsService {
	public BaseServiceHelper serviceHelper;
	public static final String AUTHORIZATION_NAME = "YOUR_AUTH_NAME";
	public static final String AUTHORIZATION_PASSWORD = "YOUR_AUTH_PASSWORD";

	/**
	 * Filled in asynchronously by the notification callback while fetchLocationData waits on
	 * qlbsService.
	 */
	public byte []locationData = null;

	private static final byte[] PENDING = new byte[0];
	
	public BusinessActionListener actionListener = new LbsActionListener(this);
	QLBSNotification qlbsNotification = new LbsNotificationCallback(this);
	public QLBSService qlbsService = new QLBSService(BaseApplication.getContext(), qlbsNotification, AUTHORIZATION_NAME, AUTHORIZATION_PASSWORD, "MoileQQ_Android");

	public final void clearHelper() {
		this.serviceHelper = null;
	}
	
	/**
	 * Handles only the "LBS.AddressService" command and ignores all others. It blocks on
	 * fetchLocationData first, so it must not run on the main looper.
	 */
	public final void sendAddressRequest(ToServiceMsg msg) {
		if (msg.serviceCmd.equals("LBS.AddressService")) {
			UniPacket packet = new UniPacket(true);
			packet.setEncodeName("utf-8");
			byte[] positionData = fetchLocationData();
			
			String mAutnToken = msg.extraData.getString("account");
			ReqGetPositionApi positionRequest = new ReqGetPositionApi(positionData, 0);
			ReqHeader header = new ReqHeader((short) 2, 0, mAutnToken, 0, 0, AUTHORIZATION_NAME, AUTHORIZATION_PASSWORD, "");
			packet.setServantName("LBS.AddressServer.AddressServantObj");
			packet.setFuncName("ReqGetPositionApi");
			packet.put("ReqHeader", header);
			packet.put("ReqGetPositionApi", positionRequest);
            
			// The encoded request is attached before the message is sent; the header and body keys
			// must match the names the servant expects.
			msg.putWupBuffer(packet.encode());
			
            msg.serviceName = "";
            msg.attributes.put("listener", msg.actionListener);
            // A fresh helper is fetched on every send, replacing any earlier one, and clearHelper
            // sets it to null.
            this.serviceHelper = BaseServiceHelper.getBaseServiceHelper(AppSetting.APP_ID, this.actionListener);
            try 
            {
              this.serviceHelper.sendMsg(msg);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
		}
	}
	
	// Posts the location request to the main thread and blocks until the notification callback wakes it.
	public final byte[] fetchLocationData() {
  		// The lock must be held for wait(). The posted task runs on the main thread, so calling
  		// this from the main thread deadlocks. Returns null if interrupted or if the callback
  		// supplies no data.
  		synchronized (qlbsService) {
  			this.locationData = PENDING;
  			Handler handler = new Handler(Looper.getMainLooper());
  			handler.post(new LocationRequestTask(this));
  			try {
  	            // Waits until the callback replaces the placeholder; with no timeout, a callback
  	            // that never fires leaves this waiting forever.
  	            while (this.locationData == PENDING) {
  	                qlbsService.wait();
  	            }
  	        } catch (InterruptedException e) {
  	            e.printStackTrace();
  	        }
  	        if (this.locationData == PENDING) {
  	            this.locationData = null;
  	        }
		}
        
        return this.locationData;
	}
}
