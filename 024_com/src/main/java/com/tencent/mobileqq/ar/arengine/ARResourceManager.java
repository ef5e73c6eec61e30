/*
 * Empty class whose only member is a no-argument constructor that does nothing.
 */
package com.tencent.mobileqq.ar.arengine;

public class ARResourceManager
{
  public ARResourceManager() {}
}
