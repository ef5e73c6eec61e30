/*
 * Supplies a list view with rows for a list of FileInfo entries, filling each row with the file's
 * icon, name, size and date. getView reuses a recycled row's holder or inflates a new row. It asks
 * the owning activity whether select mode is on to show checkboxes that mirror FMDataCache
 * selection. Each row then goes to the base class's bindItemMenu. Row clicks go to the activity's
 * itemClickListener.
 */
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

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class CloudFileAdapter extends BaseFileAdapter
{
  private LayoutInflater inflater = null;
  private Context context = null;
  /**
   * The caller's own list, read directly on every call. It must be non-null and hold FileInfo
   * entries.
   */
  private List fileList = null;
  private CloudFileBrowserActivity activity = null;
  
  public CloudFileAdapter(Context paramContext, List paramList, CloudFileBrowserActivity paramCloudFileBrowserActivity)
  {
    // The base class gets null as its second argument. This class uses its own list instead.
    super(paramContext, null);
    this.context = paramContext;
    this.fileList = paramList;
    this.inflater = LayoutInflater.from(this.context);
    this.activity = paramCloudFileBrowserActivity;
  }
  
  @Override
  public int getCount()
  {
    return this.fileList.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.fileList.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // The position serves as the id, so ids change whenever entries are inserted or removed.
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
    FileInfo localFileInfo = (FileInfo)this.fileList.get(paramInt);
    if (localFileInfo == null) {
      return null;
    }
    View localView = paramView;
    try
    {
      CloudFileAdapter$CloudFileItemHolder holder;
      if (paramView != null)
      {
        // recycled rows keep their holder in the tag
        holder = (CloudFileAdapter$CloudFileItemHolder)paramView.getTag();
      }
      else
      {
        holder = new CloudFileAdapter$CloudFileItemHolder(this);
        localView = this.inflater.inflate(2130903541, paramViewGroup, false);
        holder.itemLayout = (RelativeLayout)localView.findViewById(2131298255);
        // The click listener is shared by all rows. The holder set as the layout's tag is how it
        // can tell which file was tapped.
        holder.itemLayout.setOnClickListener(this.activity.itemClickListener);
        holder.itemLayout.setTag(holder);
        holder.checkBox = (CheckBox)localView.findViewById(2131298256);
        holder.fileIcon = (AsyncImageView)localView.findViewById(2131298257);
        holder.icon = (ImageView)localView.findViewById(2131297527);
        holder.name = (TextView)localView.findViewById(2131298259);
        holder.txtSize = (TextView)localView.findViewById(2131298260);
        holder.subtitle = (TextView)localView.findViewById(2131298261);
        holder.time = (TextView)localView.findViewById(2131297519);
        holder.animLayout = (ShaderAnimLayout)localView.findViewById(2131296401);
        holder.button = (Button)localView.findViewById(2131297377);
        localView.setTag(holder);
      }
      // Rebound on every call, because a recycled row may still hold the file it showed before.
      holder.fileInfo = localFileInfo;
      // The plain icon stays GONE, so only the async file icon is shown.
      holder.icon.setVisibility(8);
      setFileIcon(holder.fileIcon, localFileInfo.getPath());
      holder.name.setText(localFileInfo.getName());
      if (this.activity.isSelectMode())
      {
        holder.checkBox.setVisibility(0);
        // Read from the cache on every bind, so a recycled row never carries over another file's
        // check state.
        holder.checkBox.setChecked(FMDataCache.isSelected(localFileInfo));
      }
      else
      {
        holder.checkBox.setVisibility(8);
      }
      // Formatted once and used for both the subtitle and the time view. The time view is
      // INVISIBLE, which keeps its space in the layout.
      CharSequence dateText = TimeFormatterUtils.formatDateTime(this.context, 0, localFileInfo.getDate());
      holder.time.setVisibility(4);
      holder.txtSize.setText(FileUtil.filesizeToString(localFileInfo.getSize()));
      holder.subtitle.setText(dateText);
      holder.time.setText(dateText);
      bindItemMenu(paramInt, localView, holder.animLayout, holder.button, localFileInfo);
      return localView;
    }
    catch (Exception localException)
    {
      // If binding fails, the error is only printed, and the row is returned as far as it got.
      localException.printStackTrace();
    }
    return localView;
  }
}
