/*
 * Saves the device audio route (mode and speakerphone) when a call session starts and restores it
 * at the end, reacting to headset plugs and in-process speaker requests in between. setParam
 * stores the configuration in static fields. addRef creates one shared instance from that
 * configuration and counts its holders, and releaseRef calls recover when the count falls to zero.
 * mark records the current mode and speaker state, switches to the call mode, registers the object
 * as a broadcast receiver and starts the Bluetooth check, and recover undoes those steps. _glock
 * guards the static state and _btlock guards the Bluetooth proxy.
 */
package com.tencent.sharp.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.fse;

public class AudioRouteRecover extends BroadcastReceiver {

	/**
	 * Guards the static configuration, _ginstance, registerRef and _gSpeakerInitState;
	 * _gSpeakerSetLastState is written without it in SetSpeaker.
	 */
	private static ReentrantLock _glock = new ReentrantLock();
    private static AudioRouteRecover _ginstance = null;
    private static Context _gContext = null;
    private static int _gmodePolicy = -1;
    private static int _gbuletoothPolicy = -1;
    private static boolean _gconf = false;
    /**
     * Number of addRef calls not yet matched by releaseRef; setParam is refused while it is above
     * zero.
     */
    private static int registerRef = 0;
    /**
     * Speaker state that mark applies when no headset or Bluetooth route is on; ExInitSpeaker can
     * change it only while no instance exists.
     */
    private static boolean _gSpeakerInitState = true;
    /**
     * Last speaker state requested through SetSpeaker, even a request that failed; a headset plug
     * saves it as the state to restore on unplug.
     */
    public static boolean _gSpeakerSetLastState = _gSpeakerInitState;
    private int _modePolicy = -1; // 不设置

    /**
     * Captured by mark and restored by recover; -1 means no mode was captured.
     */
    private int _prevMode = -1;
    private boolean _prevSpeakeron = false;
    /**
     * True only between mark and recover, so recover unregisters the receiver and restores the
     * route at most once.
     */
    private boolean _marked = false;
    private BluetoohProxyInterface _bluetoothproxy = null;
    private ReentrantLock _btlock = new ReentrantLock();
    private Timer _speakerInitTimer = new Timer();
    /**
     * Scheduled 3000 ms after mark and cancelled in recover; a cancelled Timer cannot be scheduled
     * again, so mark must run at most once per instance.
     */
    private TimerTask _speakerInitTimertask = new fse(this);
    
    /**
     * -1 makes _enableBTCheck turn Bluetooth checking on as soon as the proxy is created.
     */
    private int _buletoothPolicy = -1;
    public static final String ACTION_HEADSET_AUDIO_STATE_CHANGED = "android.bluetooth.headset.action.AUDIO_STATE_CHANGED";
    public static final String ACTION_HEADSET_STATE_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
    public static final String ACTION_TRAE = "com.tencent.sharp.ACTION_TRAE";
    public static final String EXTRN_SETSPEAKER = "SetSpeaker";
    public static final String CURRENT_SPEAKER_STATUS = "CurrentSpeakerStatus";
    public static final String ACTION_TRAE_SETSPEAKER_RESULT = "com.tencent.sharp.ACTION_TRAE_SETSPEAKER_RESULT";
    
    public Context _context;
    public AudioManager _am;

    /**
     * Returns -1 and changes nothing while any reference is held, otherwise 0. It must run before
     * addRef, or _init logs an error and creates no instance.
     */
    public static int setParam( Context context, int modePolicy, int buletoothPolicy) {
        AudioDeviceInterface.DoLog("AudioRouteRecover::setParam context:" + context + " modePolicy:" + modePolicy + " buletoothPolicy:" + buletoothPolicy);
        _glock.lock();
        if (registerRef > 0) {
            AudioDeviceInterface.DoLogErr("AudioRouteRecover::setParam instance exist,return registerRef:" + registerRef +" :" + _ginstance);
            _glock.unlock();
            return -1;
        } else {
            _gContext = context;
            _gmodePolicy = modePolicy;
            _gbuletoothPolicy = buletoothPolicy;
            _gconf = true;
            _glock.unlock();
            return 0;
        }
    }
    
    
    /**
     * Returns -1 once the shared instance exists, otherwise 0; mark reads the value only when it
     * runs.
     */
    public static int ExInitSpeaker(boolean speaker){
    	AudioDeviceInterface.DoLog("ExInitSpeaker entry:"+speaker);
    	AudioRouteRecover p = null;
        _glock.lock();
        p = _ginstance;
        _glock.unlock();
        if (p != null){
        	AudioDeviceInterface.DoLog("ExInitSpeaker ERR,MUST call before TRAE create!");
        	return -1;
        }
        _glock.lock();
        _gSpeakerInitState = speaker;
        _glock.unlock();
        return 0;
    }
    
