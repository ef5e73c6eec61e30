/*
 * Dialog click listener whose onClick ignores the dialog and the button pressed.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.content.DialogInterface;

final class LiveVideoUtil$1
  implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
