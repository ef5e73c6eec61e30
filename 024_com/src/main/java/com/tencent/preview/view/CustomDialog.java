/*
 * Dialog whose public constructor passes a string resource id as Dialog's theme argument; the
 * private constructor uses the default theme.
 */
package com.tencent.preview.view;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog
{
  private CustomDialog(Context paramContext, byte paramByte)
  {
    super(paramContext);
  }

  public CustomDialog(Context paramContext)
  {
    super(paramContext, R.string.favorite_richmedia_title);
  }
}
