/*
 * Backs the horizontal strip of recent media thumbnails. It holds an ordered list of
 * LocalMediaInfo, binds each row's thumbnail, selection checkbox and type icon, and answers type
 * and lookup queries by path for the owning activity. New lists arrive through deliverItems, which
 * calls setItems at once on the main thread and otherwise posts the call through the activity's
 * mainHandler. setItems replaces the contents, notifies the view and resets the send button label
 * from the activity's selected paths. Checkbox clicks go to the activity's onClick, which finds
 * the item from the row position stored as the checkbox tag.
 */
package com.tencent.mobileqq.activity.photo;

import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.drawable.EmptyDrawable;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.PostItemsTask;
import unnamed.RefreshItemTask;

public class PhotoListFlowActivity$MyAdapter extends BaseAdapter
{
  final PhotoListFlowActivity activity;
  /**
   * List order is display order, so adapter positions index straight into it; setItems replaces
   * the contents as a whole.
   */
  private ArrayList<LocalMediaInfo> items = new ArrayList();
  
  // accessor used by the helper classes
  public static void deliverItems(PhotoListFlowActivity$MyAdapter adapter, List list)
  {
    // Static bridge that lets helper tasks outside this class reach the private updateItems, which
    // handles the thread switch.
    adapter.updateItems(list);
  }
  
  public PhotoListFlowActivity$MyAdapter(PhotoListFlowActivity activity)
  {
    this.activity = activity;
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public LocalMediaInfo getMediaInfo(int position)
  {
    return this.items.get(position);
  }
  
  public Object getItem(int position)
  {
    return getMediaInfo(position);
  }
  
  public long getItemId(int position)
  {
    // Every row reports id 0, so rows have no distinct ids.
    return 0L;
  }
  
  public int getItemViewType(int position)
  {
    // The activity treats type 0 as the still-image path and type 1 as the path that opens the
    // short-video screens.
    return AlbumUtil.getMediaType(getMediaInfo(position));
  }
  
  public int getItemTypeByPath(String selectedPath)
  {
    LocalMediaInfo info = findInfoByPath(selectedPath);
    if (info == null) {
      // -1 means no match; a null or empty path also ends here, and callers read -1 as "nothing
      // selected yet, any type allowed".
      return -1;
    }
    return AlbumUtil.getMediaType(info);
  }
  
  public LocalMediaInfo findInfoByPath(String path)
  {
    // Linear scan where the first equal path wins; an empty path skips the scan.
    if (!TextUtils.isEmpty(path)) {
      for (LocalMediaInfo info : this.items) {
        if (info.path.equals(path)) {
          return info;
        }
      }
    }
    return null;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View v2 = convertView;
    PhotoListFlowActivity$MyAdapter$Holder holder = null;
    LocalMediaInfo info = null;
    // Fresh row: inflate it, build the holder and route checkbox clicks to the activity; in single
    // mode the checkbox is hidden, because a tap then opens a preview instead.
    if (convertView == null)
    {
      v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_list_flow_item, parent, false);
      
      holder = new PhotoListFlowActivity$MyAdapter$Holder(this);
      holder.imageView = ((URLImageView)v2.findViewById(R.id.flow_thumb));
      holder.checkBox = ((CheckBox)v2.findViewById(R.id.flow_check));
      holder.checkBox.setOnClickListener(this.activity);
      if (this.activity.singleMode)
      {
        holder.checkBox.setVisibility(View.GONE);
      }
      holder.typeIcon = ((ImageView)v2.findViewById(R.id.flow_type_icon));
      
      v2.setTag(holder);
    }
    else
    {
      // Recycled row, so holder.drawable may still belong to the item this view showed before.
      holder = (PhotoListFlowActivity$MyAdapter$Holder)v2.getTag();
    }
    info = getMediaInfo(position);
    
    URLImageView imageView = holder.imageView;
    // Placeholders sized to the item's own width and height keep the cell's shape before the
    // thumbnail loads; they are used only when both sizes are positive, and otherwise the
    // activity's shared square placeholders are used.
    EmptyDrawable loading = new EmptyDrawable(this.activity.loadingBgColor, info.width, info.height);
    EmptyDrawable failed = new EmptyDrawable(this.activity.failedBgColor, info.width, info.height);
    
    URL fileURL = AlbumUtil.generateUrl(info, "FLOW_THUMB");
    
    URLDrawable oldDrawable = holder.drawable;
    // A new load starts only when the URL differs from the holder's current drawable, so rebinding
    // the same item does not reload it; a null URL leaves the old drawable in place.
    if ((fileURL != null) && ((oldDrawable == null) || (false == oldDrawable.getURL().equals(fileURL))))
    {
      URLDrawable.URLDrawableOptions urlOptions = URLDrawable.URLDrawableOptions.obtain();
      if ((info.width > 0) && (info.height > 0))
      {
        urlOptions.mLoadingDrawable = loading;
        urlOptions.mFailedDrawable = failed;
      }
      else
      {
        urlOptions.mLoadingDrawable = this.activity.loadingDrawable;
        urlOptions.mFailedDrawable = this.activity.failedDrawable;
      }
      URLDrawable newDrawable = URLDrawable.getDrawable(fileURL, urlOptions);
      newDrawable.setTag(info);
      
      imageView.setImageDrawable(newDrawable);
      holder.drawable = newDrawable;
      // The old download is cancelled only after the new drawable is set, so the recycled row
      // stops fetching the previous item's thumbnail.
      if (oldDrawable != null)
      {
        oldDrawable.cancelDownload(true);
      }
    }
    CheckBox checkBox = holder.checkBox;
    checkBox.setChecked(info.selected);
    // The activity's onClick parses this tag back into a position to find the item.
    checkBox.setTag(Integer.valueOf(position));
    
    ImageView typeIcon = holder.typeIcon;
    int itemType = getItemViewType(position);
    // Only type 1 shows the icon; INVISIBLE rather than GONE keeps the icon's layout space.
    if (itemType == 0)
    {
      typeIcon.setVisibility(View.INVISIBLE);
    }
    else if (itemType == 1)
    {
      typeIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      typeIcon.setVisibility(View.INVISIBLE);
    }
    v2.setContentDescription(PhotoUtils.getItemDescription(itemType, info, position));
    
    String checkText = PhotoUtils.getCheckDescription(itemType, info, position, checkBox.isChecked());
    holder.checkBox.setContentDescription(checkText);
    
    return v2;
  }
  
