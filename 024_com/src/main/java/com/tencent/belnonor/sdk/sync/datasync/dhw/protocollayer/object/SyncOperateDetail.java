/*
 * Tally of one sync run's outcome. Private counters cover local uploads, invalid entries, adds,
 * modifies, deletes and the totals before and after, and server adds, modifies, deletes, failures,
 * invalid entries and total; four public counts sit beside them. ISignalingListener.syncEnd
 * delivers one, and ISyncProtocolProcessor.getSyncOperateDetail returns one.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

public class SyncOperateDetail {
  
  /**
   * Every counter starts at 0, so a field that no setter touched reads as zero rather than as
   * unknown.
   */
  private int localUploadNum = 0;
  
  private int localinvalidNum = 0;
   
  private int localAddNum = 0;
  
  private int localMdfNum = 0;
  
  private int localDelNum = 0;
  
  private int localTotalNumBeforeSync = 0;
  
  /**
   * Stored as given; nothing here derives it from the before total and the add, modify and delete
   * counts.
   */
  private int localTotalNumAfterSync = 0;
  
  private int serverAddNum = 0;
  
  private int serverMdfNum = 0;
  
  private int serverDelNum = 0;
  
  private int serverFailNum = 0;
  
  private int serverInvalidNum = 0;
  
  private int serverTotalNum = 0;
  
  
  /**
   * These four are public fields with no accessors, written and read directly, bypassing the
   * setters that guard nothing for the private counters either.
   */
  public int uploadCountA = 0;//需要上传数量
  public int downloadCountB = 0;//需要下载数量
  public int conflictCountC = 0;//冲突项数量
  public int deleteCountD = 0;//删除项数量
  

	/**
	 * Only a no-argument constructor exists; all counts keep their 0 defaults until the setters or
	 * the public fields fill them.
	 */
	public SyncOperateDetail() {
		super();
	}

	public int getLocalAddNum() {
		return localAddNum;
	}

	public int getLocalDelNum() {
		return localDelNum;
	}

	public int getLocalMdfNum() {
		return localMdfNum;
	}

	public int getLocalTotalNumAfterSync() {
		return localTotalNumAfterSync;
	}

	public int getLocalTotalNumBeforeSync() {
		return localTotalNumBeforeSync;
	}

	public int getLocalUploadNum() {
		return localUploadNum;
	}

	public int getLocalinvalidNum() {
		return localinvalidNum;
	}

	public int getServerAddNum() {
		return serverAddNum;
	}

	public int getServerDelNum() {
		return serverDelNum;
	}

	public int getServerFailNum() {
		return serverFailNum;
	}

	public int getServerInvalidNum() {
		return serverInvalidNum;
	}

	public int getServerMdfNum() {
		return serverMdfNum;
	}

	public int getServerTotalNum() {
		return serverTotalNum;
	}

	public void setLocalAddNum(int localAddNum) {
		this.localAddNum = localAddNum;
	}

	public void setLocalDelNum(int localDelNum) {
		this.localDelNum = localDelNum;
	}

	public void setLocalMdfNum(int localMdfNum) {
		this.localMdfNum = localMdfNum;
	}

	public void setLocalTotalNumAfterSync(int localTotalNumAfterSync) {
		this.localTotalNumAfterSync = localTotalNumAfterSync;
	}

	public void setLocalTotalNumBeforeSync(int localTotalNumBeforeSync) {
		this.localTotalNumBeforeSync = localTotalNumBeforeSync;
	}

	public void setLocalUploadNum(int localUploadNum) {
		this.localUploadNum = localUploadNum;
	}

	public void setLocalinvalidNum(int localinvalidNum) {
		this.localinvalidNum = localinvalidNum;
	}

	public void setServerAddNum(int serverAddNum) {
		this.serverAddNum = serverAddNum;
	}

	public void setServerDelNum(int serverDelNum) {
		this.serverDelNum = serverDelNum;
	}

	public void setServerFailNum(int serverFailNum) {
		this.serverFailNum = serverFailNum;
	}

	public void setServerInvalidNum(int serverInvalidNum) {
		this.serverInvalidNum = serverInvalidNum;
	}

	public void setServerMdfNum(int serverMdfNum) {
		this.serverMdfNum = serverMdfNum;
	}

	public void setServerTotalNum(int serverTotalNum) {
		this.serverTotalNum = serverTotalNum;
	}
  
}
