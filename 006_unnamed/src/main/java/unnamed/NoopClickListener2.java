/*
 * Dialog click listener whose onClick does nothing; it keeps the ThemeUpdateConfirmListener it was
 * built with but never reads it.
 */
package unnamed;

import android.content.DialogInterface;

class NoopClickListener2
  implements DialogInterface.OnClickListener
{
  final ThemeUpdateConfirmListener confirmListener;

  NoopClickListener2(ThemeUpdateConfirmListener paramConfirmListener)
  {
    this.confirmListener = paramConfirmListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
