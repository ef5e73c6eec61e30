/*
 * Base record of one download: source URL, name and path, sizes, progress, state flags, error
 * details and retry data. The engine and DownloadProcess read and write its public fields
 * directly. writeToParcel flattens it in an order that DownloadTaskInfoCreator reads back.
 */
package com.tencent.wscl.wsdownloader.core.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wscl.wsdownloader.core.engine.type.NetworkType;

/**
 * allSize starts at -1, so a notice sent before the size is set reports -1.
 */
public class DownloadTaskInfo implements Parcelable {
	
    // 下载地址
    public String fileUrl;
    // 是否暂停下载
    public boolean paused = false;
    // 下载过程中的状态
    public int state = -2;
    // 文件路径
    public String filePath;
    
    // 文件名字,拓展名
    public String fileName;
    
    // 文件大小
    public long allSize = -1;
    
    // 当前下载文件大小
    public long currentSize;
    
    // 下载进度
    public float progress;
    
    // 校验码
    public String checksum;
    
    // 是否下载完成
    public boolean finished = false;
    
    // 优先级
    public int priority;
        
    // 错误码
    public int errorCode = 0;
    
    // 下载任务标记
    public String tag = "";
    
    //失败原因
    public transient String errorMsg ="";

    //网速
    public int speed = -1;
    //下载线程
    public transient Thread workerThread;
    //网络类型
    public NetworkType networkType;
    public String packageName = "";

    //APK备用下载链接
    public String retryUrl;
    public boolean ignored = false;
    // 额外数据
    public String extra;

    /**
     * Copied into the finish notice by DownloadProcess, but not parcelled.
     */
    public int retryTime;

    public DownloadTaskInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileUrl);
        dest.writeByte(paused? (byte)1 :(byte) 0);
        dest.writeInt(this.state);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeLong(this.allSize);
        dest.writeLong(this.currentSize);
        dest.writeFloat(this.progress);
        dest.writeString(this.checksum);
        dest.writeByte(finished? (byte)1 :(byte) 0);
        dest.writeInt(this.priority);
        dest.writeInt(this.errorCode);
        dest.writeString(this.tag);
        dest.writeInt(this.speed);
        dest.writeString(this.packageName);
        dest.writeString(this.retryUrl);
        dest.writeByte(ignored? (byte)1 :(byte) 0);
        dest.writeString(this.extra);
    }



    /**
     * Reads this layout back through DownloadTaskInfoCreator.
     */
    public static final Creator CREATOR = new DownloadTaskInfoCreator();
}
