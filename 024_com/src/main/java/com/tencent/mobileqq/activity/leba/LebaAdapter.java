/*
 * Backs the Leba list: it keeps its own copy of LebaCellInfo entries and maps each entry to one of
 * five view types. For each type, getView reuses the recycled view or builds a new one, and then
 * binds it. The types cover simple cells, two kinds of rich cell, a placeholder image and an
 * inflated layout. Rich cells are taken from the LebaNew cache before new ones are constructed.
 * setItems replaces the whole list and redraws, while updateItems swaps matching entries in place.
 */
package com.tencent.mobileqq.activity.leba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.LebaNew;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.widget.AbsListView$LayoutParams;

import java.util.ArrayList;
import java.util.List;

public class LebaAdapter extends BaseAdapter
{
  public BaseActivity activity;
  public Context context;
  /**
   * This list is owned by the adapter: the constructor and setItems copy entries into it, so later
   * changes to the caller's list are not seen here.
   */
  public ArrayList items = new ArrayList();
  public LebaNew lebaNew;

  public LebaAdapter(Context paramContext, BaseActivity paramBaseActivity, ArrayList paramArrayList)
  {
    this.context = paramContext;
    this.activity = paramBaseActivity;
    this.items.addAll(paramArrayList);
    // lebaNew may be null; in that case getView builds a new rich cell whenever no recycled view
    // fits.
    this.lebaNew = ((LebaNewManager)this.activity.app.getManager(211)).lebaNew;
  }

  /**
   * Replaces a stored entry only when both pluginId and type match an incoming one, and only the
   * first match. Unmatched incoming entries are dropped and nothing is appended. It does not call
   * notifyDataSetChanged itself.
   */
  public void updateItems(List paramList)
  {
    if ((paramList == null) || (paramList.isEmpty()))
      return;
    for (int i = 0; i < paramList.size(); i++)
    {
      LebaCellInfo localLebaCellInfo1 = (LebaCellInfo)paramList.get(i);
      if (localLebaCellInfo1 != null)
        for (int j = 0; j < this.items.size(); j++)
        {
          LebaCellInfo localLebaCellInfo2 = (LebaCellInfo)this.items.get(j);
          if ((localLebaCellInfo2 != null) && (localLebaCellInfo1.pluginId == localLebaCellInfo2.pluginId) && (localLebaCellInfo1.type == localLebaCellInfo2.type))
          {
            this.items.set(j, localLebaCellInfo1);
            break;
          }
        }
    }
  }

