/*
 * Holds what a pending request needs on response: its sequence number, request list, callback mode
 * and owning engine.
 */
package com.tencent.huanji.module;

import java.util.List;

public class BaseModuleEngine$RequestContext
{
  public int requestId;
  public List requestList;
  public boolean rawCallback;
  final BaseModuleEngine engine;
  
  public BaseModuleEngine$RequestContext(BaseModuleEngine paramBaseModuleEngine) {
    engine = paramBaseModuleEngine;
  }
}
