/*
 * Probes contacts marked nearby to check that they can still be reached on the local network, and
 * runs one-shot same-network verifications whose results go back to callers through callbacks.
 * Each outgoing message gets a sequence number from the network manager. That number keys a
 * pending entry in one of three SparseArrays (hello, verify, passive verify), and the later
 * response is matched by it. Timers and observers outside this class reach the private handlers
 * only through the static invoke* accessors at the end. The hello timer runs every ten seconds,
 * and a hello still pending when the timeout check runs counts as lost, which clears the contact's
 * nearby state.
 */
package com.tencent.qlink.core.contactmgr;

import android.util.SparseArray;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.Timer;

import unnamed.HelloTimerTask;
import unnamed.VerifyTimeoutTask;
import unnamed.ContactProbeInfo;
import unnamed.PassiveVerifyState;
import unnamed.PassiveVerifyReceiver;
import unnamed.SendCompleteCallback;
import unnamed.VerifyRequestState;

public class QlinkNbyContactDetector {

	private static final String TAG = "QlinkNbyContactDetector";

	static public final  long   HELLO_PERIOD_MS				 = 10000;   //10秒 检查有效性
	static public final  long   VERIFY_PERIOD_MS 			 = 1000;    //1秒检查一次
	
	/**
	 * Message types passed to sendMessage, telling the peer whether a packet is a periodic hello
	 * or a same-network verify request.
	 */
	static public final  int    HELLO_TYPE               	 = 8;
	static public final  int    VERIFY_TYPE              	 = 9;
	static public final  long   PASSIVE_VERIFY_TIMEOUT_MS 	 = 2000;

	private QlinkAppInterface     appInterface               = null;
	
	private Timer                 helloTimer                 = null;	
	private SendCompleteCallback  helloObserver	             = null; 
	/**
	 * Pending hellos, keyed by the sequence number returned from sendMessage and holding
	 * ContactProbeInfo. Every access locks the array itself.
	 */
	private SparseArray           helloRequests = null;
	
	private Timer				  verifyTimer   			 = null;
	/**
	 * Pending active verifies, keyed by sequence number. A request is stored only when the caller
	 * gave a callback, because there is nothing to report otherwise.
	 */
	private SparseArray		      verifyRequests = null;
	
	private PassiveVerifyReceiver networkObserver 		     = null; 

	private QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer  passiveInfoReceiver  		= null;
	/**
	 * Pending passive verifies, keyed by the sequence number returned from
	 * sendPassiveVerifySameNetInfo.
	 */
	private SparseArray			  passiveRequests  						= null;

	/**
	 * Registers both observers with the network manager as soon as the object is built. Both are
	 * handed this instance, so they can route events back through the static accessors below.
	 */
	public QlinkNbyContactDetector(QlinkAppInterface appInterface){		
		this.appInterface = appInterface;
		
		helloRequests   = new SparseArray();
		verifyRequests  = new SparseArray();
		passiveRequests = new SparseArray();
		  
		helloObserver   = new SendCompleteCallback(this);
		appInterface.getNetworkMgr().addSendCompleteCallback(helloObserver);
		
		networkObserver = new PassiveVerifyReceiver(this);
		appInterface.getNetworkMgr().addPassiveVerifyReceiver(networkObserver);
		
	}
	
		
    /******hello********************************************************************************/
	private void putHelloRequest(int seq, ContactProbeInfo pr){
		synchronized(helloRequests){
			helloRequests.put(seq, pr);
		}
		
	}
		
	private void removeHelloRequest(int seq){
		synchronized(helloRequests){
			helloRequests.remove(seq);
		}		
	}
	private ContactProbeInfo  getHelloRequest(int seq){
		synchronized(helloRequests){
			return (ContactProbeInfo)helloRequests.get(seq);
		}
	}
	
