/*
 * Keeps one process-wide BaseServiceHelper, created by the first getBaseServiceHelper call with
 * that call's app id and listener and a timeout of 20000. Later calls return the same instance and
 * ignore their arguments. If creation throws, the exception is swallowed, null is returned and the
 * next call tries again.
 */
package com.tencent.sc.app;

import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.FilterActionListener;

public class MsfHelper {

	
	static BaseServiceHelper helper;
	public static BaseServiceHelper getBaseServiceHelper(int appid,BaseActionListener baseActionListener){
		if(helper == null){
			try{
				helper = BaseServiceHelper.getBaseServiceHelper(appid,baseActionListener);
				helper.setTimeout(20000);
			}catch(Exception e){}
		}
		return helper;
	}
	private static void sendMsg(ToServiceMsg msg) throws Exception{
		IBaseActionListener actionListener = msg.actionListener;
		// Adds MsfListener as the filter only when the listener is a FilterActionListener that has
		// none; helper must already exist or the send below throws NullPointerException.
		if(actionListener!=null&&actionListener instanceof FilterActionListener&&((FilterActionListener)actionListener).getFilter()==null){
			((FilterActionListener)actionListener).setFilter(MsfListener.get());
		}
		helper.sendMsg(msg);
	}
}
