/*
 * Describes one app, with package name, last update time, name, version code, isRecentTask, icon
 * bytes and size, for a JCE stream under tags 0 to 6. Only pkgName is required when reading; the
 * rest are optional. On writing, only appName and appIcon are skipped when null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserAppInfo  extends JceStruct  {
    public String pkgName = "";
    
    public long lastUpdateTime;
    
    public String appName = "";
    
    public int versionCode;
    
    public int isRecentTask;
    
    public byte[] appIcon;
    
    public int appSize;
    
    public UserAppInfo() {
    }
    
    public UserAppInfo(String pkgName, long lastUpdateTime, String appName, int versionCode, int isRecentTask, byte[] appIcon, int appSize) {
        this.pkgName = pkgName;
        this.lastUpdateTime = lastUpdateTime;
        this.appName = appName;
        this.versionCode = versionCode;
        this.isRecentTask = isRecentTask;
        this.appIcon = appIcon;
        this.appSize = appSize;
    }
    
        
    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        _os.write(pkgName, 0);
        _os.write(lastUpdateTime, 1);
        if(null != appName) {
            _os.write(appName, 2);
        }
    
        _os.write(versionCode, 3);
        _os.write(isRecentTask, 4);
    
        if(null != appIcon) {
            _os.write(appIcon, 5);
        }
    
        _os.write(appSize, 6);
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        // Tag 0 is the only required read here, so a stream without a package name makes the read
        // fail.
        this.pkgName = _is.readString(0, true);
        // Each optional primitive read passes the field's current value as the fallback, so an
        // absent tag leaves that field unchanged.
        this.lastUpdateTime = _is.read(lastUpdateTime, 1, false);
        this.appName = _is.readString(2, false);
        this.versionCode = _is.read(versionCode, 3, false);
        this.isRecentTask = _is.read(isRecentTask, 4, false);
        this.appIcon = (byte[])_is.read(appIcon, 5, false);
        this.appSize = _is.read(appSize, 6, false);
    }

}
