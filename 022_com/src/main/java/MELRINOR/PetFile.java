/*
 * Describes one file by iFileId, name, url, an md5 string, size, type, width and height under JCE
 * tags 0 to 7. iFileId is the only required tag on read; the three strings are skipped on write
 * when null, while the ints are always written.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetFile extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iFileId, 0);
        if(strName != null)
            jceoutputstream.write(strName, 1);
        if(strUrl != null)
            jceoutputstream.write(strUrl, 2);
        if(strMd5 != null)
            jceoutputstream.write(strMd5, 3);
        jceoutputstream.write(iSize, 4);
        jceoutputstream.write(iFileType, 5);
        jceoutputstream.write(iWidth, 6);
        jceoutputstream.write(iHeight, 7);
    }

    public PetFile()
    {
        iFileId = 0;
        // The strings start empty rather than null, so a new instance writes all eight tags.
        strName = "";
        strUrl = "";
        strMd5 = "";
        iSize = 0;
        iFileType = 0;
        iWidth = 0;
        iHeight = 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The true flag makes tag 0 mandatory, so a PetFile without it fails to decode, including
        // one nested in PetContentInfo at tag 5 or in its list at tag 7.
        iFileId = jceinputstream.read(iFileId, 0, true);
        strName = jceinputstream.readString(1, false);
        strUrl = jceinputstream.readString(2, false);
        strMd5 = jceinputstream.readString(3, false);
        iSize = jceinputstream.read(iSize, 4, false);
        iFileType = jceinputstream.read(iFileType, 5, false);
        iWidth = jceinputstream.read(iWidth, 6, false);
        iHeight = jceinputstream.read(iHeight, 7, false);
    }

    public int iFileId;
    public String strName;
    public String strUrl;
    public String strMd5;
    public int iSize;
    public int iFileType;
    public int iWidth;
    public int iHeight;
}
