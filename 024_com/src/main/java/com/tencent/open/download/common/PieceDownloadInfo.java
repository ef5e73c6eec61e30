/*
 * Holds one byte range of a download: the thread that owns it, start and end offsets, bytes done,
 * URL, appid, package name, and extra status and report fields. The constructor sets every field;
 * after that only the offsets can be changed from outside the class. The other setters are
 * private, and networkType and the extras are package-private fields. OldDownloadDBHelper builds
 * these from old rows and merges two of them into one.
 */
package com.tencent.open.download.common;

/**
 * 下载文件的信息，包括的文件的大小。
 */
public class PieceDownloadInfo
{

    /**
     * Readable and writable directly by classes in this package; elsewhere getNetworkType is the
     * only access.
     */
    int networkType; //网络类型
    String extraFirst = ""; //备用
    String extraSecond = ""; //备用
    String extraThird = ""; //备用
    public int status;  //下载状态
    public String sendTime = ""; //发包时间
    
    public String downloadUrl; // 下载的地址
    
    public String appId; // 被下载的应用的Id
    
    public int threadId; // 线程ID
    
    public long startPos; // 开始位置
    
    public long endPos; // 结束位置
    
    public long completeSize; // 已经下载的大小
    
    public String packageName; // 应用包名

    public String phonyPercent; // 假百分比

    /**
     * The parameter order differs from the field order: networkType, the first two extras, status,
     * the third extra and sendTime come last, so callers must pass them in that order.
     */
    public PieceDownloadInfo(int threadId, long startPos, long endPos, long completeSize, String downloadUrl,
            String appid, String packageName, String phonyPercent,int networkType,
            String extraFirst,String extraSecond,int status,String extraThird,
            String sendTime)
    {
        // super() is the implicit Object constructor, and the empty-string defaults above are
        // overwritten here by whatever the caller passes.
        super();
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.completeSize = completeSize;
        this.downloadUrl = downloadUrl;
        this.appId = appid;
        this.packageName = packageName;
        this.phonyPercent = phonyPercent;
        this.networkType = networkType;
        this.extraFirst = extraFirst;
        this.extraSecond = extraSecond;
        this.status = status;
        this.extraThird = extraThird;
        this.sendTime = sendTime;
    }

    public final int getThreadId()
    {
        return threadId;
    }

    public final long getStartPos()
    {
        return startPos;
    }

    public final long getEndPos()
    {
        return endPos;
    }

    public final long getCompleteSize()
    {
        return completeSize;
    }

    public final String getDownloadUrl()
    {
        return downloadUrl;
    }

    public final String getAppId()
    {
        return appId;
    }

    /**
     * The output leaves out downloadUrl, phonyPercent, status and the extras. It labels
     * completeSize as "compeleteSize".
     */
    public String toString()
    {
        return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos + ", endPos=" + endPos
                + ", compeleteSize=" + completeSize + ", sendTime="
                + sendTime + ", packageName=" + packageName 
                + ", appid=" + appId + ", networkType=" + networkType + "]";
    }
    
    public final String getPackageName()
    {
        return packageName;
    }
    
    public final String getPhonyPercent()
    {
        return phonyPercent;
    }
    
    /**
     * One of two public mutators, so only a piece's range can change after construction.
     */
    public final void setStartPos(long start)
    {
        this.startPos = start;
    }
    
    public final void setEndPos(long end)
    {
        this.endPos = end;
    }
    
    /**
     * Private and called nowhere in this class, so networkType is fixed after construction except
     * by direct field access within the package.
     */
    private void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }
    
    public final int getNetworkType()
    {
        return this.networkType;
    }
    
    public final String getExtraFirst()
    {
        return extraFirst;
    }
   
    private void setExtraFirst(String extraFirst)
    {
        this.extraFirst = extraFirst;
    }
    
    public final String getExtraSecond()
    {
        return extraSecond; 
    }
    
    private void setExtraSecond(String extraSecond)
    {
        this.extraSecond = extraSecond;
    }
    
    public final int getStatus()
    {
        return status;
    }
    
    private void setStatus(int status)
    {
        this.status = status;
    }
    
    public final String getExtraThird()
    {
        return extraThird;
    }
   
    private void setExtraThird(String extraThird)
    {
        this.extraThird = extraThird;
    }
    
    public final String getSendTime()
    {
        return sendTime;
    }
   
    private void setSendTime(String sendTime)
    {
        this.sendTime = sendTime;
    }    
    
}
