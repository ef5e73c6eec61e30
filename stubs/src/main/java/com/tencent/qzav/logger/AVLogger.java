package com.tencent.qzav.logger;

/**
 * Stand-in for the live-video AV SDK's (qzav) logger hook: the app's subclass tells the SDK where
 * and how much to log and receives its key log lines. The SDK engine is not rebuilt.
 */
public abstract class AVLogger {

	public abstract String getLogDir();

	public abstract boolean isEnablePrintLog();

	public abstract int getLogLevel();

	public abstract int getServerEnvType();

	public abstract boolean reportKeyLog(String keyId, int level, String content);
}
