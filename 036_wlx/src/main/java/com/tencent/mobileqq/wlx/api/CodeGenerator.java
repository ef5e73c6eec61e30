/*
 * Abstracts the start of code generation. CodeGeneratorImpl implements it by sending a certificate
 * refresh request and reporting through its own listener.
 */
package com.tencent.mobileqq.wlx.api;

import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.model.CodeSession;

/**
 * 二维码生成流程
 */
public interface CodeGenerator {
  public void generateCode(boolean isRetry, String ykt, String ukey, CodeSession cityInfo, CardCertInfo certInfo,
      int refresh, String ptoken, String ptokenParams);
}
