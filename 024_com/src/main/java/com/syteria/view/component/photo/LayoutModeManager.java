/*
 * A shared instance, created by the holder class and returned by get(), keeps the current
 * LayoutMode and a mode number; the MODE_ constants give the values 1 to 3.
 */
package com.syteria.view.component.photo;

public class LayoutModeManager
{
  public static final int MODE_BIG = 3;
  public static final int MODE_MIDUEM = 2;
  public static final int MODE_SMALL = 1;
  private int currentMode;
  public LayoutMode layoutMode;

  /**
   * Package-private, so callers outside the package reach the instance through get().
   */
  LayoutModeManager()
  {
  }

  public static LayoutModeManager get()
  {
    return LayoutModeManagerHolder.instance;
  }

  private int getCurrentMode()
  {
    return this.currentMode;
  }

  private void setCurrentMode(int paramInt)
  {
    if (this.currentMode != paramInt)
      this.currentMode = paramInt;
  }

  public final LayoutMode getLayoutMode()
  {
    return this.layoutMode;
  }
}
