/*
 * Contract to which DebugFacade forwards its tag, text and error calls.
 */
package com.tencent.belnonor.sdk.log.spi;

/**
 * 调试日志
 */
public abstract interface DebugSink {
    public abstract String getTag();

    public abstract void logText(String paramString);

    public abstract void logError(Throwable paramThrowable);
}
