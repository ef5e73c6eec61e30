/*
 * Holds a file name paired with a CRC value and converts it to and from the JCE wire format.
 * writeTo and readFrom use tag 0 for the name and tag 1 for the CRC, and readFrom marks both as
 * required, so these tags must match whatever encodes or decodes the other side. display and
 * displaySimple print the same two fields in that order. equals compares both fields, while
 * hashCode always prints a stack trace and returns 0.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ApkFileCRCInfo extends JceStruct implements Cloneable {
    public long fileCrc = 0;
    public String fileName = "";

    public ApkFileCRCInfo() {
    }

    public ApkFileCRCInfo(String fileName, long fileCrc) {
        this.fileName = fileName;
        this.fileCrc = fileCrc;
    }

    public String className() {
        return "jce.ApkFileCRCInfo";
    }

    public Object clone() {
        try {
            // Object.clone makes a field-by-field copy, so the copy shares the original's
            // immutable name String.
            return (ApkFileCRCInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.fileName, "fileName");
        jceDisplayer.display(this.fileCrc, "fileCrc");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The flag is true only for a field that has another field after it, so the CRC, printed
        // last, passes false.
        jceDisplayer.displaySimple(this.fileName, true);
        jceDisplayer.displaySimple(this.fileCrc, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ApkFileCRCInfo apkFileCRCInfo = (ApkFileCRCInfo) obj;
        return JceUtil.equals(this.fileName, apkFileCRCInfo.fileName) && JceUtil.equals(this.fileCrc, apkFileCRCInfo.fileCrc);
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.ApkFileCRCInfo";
    }

    public long getFileCrc() {
        return this.fileCrc;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int hashCode() {
        try {
            // The exception is thrown and caught here only to print a trace, so every instance
            // hashes to 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.fileName = jceInputStream.readString(0, true);
        // The current value is passed in so the stream knows to read a long.
        this.fileCrc = jceInputStream.read(this.fileCrc, 1, true);
    }

    public void setFileCrc(long fileCrc) {
        this.fileCrc = fileCrc;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag numbers here must stay the same as in readFrom.
        jceOutputStream.write(this.fileName, 0);
        jceOutputStream.write(this.fileCrc, 1);
    }
}
