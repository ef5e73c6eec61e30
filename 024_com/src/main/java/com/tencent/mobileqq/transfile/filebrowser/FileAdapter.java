/*
 * Binds SDCardFile items to a caller-supplied layout whose root is a TextView, drawing each item's
 * icon above its name. On an item's first bind its icon becomes a thumbnail, with the folder
 * drawable used when no icon is set. The iconLoaded flag then keeps later binds from converting it
 * again.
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
  
  public FileAdapter(Context paramContext, int paramInt, List paramList)
  {
    // Zero is passed as the resource because getView inflates layoutResId itself, so the base
    // class never inflates rows.
    super(paramContext, 0, paramList);
    this.context = paramContext;
    this.layoutResId = paramInt;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SDCardFile localSDCardFile = (SDCardFile)getItem(paramInt);
    View localView = paramView;
    if (paramView == null) {
      localView = this.inflater.inflate(this.layoutResId, paramViewGroup, false);
    }
    if (!localSDCardFile.iconLoaded)
    {
      if (localSDCardFile.getIcon() == null) {
        localSDCardFile.setIcon(this.context.getResources().getDrawable(R.drawable.file_browser_folder));
      }
      localSDCardFile.setIcon(Utilities.createIconThumbnail(localSDCardFile.getIcon(), getContext()));
      localSDCardFile.iconLoaded = true;
    }
    // The cast requires the root view of the given layout to be a TextView.
    TextView localTextView = (TextView)localView;
    localTextView.setCompoundDrawablesWithIntrinsicBounds(null, localSDCardFile.getIcon(), null, null);
    localTextView.setText(localSDCardFile.getName());
    return localView;
  }
}
