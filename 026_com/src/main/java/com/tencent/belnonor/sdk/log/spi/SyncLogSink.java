/*
 * Contract to which LogFacade forwards: timestamps, PMessage objects, text, entry lists and
 * timestamp resets.
 */
package com.tencent.belnonor.sdk.log.spi;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.List;

public abstract interface SyncLogSink {
	public abstract void logTimestamp(long paramLong);

	public abstract void logMessage(PMessage paramPMessage);

	public abstract void logText(String paramString);

	public abstract void logEntries(List paramList);

	public abstract void resetTimestamp(long paramLong);
}
