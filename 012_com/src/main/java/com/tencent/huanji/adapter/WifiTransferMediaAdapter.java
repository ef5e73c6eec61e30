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

/**
 * Base adapter for media lists in the Wi-Fi transfer screens. Subclasses supply the item view and
 * its binding, and this class keeps the items, the per-item checked flags and the send states.
 */
public abstract class WifiTransferMediaAdapter
  extends BaseAdapter
  implements LocalMediaLoader$ILocalMediaLoaderListener
{
  public ArrayList<Boolean> checkedStates;
  public Context context;
  private SubItemActivity$EmptyContentCallback emptyCallback;
  public ArrayList items;
  private WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener listener;
  protected LocalMediaLoader mediaLoader;
  /**
   * When false, updateItems and onLoaded change the data without notifying the list or the
   * listener.
   */
  public boolean notifyEnabled = true;
  private HashMap sendStates;
  public AdapterSelectedChangeListener selectedChangeListener;
  
  public WifiTransferMediaAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.items = new ArrayList();
    this.sendStates = new HashMap();
  }
  
  protected abstract void bindItemView(View paramView, Object paramObject, int paramInt);
  
  protected abstract View createItemView();
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (paramView == null) {
      localView = createItemView();
    } else {
      localView = paramView;
    }
    Object localObject = this.items.get(paramInt);
    // The send indicator is updated before the subclass binds the row. The view's tag must be a
    // BaseViewHolder or null.
    updateSendIndicator(localView, paramInt);
    bindItemView(localView, localObject, paramInt);
    return localView;
  }
  
  /**
   * Returns false when no checked list exists yet, and true when it exists but is empty.
   */
  public boolean isAllChecked()
  {
    ArrayList localArrayList = this.checkedStates;
    boolean bool1 = false;
    if (localArrayList != null)
    {
      boolean bool2 = true;
      int i = 0;
      while (i < this.checkedStates.size())
      {
        if (!((Boolean)this.checkedStates.get(i)).booleanValue()) {
          bool2 = false;
        }
        i += 1;
      }
      bool1 = bool2;
    }
    return bool1;
  }
  
  public boolean isChecked(int paramInt)
  {
    return ((Boolean)this.checkedStates.get(paramInt)).booleanValue();
  }
  
  public boolean isSending(int paramInt)
  {
    // Send states are keyed by the boxed row position.
    WifiTransferMediaAdapter$SendFileState localSendFileState = (WifiTransferMediaAdapter$SendFileState)this.sendStates.get(paramInt);
    boolean bool = false;
    if (localSendFileState == null) {
      return false;
    }
    // Any non-zero status counts as sending.
    if (localSendFileState.status != 0) {
      bool = true;
    }
    return bool;
  }
  
  public void loadMedia()
  {
    LocalMediaLoader localLocalMediaLoader = this.mediaLoader;
    if (localLocalMediaLoader != null) {
      localLocalMediaLoader.loadAsync();
    }
  }
  
  /**
   * The listener's onAdapterEmpty is called on every finish whatever the item count. The
   * empty-content callback fires only when no items were loaded.
   */
  @Override
  public void onFinished()
  {
    WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener localListener = this.listener;
    if (localListener != null) {
      localListener.onAdapterEmpty();
    }
    ArrayList localArrayList = this.items;
    if (((localArrayList == null) || (localArrayList.isEmpty())) && (this.emptyCallback != null)) {
      this.emptyCallback.onEmptyStateChanged(true);
    }
  }
  
  @Override
  public void onLoaded(LocalMediaLoader paramLocalMediaLoader, ArrayList paramArrayList, boolean paramBoolean)
  {
    updateItems(paramArrayList, paramBoolean);
    // The count is reported after the items are updated, so it includes this batch.
    if ((this.listener != null) && (this.notifyEnabled)) {
      this.listener.onCountChanged(this, getCount());
    }
  }
  
  /**
   * Nothing happens, not even a refresh, if items were never loaded.
   */
  public void setAllChecked(boolean paramBoolean)
  {
    if (this.checkedStates != null)
    {
      int i = 0;
      while (i < this.checkedStates.size())
      {
        this.checkedStates.set(i, Boolean.valueOf(paramBoolean));
        i += 1;
      }
      notifyDataSetChanged();
    }
  }
  
  public void setEmptyCallback(SubItemActivity$EmptyContentCallback paramEmptyContentCallback)
  {
    this.emptyCallback = paramEmptyContentCallback;
  }
  
  public void setListener(WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener paramIWifiTransferMediaAdapterListener)
  {
    this.listener = paramIWifiTransferMediaAdapterListener;
  }
  
  public void setSelectedChangeListener(AdapterSelectedChangeListener paramAdapterSelectedChangeListener)
  {
    this.selectedChangeListener = paramAdapterSelectedChangeListener;
  }
  
  /**
   * Index must be within the checked list. No refresh is triggered here.
   */
  public void toggleChecked(int paramInt)
  {
    ArrayList localArrayList = this.checkedStates;
    boolean bool;
    if (!((Boolean)localArrayList.get(paramInt)).booleanValue()) {
      bool = true;
    } else {
      bool = false;
    }
    localArrayList.set(paramInt, Boolean.valueOf(bool));
  }
  
  /**
   * A null or empty batch is ignored, so existing items stay. When paramBoolean is true the batch
   * replaces the items, otherwise it is appended. Either way all checked flags are rebuilt as
   * false. For example, appending 3 to 5 items gives 8 unchecked flags.
   */
  public synchronized void updateItems(ArrayList paramArrayList, boolean paramBoolean)
  {
    if ((paramArrayList != null) && (paramArrayList.size() > 0))
    {
      if (paramBoolean) {
        this.items.clear();
      }
      this.items.addAll(paramArrayList);
      int i = this.items.size();
      this.checkedStates = new ArrayList(i);
      int j = 0;
      while (j < i)
      {
        this.checkedStates.add(Boolean.valueOf(false));
        j += 1;
      }
      if (this.notifyEnabled) {
        notifyDataSetChanged();
      }
    }
  }
  
  protected void updateSendIndicator(View paramView, int paramInt)
  {
    WifiTransferMediaAdapter$BaseViewHolder localBaseViewHolder = (WifiTransferMediaAdapter$BaseViewHolder)paramView.getTag();
    if (localBaseViewHolder == null) {
      return;
    }
    if (isSending(paramInt)) {
      localBaseViewHolder.sendingIndicator.setVisibility(View.VISIBLE);
    } else {
      localBaseViewHolder.sendingIndicator.setVisibility(View.GONE);
    }
  }
}
