/*
 * Holds the state of one file transfer between two devices: the session it belongs to, the peer,
 * the file details, and the transfer's status, send state, progress and error code. The sender and
 * receiver create one message per offered file and keep it in the message store. They update
 * status, progress and error as transfer callbacks arrive. The file details object is held by
 * reference, so changes made through it after construction show in the message.
 */
package com.tencent.qlink.core;

public class QlinkMessage {
    private int errorCode;
    private QlinkMessage.NBFileSendInfo fileInfo;
    private int flags;
    private long peerUin;
    private long sessionId;
    private int status;
    private int sendState;
    private int progress;
    /**
     * Fixed at construction, so getTime reports when this object was built, not when a transfer
     * began or ended.
     */
    private final long time = System.currentTimeMillis();

    /**
     * The contact id is stored as the peer uin, and the sender and receiver pass the logic
     * processor's session sequence as flags. A new message starts with send state 0 and status
     * 104, the same status sendCacheFiles resets messages to before posting them again.
     */
    public QlinkMessage(long sessionId, long contactId, QlinkMessage.NBFileSendInfo fileInfo, int flags) {
        this.sessionId = sessionId;
        this.peerUin = contactId;
        this.fileInfo = fileInfo;
        this.sendState = 0;
        this.status = 104;
        this.flags = flags;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public long getPeerUin() {
        return this.peerUin;
    }

    public QlinkMessage.NBFileSendInfo getFileInfo() {
        return this.fileInfo;
    }

    /**
     * Returns the same instance as getFileInfo; both names reach one shared file details object.
     */
    public QlinkMessage.NBFileSendInfo getFileSendInfo() {
        return this.fileInfo;
    }

    public int getSendState() {
        return this.sendState;
    }

    public void setSendState(int status) {
        this.sendState = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** How much of the file has moved, in percent. */
    public int getProgress() {
        return this.progress;
    }

    /**
     * Not range-checked here. Callers compute it as 100 * current size / file size, so 250 of 1000
     * bytes gives 25.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** When the message was made (ms since the epoch). */
    public long getTime() {
        return this.time;
    }

    /**
     * One file offered between the devices: its session id, path (the local file on the sending
     * side, the offered name on the receiving side), name, size, md5, the url it is fetched from,
     * and its thumbnail (md5, url, local path).
     */
    public static class NBFileSendInfo {
        /**
         * Public, unlike the other fields. It equals the owning message's session id, which is the
         * key the stores look messages up by.
         */
        public long sessionId;
        private String filePath;
        private String fileName;
        private long fileSize;
        private String md5;
        private String url;
        private String thumbMd5;
        private String thumbUrl;
        private String thumbPath;

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbMd5() {
            return thumbMd5;
        }

        public void setThumbMd5(String thumbMd5) {
            this.thumbMd5 = thumbMd5;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }
    }
}
