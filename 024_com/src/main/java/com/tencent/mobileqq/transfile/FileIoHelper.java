/*
 * Declares two calls that open an InputStream from a file name; processors receive an
 * implementation in their constructors.
 */
package com.tencent.mobileqq.transfile;

import java.io.InputStream;

public abstract interface FileIoHelper
{
  public abstract InputStream openResourceStream(String fileName);
  
  public abstract InputStream openStream(String fileName);
}
