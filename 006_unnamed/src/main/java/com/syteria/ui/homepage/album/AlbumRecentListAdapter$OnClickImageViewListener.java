/*
 * Callback type stored by AlbumRecentListAdapter for image view clicks.
 */
package com.syteria.ui.homepage.album;

import android.view.View;

public abstract interface AlbumRecentListAdapter$OnClickImageViewListener
{
  public abstract void onClickImageView(View paramView);
}
