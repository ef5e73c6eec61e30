/*
 * Flattens a list of picture entries into list-view rows. setData replaces the entries, and
 * rebuildIndexPaths maps each entry to a run of IndexPath objects, where section is the entry's
 * list index and row is the position inside that entry; IndexPath objects from earlier builds are
 * reused. getItemViewType reads a position's IndexPath to pick a cell type. getView inflates the
 * matching layout once, keeps its child views in a holder tag, and fills in text from the entry.
 * getCount and position checks depend on counters that only rebuildIndexPaths sets, so setData
 * must run before the list is shown.
 */
package com.tencent.qqreadinjoy.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PictureListAdapter
  extends ReadInJoyBaseAdapter
{
  private static int TYPE_ARTICLE_INFO = 0;
  private static int TYPE_ARTICLE_TITLE = 0;
  private static int TYPE_DIVIDER = 0;
  private static int TYPE_MORE_PIC = 0;
  private static int TYPE_NONE = 0;
  private static int TYPE_PIC;
  /**
   * Number of index paths handed out in the current build; getItemViewType and getView treat
   * positions at or above it as out of range.
   */
  private int indexCount;
  /**
   * Grows but never shrinks. Objects past indexCount are leftovers from a longer earlier build and
   * are ignored.
   */
  private ArrayList<PictureListAdapter$IndexPath> indexPaths = new ArrayList();
  private int itemCount;
  private Context mContext;
  private LayoutInflater mInflater;
  private ArrayList<PictureListAdapter$MultiPicData> picDataList = new ArrayList();
  
  /**
   * Fixes the type values as divider 0, title 1, pic 2, more 3, info 4 and none 5.
   * getViewTypeCount depends on TYPE_NONE being the largest.
   */
  static
  {
    TYPE_ARTICLE_TITLE = 1;
    TYPE_PIC = 2;
    TYPE_MORE_PIC = 3;
    TYPE_ARTICLE_INFO = 4;
    TYPE_DIVIDER = 0;
    TYPE_NONE = 5;
  }
  
  public PictureListAdapter(Context context, LayoutInflater inflater)
  {
    super(inflater);
    this.mContext = context;
    this.mInflater = inflater;
  }
  
  // Reuses a cached index path, or appends a new one when the cache is used up.
  private PictureListAdapter$IndexPath nextIndexPath()
  {
    PictureListAdapter$IndexPath indexPath = null;
    // Inside the cache the existing object is reused. At exactly the cache size one new object is
    // added. In any other case null is returned and the caller stops building.
    if ((this.indexCount >= 0) && (this.indexCount < this.indexPaths.size()))
    {
      indexPath = (PictureListAdapter$IndexPath)this.indexPaths.get(this.indexCount);
      this.indexCount += 1;
    }
    else if (this.indexCount == this.indexPaths.size())
    {
      indexPath = new PictureListAdapter$IndexPath(this);
      this.indexPaths.add(indexPath);
      this.indexCount += 1;
    }
    return indexPath;
  }
  
  // Each entry becomes: title (row 0), up to three pictures, an optional "more" row,
  // the info row and a divider (row -1).
  private void rebuildIndexPaths()
  {
    // Starting at 0 makes this build overwrite cached paths from the front instead of appending
    // after them.
    this.indexCount = 0;
    Iterator<PictureListAdapter$MultiPicData> iterator = this.picDataList.iterator();
    while (iterator.hasNext())
    {
      PictureListAdapter$MultiPicData data = (PictureListAdapter$MultiPicData)iterator.next();
      PictureListAdapter$IndexPath titlePath = nextIndexPath();
      if (titlePath == null) {
        break;
      }
      // indexOf finds the first matching object, so an entry object listed twice gives both runs
      // the earlier section.
      titlePath.section = this.picDataList.indexOf(data);
      titlePath.row = 0;
      int lastRow = titlePath.row;
      // Worked example: 5 pictures give title 0, pictures 1 to 3, more 4, info 5 and a divider,
      // which is 7 positions. 2 pictures give title 0, pictures 1 and 2, info 3 and a divider,
      // which is 5 positions.
      for (int i = 0; i < Math.min(3, data.pictures.size()); i++)
      {
        PictureListAdapter$IndexPath picPath = nextIndexPath();
        if (picPath == null) {
          break;
        }
        picPath.section = titlePath.section;
        picPath.row = i + 1;
        lastRow = picPath.row;
      }
      if (data.pictures.size() > 3)
      {
        PictureListAdapter$IndexPath morePath = nextIndexPath();
        if (morePath == null) {
          break;
        }
        morePath.section = titlePath.section;
        morePath.row = lastRow + 1;
        lastRow = morePath.row;
      }
      PictureListAdapter$IndexPath infoPath = nextIndexPath();
      if (infoPath == null) {
        break;
      }
      infoPath.section = titlePath.section;
      infoPath.row = lastRow + 1;
      PictureListAdapter$IndexPath dividerPath = nextIndexPath();
      if (dividerPath == null) {
        break;
      }
      dividerPath.section = titlePath.section;
      // Row -1 lets getItemViewType recognise a divider before it looks up the entry.
      dividerPath.row = -1;
    }
    // Rows written by this build, which getCount reports; entries from an earlier, longer build
    // are not counted.
    this.itemCount = this.indexCount;
  }
  
  @Override
  public int getCount()
  {
    return this.itemCount;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    int viewType = TYPE_NONE;
    // Positions outside 0 to indexCount-1 fall through to TYPE_NONE.
    if ((position >= 0) && (position < this.indexCount))
    {
      PictureListAdapter$IndexPath indexPath = (PictureListAdapter$IndexPath)this.indexPaths.get(position);
      if (indexPath.row < 0) {
        return TYPE_DIVIDER;
      }
      if ((indexPath.section < 0) || (indexPath.section >= this.picDataList.size())) {
        return TYPE_NONE;
      }
      PictureListAdapter$MultiPicData data = (PictureListAdapter$MultiPicData)this.picDataList.get(indexPath.section);
      if (indexPath.row == 0) {
        return TYPE_ARTICLE_TITLE;
      }
      // With more than three pictures the layout is fixed: rows 1 to 3 are pictures, row 4 is
      // "more" and row 5 is info. Otherwise info sits at pictures.size()+1, so 2 pictures put info
      // at row 3.
      if (data.pictures.size() > 3)
      {
        if (indexPath.row == 4) {
          return TYPE_MORE_PIC;
        }
        if (indexPath.row == 5) {
          return TYPE_ARTICLE_INFO;
        }
        return TYPE_PIC;
      }
      if (indexPath.row == data.pictures.size() + 1) {
        return TYPE_ARTICLE_INFO;
      }
      return TYPE_PIC;
    }
    return viewType;
  }
  
  @Override
  public int getViewTypeCount()
  {
    // Returns 6, one recycle pool for each type from 0 to 5.
    return TYPE_NONE + 1;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView;
    if ((position >= 0) && (position < this.indexCount))
    {
      PictureListAdapter$IndexPath indexPath = (PictureListAdapter$IndexPath)this.indexPaths.get(position);
      int viewType = getItemViewType(position);
      // ListView only recycles a view into a position of the same view type, so a non-null
      // convertView already carries the holder this type needs.
      if (convertView == null)
      {
        PictureListAdapter$CellViewHolder holder = new PictureListAdapter$CellViewHolder(this);
        if (viewType == TYPE_DIVIDER)
        {
          itemView = this.mInflater.inflate(R.layout.readinjoy_picture_cell_divider, null);
        }
        else if (viewType == TYPE_ARTICLE_TITLE)
        {
          itemView = this.mInflater.inflate(R.layout.readinjoy_picture_cell_article_title, null);
          holder.titleView = ((TextView)itemView.findViewById(R.id.article_title));
        }
        else if (viewType == TYPE_PIC)
        {
          itemView = this.mInflater.inflate(R.layout.readinjoy_picture_cell_pic, null);
          holder.imageView = ((ImageView)itemView.findViewById(R.id.img));
        }
        else if (viewType == TYPE_MORE_PIC)
        {
          itemView = this.mInflater.inflate(R.layout.readinjoy_picture_cell_more_pic, null);
          holder.moreView = ((TextView)itemView.findViewById(R.id.show_more_pic));
        }
        else if (viewType == TYPE_ARTICLE_INFO)
        {
          itemView = this.mInflater.inflate(R.layout.readinjoy_picture_cell_article_info, null);
          holder.sourceNameView = ((TextView)itemView.findViewById(R.id.source_name));
          holder.postTimeView = ((TextView)itemView.findViewById(R.id.post_time));
        }
        else
        {
          // For TYPE_NONE convertView is null here, so itemView stays null and nothing is bound.
          itemView = convertView;
        }
        if (itemView != null) {
          itemView.setTag(holder);
        }
      }
      else
      {
        itemView = convertView;
      }
      if (itemView != null)
      {
        PictureListAdapter$CellViewHolder holder = (PictureListAdapter$CellViewHolder)itemView.getTag();
        PictureListAdapter$MultiPicData data = (PictureListAdapter$MultiPicData)this.picDataList.get(indexPath.section);
        if (viewType == TYPE_ARTICLE_TITLE)
        {
          holder.titleView.setText(data.title);
        }
        else if (viewType == TYPE_MORE_PIC)
        {
          // The "more" text is the string resource formatted with the entry's total picture count,
          // not just the hidden ones.
          String moreText = String.format(this.mContext.getResources().getString(R.string.readinjoy_show_more_pic), new Object[] { Integer.valueOf(data.pictures.size()) });
          holder.moreView.setText(moreText);
        }
        else if (viewType == TYPE_ARTICLE_INFO)
        {
          holder.sourceNameView.setText(data.sourceName);
          holder.postTimeView.setText(ReadInJoyTimeUtils.formatMessageTime(data.time, true));
        }
      }
    }
    else
    {
      // Out-of-range positions yield no view.
      itemView = null;
    }
    return itemView;
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * Copies the given references into the internal list, so later changes to the caller's list take
   * effect only through another setData call. Every element must be a MultiPicData, or the cast in
   * rebuildIndexPaths throws.
   */
  public void setData(ArrayList list)
  {
    this.picDataList.clear();
    this.picDataList.addAll(list);
    rebuildIndexPaths();
  }
}
