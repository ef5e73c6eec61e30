/*
 * A ViewFlow$ViewSwitchListener that can also be hidden and shown.
 */
package com.tencent.preview.view;

public abstract interface FlowIndicator extends ViewFlow$ViewSwitchListener
{
  public abstract void hide();

  public abstract void show();
}
