/*
 * Contract for a file taking part in a transfer: name, path, key, upload key, type and error
 * metadata, plus byte access through openFile, readChunk and closeFile. AbsCommonFileMsg
 * implements it over a RandomAccessFile, reopening in readChunk when needed.
 */
package com.tencent.component.filetransfer.base;

import java.io.RandomAccessFile;

public interface IFileMsg {


    public void setFileName(String str);
    public String getFileName();
    public String getFilePath();

    public int getTransferType();
    public void setTransferType(int type);

    public int getErrorCode();
    public void setErrorCode(int ec);

    public void setFileKey(String str);
    public String getFileKey();

    public String getDescription();
    public RandomAccessFile openFile();
    public void closeFile();

    public void setFileType(int fileType);
    public int getFileType();

    public long getFileLength();
    public byte[] readChunk(long offset, int length);

    public void setUploadKey(String key);
    public String getUploadKey();
}
