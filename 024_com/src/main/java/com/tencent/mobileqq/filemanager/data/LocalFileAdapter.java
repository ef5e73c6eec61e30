package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

/**
 * List adapter for the local file browser. Directories and files use different layouts and
 * holders.
 */
public class LocalFileAdapter
  extends BaseFileAdapter
{
  private final int DIR_TYPE = -1;
  private final int FILE_TYPE = 1;
  private LocalFileBrowserActivity browserActivity = null;
  private Context context;
  private List<FileInfo> fileInfos;
  private LayoutInflater inflater;
  
  public LocalFileAdapter(Context paramContext, List<FileInfo> paramList, LocalFileBrowserActivity paramLocalFileBrowserActivity)
  {
    super(paramContext, paramLocalFileBrowserActivity.headerClickListener);
    this.context = paramContext;
    this.fileInfos = paramList;
    this.inflater = LayoutInflater.from(this.context);
    this.browserActivity = paramLocalFileBrowserActivity;
  }
  
  @Override
  public int getCount()
  {
    return this.fileInfos.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.fileInfos.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // The type must differ for directories, so a recycled directory view never receives a file
    // row, which needs fields the directory holder lacks.
    if (this.fileInfos.get(paramInt).isDirectory()) {
      return -1;
    }
    return 1;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FileInfo localFileInfo = this.fileInfos.get(paramInt);
    // A null entry yields no view.
    if (localFileInfo == null) {
      return null;
    }
    try
    {
      LocalFileAdapter$LocalFileItemHolder localHolder;
      // This assumes the recycled view has the same type as this row.
      if (paramView != null)
      {
        localHolder = (LocalFileAdapter$LocalFileItemHolder)paramView.getTag();
      }
      else
      {
        localHolder = new LocalFileAdapter$LocalFileItemHolder(this);
        if (localFileInfo.isDirectory())
        {
          // Directory holders fill only thumbnail, arrow and nameView. The directory bind below
          // returns before any file-only field is touched.
          paramView = this.inflater.inflate(R.layout.qfile_file_assistant_local_directory_item, paramViewGroup, false);
          localHolder.thumbnail = ((AsyncImageView)paramView.findViewById(R.id.qfile_local_dir_icon));
          localHolder.arrow = ((ImageView)paramView.findViewById(R.id.qfile_local_dir_arrow));
          localHolder.nameView = ((TextView)paramView.findViewById(R.id.qfile_local_dir_name));
          paramView.setTag(localHolder);
        }
        else
        {
          paramView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, paramViewGroup, false);
          localHolder.itemLayout = ((RelativeLayout)paramView.findViewById(R.id.qfile_local_file_item_layout));
          localHolder.itemLayout.setOnClickListener(this.browserActivity.moreClickListener);
          // The layout carries the holder, so a click listener receiving this view can reach the
          // row's file.
          localHolder.itemLayout.setTag(localHolder);
          localHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.qfile_local_file_check));
          localHolder.thumbnail = ((AsyncImageView)paramView.findViewById(R.id.qfile_local_file_icon));
          localHolder.arrow = ((ImageView)paramView.findViewById(R.id.qfile_local_file_arrow));
          localHolder.nameView = ((TextView)paramView.findViewById(R.id.qfile_local_file_name));
          localHolder.sizeView = ((TextView)paramView.findViewById(R.id.qfile_local_file_size));
          localHolder.timeView = ((TextView)paramView.findViewById(R.id.qfile_local_file_time));
          localHolder.dateView = ((TextView)paramView.findViewById(R.id.qfile_local_file_date));
          localHolder.animLayout = ((ShaderAnimLayout)paramView.findViewById(R.id.qfile_item_delete_layout));
          localHolder.button = ((Button)paramView.findViewById(R.id.qfile_item_delete_button));
          paramView.setTag(localHolder);
        }
      }
      // This is reassigned on every bind, so a recycled view points at its current row.
      localHolder.fileInfo = localFileInfo;
      if (localFileInfo.isDirectory())
      {
        localHolder.thumbnail.setImageResource(R.drawable.files_icon);
        localHolder.arrow.setVisibility(View.VISIBLE);
        localHolder.nameView.setText(localFileInfo.getName());
        return paramView;
      }
      localHolder.arrow.setVisibility(View.GONE);
      loadFileIcon(localHolder.thumbnail, localFileInfo.getPath());
      localHolder.nameView.setText(localFileInfo.getName());
      if (FMDataCache.isFromAio())
      {
        localHolder.checkBox.setVisibility(View.VISIBLE);
        // Both states are set explicitly, because a recycled checkbox keeps its previous state.
        if (FMDataCache.isSelected(localFileInfo)) {
          localHolder.checkBox.setChecked(true);
        } else {
          localHolder.checkBox.setChecked(false);
        }
      }
      else
      {
        localHolder.checkBox.setVisibility(View.GONE);
      }
      String localTime = FileManagerUtil.millsTimeToString(localFileInfo.getDate(), true);
      String str = this.browserActivity.getString(R.string.qfile_info_separator);
      // The date view stays hidden, but its text is still kept current. The time view shows the
      // prefix string followed by the time.
      localHolder.dateView.setVisibility(View.INVISIBLE);
      localHolder.sizeView.setText(FileUtil.filesizeToString(localFileInfo.getSize()));
      localHolder.timeView.setText(str + localTime);
      localHolder.dateView.setText(localTime);
      applySelectionByData(paramInt, paramView, localHolder.animLayout, localHolder.button, localFileInfo);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return paramView;
  }
}
