/*
 * Abstract per-request hooks: transform a JCE request, decide whether it must be encrypted, give
 * its command id, and supply the security-level checker.
 */
package com.tencent.huanji.protocol.environment;

import com.qq.taf.jce.JceStruct;

/**
 * 报文处理环境参数接口
 */
public abstract class PackageEnvironmentBase {
    public abstract JceStruct processStruct(JceStruct request);
    
    public abstract boolean needEncrypt(JceStruct request);
    
    public abstract IRequestSecurityLevelParam getSecurityLevelParam();
    
    public abstract int getCmdId(JceStruct request);
}
