/*
 * Keeps the network side of a sync session. It sends packages through a send pool over an
 * INetAdapter, keeps sent data packages until they are acknowledged, resends them by sequence
 * number, and hands out received packages from a receive pool. connect rebuilds both pools and
 * wires the adapter to the receive queue and to a response queue, so connect must run before any
 * send or receive. A counter of successful sends paces the caller's get-stuff requests. Traffic
 * totals are gathered from the adapter when stopTask runs.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import PRILADOR.InfoPayload;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.netadapter.NetAdapterFactory;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.libs.SyncCipher;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage$DhwPackageType;
import com.tencent.belnonor.sdk.utils.NetworkUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DhwSyncNetHandler
{
	private static final String TAG = "DhwSyncNetHandler";
	/**
	 * Sent data packages in send order, kept until packageRecvAck removes them; reSend walks this
	 * list and expects consecutive sequence numbers.
	 */
	private final List waitingAckList = new ArrayList();
	private DhwSendDataPackagePool sendPool = null;
	private DhwRecvDataPackagePool recvPool = null;
	/**
	 * Given to the adapter in init as its second queue; sendPackageWithRes clears it and then
	 * waits on it for a PMessage reply.
	 */
	private final LinkedBlockingQueue responseQueue = new LinkedBlockingQueue();
	/**
	 * Totals grow only in stopTask, from the adapter's counts, and are reset only by the
	 * constructor, so they add up across connects.
	 */
	private long uploadSize = 0;
	private long downloadSize = 0;
	private INetAdapter netAdapter = null;
	/**
	 * Successful sends allowed between get-stuff requests: 30 by default and after reset.
	 */
	private int getStuffFrequency = 30;
	private int sendedCountFromLastGetStuff = 0;

	private int getGetStuffFrequency()
	{
		return getStuffFrequency;
	}
	
	public void setGetStuffFrequency(final int ff){
		getStuffFrequency = ff;
	}
	
	private int getSendedCountFromLastGetStuff(){
		return sendedCountFromLastGetStuff;
	}
	
	private void increaseSendedCountFromLastGetSuff(){
		setSendedCountFromLastGetStuff(getSendedCountFromLastGetStuff()+1);
	}
	
	private void setSendedCountFromLastGetStuff(final int ct){
		sendedCountFromLastGetStuff = ct;
		Plog.v(TAG,"sendCount:"+sendedCountFromLastGetStuff);
	}
	
	
	/**
	 * Reading the flag resets the counter when it fires: with the default 30, the thirtieth
	 * successful send makes this return true once, then false until 30 more sends succeed.
	 */
	public boolean isNeedGetStuff(){
		boolean isNeed = false;
		if(getSendedCountFromLastGetStuff()>=getGetStuffFrequency()){
			isNeed = true;
			setSendedCountFromLastGetStuff(0);
		}
		return isNeed;
	}
	
	
	
	
	/**
	 * Creates only what is missing, but connect nulls both pools first, so each connect gets fresh
	 * pools, while an adapter set earlier with setNetAdapter is kept. The adapter is initialised
	 * with the new receive queue before the send pool is built around it.
	 */
	private void initNetEngine()
	{
		if (recvPool == null)
		{
			recvPool = new DhwRecvDataPackagePool();
		}
		if (netAdapter == null){
			netAdapter = NetAdapterFactory.getNetAdapter();
			}
		if(netAdapter != null){
			netAdapter.init(recvPool.getRecvQueue(), responseQueue);
		}
		if (sendPool == null)
		{
			sendPool = new DhwSendDataPackagePool(netAdapter);
		}
		
	}

	/**
	 * Binds the adapter to a receive queue at once, creating the receive pool if needed; a later
	 * connect re-initialises it with a fresh pool.
	 */
	public void setNetAdapter(final INetAdapter netAdapter){
		this.netAdapter = netAdapter;
		if (recvPool == null)
		{
			recvPool = new DhwRecvDataPackagePool();
		}
		this.netAdapter.init(recvPool.getRecvQueue(), responseQueue);
	}
	
	public DhwSyncNetHandler()
	{
		reset();
	}

	public long getDownloadSize()
	{
		return downloadSize;
	}

	public long getUploadSize()
	{
		return uploadSize;
	}

	/**
	 * Non-positive amounts are ignored, so a zero or negative count from the adapter never lowers
	 * a total; appendToUploadSize follows the same rule.
	 */
	private void appendToDownloadSize(final long downloadSize){
		if(downloadSize>0){
			setDownloadSize(getDownloadSize()+downloadSize);
		}
	}
	
	private void appendToUploadSize(final long uploadSize){
		if(uploadSize>0){
			setUploadSize(getUploadSize()+uploadSize);
		}
	}
	
	
	/**
	 * @param downloadSize the downloadSize to set
	 */
	private void setDownloadSize(long downloadSize)
	{
		this.downloadSize = downloadSize;
	}

	/**
	 * @param uploadSize the uploadSize to set
	 */
	private void setUploadSize(long uploadSize)
	{
		this.uploadSize = uploadSize;
	}

	/**
	 * Only TYPE_PACKAGE_DATA packages enter waitingAckList, and they enter before the send, so a
	 * failed send still leaves them there for reSend; other types are sent without tracking. A
	 * null package returns false, and only a successful send counts toward isNeedGetStuff.
	 */
	private boolean sendPackageToNet(DhwPackage packageData)
	{
		boolean b = false;
		if (packageData != null)
		{
			Plog.i(TAG, "sendPackage packagType:" + packageData.packageType + " seqNo:" + packageData.seqNo + " ----------");
			printSendPackage(packageData.data);
			boolean needSend = true;

			if (DhwPackage$DhwPackageType.TYPE_PACKAGE_DATA == packageData.packageType)
			{
				needSend = waitingAckList.add(packageData);
				Plog.i(TAG, "sendPackage waitingQueue size:" + waitingAckList.size());
			}
			if (needSend)
			{
				b = doRealSend(packageData);
				Plog.i(TAG, "sendPackage doSend!!");
			}
			Plog.i(TAG, "sendPackage end-----------------");
			
			if(b){
				increaseSendedCountFromLastGetSuff();
			}
		}
		return b;
	}

	public boolean sendPackage(final DhwPackage packageData)
	{
		return sendPackageToNet(packageData);
	}

	public boolean sendPackageWithRes(final DhwPackage packageData)
	{
		Plog.v(TAG, "sendPackageWithRes");
		// Clearing first keeps a reply left from an earlier request from being taken as the answer
		// to this one.
		responseQueue.clear();
		if (responseQueue.size() != 0)
		{
			responseQueue.clear();
		}
		if (sendPackageToNet(packageData))
		{
			PMessage msg = null;
			try
			{
				// Waits at most five seconds for the adapter to put a reply on the response queue.
				msg = (PMessage) responseQueue.poll(5, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				msg = null;
				Plog.e(TAG, "sendPackageWithRes e:" + e.toString());
			}
			catch (Throwable t)
			{
				msg = null;
				Plog.e(TAG, "sendPackageWithRes t:" + t.toString() + " maybe atom update failed");
			}
		}
		Plog.v(TAG, "sendPackageWithRes sended:" + false);
		return false;
	}

	/**
	 * Resends, in list order, each waiting package whose seqNo is at least startSeqNo. A null
	 * entry ends the pass and returns 0, and a null or empty list also returns 0.
	 */
	private int doReSend(final List waitingQueue, final int startSeqNo)
	{
		int pkCount = 0;
		if (waitingQueue != null && waitingQueue.size() > 0)
		{
			Plog.i(TAG, "doReSend waitingQueue size=" + waitingQueue.size() + " startSeqNo:" + startSeqNo);
			boolean result = false;
			final Iterator it = waitingQueue.iterator();
			while (it.hasNext())
			{
				final DhwPackage packageData = (DhwPackage) it.next();
				if (packageData == null)
				{
					return 0;
				}
				Plog.i(TAG, "doReSend packageData.seqNo=" + packageData.seqNo);
				if (packageData.seqNo >= startSeqNo)
				{
					result = doRealSend(packageData);
				}
				if (result)
				{
					pkCount++;
				}
			}
			Plog.i(TAG, "doReSend resend count:" + pkCount);
		}
		return pkCount;
	}
	
	private boolean doRealSend(final DhwPackage packageData){
		return sendPool.sendPackage(packageData);
	}

	/**
	 * Accepts the resend only if the first waiting seqNo is no greater than startSeqNo and each
	 * later one is exactly one more than the one before; null entries are skipped and an empty
	 * list counts as valid. Example: seqNos 6,7,8 with start 7 pass; 6,8 fail as not continuous;
	 * start 5 fails since 5 < 6.
	 */
	private boolean isWaitingAckQueueValid(final List waitingQueue, final int startSeqNo)
	{
		boolean b = false;
		if (waitingQueue != null && waitingQueue.size() > 0)
		{
			int lastSeqNo = 0;
			final Iterator it = waitingQueue.iterator();
			while (it.hasNext())
			{
				final DhwPackage packageData = (DhwPackage) it.next();

				if (packageData != null)
				{
					if (lastSeqNo == 0)
					{
						lastSeqNo = packageData.seqNo;
						if (startSeqNo < lastSeqNo)
						{
							Plog.v(TAG, "isWaitingQueueValid needResend tartSeqNo > firstSeqno");
							return false;
						}
						lastSeqNo++;
					}
					else
					{
						if (lastSeqNo != packageData.seqNo)
						{
							Plog.v(TAG, "isWaitingQueueValid not continuous!");
							return false;
						}
						lastSeqNo++;
					}
				}
			}
			b = true;
		}
		else
		{
			Plog.v(TAG, "isWaitingQueueValid waitingQueue size == 0");
			b = true;
		}
		return b;
	}

	/**
	 * Cumulative ack: removes every waiting package with seqNo up to and including seqNo and
	 * returns how many were removed, e.g. waiting 3,4,5 with ack 4 removes 3 and 4 and returns 2.
	 * Matches are collected first and removed in a second pass, because removing from
	 * waitingAckList while iterating it would throw ConcurrentModificationException.
	 */
	public int packageRecvAck(final int seqNo)
	{
		Plog.i(TAG, "packageRecvAck seqNo:" + seqNo);
		int count = 0;
		List waitingList = new ArrayList();

		Iterator it = waitingAckList.iterator();
		while (it.hasNext())
		{
			DhwPackage packageData = (DhwPackage) it.next();
			if (packageData != null)
			{
				if (packageData.seqNo <= seqNo)
				{
					waitingList.add(packageData);
				}
			}
		}
		it = waitingList.iterator();
		while (it.hasNext())
		{
			DhwPackage packageData = (DhwPackage) it.next();
			if (packageData != null)
			{
				if (waitingAckList.remove(packageData))
				{
					count++;
				}
			}
		}
		waitingList.clear();
		return count;
	}

	/**
	 * Resending starts one past startSeqNo: reSend(5) with 6,7,8 waiting resends all three.
	 * Returns -1 when startSeqNo is not positive or the list fails isWaitingAckQueueValid, e.g.
	 * 7,8 waiting for reSend(5).
	 */
	public int reSend(int startSeqNo)
	{
		int count = -1;
		Plog.i(TAG, "reSend seqNo:" + startSeqNo);
		if (startSeqNo > 0)
		{
			startSeqNo++;
			boolean result = isWaitingAckQueueValid(waitingAckList, startSeqNo);
			Plog.v(TAG, "reSend isWaitingQueueValid:" + result);
			if (result)
			{
				count = doReSend(waitingAckList, startSeqNo);
			}
		}
		return count;
	}
	
	public int getNetWorkType(){
		return NetworkUtil.getNetworkType();
	}
	
	/**
	 * Reads pkg.info.type of the newest received package, the same field the logs print as seqno;
	 * returns 0 when there is no receive pool, no package, or a missing pkg or info.
	 */
	public int getLastestSeqNoRecved(){
		int seno = 0;
		if(recvPool!=null){
			DhwPackage packageData = recvPool.getLatestDataPackRecved();
			if(packageData != null && packageData.pkg!=null &&packageData.pkg.info!=null){
				seno = packageData.pkg.info.type;
			}
		}
		return seno;
	}
	
	public void clearWaitingBuf(){
		if(waitingAckList!=null){
			waitingAckList.clear();
		}
	}
	
	/**
	 * Needs an adapter from connect or setNetAdapter. The adapter's counts are added to the totals
	 * before it is stopped, and the receive pool is cleared.
	 */
	public void stopTask()
	{
		long upload = netAdapter.getUploadSize();
		long download = netAdapter.getDownloadSize();
		appendToDownloadSize(download);
		appendToUploadSize(upload);
		if (recvPool != null)
		{
			recvPool.clear();
		}
		netAdapter.stop();
	}
	
	/**
	 * Uses the pool's poll, so the result may be null, and it is passed back as is;
	 * blockingGetRecvPackage uses take instead.
	 */
	public DhwPackage getRecvPackage()
	{
		Plog.i(TAG, "getRecvPackage *******************");
		final DhwPackage packageData = recvPool.poll();
		if (packageData != null)
		{
			printRecvPackage(packageData.pkg);
		}
		Plog.i(TAG, "getRecvPackage end*******************");
		return packageData;
	}

	/**
	 * Uses the pool's take; a null result is logged as waiting too long and is returned to the
	 * caller.
	 */
	public DhwPackage blockingGetRecvPackage() {
		
		Plog.i(TAG, "blockingGetRecvPackage *******************");
		final DhwPackage packageData = recvPool.take();
		if (packageData != null)
		{
			printRecvPackage(packageData.pkg);
		}
		Plog.i(TAG, "blockingGetRecvPackage end " + (packageData==null?"waiting too long!":"")+"*******************");
		return packageData;
	}
	
	public int connect()
	{
		recvPool = null;
		sendPool = null;
		initNetEngine();
		// Returns 0 on success and 22000 on failure; SubSyncResultHandler maps 22000 to result 3.
		int res = netAdapter.connect()?0:22000;
		return res;
	}

	/**
	 * Runs only from the constructor, so connect clears neither the waiting packages nor the
	 * traffic totals.
	 */
	private void reset()
	{
		waitingAckList.clear();
		responseQueue.clear();
		setUploadSize(0);
		setDownloadSize(0);
		setGetStuffFrequency(30);
		setSendedCountFromLastGetStuff(0);
		Plog.i(TAG, "reset");
	}
	
	/**
	 * Logging only: when logcat display is enabled, decrypts the outgoing bytes with SyncCipher's
	 * key and decodes them as a JCE InfoPayload to print cmd, seqno, data type and length.
	 */
	private void printSendPackage(final byte[] merge)
	{
		if (ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE())
		{
			if(merge!=null){
				byte[] sb = SyncCipher.decrypt(merge, SyncCipher.getKey());
				if (sb != null)
				{
					final JceInputStream jceis = new JceInputStream(sb);
					final InfoPayload pkgData = new InfoPayload();
					pkgData.readFrom(jceis);
					Plog.i(TAG, "PackageLog() send cmd = " + pkgData.info.version + " seqno = " + pkgData.info.type + " dataType = " + pkgData.info.port + " bytes lenth = " + sb.length);
				}
			}
		}
	}
	
	private void printRecvPackage(final InfoPayload pkgData)
	{
		if (ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE() && pkgData != null)
		{
			Plog.i(TAG, "PackageLog() recv cmd = " + pkgData.info.version + " seqno = " + pkgData.info.type + " dataType = " + pkgData.info.port);
		}
	}
}
