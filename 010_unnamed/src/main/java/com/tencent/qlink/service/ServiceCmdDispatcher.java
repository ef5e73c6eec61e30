/*
 * Holds a private HashMap keyed by String and has no methods.
 */
package com.tencent.qlink.service;

import java.util.HashMap;

public class ServiceCmdDispatcher
{
  private HashMap<String, Object> cmdMap = new HashMap();
}
