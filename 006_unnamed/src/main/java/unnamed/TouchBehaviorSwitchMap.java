/*
 * Table indexed by BehaviorType ordinal in which SINGLE_CLICK maps to 1 and every other type stays
 * 0.
 */
package unnamed;

import com.syteria.component.textwidget.touchbehavior.TouchAnalizer;


public class TouchBehaviorSwitchMap
{
  public static final int[] $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType = new int[TouchAnalizer.BehaviorType.values().length];

  static
  {
    try
    {
      // Catching NoSuchFieldError leaves that entry 0 instead of failing class initialization.
      $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType[TouchAnalizer.BehaviorType.SINGLE_CLICK.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
