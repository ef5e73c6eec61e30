/*
 * Provides a base list adapter for file rows in which the selected row slides open to show an
 * action button. Subclasses supply the data through getCount and getItem, which return 0 and null
 * here. While binding each row, a subclass calls one of the two applySelection methods. The row
 * matching the stored key or data is expanded, wired to the click listener with its position as
 * tag, and passed to the motion-view setter; every other row is collapsed and unwired. setListView
 * installs a setter that records that row on a SlideDetectListView, and loadFileIcon picks a row
 * icon from the file's extension.
 */
package com.tencent.mobileqq.filemanager.data;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.MotionViewSetter;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class BaseFileAdapter extends BaseAdapter
{
  private Context context;
  private View.OnClickListener clickListener;
  private LayoutInflater inflater;
  /**
   * Compared with equals against each row's item in applySelectionByData; set directly or through
   * setSlidePosition.
   */
  private Object selectedData;
  /**
   * Matched against the key passed to applySelectionByKey; setSlidePosition clears it.
   */
  private String selectedKey;
  /**
   * While null, the expanded row is not reported anywhere.
   */
  private MotionViewSetter motionViewSetter = null;
  
  public BaseFileAdapter(Context context, View.OnClickListener clickListener)
  {
    this.context = context;
    this.clickListener = clickListener;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  @Override
  public int getCount()
  {
    return 0;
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
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    return null;
  }
  
  public void setMotionViewSetter(MotionViewSetter setter)
  {
    this.motionViewSetter = setter;
  }
  
  /**
   * Ties the adapter to the list whose rows slide open: the row that binds as selected becomes the
   * list's open row, so a later touch or scroll closes it.
   */
  public void setListView(final SlideDetectListView listView)
  {
    this.motionViewSetter = new MotionViewSetter()
    {
      @Override
      public void setMotionView(View view, int position)
      {
        listView.slideView = view;
        // Header views are added so the value is a list position: adapter position 3 with 1 header
        // gives 4.
        listView.slidePosition = position + listView.getHeaderViewsCount();
      }
    };
  }
  
  /**
   * Sets which row (adapter position) is slid open: its item becomes the selected data. -1 (or
   * null) means none and clears the selection.
   */
  public void setSlidePosition(Integer position)
  {
    // Clearing the key stops key-based matching from still expanding a previously chosen row.
    this.selectedKey = null;
    // The range check keeps getItem from seeing an invalid position; with the base getCount of 0,
    // every call here clears the selection.
    if ((position == null) || (position.intValue() < 0) || (position.intValue() >= getCount())) {
      this.selectedData = null;
    } else {
      this.selectedData = getItem(position.intValue());
    }
  }
  
  public void setSelectedData(Object data)
  {
    this.selectedData = data;
  }
  
  /**
   * The item whose row is slid open (set by setSelectedData), or null.
   */
  public Object getSelectedData()
  {
    return this.selectedData;
  }
  
  public void setSelectedKey(String key)
  {
    this.selectedKey = key;
  }
  
  public boolean applySelectionByKey(int position, View target, ShaderAnimLayout animLayout, Button actionButton, String key)
  {
    boolean isSelected = false;
    // When FMDataCache reports the AIO case, each row is collapsed and unwired whatever the key.
    if (FMDataCache.isFromAio())
    {
      animLayout.collapse();
      actionButton.setOnClickListener(null);
      actionButton.setTag(null);
    }
    else if (animLayout != null)
    {
      // The null check means no row matches while no key is set, even when the passed key is null
      // too.
      if ((this.selectedKey != null) && (this.selectedKey.equals(key)))
      {
        isSelected = true;
        animLayout.expand();
        if (this.motionViewSetter != null) {
          // Reports the bound row view and its adapter position so the list can track the open
          // row.
          this.motionViewSetter.setMotionView(target, position);
        }
        actionButton.setOnClickListener(this.clickListener);
        
        // The tag carries the row position to whatever handles the button click.
        actionButton.setTag(Integer.valueOf(position));
      }
      else
      {
        // A recycled view may have been expanded for another item, so non-matching rows are
        // explicitly collapsed and stripped of listener and tag.
        animLayout.collapse();
        actionButton.setOnClickListener(null);
        actionButton.setTag(null);
      }
    }
    return isSelected;
  }
  
  /**
   * Works like applySelectionByKey but matches by equals on the stored item, so the item type's
   * equals decides which row opens.
   */
  public boolean applySelectionByData(int position, View target, ShaderAnimLayout animLayout, Button actionButton, Object data)
  {
    boolean isSelected = false;
    if (FMDataCache.isFromAio())
    {
      animLayout.collapse();
      actionButton.setOnClickListener(null);
      actionButton.setTag(null);
    }
    else if (animLayout != null)
    {
      if ((this.selectedData != null) && (this.selectedData.equals(data)))
      {
        isSelected = true;
        animLayout.expand();
        if (this.motionViewSetter != null) {
          this.motionViewSetter.setMotionView(target, position);
        }
        actionButton.setOnClickListener(this.clickListener);
        
        actionButton.setTag(Integer.valueOf(position));
      }
      else
      {
        animLayout.collapse();
        actionButton.setOnClickListener(null);
        actionButton.setTag(null);
      }
    }
    return isSelected;
  }
  
  protected void loadFileIcon(AsyncImageView imageView, String filename)
  {
    String ext = FileUtil.getExtension(filename);
    // A filename without an extension gets the unknown-file icon.
    if (ext == null)
    {
      imageView.setImageResource(R.drawable.file_icon_unknow);
    }
    else
    {
      switch (FileManagerUtil.GetFileType(ext))
      {
      // Types not listed fall back to the unknown-file icon.
      default: 
        imageView.setImageResource(R.drawable.file_icon_unknow);
        break;
      // Type 0 loads a 50x50 clipped image of the file itself asynchronously, showing the jpg icon
      // until it arrives; type 2 also loads from the file, with the video icon as default and no
      // clip size; the remaining types get a fixed drawable.
      case 0: 
        imageView.setAsyncClipSize(50, 50);
        imageView.setDefaultImage(R.drawable.file_icon_jpg);
        imageView.setAsyncImage(filename);
        break;
      case 1: 
        imageView.setImageResource(R.drawable.file_icon_mp3);
        break;
      case 2: 
        imageView.setDefaultImage(R.drawable.file_icon_video);
        imageView.setAsyncImage(filename);
        break;
      case 3: 
        imageView.setImageResource(R.drawable.file_icon_doc);
        break;
      case 4: 
        imageView.setImageResource(R.drawable.file_icon_zip);
        break;
      case 5: 
        imageView.setImageResource(R.drawable.file_icon_apk);
        break;
      case 6: 
        imageView.setImageResource(R.drawable.file_icon_xls);
        break;
      case 7: 
        imageView.setImageResource(R.drawable.file_icon_ppt);
        break;
      case 8: 
        imageView.setImageResource(R.drawable.file_icon_html);
        break;
      case 9: 
        imageView.setImageResource(R.drawable.file_icon_pdf);
        break;
      case 10: 
        imageView.setImageResource(R.drawable.file_icon_txt);
      }
    }
  }
}
