/*
 * Callback interface with two no-argument methods, one per connection state change.
 */
package com.tencent.huanji.datatransfer;

/**
 * 连接状态监听器
 */
public interface BackupController$ConnectStateChangeListener {
	
    public void onConnected();

    public void onDisconnected();
}
