/*
 * Plain notice object that DownloadProcess fills from a task and passes to the listener. Which
 * fields are filled depends on status.
 */
package com.tencent.wscl.wsdownloader.access;

public class LDownloadMsg {
	public int status;
	public long allSize;
	public long currentSize;
	public String fileName;
	public String filePath;
    public int errorCode = ERROR_CODE.ERROR_NULL;
    public String errorMsg = "";
    public int retryTime;

	/**
	 * Fixed integer codes stored in status through toInt. DownloadProcess sends 0, 3, 6 and 7.
	 */
	public enum DOWNLOADMSG_STATUS {
		STATUS_BEGIN(0),
		STATUS_FINISH(1),
		STATUS_FAILED(2),
		STATUS_PROCESS(3),
            
	    STATUS_PRE_HANDLE(4),
	    STATUS_SINGLE_INSTALL_FINISHED(5),
	    STATUS_SINGLE_FINSH(6),
	    STATUS_SINGLE_FAILED(7);

	    private final int value;

		private DOWNLOADMSG_STATUS(int value) {
	        this.value = value;
	    }

	    public int toInt() {
	        return this.value;
	    }
	};
	
	public LDownloadMsg() {
		
	}
}
