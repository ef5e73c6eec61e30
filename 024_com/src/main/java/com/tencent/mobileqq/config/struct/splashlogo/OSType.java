/*
 * Defines five named constants in an enum-like class, each pairing a name with an integer value.
 * The constructor fills a private registry, and both convert methods map a value or a name back to
 * its constant by a linear scan of that registry.
 */
package com.tencent.mobileqq.config.struct.splashlogo;

import java.io.Serializable;

public final class OSType
  implements Serializable
{
  // must be initialised before the constants below register themselves in it
  private static OSType[] __values = new OSType[5];
  /**
   * Slot and value differ: ANDROID sits at index 1 of the registry but has value 2, so convert(2)
   * returns it, and the index is used only for storage.
   */
  public static final OSType ANDROID = new OSType(1, 2, "ANDROID");
  public static final int _ANDROID = 2;
  public static final int _FEATURE = 5;
  public static final int _IOS = 1;
  public static final int _SYMBIAN = 4;
  public static final int _WINDOWSPHONE = 3;
  public static final OSType FEATURE = new OSType(4, 5, "FEATURE");
  public static final OSType IOS = new OSType(0, 1, "IOS");
  public static final OSType SYMBIAN = new OSType(3, 4, "SYMBIAN");
  public static final OSType WINDOWSPHONE = new OSType(2, 3, "WINDOWSPHONE");
  private String __T = new String();
  private int __value;
  
  /**
   * The index picks the registry slot and must be unique within 0 to 4; otherwise a later constant
   * overwrites an earlier one and convert can no longer find it.
   */
  private OSType(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }
  
  /**
   * Returns the first constant whose value() equals the argument. For an unmatched value such as 0
   * the loop ends, the assert trips only when assertions are enabled, and otherwise null is
   * returned.
   */
  public static OSType convert(int value)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].value() == value) {
        return __values[i];
      }
    }
    assert (false);
    return null;
  }
  
  /**
   * Matches the exact, case-sensitive name given to the constructor, so convert("IOS") finds IOS,
   * while "ios" falls through to the assert and null.
   */
  public static OSType convert(String name)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].toString().equals(name)) {
        return __values[i];
      }
    }
    assert (false);
    return null;
  }
  
  public String toString()
  {
    return this.__T;
  }
  
  public int value()
  {
    return this.__value;
  }
}
