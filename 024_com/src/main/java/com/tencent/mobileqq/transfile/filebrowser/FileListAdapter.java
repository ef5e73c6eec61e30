package com.tencent.mobileqq.transfile.filebrowser;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.FileItemViewHolder;

public class FileListAdapter
  extends ArrayAdapter
{
  private final LayoutInflater inflater;
  
  public FileListAdapter(Context paramContext, int paramInt, List paramList)
  {
    super(paramContext, 0, paramList);
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Reuses the row view and its holder so the child views are looked up only once per row.
    SDCardFile localSDCardFile = (SDCardFile)getItem(paramInt);
    FileItemViewHolder localFileItemViewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.file_browser_item, paramViewGroup, false);
      localFileItemViewHolder = new FileItemViewHolder();
      localFileItemViewHolder.nameView = ((TextView)paramView.findViewById(R.id.file_browser_item_name));
      localFileItemViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.file_browser_item_icon));
      localFileItemViewHolder.arrowView = ((ImageView)paramView.findViewById(R.id.file_browser_item_arrow));
      paramView.setTag(localFileItemViewHolder);
    }
    else
    {
      localFileItemViewHolder = (FileItemViewHolder)paramView.getTag();
    }
    if (!localSDCardFile.iconLoaded) {
      localSDCardFile.iconLoaded = true;
    }
    // Single line with a marquee limit of 100 keeps long names to one row.
    localFileItemViewHolder.nameView.setSingleLine(true);
    localFileItemViewHolder.nameView.setMarqueeRepeatLimit(100);
    localFileItemViewHolder.iconView.setImageDrawable(localSDCardFile.getIcon());
    localFileItemViewHolder.nameView.setText(localSDCardFile.getName());
    // The arrow is shown only for directories; INVISIBLE rather than GONE keeps the row widths
    // aligned.
    if (localSDCardFile.isDirectory) {
      localFileItemViewHolder.arrowView.setVisibility(View.VISIBLE);
    } else {
      localFileItemViewHolder.arrowView.setVisibility(View.INVISIBLE);
    }
    return paramView;
  }
}