    private static boolean getInitSpeaker(){
    	boolean speakeron = true;
    	_glock.lock();
    	speakeron = _gSpeakerInitState;
    	_glock.unlock();
    	return speakeron;
    }
    
    /**
     * With no instance the speaker is set directly and that result is returned. Otherwise the
     * request goes out as an ACTION_TRAE broadcast for onReceive, and 0 is returned without
     * waiting for the outcome.
     */
    public static int ExSetSpeaker(Context context,boolean speaker){
    	AudioDeviceInterface.DoLog("ExSetSpeaker entry:"+speaker);
    	if (context == null){
    		AudioDeviceInterface.DoLogErr("Could not SetSpeaker - no context");
    		return -1;
    	}
    	AudioRouteRecover p = null;
        _glock.lock();
        p = _ginstance;
        _glock.unlock();
        if (p == null){
        	int res = SetSpeaker(context, speaker);
        	AudioDeviceInterface.DoLog("ExSetSpeaker exit, route recover not exist");
        	return res;
        }else {
        	context.sendBroadcast( new Intent().setAction(ACTION_TRAE).putExtra(EXTRN_SETSPEAKER, speaker));
        	AudioDeviceInterface.DoLog("ExSetSpeaker sendBroadcast exit:"+speaker);
        }
        return 0;
    }
    
    /**
     * Changes the speakerphone only when it differs from the request, then returns 0 if the state
     * now matches and -1 if not. Whenever an AudioManager is available it also broadcasts
     * ACTION_TRAE_SETSPEAKER_RESULT with 1 or 0 for the actual state, so listeners learn the
     * outcome even on failure.
     */
    public static int SetSpeaker(Context context, boolean speaker) {
    	AudioDeviceInterface.DoLog("SetSpeaker entry:" + speaker);
    	int res = -1;
    	// Recorded before the null checks, so it reflects the request even when nothing could be
    	// applied.
    	_gSpeakerSetLastState = speaker;
    	if (context == null){
    		AudioDeviceInterface.DoLogErr("Could not SetSpeaker - no context");
    		return res;
    	}
    	 AudioManager _am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         if (_am == null){
             AudioDeviceInterface.DoLogErr("Could not SetSpeaker - no audio manager");
         	return res;
         }
    	
        if(_am.isSpeakerphoneOn() != speaker )
        {
        	if (!speaker&& _am.getMode() == AudioManager.MODE_NORMAL){
        	}
        	if (speaker&&_am.getMode() == AudioManager.MODE_IN_CALL){
        	}
        	if (_am.getMode() == AudioManager.MODE_NORMAL){
        		AudioDeviceInterface.DoLog("SetSpeaker mode:"+ _am.getMode());
        	}
     	   _am.setSpeakerphoneOn(speaker); 
        }
 		// The state is read back because setSpeakerphoneOn returns no result; asking for true
 		// while the system keeps the speaker off gives -1.
 		res = _am.isSpeakerphoneOn()== speaker ? 0 : -1;
 	    AudioDeviceInterface.DoLog("SetSpeaker exit:"+speaker+" res:"+res+" last:"+(_gSpeakerSetLastState ? "Y" : "N"));
 	    // 广播当前扬声器状态
        if ( context != null){
 	       context.sendBroadcast( new Intent().setAction(ACTION_TRAE_SETSPEAKER_RESULT).putExtra(CURRENT_SPEAKER_STATUS, _am.isSpeakerphoneOn() ? 1 : 0 ));
        }
    	return res;
    }
    
