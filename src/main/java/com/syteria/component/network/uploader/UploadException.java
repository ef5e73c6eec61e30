package com.syteria.component.network.uploader;

/**
 * Why an upload failed: the code (a server result code, or the client's own, e.g. -7 for a
 * missing file, 500 for an answer that can't be read) and its message. Adapters throw it where a
 * request can't be built and keep the last one for the task's error report.
 */
public class UploadException extends RuntimeException {
    private final int errorCode;

    public UploadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String toString() {
        return "UploadException[" + this.errorCode + "]: " + getMessage();
    }
}
