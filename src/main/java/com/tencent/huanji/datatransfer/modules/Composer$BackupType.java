package com.tencent.huanji.datatransfer.modules;

/**
 * Where a composer's backup goes: to the other phone over the local network (LAN, written to a
 * file that is sent), or kept in memory for a server upload (WAN).
 */
public enum Composer$BackupType {
    LAN, WAN
}
