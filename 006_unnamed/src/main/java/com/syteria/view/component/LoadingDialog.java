/*
 * Shows a dialog holding one text message in a fixed layout; the constructor sets the text, and
 * updateMessage later replaces it in the same view.
 */
package com.syteria.view.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog extends Dialog
{
  public LoadingDialog(Context paramContext, String paramString)
  {
    super(paramContext, 2131558595);
    setContentView(2130903567);
    ((TextView)findViewById(2131297085)).setText(paramString);
    getWindow().setFlags(1024, 2048);
  }

  public void updateMessage(String paramString)
  {
    ((TextView)findViewById(2131297085)).setText(paramString);
  }
}
