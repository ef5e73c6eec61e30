/*
 * Extends Android's TransformationMethod with a single boolean setter, setLengthChangesAllowed.
 */
package com.syteria.widget;

import android.text.method.TransformationMethod;

public abstract interface TransformationMethod2 extends TransformationMethod
{
  public abstract void setLengthChangesAllowed(boolean paramBoolean);
}
