/*
 * Hands out a Bluetooth audio proxy through the BluetoohProxyInterface contract.
 * CreateBluetoothProxy builds one, calls Init on it, and falls back to a fresh no-op proxy when
 * Init fails. BluetoohProxyFake answers every call with a fixed result and touches no hardware.
 * TRAEBluetoohProxy sends call audio to a Bluetooth headset over SCO. Enabling it registers it as
 * a broadcast receiver and asks the adapter for the headset profile proxy; the profile callbacks
 * then record whether a headset is connected and start or stop SCO. SCO starts only when enabled,
 * connected and not already running all hold, and one lock guards these flags.
 */
package com.tencent.sharp.jni;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("NewApi")
public class BluetoohProxyImp {
	
	/**
	 * Both branches of the API-level check construct a BluetoohProxyFake, so callers get the no-op
	 * proxy on every platform; the context is passed on but the fake ignores it.
	 */
	public BluetoohProxyInterface CreateBluetoothProxy(Context context, String source) {
		// 无论什么都用FAKE
		BluetoohProxyInterface ret = null;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			ret = new BluetoohProxyFake(context);
		else
			ret = new BluetoohProxyFake(context);
		
		// Init chooses between the built proxy and a new fake; the fake's Init returns true, so
		// the first branch is taken for it.
		if(ret.Init()){
			return ret;
		}else{
			return new BluetoohProxyFake(context);
		}
	}

	
	/**
	 * No-op implementation: Init reports success, enableBT and isBTRunning report false, and
	 * release does nothing.
	 */
	public class BluetoohProxyFake implements BluetoohProxyInterface{

		public BluetoohProxyFake(Context context){
			
		}
		
		@Override
		public boolean Init() {
			return true;
		}

		@Override
		public boolean enableBT(boolean enable) {
			return false;
		}

		@Override
		public void release() {
			
		}

		@Override
		public boolean isBTRunning() {
			return false;
		}
		
	}
	/**
	 * While enabled, this listens to adapter and headset broadcasts and ties SCO routing to
	 * whether the headset profile reports a connected device.
	 */
	private class TRAEBluetoohProxy extends BroadcastReceiver implements BluetoohProxyInterface{

		private AudioManager _am = null;
		private Context _context = null;
		/**
		 * _hasconnected is written by the profile callbacks, _enableBT by enableBT, and _btRunning
		 * by startBT and stopBT; startBT needs all three.
		 */
		private boolean _hasconnected = false;
		private boolean _enableBT = false;
		private boolean _btRunning = false;
		
		private BluetoothAdapter _adapter = null;
		private BluetoothProfile mBluetoothHeadset = null;
		private BluetoothProfile.ServiceListener mProfileListener = null;

		/**
		 * Guards the flag checks and audio calls in startBT and stopBT; isBTRunning reads
		 * _btRunning without it.
		 */
		private ReentrantLock _Lock = new ReentrantLock();
		
		public TRAEBluetoohProxy(Context context){
			_context = context;
			_am = (AudioManager) _context
					.getSystemService(Context.AUDIO_SERVICE);
		}
		
		@Override
		public boolean Init() {

			// Returns false when the constructor got no AudioManager; once an adapter is held,
			// later calls return true without querying again.
			if(_context==null || _am == null)
				return false;
			
			if(_adapter!=null)
				return true;
			
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
				// 18及以下用老办法
				_adapter = BluetoothAdapter.getDefaultAdapter();

			} else {
				// 18以上用新办法
				BluetoothManager bm = (BluetoothManager) _context
						.getSystemService(Context.BLUETOOTH_SERVICE);
				// A missing BluetoothManager leaves _adapter null, so Init returns false.
				_adapter = bm != null ? bm.getAdapter() : null;
			}
			
			if(_adapter!=null)
				return true;
			
			
			return false;
		}

		/**
		 * The checks run in a fixed order: not enabled gives false, already running gives true
		 * without touching audio, and no connected headset gives false; only past all three is SCO
		 * started.
		 */
		private boolean startBT(){
			boolean ret = false;
			_Lock.lock();
			try{
				if(!_enableBT)
					return ret;
				
				if(_btRunning)
					return true;
				
				if(!_hasconnected)
					return ret;
				
				// The speaker is switched off before SCO is requested so call audio does not stay
				// on the loudspeaker.
				AudioDeviceInterface.SetSpeaker(_context, false);
				if(!_am.isBluetoothScoOn())
					_am.setBluetoothScoOn(true);

				_am.startBluetoothSco();
				
				
				_btRunning = true;
			}finally{
				_Lock.unlock();
			}
			
			return true;
		}
		
