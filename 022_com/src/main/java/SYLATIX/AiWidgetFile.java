/*
 * File descriptor with id, name, url, MD5, size, type and image width and height at tags 0 to 7.
 * The id at tag 0 is the only field read as required; all ints are always written, while null
 * strings are skipped. AiWidgetContentInfo uses it both as a single struct and as list elements.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AiWidgetFile extends JceStruct {

    /**
     * 文件Id
     */
    public int iFileId = 0;

    /**
     * 文件名字
     */
    public String strName = "";

    /**
     * 文件地址
     */
    public String strUrl = "";

    /**
     * Md5的数值
     */
    public String strMd5 = "";

    /**
     * 文件大小
     */
    public int iSize = 0;

    /**
     * 文件类型
     */
    public int iFileType = 0;

    /**
     * 图片的宽度
     */
    public int iWidth = 0;

    /**
     * 图片的高度
     */
    public int iHeight = 0;

    public AiWidgetFile() {
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iFileId, 0);
        if (null != this.strName) {
            _os.write(strName, 1);
        }
        if (null != this.strUrl) {
            _os.write(strUrl, 2);
        }
        // The MD5 travels as a string at tag 3 and is skipped when null.
        if (null != this.strMd5) {
            _os.write(strMd5, 3);
        }
        _os.write(this.iSize, 4);
        _os.write(this.iFileType, 5);
        _os.write(this.iWidth, 6);
        _os.write(this.iHeight, 7);
    }


    public void readFrom(JceInputStream _is) {
        // Required: a stream lacking tag 0 fails to decode, though writeTo always emits it.
        this.iFileId = _is.read(this.iFileId, 0, true);

        this.strName = _is.readString(1, false);

        this.strUrl = _is.readString(2, false);

        this.strMd5 = _is.readString(3, false);

        // Size, type, width and height keep their current values when absent, 0 on a fresh
        // instance.
        this.iSize = _is.read(this.iSize, 4, false);
        this.iFileType = _is.read(this.iFileType, 5, false);
        this.iWidth = _is.read(this.iWidth, 6, false);
        this.iHeight = _is.read(this.iHeight, 7, false);
    }
}
