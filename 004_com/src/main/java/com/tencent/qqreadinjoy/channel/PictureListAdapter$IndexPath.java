package com.tencent.qqreadinjoy.channel;

/**
 * Maps one list row to a data item and the cell within it; row -1 is a divider.
 */
public class PictureListAdapter$IndexPath
{

    public int section;
    public int row;
    final PictureListAdapter adapter;

    public PictureListAdapter$IndexPath(PictureListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
