/*
 * Callback contract for a long press on one photo cell, receiving that cell's view.
 */
package com.syteria.ui.homepage.album;

import android.view.View;

public abstract interface PhotoViewAdapter$OnLongClickImageViewListener
{
  public abstract void onLongClickImageView(View view);
}