	/**
	 * Takes a copy of all pending hellos and empties the map while holding the lock, then resets
	 * contacts without the lock, so calls into the contact manager never run while the map is
	 * locked. With seqs 5 and 7 pending, both are dropped and both contacts lose their nearby
	 * info. A reply for seq 5 that arrives later finds no entry and is ignored.
	 */
	private void checkHelloTimeout(){		
		SparseArray requests = new SparseArray();
		//先清空
        synchronized (helloRequests){
        	if(helloRequests.size() > 0){
	        	for(int i=0; i<helloRequests.size(); i++){
	        		requests.put(helloRequests.keyAt(i), helloRequests.valueAt(i));
				}
				helloRequests.clear();
			}
        }

		if(requests.size() > 0){
			for(int i=0; i<requests.size(); i++){			
				ContactProbeInfo cp = (ContactProbeInfo)requests.valueAt(i);
				QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "recv NbyContactsHello timeout(20s) !!!  contact:" + cp.uin + " seq:" + cp.seq);
				
				// The contact may have been removed since the hello was sent. Nothing is reset for
				// a missing contact.
				QlinkContact c = appInterface.getContactMgr().findContact(cp.uin);
				if(c != null){
					c.clearNearbyInfo();
					c.resetNearbyState();
					appInterface.getContactMgr().notifyContactChanged(cp.uin, true, true, true);
				}			
			}			
			requests.clear();
		}
		
	}

	//这里发Hello 判断是否近邻关系
	private boolean sendHellos(){
		
		// Returns true only if at least one hello was sent and registered. Failed sends do not
		// count.
		boolean sended = false;	
		
		Collection<QlinkContact> coll = appInterface.getContactMgr().getContactMap().values();
	    
		Iterator<QlinkContact> it = coll.iterator();
		while (it.hasNext()) {
			QlinkContact c = (QlinkContact) it.next();
			String uin  = c.getUin();
		   			
			// Only contacts that are nearby and not excluded get probed. The rest keep their state
			// untouched.
			if(c.isNearby() && !c.isExcludedFromHello()){				
				int ip  = c.getNearbyIp();
				short port = c.getNearbyPort();
				
				int seq = appInterface.getNetworkMgr().sendMessage(ip, port, HELLO_TYPE, 0);
				
				QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "send NbyContactsHello -> contact:" + uin +  " ip:" + QlinkNetworkUtil.ipToString(ip) + " port:" + port + " seq:" + seq + " cookice:0");
				// A seq of 0 means the send itself failed, so the nearby state is dropped at once
				// instead of waiting for the timeout check.
				if(seq == 0){
					QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, " startNbyContactsHelloTimer hello failed. remove nearby info. contact:" + uin +  " ip:" + QlinkNetworkUtil.ipToString(ip));
					c.clearNearbyInfo();
					c.resetNearbyState();
					appInterface.getContactMgr().notifyContactChanged(uin, true, true, true);
				}else{
					ContactProbeInfo pr = new ContactProbeInfo(this);
					pr.seq = seq;
					pr.uin = uin;
					pr.ip = ip;
					pr.port = port;
					// Keyed by seq because handleHelloResponse receives that same number as its
					// cookie.
					putHelloRequest(seq, pr);
					sended = true;
				}				
			}				
		}
		
		return sended;
	}	
	
	/**
	 * Public entry point for starting the timer. Stopping is private and is reached only through
	 * invokeStopHelloTimer.
	 */
	public void startHelloTimer(){
		startHelloTimerInternal();
		
	}
	/**
	 * Locks on this instance, and the null check makes repeated starts harmless. The first run
	 * comes HELLO_PERIOD_MS after scheduling, then one run every period.
	 */
	private synchronized void startHelloTimerInternal(){

		if(helloTimer == null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "startNbyContactsHelloTimer");						    
			helloTimer = new Timer();
			//确定近邻状态有效的定时检查 每10s
			helloTimer.schedule(new HelloTimerTask(this), HELLO_PERIOD_MS, HELLO_PERIOD_MS);				
		}			
	}

	/**
	 * Clearing the field lets a later start create a new Timer, since a cancelled java.util.Timer
	 * cannot take new tasks.
	 */
	private synchronized void stopHelloTimer(){
		if(helloTimer != null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "stopNbyContactsHelloTimer");
			helloTimer.cancel();
			helloTimer = null;			
		}		
	}	
	
	
	/**
	 * The cookie is the hello's sequence number. Success lets the contact record the hello through
	 * onHelloSuccess, while failure clears nearby info and notifies listeners. The entry is
	 * removed at the end even when the cookie is unknown.
	 */
	private void handleHelloResponse(boolean success, int cookie){			
		ContactProbeInfo pr = getHelloRequest(cookie);
		if(pr != null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "recv NbyContactsHello <-  contact:" + pr.uin + " seq:" + cookie + " success:"+success);					
			QlinkContact contact = appInterface.getContactMgr().findContact(pr.uin);										
			if(contact != null){	
				//成功
				if(success){
					contact.onHelloSuccess();
				}else{
					contact.clearNearbyInfo();
					contact.resetNearbyState();
					appInterface.getContactMgr().notifyContactChanged(pr.uin, true, true, true);
				}				
			}			
		}

		removeHelloRequest(cookie);			
	}	

	
	
    /******verify*****************************************************************************/
	
	/**
	 * Send verify request
	 * @param uin  the uid value of the remote uid
	 * @param addr 要校验的IP地址
	 * @param port 要校验的port
	 */
	public void verifySameNetContact(String uin, int addr, short port, QlinkNbyContactDetector$IVerifySameNetContactCallBack callBack, long cookie){
		
		// A seq of 0 reports failure through the callback before the method returns. Otherwise the
		// reply arrives later through handleVerifyResponse.
		int seq = appInterface.getNetworkMgr().sendMessage(addr, port, VERIFY_TYPE, 0);
		
		QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "send verifySameNetReq -> contact:" + uin + " ip:" + QlinkNetworkUtil.ipToString(addr) + " port:" + port + " seq:" + seq + " cookie:"+0);
		if(seq == 0){
			
			QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, " verifySameNetContact failed. . contact:" + uin +  " ip:" + QlinkNetworkUtil.ipToString(addr)+" port:" + port);	
			if(callBack != null){
				callBack.onVerifyResult(false, uin, addr, port, cookie);
			}
		
		}else if(callBack != null){

			// The fields are reused in crossed roles: ip holds the request seq and seq holds the
			// address being verified. handleVerifyResponse reads them back the same way.
			VerifyRequestState  vr = new VerifyRequestState(this);
			vr.ip   = seq;  //注意 protocol object中的ip为真正的请求seq
			vr.uin  = uin;
			vr.seq  = addr; //这里为 verifyip
			vr.port = port; //verifyport
			
			// startTime keeps the caller's cookie, which comes back as the last argument of
			// onVerifyResult. sessionId records when the request was stored.
			vr.sessionId = System.currentTimeMillis();
			vr.callback  = callBack;
			vr.startTime = cookie;	//调用方传过来的值
			
			synchronized(verifyRequests){
				verifyRequests.put(seq, vr);
			}
			
			//这里开启检查
			startVerifyTimer();
		}				
	}

	
	/**
	 * Looks up the request by its sequence number and removes it before calling back. The callback
	 * receives the verified address (vr.seq), the port and the caller's cookie. An unknown cookie
	 * produces no callback.
	 */
	private void handleVerifyResponse(boolean success, int cookie){
			
		VerifyRequestState  vr = (VerifyRequestState)verifyRequests.get(cookie);
		if(vr != null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "recv VerifySameNetResp <-  contact:" + vr.uin + " seq:" + cookie + " success:"+success + " ip:"+QlinkNetworkUtil.ipToString(vr.seq) + " port:"+vr.port);	

			synchronized (verifyRequests){
				verifyRequests.remove(cookie);
			}
			
			if(vr.callback != null){
				vr.callback.onVerifyResult(success, vr.uin, vr.seq, vr.port, vr.startTime);
			}			
		}		
					
	}

	/**
	 * Same start-once pattern as the hello timer, with a VERIFY_PERIOD_MS period and first delay.
	 */
	private synchronized void startVerifyTimer(){

		if(verifyTimer == null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "startVerifySameNetTimer");						    
			verifyTimer = new Timer();
			
			verifyTimer.schedule(new VerifyTimeoutTask(this), VERIFY_PERIOD_MS, VERIFY_PERIOD_MS);				
		}		
	}

	private synchronized void stopVerifyTimer(){
		if(verifyTimer != null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "stopVerifySameNetTimer");
			verifyTimer.cancel();
			verifyTimer = null;			
		}		
	}	
	
    /******passive verify*******************************************************************/
	public void passiveVerifySameNetContact(String uin, int peerIp, short peerPort, QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack callBack){		
		
		// Sends this device's own profile to the peer rather than a bare probe. The callback is
		// called immediately on a send failure, and otherwise later through
		// handlePassiveVerifyResponse.
		QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "send PassiveVerifySameNetInfo -> contact:" + uin +  " peerIp:" + QlinkNetworkUtil.ipToString(peerIp) + " peerPort:" + peerPort);	
	
		QlinkContact selfContact = appInterface.getContactMgr().getSelfContact();		
		// The account number goes into the profile only while the device's Wi-Fi hotspot is
		// enabled. Otherwise 0 is sent.
		long accountUin = QlinkWifiAP.isWifiApEnabled() ? appInterface.getLongAccountUin() : 0;
		QlinkUsrProfileEx prof = new QlinkUsrProfileEx(selfContact.getUin(), selfContact.getNickName(), null, null, selfContact.getFaceInfo(), accountUin);
		
		// uin must be a decimal number, or Long.valueOf throws NumberFormatException before
		// anything is sent.
		int seq = appInterface.getNetworkMgr().sendPassiveVerifySameNetInfo(peerIp, peerPort, Long.valueOf(uin).longValue(), prof, 0);
		if(seq == 0){
			QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, " passiveVerifySameNetContact failed. . contact:" + uin +  " peerIp:" + QlinkNetworkUtil.ipToString(peerIp) +" peerPort:" + peerPort);	
			if(callBack != null){
				callBack.onPassiveVerifyResult(false, uin, peerIp, peerPort);
			}
			
		}else if(callBack != null){	

			// Uses the same crossed fields as active verify. Unlike verifySameNetContact, no timer
			// is started here.
			PassiveVerifyState  ps = new PassiveVerifyState(this);
			ps.ip   = seq;  //注意 protocol object中的ip为真正的请求seq
			ps.uin  = uin;
			ps.seq  = peerIp; //这里为 verifyip
			ps.port = peerPort; //verifyport
			
			ps.callback  = callBack;
			
			synchronized(passiveRequests){
				passiveRequests.put(seq, ps);				
			}

		}	
		
	}
	
	
	/**
	 * The entry is read and removed under separate locks. The callback gets the peer address kept
	 * in ps.seq.
	 */
	private void handlePassiveVerifyResponse(boolean success, int cookie){
			
		PassiveVerifyState ps;
		synchronized (passiveRequests){
			ps = (PassiveVerifyState)passiveRequests.get(cookie);
		}
		if(ps != null){
			QlinkAppUtil$Log.i(TAG, QlinkAppUtil$Log.DEFAULT_LEVEL, "recv handlePassiveVerifySameNetResp <-  contact:" + ps.uin + " seq:" + cookie + " success:"+success + " ip:"+QlinkNetworkUtil.ipToString(ps.seq) + " port:"+ps.port);	

			synchronized (passiveRequests){
				passiveRequests.remove(cookie);
			}
			
			if(ps.callback != null){
				ps.callback.onPassiveVerifyResult(success, ps.uin, ps.seq, ps.port);
			}			
		}		
					
	}
	
		
	
	/**
	 * Stored without locking, and read back through getPassiveInfoReceiver.
	 */
	public void setPassiveInfoReceiver(QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer pr){
		passiveInfoReceiver = pr;
	}
	
	/**
	 * Returns the live map rather than a copy. Callers should lock on it the way this class does.
	 */
	static public SparseArray getVerifyRequests(QlinkNbyContactDetector objInstance){
		return objInstance.verifyRequests;	
	}

	
	static public QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer getPassiveInfoReceiver(QlinkNbyContactDetector objInstance){
		return objInstance.passiveInfoReceiver;	
	}

	/**
	 * Static bridges through which timer tasks and observers reach the private methods of a given
	 * instance.
	 */
	static public void invokeCheckHelloTimeout(QlinkNbyContactDetector objInstance){
		objInstance.checkHelloTimeout();	
	}
	
	static public void invokeHelloResponse(QlinkNbyContactDetector objInstance, boolean success, int cookie){
		objInstance.handleHelloResponse(success, cookie);	
	}
	
	static public boolean invokeSendHellos(QlinkNbyContactDetector objInstance){
		return objInstance.sendHellos();	
	}
	
	static public void invokeStopHelloTimer(QlinkNbyContactDetector objInstance){
		objInstance.stopHelloTimer();	
	}

	static public void invokeVerifyResponse(QlinkNbyContactDetector objInstance, boolean success, int cookie){
		objInstance.handleVerifyResponse(success, cookie);	
	}
	
	static public void invokeStopVerifyTimer(QlinkNbyContactDetector objInstance){
		objInstance.stopVerifyTimer();	
	}

	static public void invokePassiveVerifyResponse(QlinkNbyContactDetector objInstance, boolean success, int cookie){
		objInstance.handlePassiveVerifyResponse(success, cookie);	
	}
	
}