    /**
     * Same pattern as SetSpeaker, without a broadcast: set the mode only if it differs, read it
     * back, and return 0 on a match or -1 on a mismatch or a missing context or AudioManager.
     */
    public static int SetMode(Context context,int mode) {
    	AudioDeviceInterface.DoLog("SetMode entry:" + mode);
    	int res = -1;
    	if (context == null){
    		AudioDeviceInterface.DoLogErr("Could not SetMode - no context");
    		return res;
    	}
    	AudioManager _am = (AudioManager)(context.getSystemService(Context.AUDIO_SERVICE));
        if (_am == null) {
            AudioDeviceInterface.DoLogErr("Could not set audio mode - no audio manager");
            return res;
        }
        if (_am.getMode() != mode) {
            _am.setMode(mode);
        }
        res = _am.getMode() == mode ? 0 : -1;
        AudioDeviceInterface.DoLog("SetMode exit:" + mode + " "+ res);
        return res;
    }
    
    /**
     * Creates the instance on first use. It returns null if setParam never ran, yet the count
     * still rises, so every call needs a matching releaseRef.
     */
    public static AudioRouteRecover addRef() {
        AudioDeviceInterface.DoLog("AudioRouteRecover::addRef:: registerRef:" + registerRef);
        _glock.lock();
        if (null == _ginstance) {
            _init();
        }
        AudioRouteRecover p = _ginstance;
        registerRef++;
        _glock.unlock();
        return p;
    }

    /**
     * The final release runs recover and drops the instance, and a release at count 0 returns -1.
     * The finally block unlocks on every return path.
     */
    public static int releaseRef() {
        AudioDeviceInterface.DoLog("AudioRouteRecover::releaseRef:: registerRef:" + registerRef);
        _glock.lock();
        try {
            if (registerRef == 0) {
                AudioDeviceInterface.DoLogErr("releaseRef:: has been release:" + registerRef);
                return -1;
            } else {
                registerRef--;
            }
            if (registerRef > 0) {
                AudioDeviceInterface.DoLog("releaseRef:: success, registerRef:" + registerRef);
                return 0;
            }     
            _uninit();
        } finally {
            _glock.unlock();
        }
        return 0;
    }

    /**
     * Runs with _glock held; creates the instance only after setParam has set _gconf.
     */
    private static void _init() {
        AudioDeviceInterface.DoLog("AudioRouteRecover _init registerRef:" + registerRef + " :" + _ginstance + " :" + _gconf);
        if (_ginstance == null && _gconf) {
            _ginstance = new AudioRouteRecover(_gContext,_gmodePolicy,_gbuletoothPolicy);
        } else if (!_gconf) {
            AudioDeviceInterface.DoLogErr(" AudioRouteRecover _init fail, config !!!");
        }
    }
    
    /**
     * Runs with _glock held once the count reaches 0; recover restores the route only if mark ran.
     */
    private static void _uninit() {
        if (_ginstance != null) {
            _ginstance.recover();
        }
        _ginstance = null;
        AudioDeviceInterface.DoLog("AudioRouteRecover _uninit registerRef:" + registerRef +" :"+_ginstance );
    }
    
    private AudioRouteRecover(Context context,int modePolicy,int buletoothPolicy) {
        _context = context;
        _am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        _modePolicy = modePolicy;
        _buletoothPolicy = buletoothPolicy;
    }

