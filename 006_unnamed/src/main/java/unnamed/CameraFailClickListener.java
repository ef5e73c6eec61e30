/*
 * Dialog click listener whose onClick ignores both the dialog and the pressed button.
 */
package unnamed;

import android.content.DialogInterface;

public final class CameraFailClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
