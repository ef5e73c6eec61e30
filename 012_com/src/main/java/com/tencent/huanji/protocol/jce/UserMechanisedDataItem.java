/*
 * Holds three ints, type, unread_count and total_count, and moves them through a JCE stream under
 * tags 0, 1 and 2.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserMechanisedDataItem  extends JceStruct  {
    public int type;
    
    public int unread_count;
    
    public int total_count;
    
    public UserMechanisedDataItem() {
    }
    
    public UserMechanisedDataItem(int type, int unread_count, int total_count) {
        this.type = type;
        this.unread_count = unread_count;
        this.total_count = total_count;
    }
    
        
    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(unread_count, 1);
        _os.write(total_count, 2);
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        // All three reads are optional and take the current value as the fallback, so on a fresh
        // instance a missing tag yields 0.
        this.type = _is.read(type, 0, false);
        this.unread_count = _is.read(unread_count, 1, false);
        this.total_count = _is.read(total_count, 2, false);
    }

}
