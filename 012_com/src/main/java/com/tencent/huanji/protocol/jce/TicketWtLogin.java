/*
 * Carries a login ticket made of two byte arrays, ST and GTKey_ST_A2, and a numeric uin through a
 * JCE stream under tags 0 to 2. The byte arrays are skipped on write when null, while uin, a
 * primitive, is written every time.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TicketWtLogin  extends JceStruct  {
    static byte[] cache_ST = null;
    
    static {
        cache_ST = new byte[1];
        cache_ST[0] = 0;
    }
    
    static byte[] cache_GTKey_ST_A2 = null;
    
    static {
        cache_GTKey_ST_A2 = new byte[1];
        cache_GTKey_ST_A2[0] = 0;
    }
    
    public byte[] ST;
    
    public byte[] GTKey_ST_A2;
    
    public long uin;
    
    public TicketWtLogin() {
    }
    
    public TicketWtLogin(byte[] ST, byte[] GTKey_ST_A2, long uin) {
        this.ST = ST;
        this.GTKey_ST_A2 = GTKey_ST_A2;
        this.uin = uin;
    }
    
        
    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        if(null != ST) {
            _os.write(ST, 0);
        }
    
        if(null != GTKey_ST_A2) {
            _os.write(GTKey_ST_A2, 1);
        }
    
        _os.write(uin, 2);
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        ST = (byte[])_is.read(cache_ST, 0, false);
        GTKey_ST_A2 = (byte[])_is.read(cache_GTKey_ST_A2, 1, false);
        // uin is passed as its own fallback, so an absent optional tag 2 keeps the field's current
        // value, which is 0 on a fresh instance.
        uin = _is.read(uin, 2, false);
    }

}
