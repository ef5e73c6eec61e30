/*
 * Lists cloud files from a caller-supplied List of FileInfo, one row per entry showing name, size,
 * formatted date and a type icon. Rows are recycled through a holder object kept in the view's
 * tag. Each bind resets the status icon, checkbox and time view, then lets
 * BaseFileAdapter.applySelectionByData expand the row whose item equals the selected data. Row
 * clicks go to the browser activity's item listener through the row layout. The base adapter
 * receives no action-button listener, so expanded buttons get a null click listener.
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

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class CloudFileAdapter
  extends BaseFileAdapter
{
  private LayoutInflater inflater;
  private List<FileInfo> items;
  private Context context;
  private CloudFileBrowserActivity browserActivity = null;
  
  /**
   * The list is kept by reference, so changes to it appear after notifyDataSetChanged.
   */
  public CloudFileAdapter(Context context, List<FileInfo> items, CloudFileBrowserActivity browserActivity)
  {
    // Passing null as the click listener means applySelectionByData wires expanded action buttons
    // to no listener.
    super(context, null);
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(this.context);
    this.browserActivity = browserActivity;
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
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids shift when items are inserted or removed.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FileInfo fileInfo = (FileInfo)this.items.get(position);
    // A null entry in the list yields no row view.
    if (fileInfo == null) {
      return null;
    }
    try
    {
      CloudFileAdapter$CloudFileItemHolder holder = null;
      if (convertView != null)
      {
        // A recycled view already carries its holder from the branch below, so only the per-item
        // fields are rebound.
        holder = (CloudFileAdapter$CloudFileItemHolder)convertView.getTag();
      }
      else
      {
        holder = new CloudFileAdapter$CloudFileItemHolder(this);
        convertView = this.inflater.inflate(2130903275, parent, false);
        holder.itemLayout = ((RelativeLayout)convertView.findViewById(2131297238));
        holder.itemLayout.setOnClickListener(browserActivity.itemClickListener);
        // The holder is the layout's tag, and its fileInfo is replaced on every bind, so the click
        // listener sees the current file even after recycling.
        holder.itemLayout.setTag(holder);
        holder.checkBox = ((CheckBox)convertView.findViewById(2131297239));
        holder.thumbView = ((AsyncImageView)convertView.findViewById(2131297240));
        
        holder.statusIcon = ((ImageView)convertView.findViewById(2131297244));
        
        holder.nameView = ((TextView)convertView.findViewById(2131297243));
        holder.sizeView = ((TextView)convertView.findViewById(2131297245));
        holder.detailView = ((TextView)convertView.findViewById(2131297246));
        holder.timeView = ((TextView)convertView.findViewById(2131297242));
        
        holder.animLayout = ((ShaderAnimLayout)convertView.findViewById(2131296364));
        holder.actionButton = ((Button)convertView.findViewById(2131297234));
        
        convertView.setTag(holder);
      }
      holder.fileInfo = fileInfo;
      
      // The values 8, 0 and 4 passed to setVisibility are View.GONE, VISIBLE and INVISIBLE.
      holder.statusIcon.setVisibility(8);
      loadFileIcon(holder.thumbView, fileInfo.getPath());
      holder.nameView.setText(fileInfo.getName());
      if (FMDataCache.isFromAio())
      {
        // Checkboxes appear only in the AIO case, checked according to FMDataCache's selection.
        holder.checkBox.setVisibility(0);
        if (FMDataCache.isSelected(fileInfo)) {
          holder.checkBox.setChecked(true);
        } else {
          holder.checkBox.setChecked(false);
        }
      }
      else
      {
        holder.checkBox.setVisibility(8);
      }
      CharSequence date = TimeFormatterUtils.formatDateTime(this.context, 0, fileInfo.getDate());
      
      // The date is shown in detailView; timeView gets the same text but stays invisible, still
      // taking up its space.
      holder.timeView.setVisibility(4);
      holder.sizeView.setText(FileUtil.filesizeToString(fileInfo.getSize()));
      
      holder.detailView.setText(date);
      
      holder.timeView.setText(date);
      
      applySelectionByData(position, convertView, holder.animLayout, holder.actionButton, fileInfo);
    }
    catch (Exception e)
    {
      // Any exception while binding is printed, and the view is returned as far as it was bound.
      e.printStackTrace();
    }
    return convertView;
  }
}