		/**
		 * Does nothing unless SCO was started; afterwards the speaker is turned back on only when
		 * no wired headset would take the audio.
		 */
		private void stopBT(){
			_Lock.lock();
			try{
				if(!_btRunning)
					return ;
				
				
				_am.stopBluetoothSco();
				_am.setBluetoothScoOn(false);
				if(!_am.isWiredHeadsetOn())
					AudioDeviceInterface.SetSpeaker(_context, true);
				
				_btRunning = false;
			}finally{
				_Lock.unlock();
			}
		}
		/**
		 * Work happens only on a real change of state. Enabling registers the receiver and profile
		 * listener before trying startBT, which returns false until a callback reports a device.
		 * Disabling stops SCO before unregistering. The result is false only when the context or
		 * AudioManager is missing.
		 */
		@Override
		public boolean enableBT(boolean enable) {
			boolean ret = true;
			
			if(_context==null || _am == null){
				ret = false;
			}else if(_enableBT!=enable){
				_Lock.lock();
				_enableBT = enable;
				_Lock.unlock();
				
				
				if(enable){
					initBluetoothServiceListener();
					startBT();
				}
				else{
					stopBT();
					unInitBluetoothServiceListener();
				}
				
			}
			
			return ret;
		}
		
		@Override
		public boolean isBTRunning() {
			return _btRunning;
		}

		@Override
		public void release() {
			// A second release does nothing, because _enableBT is already false after the first.
			enableBT(false);
		}

		/**
		 * Returns 0 only when getProfileProxy accepts the request; otherwise, including below
		 * Honeycomb where only the receiver is registered, it returns -1.
		 */
		private int initBluetoothServiceListener() {
		
			int retval = -1;

			IntentFilter filter = new IntentFilter();
			filter.addAction("android.bluetooth.device.action.FOUND");
			filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
			filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
			filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
			filter.addAction("android.bluetooth.adapter.action.LOCAL_NAME_CHANGED");
			filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
			filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
				filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
				filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
			}

			filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");

			// After this, any of the filtered actions reaches onReceive on this object.
			this._context.registerReceiver(this, filter);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

				this.mProfileListener = new BluetoothProfile.ServiceListener() {
					@Override
					public void onServiceConnected(int profile,
							BluetoothProfile proxy) {

						// A different proxy held from an earlier connection is closed before the
						// new one replaces it; the connected-device list then decides whether SCO
						// runs.
						if (profile == BluetoothProfile.HEADSET) {
							
							if (mBluetoothHeadset != null
									&& mBluetoothHeadset != proxy) {
								// Somehow we got a different proxy.  Not normal.
								_adapter.closeProfileProxy(
										BluetoothProfile.HEADSET,
										mBluetoothHeadset);
								mBluetoothHeadset = null;
							}
							mBluetoothHeadset = proxy;

							List<BluetoothDevice> devices = mBluetoothHeadset
									.getConnectedDevices();
							for (int index = 0; index < devices.size(); ++index) {
								BluetoothDevice device = (BluetoothDevice) devices
										.get(index);
							}

							// For example, one connected headset gives size 1, so _hasconnected
							// becomes true and startBT starts SCO if enabling is on.
							if (devices.size() > 0) {
								// 有蓝牙耳机
								_hasconnected = true;
								startBT();
							} else {
								_hasconnected = false;
								stopBT();
							}
						}
					}

					@Override
					public void onServiceDisconnected(int profile) {

						// Losing the headset service closes the held proxy and ends SCO, whatever
						// the earlier device state was.
						if (profile == BluetoothProfile.HEADSET) {
							if (mBluetoothHeadset != null) {
								_adapter.closeProfileProxy(
										BluetoothProfile.HEADSET,
										mBluetoothHeadset);
								mBluetoothHeadset = null;
							}
							// 没有蓝牙耳机
							_hasconnected = false;

							stopBT();
						}
					}
				};

				// The proxy is delivered later through mProfileListener; this boolean says only
				// whether the request was accepted.
				boolean b = _adapter.getProfileProxy(_context,
						mProfileListener, BluetoothProfile.HEADSET);
				if (!b) {
					;
				} else {
					retval = 0;
				}

			}

			return retval;
		}

		/**
		 * Must follow initBluetoothServiceListener, because Android's unregisterReceiver throws
		 * IllegalArgumentException for a receiver that is not registered.
		 */
		private void unInitBluetoothServiceListener() {

			if (mBluetoothHeadset != null) {
				_adapter.closeProfileProxy(BluetoothProfile.HEADSET,
						mBluetoothHeadset);
				mBluetoothHeadset = null;
			}

			_context.unregisterReceiver(this);
		}

		/**
		 * Any filtered broadcast re-requests the headset proxy while one is held, so
		 * onServiceConnected re-reads the connected devices; with no proxy held, the broadcast is
		 * ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (mBluetoothHeadset != null){
				_adapter.getProfileProxy(_context,
						mProfileListener, BluetoothProfile.HEADSET);
			}
		}
	}
}
