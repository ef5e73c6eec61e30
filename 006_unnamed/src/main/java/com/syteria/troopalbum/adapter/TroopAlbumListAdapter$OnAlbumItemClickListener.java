/*
 * Callback interface with one method that receives the clicked view.
 */
package com.syteria.troopalbum.adapter;

import android.view.View;

public abstract interface TroopAlbumListAdapter$OnAlbumItemClickListener
{
  public abstract void onAlbumItemClick(View paramView);
}
