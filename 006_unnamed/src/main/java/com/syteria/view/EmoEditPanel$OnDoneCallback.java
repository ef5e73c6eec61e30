/*
 * Declares the callback that EmoEditPanel keeps in doneCallback: a view, text and tag.
 */
package com.syteria.view;

import android.view.View;

public abstract interface EmoEditPanel$OnDoneCallback
{
  public abstract void onDone(View view, String text, String tag);
}
