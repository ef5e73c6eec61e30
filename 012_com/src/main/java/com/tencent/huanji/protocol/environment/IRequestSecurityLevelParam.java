package com.tencent.huanji.protocol.environment;

/**
 * 请求安全等级参数
 */
public interface IRequestSecurityLevelParam {
    /**
     * 校验安全等级
     * 
     * @param securityLevel
     */
    public boolean isSecurityRequired(int securityLevel);
}
