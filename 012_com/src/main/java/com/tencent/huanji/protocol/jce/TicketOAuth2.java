/*
 * Carries an OAuth2 ticket, an openId string with access and refresh tokens as byte arrays, to and
 * from a JCE stream under tags 0, 1 and 2. writeTo and readFrom must use the same tag for each
 * field. Every field is optional, so a null field is left out when writing.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TicketOAuth2  extends JceStruct  {
    /**
     * Shared one-byte prototype that tells read to decode tag 1 as a byte array.
     */
    static byte[] cache_accessToken = null;
    
    static {
        cache_accessToken = new byte[1];
        cache_accessToken[0] = 0;
    }
    
    static byte[] cache_refreshToken = null;
    
    static {
        cache_refreshToken = new byte[1];
        cache_refreshToken[0] = 0;
    }
    
    public String openId = "";
    
    public byte[] accessToken;
    
    public byte[] refreshToken;
    
    public TicketOAuth2() {
    }
    
    public TicketOAuth2(String openId, byte[] accessToken, byte[] refreshToken) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        if(null != openId) {
            _os.write(openId, 0);
        }
        if(null != accessToken) {
            _os.write(accessToken, 1);
        }
        if(null != refreshToken) {
            _os.write(refreshToken, 2);
        }
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        openId = _is.readString(0, false);
        accessToken = (byte[])_is.read(cache_accessToken, 1, false);
        refreshToken = (byte[])_is.read(cache_refreshToken, 2, false);
    }

}
