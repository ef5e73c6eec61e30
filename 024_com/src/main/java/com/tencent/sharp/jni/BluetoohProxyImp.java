/*
 * Builds the Bluetooth proxy that AudioRouteRecover uses. On every API level, and after a failed
 * Init, it returns a BluetoohProxyFake, whose methods do nothing and report Bluetooth as not
 * running.
 */
package com.tencent.sharp.jni;

import android.content.Context;
import android.os.Build;

import unnamed.fsn;

/**
 * Creates bluetooth proxies.
 */
public class BluetoohProxyImp {
	public fsn CreateBluetoothProxy(Context context,String version){
		// for android 2.2 or higher version
		fsn temp = null;
		
		int apiVerison = Build.VERSION.SDK_INT;
		if (apiVerison >= 8) {
			temp = new BluetoohProxyFake(context);
		}else {
			AudioDeviceInterface.DoLogErr("BluetoohProxyFake create,bluetooth support only on android2.2 or higher version!");
			temp = new BluetoohProxyFake(context);
		}
		if ((!temp.Init())){
			temp = new BluetoohProxyFake(context);
		}	
		return temp;
	}

	public class BluetoohProxyFake implements fsn{
		public BluetoohProxyFake(Context context){
		}
		
		@Override
		public boolean Init(){
			return true;
		}
		
		@Override
		public void release(){		
		} 
		
		@Override
		public boolean enableBT(boolean enabled){
			return false;
		}
		
		@Override
		public boolean isBTRunning(){
			// Always false, so AudioRouteRecover applies every ACTION_TRAE speaker request
			// directly.
			return false;
		}
		
	}

}
