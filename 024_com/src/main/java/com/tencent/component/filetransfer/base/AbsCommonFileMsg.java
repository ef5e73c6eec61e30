package com.tencent.component.filetransfer.base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AbsCommonFileMsg implements IFileMsg {
    public String title;

    public String filePath;
    public String fileUrl;

    public String fileName;

    public int transferType = -1;

    public int errorCode = -1;

    public String fileKey;

    public int retryCount = -1;

    public long fileLength = 0;

    public RandomAccessFile randomAccessFile = null;
    public long readOffset = 0;
    public byte[] chunkBuffer = null;
    public int fileType = 0;
    public File file = null;
    public String uploadKey = null;

    /**
     * A null path leaves errorCode at -1 and every file field unset; any failure to open sets
     * errorCode back to -1, leaving randomAccessFile null.
     */
    public AbsCommonFileMsg(String filePath) {
        try {
            if (filePath != null) {
                errorCode = 0;
                // errorCode was just set to 0, so this branch always runs and fileUrl is never
                // assigned here.
                if (errorCode == 0) {
                    this.filePath = filePath;
                    file = new File(this.filePath);
                    // A missing file keeps fileLength at 0, and the RandomAccessFile constructor
                    // below then throws into the catch, which sets errorCode back to -1.
                    if (file.exists()) {
                        fileLength = file.length();
                    }
                    randomAccessFile = new RandomAccessFile(filePath, "r");
                } else {
                    this.fileUrl = filePath;
                }
            }
        } catch (Exception e) {
            errorCode = -1;
        }
    }

    @Override
    public final long getFileLength() {
        return fileLength;
    }

    @Override
    final public String getDescription() {
        return null;
    }

    @Override
    final public void setFileName(String str) {
        this.fileName = str;
    }

    @Override
    final public String getFileName() {
        return fileName;
    }

    @Override
    final public int getTransferType() {
        return transferType;
    }

    @Override
    public final void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    @Override
    public final int getErrorCode() {
        return errorCode;
    }

    @Override
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final String getFileKey() {
        return fileKey;
    }

    @Override
    public final void setFileKey(String str) {
        this.fileKey = str;
    }

    @Override
    public final int getFileType() {
        return fileType;
    }

    @Override
    public final void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public final String getFilePath() {
        return filePath;
    }

    @Override
    public final void setUploadKey(String key) {
        this.uploadKey = key;
    }

    @Override
    public final String getUploadKey() {
        return uploadKey;
    }

    /**
     * Safe to call repeatedly; the handle is nulled even if close throws, so a later readChunk
     * reopens it.
     */
    @Override
    public final void closeFile() {
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (IOException e) {
        }
        randomAccessFile = null;
    }

    @Override
    public final RandomAccessFile openFile() {
        try {
            randomAccessFile = new RandomAccessFile(filePath, "r");
        } catch (FileNotFoundException e) {
            randomAccessFile = null;
        }
        return randomAccessFile;
    }

    @Override
    public final byte[] readChunk(long offset, int size) {
        RandomAccessFile raf = randomAccessFile;
        chunkBuffer = new byte[size];
        try {
            if (raf == null) {
                raf = openFile();
            }
            if (raf != null) {
                // Seeking only on a mismatch lets sequential reads, such as offset 0 then 4096
                // with size 4096, skip the seek.
                if (raf.getFilePointer() != offset)
                    raf.seek(offset);
                raf.read(chunkBuffer, 0, size);
            } else {
                chunkBuffer = null;
            }

        } catch (Exception e) {
            chunkBuffer = null;
        }
        return chunkBuffer;

    }
}
