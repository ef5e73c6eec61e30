/*
 * Holds one album row's two cell holders, one per column, each built with the adapter;
 * bindHolderViews later fills in their views.
 */
package com.syteria.troopalbum.adapter;

import unnamed.AlbumCellViewHolder;

public class TroopAlbumListAdapter$ViewHolder
{
  final TroopAlbumListAdapter adapter;
  AlbumCellViewHolder[] itemViews;

  public TroopAlbumListAdapter$ViewHolder(TroopAlbumListAdapter paramTroopAlbumListAdapter)
  {
    this.adapter = paramTroopAlbumListAdapter;
    this.itemViews = new AlbumCellViewHolder[2];
    for (int i = 0; i < this.itemViews.length; i++)
      this.itemViews[i] = new AlbumCellViewHolder(paramTroopAlbumListAdapter);
  }
}
