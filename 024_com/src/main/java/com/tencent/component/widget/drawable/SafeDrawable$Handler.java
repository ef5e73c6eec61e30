/*
 * Callback type with one boolean method; SafeDrawable holds it only weakly.
 */
package com.tencent.component.widget.drawable;

public abstract interface SafeDrawable$Handler
{
  public abstract boolean handle();
}