  @Override
  public int getCount()
  {
    // An empty list still reports one row, so getItemViewType yields type 2 and a placeholder
    // image is shown.
    if (this.items.isEmpty())
      return 1;
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return getCellInfo(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Ids are positions, so the id for an entry changes when the list changes.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    switch (getItemViewType(paramInt))
    {
    case 0:
    {
      LebaSimpleCell localLebaSimpleCell;
      if ((paramView != null) && ((paramView instanceof LebaSimpleCell)))
      {
        localLebaSimpleCell = (LebaSimpleCell)paramView;
      }
      else
      {
        localLebaSimpleCell = new LebaSimpleCell(this.context, this.activity);
        paramView = localLebaSimpleCell;
      }
      LebaSimpleCellInfo localLebaSimpleCellInfo = (LebaSimpleCellInfo)getCellInfo(paramInt);
      // The background depends on the row above: if that row exists and has a non-zero type, one
      // background is used, otherwise the other. Row 0 always takes the second.
      if ((paramInt - 1 >= 0) && (getCellInfo(paramInt - 1) != null) && (getCellInfo(paramInt - 1).type != 0))
        localLebaSimpleCell.setBackgroundResource(2130838577);
      else
        localLebaSimpleCell.setBackgroundResource(2130838575);
      localLebaSimpleCell.bind(localLebaSimpleCellInfo);
      break;
    }
    case 1:
    {
      Leba70001RichCell localLeba70001RichCell;
      if ((paramView != null) && ((paramView instanceof Leba70001RichCell)))
      {
        localLeba70001RichCell = (Leba70001RichCell)paramView;
      }
      else
      {
        localLeba70001RichCell = null;
        if (this.lebaNew != null)
          localLeba70001RichCell = (Leba70001RichCell)this.lebaNew.getCachedRichCell(70001);
        if (localLeba70001RichCell == null)
          localLeba70001RichCell = new Leba70001RichCell(this.context, this.activity);
        paramView = localLeba70001RichCell;
      }
      LebaRichCellInfo localLebaRichCellInfo = (LebaRichCellInfo)getCellInfo(paramInt);
      // A recycled or cached cell may still hold another plugin's content; reset clears it before
      // bind, but only when the plugin changes.
      if (localLeba70001RichCell.pluginId != localLebaRichCellInfo.pluginId)
        localLeba70001RichCell.reset();
      localLeba70001RichCell.bind(localLebaRichCellInfo);
      break;
    }
    case 2:
    {
      // A passed ImageView is returned unchanged, because the placeholder needs no binding.
      if ((paramView != null) && ((paramView instanceof ImageView)))
        break;
      ImageView localImageView = new ImageView(this.context);
      paramView = localImageView;
      localImageView.setBackgroundResource(2130839081);
      localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      localImageView.setLayoutParams(new AbsListView$LayoutParams(-1, -1));
      break;
    }
    case 3:
      // The layout is inflated only when no view is passed and is never bound; any passed view is
      // returned as it is.
      if (paramView == null)
        paramView = LayoutInflater.from(this.context).inflate(2130969037, null);
      break;
    case 4:
    {
      Leba70003RichCell localLeba70003RichCell;
      if ((paramView != null) && ((paramView instanceof Leba70003RichCell)))
      {
        localLeba70003RichCell = (Leba70003RichCell)paramView;
      }
      else
      {
        localLeba70003RichCell = null;
        if (this.lebaNew != null)
          localLeba70003RichCell = (Leba70003RichCell)this.lebaNew.getCachedRichCell(70003);
        if (localLeba70003RichCell == null)
          localLeba70003RichCell = new Leba70003RichCell(this.context, this.activity);
        paramView = localLeba70003RichCell;
      }
      LebaRichCellInfo localLebaRichCellInfo = (LebaRichCellInfo)getCellInfo(paramInt);
      if (localLeba70003RichCell.pluginId != localLebaRichCellInfo.pluginId)
        localLeba70003RichCell.reset();
      localLeba70003RichCell.bind(localLebaRichCellInfo);
      break;
    }
    default:
      break;
    }
    return paramView;
  }

  @Override
  public int getViewTypeCount()
  {
    // Must cover every value returned by getItemViewType, which ranges from 0 to 4.
    return 5;
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    int i;
    // An empty list or a null entry gives type 2. Cell types 3 and 0 map directly, and every other
    // cell type counts as rich and is split by pluginId. For example, pluginId 769 with cell type
    // 1 gives view type 4.
    if ((!this.items.isEmpty()) && (this.items.get(paramInt) != null))
    {
      LebaCellInfo localLebaCellInfo = (LebaCellInfo)this.items.get(paramInt);
      if (localLebaCellInfo.type == 3)
        i = 3;
      else if (localLebaCellInfo.type == 0)
        i = 0;
      // plugins 3050, 769 and 1113 use the 70003 rich cell, other rich plugins the 70001 one
      else if ((localLebaCellInfo.pluginId != 3050) && (localLebaCellInfo.pluginId != 769) && (localLebaCellInfo.pluginId != 1113))
        i = 1;
      else
        i = 4;
    }
    else
    {
      i = 2;
    }
    return i;
  }

  public LebaCellInfo getCellInfo(int paramInt)
  {
    // Returns null for an empty list, so getItem(0) on the placeholder row does not throw.
    if (this.items.isEmpty())
      return null;
    return (LebaCellInfo)this.items.get(paramInt);
  }

  public void setItems(ArrayList paramArrayList)
  {
    // Clears the list, copies the new entries in, then notifies so the list redraws.
    this.items.clear();
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
}
