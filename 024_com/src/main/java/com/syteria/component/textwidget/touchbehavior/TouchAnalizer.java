/*
 * Keeps one gesture detector and one listener per BehaviorType in two arrays indexed by the enum's
 * ordinal. Registering a non-null listener builds the matching detector on first use, and a null
 * listener removes both. Each incoming event is offered to every active detector, and each
 * detector is constructed with a reference to this object.
 */
package com.syteria.component.textwidget.touchbehavior;

import android.view.MotionEvent;

public class TouchAnalizer
{
  public static int CLICK_AREA = 400;
  public static int CLICK_AREA_SEC = 900;
  /**
   * A constant with no case in createBehavior gets null from its default branch, leaving its slot
   * empty.
   */
  private TouchBehavior[] behaviors = new TouchBehavior[TouchAnalizer.BehaviorType.values().length];
  private TouchBehaviorListener[] listeners = new TouchBehaviorListener[TouchAnalizer.BehaviorType.values().length];

  private void setBehaviorListener(BehaviorType type, TouchBehaviorListener listener)
  {
    int index = type.ordinal();
    this.listeners[index] = listener;
    if (listener == null)
    {
      this.behaviors[index] = null;
      return;
    }
    // Replacing a listener keeps the existing detector, along with any state or suppressed flag it
    // carries.
    if (this.behaviors[index] != null)
      return;
    this.behaviors[index] = createBehavior(type);
  }

  private void updateBehaviorListener(BehaviorType type, TouchBehaviorListener listener)
  {
    int index = type.ordinal();
    this.listeners[index] = listener;
    if (listener == null)
    {
      this.behaviors[index] = null;
      return;
    }
    if (this.behaviors[index] != null)
      return;
    this.behaviors[index] = createBehavior(type);
  }

  private TouchBehavior createBehavior(BehaviorType type)
  {
    switch (type)
    {
    default:
      return null;
    case SINGLE_CLICK:
      return new SingleClickBehavior(this);
    case DOUBLE_CLICK:
      return new DoubleClickBehavior(this);
    case LONG_CLICK:
      return new LongClickBehavior(this);
    case DRAG:
      return new DragBehavior(this);
    case SINGLE_DRAG:
      return new DragBehaviorSinglePoint(this);
    case SLASH:
      return new SlashBehavior(this);
    case MULTI_SLASH:
      return new MultiSlashBehavior(this);
    case PINCH:
      return new PinchBehavior(this);
    // ROTATE leaves the switch and falls through to the final return.
    case ROTATE:
    }
    return new RotateBehavior(this);
  }

  private boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean consumed = false;
    for (TouchBehavior behavior : this.behaviors)
    {
      if ((behavior != null) && (behavior.processTouchEvent(event)))
        consumed = true;
    }
    return consumed;
  }

  public final boolean dispatchToListener(BehaviorType type)
  {
    if (this.listeners[type.ordinal()] != null)
      return this.listeners[type.ordinal()].onBehaviorTriggered(type);
    return false;
  }

  public final boolean isListenerTriggered(BehaviorType type)
  {
    if (this.listeners[type.ordinal()] != null)
      return this.listeners[type.ordinal()].onBehaviorTriggered(type);
    return false;
  }

  public final void suppressBehavior(BehaviorType type)
  {
    // Does nothing when no detector is registered for the type.
    if (this.behaviors[type.ordinal()] != null)
      this.behaviors[type.ordinal()].suppressed = true;
  }

  public static enum BehaviorType
  {
    SINGLE_CLICK,
    DOUBLE_CLICK,
    DRAG,
    SINGLE_DRAG,
    SLASH,
    MULTI_SLASH,
    LONG_CLICK,
    PINCH,
    ROTATE
  }
}
