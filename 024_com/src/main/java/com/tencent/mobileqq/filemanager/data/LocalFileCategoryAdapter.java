/*
 * Lists the FileInfo entries of one local file category as rows with icon, name, size and time,
 * all built from the single file-row layout. getView inflates a row once and caches its children
 * in a LocalFileItemHolder, which is kept as the row's tag and as its item layout's tag. On every
 * bind it refreshes the row from the entry at that position and from FMDataCache's selection
 * state. Clicks on a row body go to the listener passed to the constructor. View types are left to
 * the base class.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.List;

public class LocalFileCategoryAdapter
  extends BaseFileAdapter
{
  private LocalFileCategoryBrowserActivity baseActivity = null;
  private View.OnClickListener clickListener;
  private Context context;
  private List<FileInfo> fileInfos;
  private LayoutInflater inflater;
  
  public LocalFileCategoryAdapter(Context context, List<FileInfo> infos, View.OnClickListener listener, LocalFileCategoryBrowserActivity browserActivity)
  {
    // The base class receives a null click listener; row clicks are wired here instead, through
    // clickListener.
    super(context, null);
    this.context = context;
    this.fileInfos = infos;
    this.inflater = LayoutInflater.from(this.context);
    this.clickListener = listener;
    this.baseActivity = browserActivity;
  }
  
  @Override
  public int getCount()
  {
    return this.fileInfos.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.fileInfos.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    return super.getItemViewType(position);
  }
  
  @Override
  public int getViewTypeCount()
  {
    return super.getViewTypeCount();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FileInfo info = this.fileInfos.get(position);
    if (info == null) {
      return null;
    }
    try
    {
      LocalFileItemHolder holder;
      if (convertView == null)
      {
        holder = new LocalFileItemHolder();
        convertView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, parent, false);
        // The tag is set before the children are looked up, so the holder is on the view even if a
        // lookup below throws.
        convertView.setTag(holder);
        holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.qfile_local_file_item_layout));
        holder.itemLayout.setOnClickListener(this.clickListener);
        // The holder is also the item layout's tag, so the click listener set just above gets the
        // same holder, whose fileInfo is set on every bind.
        holder.itemLayout.setTag(holder);
        holder.checkBox = ((CheckBox)convertView.findViewById(R.id.qfile_local_file_check));
        holder.thumbnail = ((AsyncImageView)convertView.findViewById(R.id.qfile_local_file_icon));
        holder.nameView = ((TextView)convertView.findViewById(R.id.qfile_local_file_name));
        holder.sizeView = ((TextView)convertView.findViewById(R.id.qfile_local_file_size));
        holder.timeView = ((TextView)convertView.findViewById(R.id.qfile_local_file_time));
        holder.dateView = ((TextView)convertView.findViewById(R.id.qfile_local_file_date));
      }
      else
      {
        holder = (LocalFileItemHolder)convertView.getTag();
      }
      holder.fileInfo = info;
      // The base class's loadFileIcon picks the icon from the path.
      loadFileIcon(holder.thumbnail, info.getPath());
      holder.nameView.setText(info.getName());
      // The check box shows only when FMDataCache.isFromAio() is true. It is then set checked or
      // unchecked explicitly, so a reused row drops the previous file's state.
      if (FMDataCache.isFromAio())
      {
        holder.checkBox.setVisibility(View.VISIBLE);
        if (FMDataCache.isSelected(info)) {
          holder.checkBox.setChecked(true);
        } else {
          holder.checkBox.setChecked(false);
        }
      }
      else
      {
        holder.checkBox.setVisibility(View.GONE);
      }
      // The date view takes the same text as the time view, but is kept INVISIBLE below; the time
      // view shows it after the separator.
      String timeText = FileManagerUtil.millsTimeToString(info.getDate(), true);
      String separator = this.baseActivity.getString(R.string.qfile_info_separator);
      holder.dateView.setVisibility(View.INVISIBLE);
      holder.sizeView.setText(FileUtil.filesizeToString(info.getSize()));
      holder.timeView.setText(separator + timeText);
      holder.dateView.setText(timeText);
    }
    catch (Exception e)
    {
      // A binding failure is printed, and the row is returned as far as it was bound.
      e.printStackTrace();
    }
    return convertView;
  }

  /**
   * View holder of one row; it is the tag of the row view and of its item layout, so the click
   * listener finds the row's file.
   */
  public static class LocalFileItemHolder
  {
    public RelativeLayout itemLayout;
    public CheckBox checkBox;
    public AsyncImageView thumbnail;
    public TextView nameView;
    public TextView sizeView;
    public TextView timeView;
    public TextView dateView;
    public FileInfo fileInfo;
  }
}
