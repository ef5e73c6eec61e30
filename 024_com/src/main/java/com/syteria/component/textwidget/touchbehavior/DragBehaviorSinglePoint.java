package com.syteria.component.textwidget.touchbehavior;

/** A drag made with one finger only. */
public class DragBehaviorSinglePoint extends DragBehavior
{
  public DragBehaviorSinglePoint(TouchAnalizer paramTouchAnalizer)
  {
    super(paramTouchAnalizer, true);
    this.type = TouchAnalizer.BehaviorType.SINGLE_DRAG;
  }
}