    public void mark(int mode) {
        // Snapshot taken before anything is changed, so recover can put these values back.
        _prevMode = _am.getMode();
        _prevSpeakeron = _am.isSpeakerphoneOn();
        _marked = true;
        AudioDeviceInterface.DoLog(" AudioRouteRecover mark _prevMode:" + _prevMode +" _prevSpeakeron:"+_prevSpeakeron );
        SetMode(_context, getCallAudioMode());
        
        // Listens for wired headset plugs, becoming-noisy events and ACTION_TRAE speaker requests
        // until recover unregisters.
        IntentFilter ft = new IntentFilter();
        ft.addAction(Intent.ACTION_HEADSET_PLUG);
        ft.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        ft.addAction(ACTION_TRAE);
        Intent i = _context.registerReceiver(this, ft);
        if (null == i) {
         	  AudioDeviceInterface.DoLog("AddRegisterRef:: context.registerReceiver return null");
            }
        
        // With any headset or Bluetooth route on, the speaker is forced off and the configured
        // initial state is saved for unplug. For example, an initial state of true with a wired
        // headset gives speaker off and saves true. Without such a route the initial state is
        // applied and the resulting state is saved.
        if (_am.isBluetoothScoOn() || _am.isBluetoothA2dpOn() || _am.isWiredHeadsetOn() ){
            _beforeHeadsetPluginSpeakeron = getInitSpeaker();
            SetSpeaker(_context, false);
        } else {
            SetSpeaker(_context, getInitSpeaker());
            _beforeHeadsetPluginSpeakeron = _am.isSpeakerphoneOn();
        }
        
        AudioDeviceInterface.DoLog(" AudioRouteRecover mark check bt");
        boolean isHeadSet = _am.isWiredHeadsetOn();
        // A wired headset takes priority, so the Bluetooth check is stopped; without one the proxy
        // is created.
        if ( isHeadSet ){
        	 _disableBTCheck();
        }else{
        	 _enableBTCheck();
        }
        _speakerInitTimer.schedule(_speakerInitTimertask, 3000);
    }
    
    /**
     * Creates the proxy once and reuses it afterwards. Returns true only if a proxy exists when it
     * finishes.
     */
    private boolean _enableBTCheck(){
        _btlock.lock();
        try {
        	if ( _bluetoothproxy != null ){
        		 return true;
        	}
        	BluetoohProxyInterface blp = (new BluetoohProxyImp()).CreateBluetoothProxy(_context,"");
        	_bluetoothproxy = blp;
            if ( _bluetoothproxy == null ) {
                AudioDeviceInterface.DoLogErr("BluetoothSpeaker | AudioRouteRecover  enable BluetoohProxy fail");
                return false;
            }
            if ( _buletoothPolicy == -1 ){
               _bluetoothproxy.enableBT(true);
            }
        } finally {
            _btlock.unlock();
        }
        return _bluetoothproxy != null;
     }   
    
    /**
     * Can be called repeatedly; the field is cleared whether or not a proxy existed.
     */
    private void _disableBTCheck(){
    	 _btlock.lock();
    	 AudioDeviceInterface.DoLog("BluetoothSpeaker | _disableBTCheck");
	     if ( _bluetoothproxy != null ){
	          _bluetoothproxy.enableBT(false);
	          _bluetoothproxy.release();
	     }
	     _bluetoothproxy = null;
	     _btlock.unlock();
    }

