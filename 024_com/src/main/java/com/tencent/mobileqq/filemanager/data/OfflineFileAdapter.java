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

/**
 * List adapter for offline, cloud-held files, each row showing size, upload date and an info line.
 */
public class OfflineFileAdapter
  extends BaseFileAdapter
{
  private CloudFileBrowserActivity browserActivity = null;
  private Context context;
  private List<OfflineFileInfo> fileInfos;
  private LayoutInflater inflater;
  
  public OfflineFileAdapter(Context paramContext, List<OfflineFileInfo> paramList, CloudFileBrowserActivity paramCloudFileBrowserActivity)
  {
    // The base class receives moreClickListener.
    super(paramContext, paramCloudFileBrowserActivity.moreClickListener);
    this.context = paramContext;
    this.fileInfos = paramList;
    this.inflater = LayoutInflater.from(this.context);
    this.browserActivity = paramCloudFileBrowserActivity;
  }
  
  /**
   * The result is separator+expiry, then separator+direction, then the nick with no separator. A
   * null or empty nick adds nothing; for example, expiry E and direction D give sep E sep D.
   */
  private String buildInfoText(OfflineFileInfo paramOfflineFileInfo)
  {
    String str3;
    if (paramOfflineFileInfo.isSent) {
      str3 = this.browserActivity.getString(R.string.qfile_offline_sent);
    } else {
      str3 = this.browserActivity.getString(R.string.qfile_offline_received);
    }
    // This always contains the suffix string, so expiry is never dropped unless both parts are
    // empty.
    String str1 = FileManagerUtil.millsTimeToString(paramOfflineFileInfo.expireTime, false) + this.browserActivity.getString(R.string.qfile_offline_expire_suffix);
    String str2 = FileManagerUtil.getPeerNick((QQAppInterface)this.browserActivity.getAppRuntime(), String.valueOf(paramOfflineFileInfo.peerUin), 0);
    String str4 = this.browserActivity.getString(R.string.qfile_info_separator);
    return "" + prefixIfNotEmpty(str4, str1) + prefixIfNotEmpty(str4, str3) + prefixIfNotEmpty("", str2);
  }
  
  /**
   * A null or empty value drops its prefix as well. equalsIgnoreCase("") matches only the empty
   * string.
   */
  private String prefixIfNotEmpty(String paramString1, String paramString2)
  {
    if ((paramString2 != null) && (!paramString2.equalsIgnoreCase(""))) {
      return paramString1 + paramString2;
    }
    return "";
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
    OfflineFileInfo localFileInfo = this.fileInfos.get(paramInt);
    if (localFileInfo == null) {
      return null;
    }
    try
    {
      OfflineFileAdapter$CloudFileItemHolder localHolder;
      if (paramView != null)
      {
        localHolder = (OfflineFileAdapter$CloudFileItemHolder)paramView.getTag();
      }
      else
      {
        localHolder = new OfflineFileAdapter$CloudFileItemHolder(this);
        paramView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, paramViewGroup, false);
        localHolder.itemLayout = ((RelativeLayout)paramView.findViewById(R.id.qfile_local_file_item_layout));
        // Row clicks go to retryClickListener. The layout carries the holder so the listener can
        // reach the row.
        localHolder.itemLayout.setOnClickListener(this.browserActivity.retryClickListener);
        localHolder.itemLayout.setTag(localHolder);
        localHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.qfile_local_file_check));
        localHolder.thumbnail = ((AsyncImageView)paramView.findViewById(R.id.qfile_local_file_icon));
        localHolder.arrowIcon = ((ImageView)paramView.findViewById(R.id.qfile_local_file_arrow));
        localHolder.nameView = ((TextView)paramView.findViewById(R.id.qfile_local_file_name));
        localHolder.sizeView = ((TextView)paramView.findViewById(R.id.qfile_local_file_size));
        localHolder.timeView = ((TextView)paramView.findViewById(R.id.qfile_local_file_time));
        localHolder.dateView = ((TextView)paramView.findViewById(R.id.qfile_local_file_date));
        localHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.qfile_local_file_progress));
        localHolder.animLayout = ((ShaderAnimLayout)paramView.findViewById(R.id.qfile_item_delete_layout));
        localHolder.button = ((Button)paramView.findViewById(R.id.qfile_item_delete_button));
        paramView.setTag(localHolder);
      }
      localHolder.fileInfo = localFileInfo;
      localHolder.position = paramInt;
      localHolder.arrowIcon.setVisibility(View.GONE);
      localHolder.nameView.setText(localFileInfo.fileName);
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
      String str = FileManagerUtil.millsTimeToString(localFileInfo.uploadTime, true);
      localHolder.dateView.setVisibility(View.VISIBLE);
      localHolder.sizeView.setText(FileUtil.filesizeToString(localFileInfo.fileSize));
      localHolder.timeView.setText(buildInfoText(localFileInfo));
      localHolder.dateView.setText(str);
      // A server thumbnail is clipped to 50 by 50 with a default image. Otherwise the icon is
      // chosen from the file name.
      if ((localFileInfo.thumbUrl != null) && (localFileInfo.thumbUrl.length() > 0))
      {
        localHolder.thumbnail.setAsyncClipSize(50, 50);
        localHolder.thumbnail.setDefaultImage(R.drawable.file_icon_jpg);
        localHolder.thumbnail.setAsyncImage(localFileInfo.thumbUrl);
      }
      else
      {
        loadFileIcon(localHolder.thumbnail, localFileInfo.fileName);
      }
      // When this returns true the date is hidden, otherwise it is shown.
      if (applySelectionByData(paramInt, paramView, localHolder.animLayout, localHolder.button, localFileInfo)) {
        localHolder.dateView.setVisibility(View.INVISIBLE);
      } else {
        localHolder.dateView.setVisibility(View.VISIBLE);
      }
      // a deletion in progress shows a spinner instead of the date
      if ((FMDataCache.isDeletingCloudFile(localFileInfo.fileId)) && (!FMDataCache.isFromAio()))
      {
        localHolder.progressBar.setVisibility(View.VISIBLE);
        localHolder.dateView.setVisibility(View.INVISIBLE);
      }
      else
      {
        localHolder.progressBar.setVisibility(View.GONE);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Unlike the other adapters, a failed bind returns null instead of a partly bound view.
      paramView = null;
    }
    return paramView;
  }
}
