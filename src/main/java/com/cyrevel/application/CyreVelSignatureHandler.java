package com.cyrevel.application;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.SignatureObserver;

/**
 * The individuality plug-in's signature handler: the runtime makes it as business handler 0
 * (SIGNATURE_HANDLER) on first request. refresh asks the signature server for my signature data
 * again; SignatureObserver is told the outcome (TYPE_REFRESH).
 */
public class CyreVelSignatureHandler extends BusinessHandler
{
  static final String CMD_REFRESH = "SignatureSvc.Refresh";

  public CyreVelSignatureHandler(CyreVelRuntime runtime)
  {
    super(runtime);
  }

  public void refresh()
  {
    request(CMD_REFRESH, SignatureObserver.TYPE_REFRESH);
  }

  @Override
  protected Class<? extends BusinessObserver> observerClass()
  {
    return SignatureObserver.class;
  }
}
