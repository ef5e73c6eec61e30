/*
 * Mutable download state: one of seven codes (1000 to 1006) plus total and received byte counts. A
 * new instance starts at STATUS_NONE with both byte counts zero.
 */
package com.eg.fuzedmod.recommendpage.download.bean;

import java.io.Serializable;

public class DownloadStatus implements Serializable {

    public static final int STATUS_NONE = 1000;

    public static final int STATUS_WAITING = 1001;

    public static final int STATUS_CONNECTED = 1002;

    public static final int STATUS_PROGRESS = 1003;

    public static final int STATUS_COMPLETED = 1004;

    public static final int STATUS_PAUSED = 1005;

    public static final int STATUS_ERROR = 1006;

    public int status;

    public long totalBytes;

    public long progressBytes;

    public DownloadStatus() {
        this.status = STATUS_NONE;
    }
}
