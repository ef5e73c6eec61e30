/*
 * Tag on each photo image view, pairing the photo with its index.
 */
package com.syteria.troopalbum.adapter;

import com.syteria.business.datamodel.QunPhotoCacheData;

public class TroopAlbumPhotoListAdapter$ImageViewTag
{
  public int position;
  public QunPhotoCacheData photo;
}
