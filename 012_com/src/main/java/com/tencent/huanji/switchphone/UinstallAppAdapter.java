/*
 * Shows one list row per DownloadInfoBean, with an icon, a title and an action button. getView
 * reuses a row when it carries a ViewHolder as its tag, otherwise inflates a new one, and then
 * always hands the holder to updateViewHolder. updateViewHolder sets the button's label,
 * clickability and click listener from the entry's status. Rows themselves are never enabled, so
 * only the button responds to touches.
 */
package com.tencent.huanji.switchphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.component.txscrollview.TXImageView;

import java.util.ArrayList;
import java.util.List;

import mqq.app.MobileQQ;

import unnamed.InstallClickListener;

public class UinstallAppAdapter
  extends BaseAdapter
{
  private Context mContext;
  private List<UinstallAppAdapter.DownloadInfoBean> items;
  private boolean showProgress;

  public UinstallAppAdapter()
  {
    // Uses the application context from MobileQQ and an empty list, so getCount returns 0 for an
    // adapter built this way.
    this(MobileQQ.getContext(), new ArrayList<UinstallAppAdapter.DownloadInfoBean>());
  }

  public UinstallAppAdapter(Context paramContext, List<UinstallAppAdapter.DownloadInfoBean> paramList)
  {
    this.mContext = paramContext;
    this.items = paramList;
  }
  
  public Object getItem(int paramInt)
  {
    // Delegates to getDownloadInfo, so a position outside the list throws from List.get instead of
    // returning null.
    return getDownloadInfo(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public UinstallAppAdapter.DownloadInfoBean getDownloadInfo(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.mContext);
    UinstallAppAdapter.ViewHolder localViewHolder;
    // A recycled view is reused only when it has a tag; a view without one is discarded and a
    // fresh row is inflated.
    if ((paramView != null) && (paramView.getTag() != null))
    {
      localViewHolder = (UinstallAppAdapter.ViewHolder)paramView.getTag();
    }
    else
    {
      paramView = localLayoutInflater.inflate(1963130951, null);
      paramView.setEnabled(false);
      localViewHolder = new UinstallAppAdapter.ViewHolder();
      localViewHolder.iconView = ((TXImageView)paramView.findViewById(1963393322));
      localViewHolder.titleView = ((TextView)paramView.findViewById(1963393186));
      localViewHolder.actionButton = ((Button)paramView.findViewById(1963393344));
      paramView.setTag(localViewHolder);
    }
    // Binding runs on both paths, so a recycled row is overwritten with the data for its new
    // position.
    updateViewHolder(localViewHolder, paramInt);
    return paramView;
  }
  
  public boolean isEnabled(int paramInt)
  {
    // No row is selectable as a whole, which matches the row view being disabled when it is
    // inflated.
    return false;
  }
  
  public void updateViewHolder(UinstallAppAdapter.ViewHolder paramViewHolder, int paramInt)
  {
    UinstallAppAdapter.DownloadInfoBean localDownloadInfoBean = getDownloadInfo(paramInt);
    if (localDownloadInfoBean != null)
    {
      if (this.showProgress) {}
      QHuanjiAppInterface.getMobileQQ();
      MobileQQ.getContext().getPackageManager();
      // Status 0 and any unknown value both show "安装" and stay clickable. Status 1 shows "安装中" and
      // is not clickable. Status 2 shows "更新" and is clickable.
      if (localDownloadInfoBean.status == 0)
      {
        paramViewHolder.actionButton.setText("安装");
        paramViewHolder.actionButton.setClickable(true);
      }
      else if (localDownloadInfoBean.status == 1)
      {
        paramViewHolder.actionButton.setText("安装中");
        paramViewHolder.actionButton.setClickable(false);
      }
      else if (localDownloadInfoBean.status == 2)
      {
        paramViewHolder.actionButton.setText("更新");
        paramViewHolder.actionButton.setClickable(true);
      }
      else
      {
        paramViewHolder.actionButton.setText("安装");
        paramViewHolder.actionButton.setClickable(true);
      }
      // A new listener is set on every bind, replacing the one left on a reused button.
      paramViewHolder.actionButton.setOnClickListener(new InstallClickListener(this));
    }
  }
}
