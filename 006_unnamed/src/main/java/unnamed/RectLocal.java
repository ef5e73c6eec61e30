/*
 * Gives each thread its own reusable Rect, created on the first get in that thread.
 */
package unnamed;

import android.graphics.Rect;

public final class RectLocal
  extends ThreadLocal<Rect>
{
  @Override
  protected Rect initialValue()
  {
    return new Rect();
  }
}
