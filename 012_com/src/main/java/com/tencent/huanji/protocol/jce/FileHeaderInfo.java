/*
 * Encodes a file's CRC value, an int method code and a compressed size at tags 0, 1 and 2. All
 * three are written unconditionally and are required when read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileHeaderInfo extends JceStruct {
    public long compressedSize = 0;
    public long fileCrc = 0;
    public int method = 0;

    public FileHeaderInfo() {
    }

    public FileHeaderInfo(long fileCrc, int method, long compressedSize) {
        this.fileCrc = fileCrc;
        this.method = method;
        this.compressedSize = compressedSize;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.fileCrc, 0);
        _os.write(this.method, 1);
        _os.write(this.compressedSize, 2);
    }

    public void readFrom(JceInputStream _is) {
        // Each read is required, so a stream missing any of the three tags fails to decode instead
        // of leaving defaults in place.
        this.fileCrc = _is.read(this.fileCrc, 0, true);
        this.method = _is.read(this.method, 1, true);
        this.compressedSize = _is.read(this.compressedSize, 2, true);
    }
}