  public void setItems(List<LocalMediaInfo> infos)
  {
    this.items.clear();
    // A null or empty list clears the strip but leaves the send button text as it was.
    if ((infos == null) || (infos.size() == 0)) {
      notifyDataSetChanged();
      return;
    }
    this.items.addAll(infos);
    notifyDataSetChanged();
    String sendText_;
  
    // For example, with 3 selected paths the label is flow_send_n formatted with 3.
    if (!PhotoListFlowActivity.getSelectedPaths(this.activity).isEmpty())
    {
      sendText_ = String.format(this.activity.getResources().getString(R.string.flow_send_n), new Object[] {
        Integer.valueOf(PhotoListFlowActivity.getSelectedPaths(this.activity).size()) });
    }
    else
    {
      sendText_ = this.activity.getResources().getString(R.string.flow_send_none);
    }
    this.activity.sendButton.setText(sendText_);
  }
  
  private void updateItems(List<LocalMediaInfo> infos)
  {
    // The items and views are touched only on the main thread, so calls from other threads are
    // posted as a PostItemsTask through the activity's main-thread handler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      setItems(infos);
    } else {
      this.activity.mainHandler.post(new PostItemsTask(this, infos));
    }
  }
  
  public void refreshItemView(View itemView, View view, int position)
  {
    // The refresh runs later from itemView's message queue rather than during the current call.
    itemView.post(new RefreshItemTask(this, view, position, itemView));
  }
}
