/*
 * Backs the dialog list: each row shows one CustomDialog$CustomListData's text and attaches its
 * click listener to the row's TextView rather than the row itself. Rows are reused through a
 * CustomDialogViewHolder kept in the view's tag, so each text view is looked up once per inflated
 * row. A null list counts as empty.
 */
package com.tencent.preview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.CustomDialogViewHolder;

public class CustomDialog$CustomDialogAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private ArrayList items;

  public CustomDialog$CustomDialogAdapter(Context paramContext, ArrayList paramArrayList)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.items = paramArrayList;
  }

  @Override
  public int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items != null ? this.items.get(paramInt) : null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Ids are just positions.
    return this.items != null ? paramInt : 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CustomDialogViewHolder localViewHolder;
    // A new row is inflated and its holder cached in the tag; a reused row takes the holder back
    // from the tag, so nothing else may overwrite that tag.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(2130903393, null);
      localViewHolder = new CustomDialogViewHolder(this);
      localViewHolder.textView = ((TextView)paramView.findViewById(2131625259));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (CustomDialogViewHolder)paramView.getTag();
    }
    // Items must be CustomDialog$CustomListData, or the cast throws.
    CustomDialog$CustomListData localCustomListData = (CustomDialog$CustomListData)getItem(paramInt);
    localViewHolder.textView.setText(localCustomListData.getText());
    localViewHolder.textView.setOnClickListener(localCustomListData.getListener());
    return paramView;
  }
}
