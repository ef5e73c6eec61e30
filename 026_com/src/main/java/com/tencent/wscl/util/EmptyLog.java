package com.tencent.wscl.util;

/**
 * A logger with no output; every call does nothing, whatever the arguments.
 */
public class EmptyLog
{
	
    /**
     * debug info
     * @param key
     * @param msg
     */
    public static void logDebug(String key, String msg)
    {
    }
    
    /**
     * info
     * @param key
     * @param msg
     */
    public static void logInfo(String key, String msg)
    {
    }
    
}
