package com.tencent.huanji.manager;

/**
 * A listener of the SD card's state that SystemEventManager keeps; ApkStorageSelectorUtil
 * registers one so that its storage folders are chosen again with the next scan.
 */
public interface SdCardMonitor$OnSdCardStateChangedListener {
}
