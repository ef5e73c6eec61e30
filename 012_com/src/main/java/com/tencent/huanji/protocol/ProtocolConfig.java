/*
 * Holds protocol-stack settings in one eagerly created singleton whose retry configuration starts
 * as a fresh RetryCfg.
 */
package com.tencent.huanji.protocol;

import com.tencent.huanji.protocol.jce.RetryCfg;

/**
 * 协议栈的一些配置
 */
public class ProtocolConfig
{

    /**
     * 重试相关配置
     */
    public RetryCfg retryCfg;
    public static ProtocolConfig INSTANCE = new ProtocolConfig();

    private ProtocolConfig()
    {
        retryCfg = new RetryCfg();
        init();
    }

    public void init()
    {
    }

    public static ProtocolConfig getInstance()
    {
        return INSTANCE;
    }

    /**
     * 是否进行重试
     *
     * @return true，使用新的重试逻辑；反之，false采用原来的重试逻辑
     */
    public boolean shouldRetry()
    {
        // True only when useNewRetry is 0 or 1; any other value gives false.
        return (retryCfg.useNewRetry == 0) || (retryCfg.useNewRetry == 1);
    }

}
