/*
 * Wraps one file name as a JCE struct at tag 0. The name is always written and is required on
 * read, so decoding fails without it.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileItem extends JceStruct {
    public String fileName = "";

    public FileItem() {
    }

    public FileItem(String fileName) {
        this.fileName = fileName;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.fileName, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.fileName = _is.readString(0, true);
    }
}
