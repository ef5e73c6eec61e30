/*
 * Lookup table from each ThreadPool$Priority ordinal to a case number: LOW 1, NORMAL 2, HIGH 3.
 * Each store is guarded, so a constant missing from the enum at run time leaves its slot at 0 and
 * class initialisation still completes.
 */
package unnamed;

import com.syteria.component.thread.ThreadPool$Priority;

public class PrioritySwitchMap
{
  public static final int[] $SwitchMap$com$qzone$component$thread$ThreadPool$Priority = new int[ThreadPool$Priority.values().length];

  static
  {
    try
    {
      $SwitchMap$com$qzone$component$thread$ThreadPool$Priority[ThreadPool$Priority.LOW.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$qzone$component$thread$ThreadPool$Priority[ThreadPool$Priority.NORMAL.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$qzone$component$thread$ThreadPool$Priority[ThreadPool$Priority.HIGH.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
