/*
 * Services a sub-sync handler calls on its owner: connecting, sending with or without a reply
 * wait, receiving with or without waiting and retry, acknowledging and resending by sequence
 * number, pacing get-stuff requests, and reporting state. Several of these match
 * DhwSyncNetHandler's public methods by name.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

public interface ISubSyncHandlerObsrv
{
	public int connectNet();
	public boolean sendPackageWithRes(final DhwPackage pkg);
	public boolean sendPackage(final DhwPackage pkg);
	public int onReConnect(final int errCode);
	public DhwPackage waitingGetRecvPackageAndRetry();
	public DhwPackage waitingGetRecvPackage();
	public void onPackageRecvAck(final int seq);
	public DhwPackage getRecvPackage();
	public DhwPackage getRecvPackageAndRetry();
	public boolean isNeedGetStuff();
	public void setGetStuffFrequency(final int ff);
	public void doPackageReSend(final int flag);
	public void notifyObsrvStateChanged(final int err, final int a1, final int a2, final Object o3, final Object o4);
}
