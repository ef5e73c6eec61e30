package com.syteria.component.textwidget.touchbehavior;

/** Told of each down a behavior sees; its answer (0, 1 or 2) becomes the behavior's answer. */
public interface TouchDownHandler
{
  int onTouchDown();
}
