/*
 * Holds the state of one video transfer with a peer. In send mode it measures a local file and
 * opens it for reading; in any other mode it only records the given path as a URL. Receiving
 * writes go through an output stream that is opened lazily on localPath. After closing, that
 * stream is set back to null so the next request reopens it. I/O exceptions are caught and
 * dropped, so a failure shows up only as a null stream.
 */
package com.tencent.video;

import com.tencent.mobileqq.utils.httputils.HttpMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoMsg {
    public OutputStream outputStream;
    private File file;
    public InputStream inputStream;

    public int requestId;
    public String peerUin;
    public HttpMsg httpMsg;
    public String fileUrl;
    protected String filePath;
    public String fileExt;
    public long fileLength;
    public String localPath;
    public long progress;
    public long totalSize;
    public int mode;
    public byte[] data;
    protected String fileKey;
    public String fileName;
    public int direction;
    public int status;

    public static int TYPE_SEND = 0;
    public static final int TYPE_RECV = 1;
    /**
     * Send statuses run from 1000 and receive statuses from 2000, and the last digit gives the
     * stage: request, start, process, finished, cancel, error.
     */
    public static final int STATUS_SEND_REQUEST = 1000;
    public static final int STATUS_SEND_START = 1001;
    public static final int STATUS_SEND_PROCESS = 1002;
    public static final int STATUS_SEND_FINISHED = 1003;
    public static final int STATUS_SEND_CANCEL = 1004;
    public static final int STATUS_SEND_ERROR = 1005;
    public static final int STATUS_RECV_REQUEST = 2000;
    public static final int STATUS_RECV_START = 2001;
    public static final int STATUS_RECV_PROCESS = 2002;
    public static final int STATUS_RECV_FINISHED = 2003;
    public static final int STATUS_RECV_CANCEL = 2004;
    public static final int STATUS_RECV_ERROR = 2005;

    public static final int TYPE_RECV_ONLINE = 2;

    /**
     * Any exception is discarded, so a missing send file leaves inputStream null while peerUin and
     * mode stay set.
     */
    private VideoMsg(String peerUin, String filePath, int mode) {
        try {
            this.requestId = -1;
            this.outputStream = null;
            this.peerUin = peerUin;
            this.mode = mode;
            if (mode == TYPE_SEND) {
                this.localPath = filePath;
                this.file = new File(this.localPath);
                if (this.file.exists() && TYPE_SEND == mode) {
                    this.fileLength = this.file.length();
                    // The extension keeps its dot and is lowercased, so "clip.MP4" gives ".mp4"; a
                    // path with no dot leaves fileExt null.
                    int index = filePath.lastIndexOf("." );
                    if (index >= 0) {
                        this.fileExt = filePath.substring(index).toLowerCase();
                    }
                }
                this.inputStream = new FileInputStream(filePath);
            } else {
                this.fileUrl = filePath;
            }
        } catch (Exception e) {
        }
    }

    /**
     * localPath changes even when a stream is already open; a stream open on another path is
     * closed and the new path is opened.
     */
    private void openOutputFile(String path) {
        try {
            // With a stream open on "a", a call with "b" closes it and opens "b", while a call
            // with "a" keeps the open stream.
            if (this.outputStream != null && (path == null || !path.equals(this.localPath)))
                closeOutput();
            this.localPath = path;
            if (this.outputStream == null)
                this.outputStream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
        }
    }

    private OutputStream getOutputStream() {
        // Opens only on first use; if the file cannot be created, null is returned.
        if (this.outputStream == null)
            try {
                this.outputStream = new FileOutputStream(this.localPath);
            } catch (FileNotFoundException e) {
            }
        return this.outputStream;
    }

    private void closeOutput() {
        try {
            if (this.outputStream != null)
                this.outputStream.close();
        } catch (IOException e) {
        }
        // Cleared even when close fails, so getOutputStream and openOutputFile will open a fresh
        // stream.
        this.outputStream = null;
    }

    private void setProgress(long p) {
        this.progress = p;
    }

    private void setFileName(String _fileName) {
        this.fileName = _fileName;
    }

    private InputStream getInputStream() {
        // Each call closes any previous stream and reopens localPath from its start; it returns
        // null when the file is absent.
        try {
            if (this.inputStream != null)
                this.inputStream.close();
        } catch (IOException e) {
        }
        try {
            this.inputStream = new FileInputStream(this.localPath);
        } catch (FileNotFoundException e) {
            this.inputStream = null;
        }
        return this.inputStream;
    }
}
