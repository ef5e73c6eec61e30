/*
 * Describes one file-transfer operation as a JCE struct. It carries the file's name, id, size,
 * hashes, type, path and session, along with an operation code, a random-range offset, count and
 * hash, and a delete flag. Both constructors start every string at "" so that default-built
 * instances encode every tag. writeTo and readFrom map the twelve fields to tags 0 through 11, and
 * the two methods must keep that mapping identical. equals, display and displaySimple walk the
 * same twelve fields in the same tag order.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileOption extends JceStruct implements Cloneable {
    /**
     * Declaration order here differs from wire order. Tags follow the full constructor's parameter
     * order, with fileName at 0 through clientDelFile at 11, as fixed in writeTo and readFrom.
     */
    public String fileId;
    public String fileMd5;
    public String fileName;
    public long fileSize;
    public String fileType;
    public String filePath;
    /**
     * Encoded at tag 9, between randDataOffset at tag 8 and randMD5 at tag 10. All three are
     * optional on decode.
     */
    public long randDataCount;
    public long randDataOffset;
    public String randMD5;
    /**
     * Byte fields hold only -128 to 127 and are written as JCE bytes at tags 11 (clientDelFile)
     * and 2 (optionType).
     */
    public byte clientDelFile;
    public byte optionType;
    public String sessionId;

    public String className() {
        return "jce.FileOption";
    }

    public String fullClassName() {
        return "com.tencent.huanji.protocol.jce.FileOption";
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String p_fileName) {
        this.fileName = p_fileName;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String p_fileId) {
        this.fileId = p_fileId;
    }

    public byte getOptionType() {
        return this.optionType;
    }

    public void setOptionType(byte p_optionType) {
        this.optionType = p_optionType;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long p_fileSize) {
        this.fileSize = p_fileSize;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public void setFileMd5(String p_fileMd5) {
        this.fileMd5 = p_fileMd5;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String p_fileType) {
        this.fileType = p_fileType;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String p_filePath) {
        this.filePath = p_filePath;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String p_sessionId) {
        this.sessionId = p_sessionId;
    }

    public long getRandDataOffset() {
        return this.randDataOffset;
    }

    public void setRandDataOffset(long p_randDataOffset) {
        this.randDataOffset = p_randDataOffset;
    }

    public long getRandDataCount() {
        return this.randDataCount;
    }

    public void setRandDataCount(long p_randDataCount) {
        this.randDataCount = p_randDataCount;
    }

    public String getRandMD5() {
        return this.randMD5;
    }

    public void setRandMD5(String p_randMD5) {
        this.randMD5 = p_randMD5;
    }

    public byte getClientDelFile() {
        return this.clientDelFile;
    }

    public void setClientDelFile(byte p_clientDelFile) {
        this.clientDelFile = p_clientDelFile;
    }

    /**
     * All seven string fields become "", while the numeric and byte fields keep Java's default of
     * 0. A freshly built instance therefore writes all twelve tags.
     */
    public FileOption() {
        this.fileName = "";
        this.fileId = "";
        this.fileMd5 = "";
        this.fileType = "";
        this.filePath = "";
        this.sessionId = "";
        this.randMD5 = "";
    }

    /**
     * Presets the strings to "" and then overwrites them with the arguments. A null argument stays
     * null, and writeTo will then omit that field's tag.
     */
    public FileOption(String p_fileName, String p_fileId, byte p_optionType, long p_fileSize, String p_fileMd5, String p_fileType, String p_filePath, String p_sessionId, long p_randDataOffset, long p_randDataCount, String p_randMD5, byte p_clientDelFile) {
        this.fileName = "";
        this.fileId = "";
        this.fileMd5 = "";
        this.fileType = "";
        this.filePath = "";
        this.sessionId = "";
        this.randMD5 = "";
        this.fileName = p_fileName;
        this.fileId = p_fileId;
        this.optionType = p_optionType;
        this.fileSize = p_fileSize;
        this.fileMd5 = p_fileMd5;
        this.fileType = p_fileType;
        this.filePath = p_filePath;
        this.sessionId = p_sessionId;
        this.randDataOffset = p_randDataOffset;
        this.randDataCount = p_randDataCount;
        this.randMD5 = p_randMD5;
        this.clientDelFile = p_clientDelFile;
    }

    /**
     * Returns false for null. Otherwise all twelve fields must match under JceUtil.equals,
     * including the two long range values and both byte fields.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        FileOption t = (FileOption) o;
        if (JceUtil.equals(this.fileName, t.fileName) && JceUtil.equals(this.fileId, t.fileId) && JceUtil.equals(this.optionType, t.optionType) && JceUtil.equals(this.fileSize, t.fileSize) && JceUtil.equals(this.fileMd5, t.fileMd5) && JceUtil.equals(this.fileType, t.fileType) && JceUtil.equals(this.filePath, t.filePath) && JceUtil.equals(this.sessionId, t.sessionId) && JceUtil.equals(this.randDataOffset, t.randDataOffset) && JceUtil.equals(this.randDataCount, t.randDataCount) && JceUtil.equals(this.randMD5, t.randMD5) && JceUtil.equals(this.clientDelFile, t.clientDelFile)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone. If that is refused, null is returned once the assert is
     * passed over.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Each string is written only when it is non-null, while the numeric and byte fields are
     * always written. For example, if only filePath is null, tags 0 to 5 and 7 to 11 go out and
     * tag 6 is skipped.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.fileName != null) {
            _os.write(this.fileName, 0);
        }
        if (this.fileId != null) {
            _os.write(this.fileId, 1);
        }
        // optionType, fileSize, randDataOffset, randDataCount and clientDelFile have no null
        // check, because as primitives they always hold a value.
        _os.write(this.optionType, 2);
        _os.write(this.fileSize, 3);
        if (this.fileMd5 != null) {
            _os.write(this.fileMd5, 4);
        }
        if (this.fileType != null) {
            _os.write(this.fileType, 5);
        }
        if (this.filePath != null) {
            _os.write(this.filePath, 6);
        }
        if (this.sessionId != null) {
            _os.write(this.sessionId, 7);
        }
        _os.write(this.randDataOffset, 8);
        _os.write(this.randDataCount, 9);
        if (this.randMD5 != null) {
            _os.write(this.randMD5, 10);
        }
        _os.write(this.clientDelFile, 11);
    }

    /**
     * Every tag is read as optional, so a stream missing any field still decodes. The primitive
     * reads pass the field's current value as their first argument.
     */
    public void readFrom(JceInputStream _is) {
        // Each string field is replaced by the result of readString for its tag, whichever tag
        // position it occupies.
        this.fileName = _is.readString(0, false);
        this.fileId = _is.readString(1, false);
        this.optionType = _is.read(this.optionType, 2, false);
        this.fileSize = _is.read(this.fileSize, 3, false);
        this.fileMd5 = _is.readString(4, false);
        this.fileType = _is.readString(5, false);
        this.filePath = _is.readString(6, false);
        this.sessionId = _is.readString(7, false);
        this.randDataOffset = _is.read(this.randDataOffset, 8, false);
        this.randDataCount = _is.read(this.randDataCount, 9, false);
        this.randMD5 = _is.readString(10, false);
        this.clientDelFile = _is.read(this.clientDelFile, 11, false);
    }

    /**
     * Emits each field with its name label, in tag order from 0 to 11.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fileName, "fileName");
        _ds.display(this.fileId, "fileId");
        _ds.display(this.optionType, "optionType");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.fileMd5, "fileMd5");
        _ds.display(this.fileType, "fileType");
        _ds.display(this.filePath, "filePath");
        _ds.display(this.sessionId, "sessionId");
        _ds.display(this.randDataOffset, "randDataOffset");
        _ds.display(this.randDataCount, "randDataCount");
        _ds.display(this.randMD5, "randMD5");
        _ds.display(this.clientDelFile, "clientDelFile");
    }

    /**
     * Emits the values alone, in the same order. The separator flag is true for every field except
     * clientDelFile, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fileName, true);
        _ds.displaySimple(this.fileId, true);
        _ds.displaySimple(this.optionType, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.fileMd5, true);
        _ds.displaySimple(this.fileType, true);
        _ds.displaySimple(this.filePath, true);
        _ds.displaySimple(this.sessionId, true);
        _ds.displaySimple(this.randDataOffset, true);
        _ds.displaySimple(this.randDataCount, true);
        _ds.displaySimple(this.randMD5, true);
        _ds.displaySimple(this.clientDelFile, false);
    }
}
