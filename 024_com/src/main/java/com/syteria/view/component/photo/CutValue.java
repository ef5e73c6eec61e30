/*
 * Names the dimension an image was cut along, each with an int code from 0 to 2 that value()
 * returns.
 */
package com.syteria.view.component.photo;

public enum CutValue
{
  NONE(0), WIDTH(1), HEIGHT(2);

  private final int value;

  private CutValue(int paramInt1)
  {
    this.value = paramInt1;
  }

  public final int value()
  {
    return this.value;
  }
}
