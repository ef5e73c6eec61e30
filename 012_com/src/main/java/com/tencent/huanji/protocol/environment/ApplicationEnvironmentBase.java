/*
 * Abstract application settings a platform supplies: cache timeout and interval in seconds,
 * channel id and context, with logging on, test mode off and a reset that does nothing by default.
 */
package com.tencent.huanji.protocol.environment;

import android.content.Context;

/**
 * 应用环境变量接口
 */
public abstract class ApplicationEnvironmentBase {
    public abstract long getCacheTimeoutSeconds();

    public abstract int getChannelId();
    
    public boolean isLogEnabled() {
    	return true;
    }
    
    public abstract Context getContext();
    
    public abstract long getIntervalSeconds();
    
    public boolean isTestMode() {
    	return false;
    }
    
    public void onReset() {
    	
    }
}
