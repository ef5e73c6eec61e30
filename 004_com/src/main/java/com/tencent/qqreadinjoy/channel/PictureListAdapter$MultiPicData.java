/*
 * Holds one picture entry's post time, title, picture list and source name, which the adapter
 * renders as rows.
 */
package com.tencent.qqreadinjoy.channel;

import java.util.ArrayList;

public class PictureListAdapter$MultiPicData
{
  public PictureListAdapter$MultiPicData(PictureListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  long time;
  String title;
  ArrayList pictures;
  String sourceName;
  final PictureListAdapter adapter;
}
