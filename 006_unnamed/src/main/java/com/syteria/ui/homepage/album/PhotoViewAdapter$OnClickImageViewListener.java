/*
 * Callback contract for a tap on one photo cell, receiving that cell's view.
 */
package com.syteria.ui.homepage.album;

import android.view.View;

public abstract interface PhotoViewAdapter$OnClickImageViewListener
{
  public abstract void onClickImageView(View view);
}
