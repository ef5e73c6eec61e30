package com.cyrevel.application;

import com.tencent.mobileqq.app.BusinessHandler;

/**
 * The individuality plug-in's signature handler: the runtime makes it as business handler 0
 * (SIGNATURE_HANDLER) on first request.
 */
public class CyreVelSignatureHandler extends BusinessHandler
{
  public CyreVelSignatureHandler(CyreVelRuntime runtime)
  {
    super(runtime);
  }
}
