/*
 * Binds a list of transfer messages to list rows, one row per message, each showing a thumbnail or
 * icon, the file name, a formatted size and a status line. The constructor keeps the caller's list
 * by reference. addMessages prepends to that same list, and getView reads it by position,
 * recycling rows through a view holder stored as the row's tag. The holder is also set as the tag
 * of the clickable content area, so the shared click listener can recover that row's message. The
 * isSend flag picks between two status strings for some message types.
 */
package com.tencent.qlink.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkMessage$NBFileSendInfo;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QlinkTransferFilesAdapter extends BaseAdapter
{
  private static String TAG = "QlinkTransferFilesAdapter";
  private QlinkTransferActivity activity;
  private View.OnClickListener clickListener;
  /**
   * Picks the sending or the receiving wording for message types 103, 104 and 122 in getView.
   */
  private boolean isSend;
  private LayoutInflater mInflater;
  /**
   * Holds QlinkMessage items and is the caller's own list, assigned rather than copied, so changes
   * made here show up on the caller's side.
   */
  private List messages;

  public QlinkTransferFilesAdapter(QlinkTransferActivity paramQlinkTransferActivity, boolean paramBoolean, List paramList, View.OnClickListener paramOnClickListener)
  {
    this.activity = paramQlinkTransferActivity;
    this.mInflater = LayoutInflater.from(paramQlinkTransferActivity);
    this.messages = paramList;
    this.clickListener = paramOnClickListener;
    this.isSend = paramBoolean;
    // A null list is only logged; it is still stored as given.
    if (this.messages != null)
    {
      QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: QlinkTransferFilesAdapter<init>: size:" + this.messages.size());
      return;
    }
    QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: QlinkTransferFilesAdapter<init>: mData=null");
  }

  /**
   * Inserts each message at index 0, so the batch lands at the front in reverse order: adding [a,
   * b] to [x] gives [b, a, x]. Nothing is notified here; rows refresh only after
   * notifyDataSetChanged is called.
   */
  public void addMessages(ArrayList paramArrayList)
  {
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      QlinkMessage localQlinkMessage = (QlinkMessage)localIterator.next();
      this.messages.add(0, localQlinkMessage);
    }
    QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: AddMsg. size" + paramArrayList.size() + " allsize:" + this.messages.size());
  }

  @Override
  public int getCount()
  {
    return this.messages.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.messages.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so a message's id changes whenever addMessages prepends
    // items.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    QlinkMessage localQlinkMessage = (QlinkMessage)this.messages.get(paramInt);
    if (localQlinkMessage == null)
      return null;
    try
    {
      QlinkTransferFilesAdapter$ItemViewHolder localItemViewHolder;
      // A null convertView means there is no recycled row, so one is inflated and its child views
      // are cached in a new holder; otherwise the holder saved in the tag is reused.
      if (paramView == null)
      {
        localItemViewHolder = new QlinkTransferFilesAdapter$ItemViewHolder();
        paramView = this.mInflater.inflate(2130903658, paramViewGroup, false);
        paramView.setTag(localItemViewHolder);
        localItemViewHolder.gallery = ((AsyncImageView)paramView.findViewById(2131298810));
        localItemViewHolder.statusIcon = ((ImageView)paramView.findViewById(2131297218));
        localItemViewHolder.statusText = ((TextView)paramView.findViewById(2131299029));
        localItemViewHolder.fileName = ((TextView)paramView.findViewById(2131299030));
        localItemViewHolder.fileSize = ((TextView)paramView.findViewById(2131299031));
        localItemViewHolder.progressBar = ((ProgressBar)paramView.findViewById(2131297219));
        localItemViewHolder.contentContainer = ((RelativeLayout)paramView.findViewById(2131299027));
        // The listener is attached once per inflated row, and recycled rows keep it.
        localItemViewHolder.contentContainer.setOnClickListener(this.clickListener);
      }
      else
      {
        localItemViewHolder = (QlinkTransferFilesAdapter$ItemViewHolder)paramView.getTag();
      }
      // Rebound on every call because a recycled holder still points at its previous message; the
      // click listener reads the holder from the container's tag.
      localItemViewHolder.message = localQlinkMessage;
      localItemViewHolder.contentContainer.setTag(localItemViewHolder);
      QlinkMessage$NBFileSendInfo localNBFileSendInfo = localQlinkMessage.getFileSendInfo();
      // Without send info, nothing below runs and the row keeps whatever the recycled or freshly
      // inflated view showed.
      if (localNBFileSendInfo != null)
      {
        // The file type derived from the name decides the image source: types 0 and 2 prefer an
        // existing icon file, type 5 an existing thumbnail file, and any other type gets the
        // generic icon for its name.
        int i = FileManagerUtil.getFileType(localNBFileSendInfo.getFileName());
        if (i == 0)
        {
          if (FileUtils.fileExists(localNBFileSendInfo.getIconPath()))
          {
            localItemViewHolder.gallery.setDefaultImage(2130839299);
            localItemViewHolder.gallery.setAsyncImage(localNBFileSendInfo.getIconPath());
          }
          else if ((localNBFileSendInfo.getThumbPath() != null) && (localNBFileSendInfo.getThumbPath().length() > 0))
          {
            // For type 0 with no icon file, a non-empty thumbnail path is used; otherwise the file
            // name itself is passed to loadFileImage.
            loadFileImage(localItemViewHolder.gallery, localNBFileSendInfo.getThumbPath(), i);
          }
          else
          {
            loadFileImage(localItemViewHolder.gallery, localNBFileSendInfo.getFileName(), i);
          }
        }
        else if (i == 5)
        {
          if (FileUtils.fileExists(localNBFileSendInfo.getThumbPath()))
            FileManagerUtil.setThumbByType(localItemViewHolder.gallery, localNBFileSendInfo.getThumbPath(), i);
          else
            FileManagerUtil.setFileIcon(localItemViewHolder.gallery, localNBFileSendInfo.getFileName());
        }
        else if (i == 2)
        {
          if (FileUtils.fileExists(localNBFileSendInfo.getIconPath()))
          {
            localItemViewHolder.gallery.setDefaultImage(2130839316);
            localItemViewHolder.gallery.setAsyncImage(localNBFileSendInfo.getIconPath());
          }
          else
          {
            FileManagerUtil.setFileIcon(localItemViewHolder.gallery, localNBFileSendInfo.getFileName());
          }
        }
        else
        {
          FileManagerUtil.setFileIcon(localItemViewHolder.gallery, localNBFileSendInfo.getFileName());
        }
        localItemViewHolder.fileName.setText(localNBFileSendInfo.getFileName());
        localItemViewHolder.fileSize.setText(QlinkUtil.formatFileSize(localNBFileSendInfo.getFileSize()));
        // Sets the status text by message type. The progress types show a percentage, so progress
        // 42 gives "42%". Types not listed leave the text untouched, so a recycled row keeps the
        // previous message's status.
        switch (localQlinkMessage.getMessageType())
        {
        case 101:
          localItemViewHolder.statusText.setText(2131364430);
          break;
        case 103:
          if (this.isSend)
            localItemViewHolder.statusText.setText(2131364431);
          else
            localItemViewHolder.statusText.setText(2131364433);
          break;
        case 104:
          if (this.isSend)
            localItemViewHolder.statusText.setText(2131364430);
          else
            localItemViewHolder.statusText.setText(2131364429);
          break;
        case 111:
        case 112:
          int j = localQlinkMessage.getProgress();
          localItemViewHolder.statusText.setText(j + "%");
          break;
        case 116:
        case 123:
          localItemViewHolder.statusText.setText(2131364449);
          break;
        case 122:
          if (this.isSend)
            localItemViewHolder.statusText.setText(2131364434);
          else
            localItemViewHolder.statusText.setText(2131364435);
          break;
        default:
          break;
        }
      }
    }
    catch (Exception localException)
    {
      // Any failure while binding is printed, and the row is still returned, possibly only partly
      // filled.
      localException.printStackTrace();
    }
    return paramView;
  }

  /**
   * Type 5 goes through setThumbByType and every other type through setThumb with true; getView
   * only calls this with type 0.
   */
  public void loadFileImage(AsyncImageView paramAsyncImageView, String paramString, int paramInt)
  {
    if (paramInt == 5)
      FileManagerUtil.setThumbByType(paramAsyncImageView, paramString, 5);
    else
      FileManagerUtil.setThumb(paramAsyncImageView, paramString, true);
  }
}
