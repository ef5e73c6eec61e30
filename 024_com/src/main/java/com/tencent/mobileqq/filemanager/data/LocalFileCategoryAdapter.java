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

/**
 * Adapter for one category of local files. All rows share one file layout, and view types come
 * from the base class.
 */
public class LocalFileCategoryAdapter
  extends BaseFileAdapter
{
  private LocalFileCategoryBrowserActivity baseActivity = null;
  private View.OnClickListener clickListener;
  private Context context;
  private List<FileInfo> fileInfos;
  private LayoutInflater inflater;
  
  public LocalFileCategoryAdapter(Context paramContext, List<FileInfo> paramList, View.OnClickListener paramOnClickListener, LocalFileCategoryBrowserActivity paramLocalFileCategoryBrowserActivity)
  {
    // No header listener is passed to the base class.
    super(paramContext, null);
    this.context = paramContext;
    this.fileInfos = paramList;
    this.inflater = LayoutInflater.from(this.context);
    this.clickListener = paramOnClickListener;
    this.baseActivity = paramLocalFileCategoryBrowserActivity;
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
    return super.getItemViewType(paramInt);
  }
  
  @Override
  public int getViewTypeCount()
  {
    return super.getViewTypeCount();
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FileInfo localFileInfo = this.fileInfos.get(paramInt);
    if (localFileInfo == null) {
      return null;
    }
    try
    {
      LocalFileItemHolder localHolder;
      if (paramView == null)
      {
        localHolder = new LocalFileItemHolder();
        paramView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, paramViewGroup, false);
        // The tag is the same holder object that is filled in below, so setting it first is
        // harmless.
        paramView.setTag(localHolder);
        localHolder.itemLayout = ((RelativeLayout)paramView.findViewById(R.id.qfile_local_file_item_layout));
        // The row click handler is whatever the caller supplied.
        localHolder.itemLayout.setOnClickListener(this.clickListener);
        // Tagging the layout lets the listener reach the row's holder from the clicked view.
        localHolder.itemLayout.setTag(localHolder);
        localHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.qfile_local_file_check));
        localHolder.thumbnail = ((AsyncImageView)paramView.findViewById(R.id.qfile_local_file_icon));
        localHolder.nameView = ((TextView)paramView.findViewById(R.id.qfile_local_file_name));
        localHolder.sizeView = ((TextView)paramView.findViewById(R.id.qfile_local_file_size));
        localHolder.timeView = ((TextView)paramView.findViewById(R.id.qfile_local_file_time));
        localHolder.dateView = ((TextView)paramView.findViewById(R.id.qfile_local_file_date));
      }
      else
      {
        localHolder = (LocalFileItemHolder)paramView.getTag();
      }
      localHolder.fileInfo = localFileInfo;
      loadFileIcon(localHolder.thumbnail, localFileInfo.getPath());
      localHolder.nameView.setText(localFileInfo.getName());
      if (FMDataCache.isFromAio())
      {
        localHolder.checkBox.setVisibility(View.VISIBLE);
        // Both states are set explicitly, because recycled checkboxes keep their old state.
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
      String str = this.baseActivity.getString(R.string.qfile_info_separator);
      // The date is hidden, while the time view shows the prefix plus the time.
      localHolder.dateView.setVisibility(View.INVISIBLE);
      localHolder.sizeView.setText(FileUtil.filesizeToString(localFileInfo.getSize()));
      localHolder.timeView.setText(str + localTime);
      localHolder.dateView.setText(localTime);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return paramView;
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
