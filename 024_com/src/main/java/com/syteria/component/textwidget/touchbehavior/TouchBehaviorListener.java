/*
 * Callback receiving a triggered behavior's type and returning a boolean.
 */
package com.syteria.component.textwidget.touchbehavior;

public abstract interface TouchBehaviorListener
{
  public abstract boolean onBehaviorTriggered(TouchAnalizer.BehaviorType paramBehaviorType);
}
