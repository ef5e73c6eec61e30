/*
 * Collects error codes in a static list created on first add. Both methods synchronize on the
 * class, and clearing drops the list so the next add starts a fresh one.
 */
package com.tencent.huanji.switchphone;

import java.util.ArrayList;

/**
 * <b>功能描述：</b> 错误码集合类<br>
 * <p>
 */
public class ErrorCodeCollection {
  private static ArrayList errorCodes;

  public synchronized static void addErrorCode(int errCode){
    if (errorCodes == null){
      errorCodes = new ArrayList();
    }
    errorCodes.add(Integer.valueOf(errCode));
  }

  public synchronized static void clearErrorCodes(){
    if (errorCodes != null){
      errorCodes.clear();
      errorCodes = null;
    }
  }
}
