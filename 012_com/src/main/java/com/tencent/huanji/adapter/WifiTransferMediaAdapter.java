/*
 * Base adapter for media lists that a LocalMediaLoader fills asynchronously: loadMedia starts the
 * loader, which calls back onLoaded with batches and onFinished at the end. Each batch goes
 * through updateItems, which also rebuilds a parallel list of checked flags, one per item, all
 * reset to false. Subclasses create and bind the row views, while getView first sets a sending
 * indicator from the per-position send state map. The notifyEnabled flag suppresses both the list
 * refresh in updateItems and the count callback in onLoaded, so callers can hold back updates
 * while it is false.
 */
package com.tencent.huanji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.huanji.activity.SubItemActivity$EmptyContentCallback;
import com.tencent.huanji.localres.LocalMediaLoader;
import com.tencent.huanji.localres.LocalMediaLoader$ILocalMediaLoaderListener;
import com.tencent.huanji.switchphone.AdapterSelectedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class WifiTransferMediaAdapter
  extends BaseAdapter
  implements LocalMediaLoader$ILocalMediaLoaderListener
{
  /**
   * Parallel to items, index for index. It stays null until the first non-empty batch arrives, so
   * isChecked and toggleChecked need a load first.
   */
  public ArrayList<Boolean> checkedStates;
  public Context context;
  private SubItemActivity$EmptyContentCallback emptyCallback;
  public ArrayList items;
  private WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener listener;
  protected LocalMediaLoader mediaLoader;
  public boolean notifyEnabled = true;
  /**
   * Send states keyed by list position; a position with no entry counts as not sending.
   */
  private HashMap sendStates;
  public AdapterSelectedChangeListener selectedChangeListener;
  
  public WifiTransferMediaAdapter(Context context)
  {
    this.context = context;
    this.items = new ArrayList();
    this.sendStates = new HashMap();
  }
  
  protected abstract void bindItemView(View view, Object item, int position);
  
  protected abstract View createItemView();
  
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
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view;
    if (convertView == null) {
      view = createItemView();
    } else {
      view = convertView;
    }
    Object item = this.items.get(position);
    // Runs before bindItemView; a view whose tag is not set skips the indicator update.
    updateSendIndicator(view, position);
    bindItemView(view, item, position);
    return view;
  }
  
  public boolean isAllChecked()
  {
    ArrayList states = this.checkedStates;
    // A null flag list reports false, while an empty one reports true because the loop never
    // clears the flag. For flags [true, false, true] the result is false.
    boolean result = false;
    if (states != null)
    {
      boolean allChecked = true;
      int i = 0;
      while (i < this.checkedStates.size())
      {
        if (!((Boolean)this.checkedStates.get(i)).booleanValue()) {
          allChecked = false;
        }
        i += 1;
      }
      result = allChecked;
    }
    return result;
  }
  
  public boolean isChecked(int position)
  {
    return ((Boolean)this.checkedStates.get(position)).booleanValue();
  }
  
  public boolean isSending(int position)
  {
    // The position is boxed to an Integer key, and any stored status other than 0 counts as
    // sending. For example, status 0 gives false and status 2 gives true.
    WifiTransferMediaAdapter$SendFileState sendState = (WifiTransferMediaAdapter$SendFileState)this.sendStates.get(position);
    boolean sending = false;
    if (sendState == null) {
      return false;
    }
    if (sendState.status != 0) {
      sending = true;
    }
    return sending;
  }
  
  public void loadMedia()
  {
    LocalMediaLoader loader = this.mediaLoader;
    // Does nothing until a subclass has assigned mediaLoader.
    if (loader != null) {
      loader.loadAsync();
    }
  }
  
  @Override
  public void onFinished()
  {
    WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener listener = this.listener;
    // The listener hears onAdapterEmpty on every finish, whereas the empty callback is told only
    // when no items were loaded.
    if (listener != null) {
      listener.onAdapterEmpty();
    }
    ArrayList currentItems = this.items;
    if (((currentItems == null) || (currentItems.isEmpty())) && (this.emptyCallback != null)) {
      this.emptyCallback.onEmptyStateChanged(true);
    }
  }
  
  @Override
  public void onLoaded(LocalMediaLoader loader, ArrayList list, boolean first)
  {
    updateItems(list, first);
    // The count reported is the total after merging this batch, not the size of the batch.
    if ((this.listener != null) && (this.notifyEnabled)) {
      this.listener.onCountChanged(this, getCount());
    }
  }
  
  public void setAllChecked(boolean checked)
  {
    if (this.checkedStates != null)
    {
      int i = 0;
      while (i < this.checkedStates.size())
      {
        this.checkedStates.set(i, Boolean.valueOf(checked));
        i += 1;
      }
      // Unlike updateItems, this refreshes the list even when notifyEnabled is false.
      notifyDataSetChanged();
    }
  }
  
  public void setEmptyCallback(SubItemActivity$EmptyContentCallback callback)
  {
    this.emptyCallback = callback;
  }
  
  public void setListener(WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener listener)
  {
    this.listener = listener;
  }
  
  public void setSelectedChangeListener(AdapterSelectedChangeListener listener)
  {
    this.selectedChangeListener = listener;
  }
  
  public void toggleChecked(int position)
  {
    ArrayList states = this.checkedStates;
    boolean checked;
    // Flips only the flag and triggers no refresh, so the row redraws only after a later
    // notifyDataSetChanged.
    if (!((Boolean)states.get(position)).booleanValue()) {
      checked = true;
    } else {
      checked = false;
    }
    states.set(position, Boolean.valueOf(checked));
  }
  
  /**
   * A null or empty batch is ignored, so existing items stay. When replace is true the batch
   * replaces the items, otherwise it is appended. Either way all checked flags are rebuilt as
   * false. For example, appending 3 to 5 items gives 8 unchecked flags.
   */
  public synchronized void updateItems(ArrayList newItems, boolean replace)
  {
    if ((newItems != null) && (newItems.size() > 0))
    {
      if (replace) {
        this.items.clear();
      }
      this.items.addAll(newItems);
      int count = this.items.size();
      this.checkedStates = new ArrayList(count);
      int j = 0;
      while (j < count)
      {
        this.checkedStates.add(Boolean.valueOf(false));
        j += 1;
      }
      if (this.notifyEnabled) {
        notifyDataSetChanged();
      }
    }
  }
  
  protected void updateSendIndicator(View view, int position)
  {
    // The tag must be a BaseViewHolder set by the subclass; any other non-null tag type throws
    // ClassCastException here.
    WifiTransferMediaAdapter$BaseViewHolder holder = (WifiTransferMediaAdapter$BaseViewHolder)view.getTag();
    if (holder == null) {
      return;
    }
    if (isSending(position)) {
      holder.sendingIndicator.setVisibility(View.VISIBLE);
    } else {
      holder.sendingIndicator.setVisibility(View.GONE);
    }
  }
}
