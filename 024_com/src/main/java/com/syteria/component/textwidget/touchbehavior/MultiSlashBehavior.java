package com.syteria.component.textwidget.touchbehavior;

/** A quick stroke made with two or more fingers. */
public class MultiSlashBehavior extends SlashBehavior
{
  public MultiSlashBehavior(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer, 2);
    this.type = TouchAnalizer.BehaviorType.MULTI_SLASH;
  }
}