    /**
     * Does nothing unless mark ran. The timer, proxy and receiver are stopped first so no later
     * event changes the route; then the mode is restored if one was captured, and the speaker is
     * restored.
     */
    public void recover() {
        if (_marked) {
        	AudioDeviceInterface.DoLog("recover _context:"+_context);
        	_speakerInitTimer.cancel();
            _disableBTCheck();
            _context.unregisterReceiver(this);
        	if (_prevMode != -1) {
                SetMode(_context, _prevMode);
            }
            SetSpeaker(_context, _prevSpeakeron);
        	_marked = false;
            AudioDeviceInterface.DoLog("AudioRouteRecover recover _prevMode:" + _prevMode + 
            								(_am.getMode() == _prevMode ? ( " success" ) : ( " fail")) +
            								" _prevSpeakeron:" + _prevSpeakeron +
            								(_am.isSpeakerphoneOn() == _prevSpeakeron ? ( " success" ) : ( " fail")) );
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent){
    	AudioDeviceInterface.DoLog("onReceive::intent:"+intent.toString()+ " intent.getAction():"+intent.getAction());
    	   // Becoming-noisy events are received but not acted on.
    	   if(Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()))
           {
              	onHeadsetPlug(context,intent);
           }else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())){
        	   
           }else if ( ACTION_TRAE.equals(intent.getAction())){
        	   if (intent.hasExtra(EXTRN_SETSPEAKER))
        	   {
        		   // The true default applies only if the extra has another type, since its
        		   // presence was just checked.
        		   boolean state = intent.getBooleanExtra(EXTRN_SETSPEAKER, true);
        		   boolean bt = false;
        		   _btlock.lock();
        		   // While the proxy reports Bluetooth running, the speaker is left alone and only
        		   // its current state is broadcast, with -1 if no AudioManager was available.
        		   if ( _bluetoothproxy != null && _bluetoothproxy.isBTRunning()){
        			   bt = true;
        		   }
        		   _btlock.unlock();
        		   
        		   int res = 0;
        		   if (!bt){
        		     res = SetSpeaker(context, state);
        		   } else {
        			     int i = -1;
        			     if (context != null) {
	        			      AudioManager _am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        		          if ( _am != null ){
	        		             i = _am.isSpeakerphoneOn() ? 1 : 0 ;
	        		          }
        			     }
        			     Intent ni = new Intent().setAction(ACTION_TRAE_SETSPEAKER_RESULT).putExtra(CURRENT_SPEAKER_STATUS, i );
        			     if ( context != null ){
                           context.sendBroadcast(ni);
        			     }
        		   } 
        		   AudioDeviceInterface.DoLog("   bt "+ (bt ? "running":" not run")+ (bt ? " ":" SetSpeaker:"+state) +" res:"+res);
        	   }
           }
    }
    
    /**
     * An unplug (state 0) restores the speaker state saved earlier. Any other state, including a
     * missing one (-1), saves the last requested state and turns the speaker off.
     */
    private void onHeadsetPlug(Context context, Intent intent){
    	  String name = intent.getStringExtra("name");
    	  String info = " [" + (name == null ? "unkonw" : name) + "] ";
    	  int state = intent.getIntExtra("state", -1);
    	  if (state != -1){
    	          info = info + (state == 0 ?  "unplugged" : "plugged" );
    	  }
    	  info +=" mic:";
    	  int hasMic = intent.getIntExtra("microphone", -1);
    	  if (hasMic != -1){
    		   info = info + (hasMic == 1 ? "Y" : "unkown");
    	  }
    	  AudioDeviceInterface.DoLog("onHeadsetPlug:: "+info);
    	  boolean speakeron = false;
    	  if (state == 0){
    		  speakeron = _beforeHeadsetPluginSpeakeron;
    		  AudioDeviceInterface.DoLog("    headset unplugged ,recover speakeron:"+(_beforeHeadsetPluginSpeakeron ? "on":"off"));
    	  }else { 
    		  _beforeHeadsetPluginSpeakeron = _gSpeakerSetLastState;
    		  AudioDeviceInterface.DoLog("    headset plugged ,mark speakeron:"+(_beforeHeadsetPluginSpeakeron ? "on":"off"));
    	  }
    	  // Uses the AudioManager's current wired headset flag rather than the intent's state to
    	  // choose between headset and Bluetooth handling.
    	  if ( _am.isWiredHeadsetOn()){
    		      // 直接转耳机模式,放弃处理蓝牙
	    		  _am.setWiredHeadsetOn(true);  
	    		  _disableBTCheck();
	    		  SetSpeaker(context, speakeron);
    	  }else {
    		  // 交由蓝牙检测处理
	          SetSpeaker(context, speakeron);
	          _enableBTCheck();
    	  }
          AudioDeviceInterface.DoLog("onHeadsetPlug exit");
    }
    
    
    /**
     * A non-negative _modePolicy is used as the mode as given. Otherwise the mode is
     * MODE_IN_COMMUNICATION above API 11 and MODE_NORMAL at 11 or below; a policy of -1 on API 21
     * gives MODE_IN_COMMUNICATION.
     */
    private int getCallAudioMode(){
     	int mode = AudioManager.MODE_NORMAL;
        int version = Build.VERSION.SDK_INT;
     	if(_modePolicy >=0){
        	mode = _modePolicy;
        	AudioDeviceInterface.DoLog("[Config] getCallAudioMode _modePolicy:"+_modePolicy+" mode:"+mode+"");
        } else {
     		if (version > 11) {
                mode =  AudioManager.MODE_IN_COMMUNICATION;
            }
            AudioDeviceInterface.DoLog("[Config] getCallAudioMode _modePolicy:" + _modePolicy + " mode:" + mode + "facturer:" + Build.MANUFACTURER + " model:" + Build.MODEL);
        }
        return mode;
    }
   
    /**
     * Speaker state to restore when a wired headset is unplugged; set by mark and by every plug
     * event.
     */
    private boolean _beforeHeadsetPluginSpeakeron;
    
}
