/*
 * Holds a single public integer status field and nothing else.
 */
package com.tencent.huanji.switchphone;

public class UinstallAppAdapter$DownloadInfoBean {
    public int status;
}
