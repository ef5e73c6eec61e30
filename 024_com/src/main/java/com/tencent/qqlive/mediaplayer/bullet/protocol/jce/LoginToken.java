/*
 * Serializes a login credential as a JCE struct with tags 0 to 4: the token string, a type byte,
 * raw token bytes, an extra string and a validity flag. readFrom reads the same tags and requires
 * tags 0 to 2. writeTo omits tag 3 only when extra is null.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

public final class LoginToken extends JceStruct {
    public String token = "";
    public byte tokenType = 0;
    public byte[] tokenData = null;
    public String extra = "";
    public boolean valid = true;

    public LoginToken() {
    }

    @Override
    public void writeTo(JceOutputStream j) {
        j.write(this.token, 0);
        j.write(this.tokenType, 1);
        j.write(this.tokenData, 2);
        if (this.extra != null) {
            j.write(this.extra, 3);
        }
        j.write(this.valid, 4);
    }

    /**
     * This is a static one-byte array shared by all instances and created on the first read. It is
     * passed to read only as the type template for tag 2, and the stored value is the array that
     * read returns.
     */
    static byte[] cacheTokenData;
    @Override
    public void readFrom(JceInputStream j) {
        this.token = j.readString(0, true);
        this.tokenType = j.read(this.tokenType, 1, true);

        if (cacheTokenData == null) {
            cacheTokenData = new byte[1];
            cacheTokenData[0] = 0;
        }
        this.tokenData = j.read(cacheTokenData, 2, true);
        this.extra = j.readString(3, false);
        this.valid = j.read(this.valid, 4, false);
    }

}
