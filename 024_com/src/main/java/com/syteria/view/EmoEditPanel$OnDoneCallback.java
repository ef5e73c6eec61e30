/*
 * Callback that receives a view and a string when input is completed.
 */
package com.syteria.view;

import android.view.View;

public abstract interface EmoEditPanel$OnDoneCallback
{
  public abstract void onDone(View paramView, String paramString);
}
