/*
 * Lists offline cloud files as rows showing name, size, upload date and an info line of expiry,
 * direction and peer nick. getView inflates the shared file-row layout once and caches the
 * children in a holder, kept as both the row's tag and the item layout's tag. It then rebinds from
 * the OfflineFileInfo at that position. The thumbnail loads from thumbUrl when one exists;
 * otherwise the base class picks an icon from the file name. The date view's visibility is decided
 * in steps: the base class's selection handling can hide it, and a pending deletion in FMDataCache
 * hides it again behind a spinner.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class OfflineFileAdapter
  extends BaseFileAdapter
{
  private CloudFileBrowserActivity browserActivity = null;
  private Context context;
  private List<OfflineFileInfo> fileInfos;
  private LayoutInflater inflater;
  
  public OfflineFileAdapter(Context context, List<OfflineFileInfo> infos, CloudFileBrowserActivity activity)
  {
    // The base class is given the activity's more listener, while the row bodies get the retry
    // listener below.
    super(context, activity.moreClickListener);
    this.context = context;
    this.fileInfos = infos;
    this.inflater = LayoutInflater.from(this.context);
    this.browserActivity = activity;
  }
  
  /**
   * Builds the line as separator plus expiry, separator plus direction, then the nick with no
   * prefix, dropping any empty part. With expiry E, direction D and nick N it reads sep E sep D N;
   * with an empty nick it reads sep E sep D.
   */
  private String buildInfoText(OfflineFileInfo info)
  {
    String direction;
    if (info.isSent) {
      direction = this.browserActivity.getString(R.string.qfile_offline_sent);
    } else {
      direction = this.browserActivity.getString(R.string.qfile_offline_received);
    }
    // The expiry part is the formatted expireTime followed by the expiry suffix string.
    String expiry = FileManagerUtil.millsTimeToString(info.expireTime, false) + this.browserActivity.getString(R.string.qfile_offline_expire_suffix);
    // The nick is looked up from peerUin, passed as a string, through the activity's app runtime.
    String nick = FileManagerUtil.getPeerNick((QQAppInterface)this.browserActivity.getAppRuntime(), String.valueOf(info.peerUin), 0);
    String separator = this.browserActivity.getString(R.string.qfile_info_separator);
    return "" + prefixIfNotEmpty(separator, expiry) + prefixIfNotEmpty(separator, direction) + prefixIfNotEmpty("", nick);
  }
  
  private String prefixIfNotEmpty(String prefix, String value)
  {
    // Null and empty values both give an empty string with no prefix; equalsIgnoreCase against ""
    // matches only the empty string.
    if ((value != null) && (!value.equalsIgnoreCase(""))) {
      return prefix + value;
    }
    return "";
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
    OfflineFileInfo info = this.fileInfos.get(position);
    if (info == null) {
      return null;
    }
    try
    {
      OfflineFileAdapter$CloudFileItemHolder holder;
      if (convertView != null)
      {
        holder = (OfflineFileAdapter$CloudFileItemHolder)convertView.getTag();
      }
      else
      {
        holder = new OfflineFileAdapter$CloudFileItemHolder(this);
        convertView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, parent, false);
        holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.qfile_local_file_item_layout));
        // The row body gets the retry listener and the holder as its tag; the holder's fileInfo
        // and position are reset on each bind.
        holder.itemLayout.setOnClickListener(this.browserActivity.retryClickListener);
        holder.itemLayout.setTag(holder);
        holder.checkBox = ((CheckBox)convertView.findViewById(R.id.qfile_local_file_check));
        holder.thumbnail = ((AsyncImageView)convertView.findViewById(R.id.qfile_local_file_icon));
        holder.arrowIcon = ((ImageView)convertView.findViewById(R.id.qfile_local_file_arrow));
        holder.nameView = ((TextView)convertView.findViewById(R.id.qfile_local_file_name));
        holder.sizeView = ((TextView)convertView.findViewById(R.id.qfile_local_file_size));
        holder.timeView = ((TextView)convertView.findViewById(R.id.qfile_local_file_time));
        holder.dateView = ((TextView)convertView.findViewById(R.id.qfile_local_file_date));
        holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.qfile_local_file_progress));
        holder.animLayout = ((ShaderAnimLayout)convertView.findViewById(R.id.qfile_item_delete_layout));
        holder.button = ((Button)convertView.findViewById(R.id.qfile_item_delete_button));
        convertView.setTag(holder);
      }
      holder.fileInfo = info;
      holder.position = position;
      // The arrow is never shown in offline rows.
      holder.arrowIcon.setVisibility(View.GONE);
      holder.nameView.setText(info.fileName);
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
      // The upload time, formatted with the true flag, goes to the date view, while the built info
      // line goes to the time view.
      String uploadDate = FileManagerUtil.millsTimeToString(info.uploadTime, true);
      holder.dateView.setVisibility(View.VISIBLE);
      holder.sizeView.setText(FileUtil.filesizeToString(info.fileSize));
      holder.timeView.setText(buildInfoText(info));
      holder.dateView.setText(uploadDate);
      // With a thumbnail URL, the icon loads from it at a 50 by 50 clip with the jpg icon as
      // placeholder. Otherwise the base class picks an icon from the file name.
      if ((info.thumbUrl != null) && (info.thumbUrl.length() > 0))
      {
        holder.thumbnail.setAsyncClipSize(50, 50);
        holder.thumbnail.setDefaultImage(R.drawable.file_icon_jpg);
        holder.thumbnail.setAsyncImage(info.thumbUrl);
      }
      else
      {
        loadFileIcon(holder.thumbnail, info.fileName);
      }
      // The base class's result decides the date's visibility first; the deletion check below may
      // still hide it.
      if (applySelectionByData(position, convertView, holder.animLayout, holder.button, info)) {
        holder.dateView.setVisibility(View.INVISIBLE);
      } else {
        holder.dateView.setVisibility(View.VISIBLE);
      }
      // a deletion in progress shows a spinner instead of the date
      if ((FMDataCache.isDeletingCloudFile(info.fileId)) && (!FMDataCache.isFromAio()))
      {
        // This applies only while FMDataCache.isFromAio() is false. It runs after the selection
        // step, so its hidden date overrides that step's choice.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.dateView.setVisibility(View.INVISIBLE);
      }
      else
      {
        holder.progressBar.setVisibility(View.GONE);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On any binding failure the trace is printed and null is returned in place of the row.
      convertView = null;
    }
    return convertView;
  }
}
