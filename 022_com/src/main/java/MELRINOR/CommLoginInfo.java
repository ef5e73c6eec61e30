/*
 * Encodes a login-credential record with tagged JCE encoding. writeTo emits each field under a
 * fixed tag from 0 to 9, and readFrom decodes the same tags back into the public fields. Every tag
 * is optional on read. The tag numbers are the wire contract with whatever peer decodes this
 * struct, so renumbering one breaks compatibility with it.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommLoginInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(uiLoginUin, 0);
        jceoutputstream.write(iAuthType, 1);
        // The two string fields are the only members skipped when null; the numeric fields are
        // always written, even when zero.
        if(sKey != null)
            jceoutputstream.write(sKey, 2);
        if(sExKey != null)
            jceoutputstream.write(sExKey, 3);
        jceoutputstream.write(iClientIp, 4);
        jceoutputstream.write(iServerIp, 5);
        jceoutputstream.write(iPtloginId, 6);
        jceoutputstream.write(iPlatformType, 7);
        jceoutputstream.write(uiAppType, 8);
        jceoutputstream.write(uiSourceType, 9);
    }

    public CommLoginInfo()
    {
        uiLoginUin = 0L;
        iAuthType = 0L;
        sKey = "";
        sExKey = "";
        iClientIp = 0L;
        iServerIp = 0L;
        iPtloginId = 0L;
        iPlatformType = 0;
        uiAppType = 0L;
        uiSourceType = 0L;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Each numeric read passes the field's current value as the default, which is returned
        // when the tag is absent, so a fresh instance keeps 0.
        uiLoginUin = jceinputstream.read(uiLoginUin, 0, false);
        iAuthType = jceinputstream.read(iAuthType, 1, false);
        // readString takes no default argument, so the constructor's empty string is not offered
        // as a fallback for a missing tag.
        sKey = jceinputstream.readString(2, false);
        sExKey = jceinputstream.readString(3, false);
        iClientIp = jceinputstream.read(iClientIp, 4, false);
        iServerIp = jceinputstream.read(iServerIp, 5, false);
        iPtloginId = jceinputstream.read(iPtloginId, 6, false);
        iPlatformType = jceinputstream.read(iPlatformType, 7, false);
        uiAppType = jceinputstream.read(uiAppType, 8, false);
        uiSourceType = jceinputstream.read(uiSourceType, 9, false);
    }

    public long uiLoginUin;
    public long iAuthType;
    public String sKey;
    public String sExKey;
    public long iClientIp;
    public long iServerIp;
    public long iPtloginId;
    public int iPlatformType;
    public long uiAppType;
    public long uiSourceType;
}
