/*
 * Binds SDCardFile items to recycled TextViews and draws each file's icon above its name. Icons
 * are prepared the first time an item is shown and then stored on the item, so later scrolls reuse
 * the same thumbnail.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FileAdapter
  extends ArrayAdapter
{
  private Context context;
  private final LayoutInflater inflater;
  private int layoutResId;
  
  public FileAdapter(Context context, int layoutResId, List files)
  {
    super(context, 0, files);
    this.context = context;
    this.layoutResId = layoutResId;
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SDCardFile file = (SDCardFile)getItem(position);
    View view = convertView;
    if (convertView == null) {
      view = this.inflater.inflate(this.layoutResId, parent, false);
    }
    // iconLoaded marks an item whose icon is already a thumbnail. Without it, each getView would
    // shrink the shrunk drawable again. An item with no icon gets the folder drawable before it is
    // thumbnailed.
    if (!file.iconLoaded)
    {
      if (file.getIcon() == null) {
        file.setIcon(this.context.getResources().getDrawable(R.drawable.file_browser_folder));
      }
      file.setIcon(Utilities.createIconThumbnail(file.getIcon(), getContext()));
      file.iconLoaded = true;
    }
    // The root of the inflated layout must itself be a TextView, or this cast throws.
    TextView textView = (TextView)view;
    textView.setCompoundDrawablesWithIntrinsicBounds(null, file.getIcon(), null, null);
    textView.setText(file.getName());
    return view;
  }
}
