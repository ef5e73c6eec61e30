/*
 * Pairs a picture URL with a play URL and moves both through a JCE stream under tags 0 and 1. Both
 * tags are required when reading, and writeTo writes both unconditionally.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Video  extends JceStruct  {
    public String picUrl = "";
    
    public String playUrl = "";
    
    public Video() {
    }
    
    public Video(String picUrl, String playUrl) {
        this.picUrl = picUrl;
        this.playUrl = playUrl;
    }
    
        
    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        _os.write(picUrl, 0);
        _os.write(playUrl, 1);
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        this.picUrl = _is.readString(0, true);
        this.playUrl = _is.readString(1, true);
    }

}
