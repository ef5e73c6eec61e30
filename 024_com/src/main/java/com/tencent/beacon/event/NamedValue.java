/*
 * Mutable pair of a string name and a typed value.
 */
package com.tencent.beacon.event;

public final class NamedValue<T>
{
  public String name;
  public T value;
  
  public NamedValue(String paramString, T paramT)
  {
    this.name = paramString;
    this.value = paramT;
  }
}
