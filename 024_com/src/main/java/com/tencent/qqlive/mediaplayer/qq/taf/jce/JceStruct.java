/*
 * Abstract serializable base whose toString builds its text by calling the overridable
 * a(StringBuilder, int) with 0; that method appends nothing unless a subclass overrides it.
 */
package com.tencent.qqlive.mediaplayer.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct
  implements Serializable
{
  public abstract void a(c_2 paramC);

  public abstract void a(d paramD);

  public void a(StringBuilder localStringBuilder, int paramInt)
  {
  }

  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    a(localStringBuilder, 0);
    return localStringBuilder.toString();
  }
}
