package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.theme.SkinnableBitmapDrawable;

import java.util.List;

public class ChooseBookActivity$GuideAdapter extends BaseAdapter
{
  final ChooseBookActivity activity;
  private Context context;
  private List items;
  private int displayMode;

  public ChooseBookActivity$GuideAdapter(ChooseBookActivity paramChooseBookActivity, Context paramContext, List paramList, int paramInt)
  {
    this.activity = paramChooseBookActivity;
    this.context = paramContext;
    this.items = paramList;
    this.displayMode = paramInt;
  }

  /**
   * A null list shows as empty rather than throwing.
   */
  public int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  /**
   * Every row reports id 0, so ids cannot tell rows apart.
   */
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public void setItems(List paramList)
  {
    // A null list is ignored and the current items are kept.
    if (paramList != null)
    {
      this.items = paramList;
      notifyDataSetChanged();
    }
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int i;
    // Mode 2 treats items as Integer indices into the activity's books and bookCovers. Any other
    // mode treats them as uins.
    if (this.displayMode == 2)
    {
      if (paramView == null)
        paramView = View.inflate(this.context, R.layout.choose_book_item, null);
      ImageView localImageView = (ImageView)paramView.findViewById(2131296541);
      i = ((Integer)this.items.get(paramInt)).intValue();
      localImageView.setImageDrawable((Drawable)this.activity.bookCovers.get(i));
      // The selection is matched by object identity with the books list entry. Visibility is set
      // on both branches because recycled views keep the previous state.
      if ((this.activity.selectedBook != null) && (this.activity.books.get(i) == this.activity.selectedBook))
        paramView.findViewById(2131296542).setVisibility(View.VISIBLE);
      else
        paramView.findViewById(2131296542).setVisibility(View.GONE);
    }
    else
    {
      if (paramView == null) {
        paramView = View.inflate(this.context, 2130903324, null);
      }
      TextView localTextView = (TextView)paramView.findViewById(2131297382);
      ImageView localImageView = (ImageView)paramView.findViewById(2131297381);
      String str = this.items.get(paramInt).toString();
      Bitmap localBitmap = ((ChooseBookActivity)this.activity).app.getAvatarBitmap(str);
      if (localBitmap == null) {
        // With no avatar loaded, the default skin drawable's bitmap is used instead.
        localBitmap = ((SkinnableBitmapDrawable)this.activity.getResources().getDrawable(2130838952)).getBitmap();
      }
      localBitmap = ((ChooseBookActivity)this.activity).app.processAvatarBitmap(localBitmap);
      BitmapDrawable localBitmapDrawable = new BitmapDrawable(this.activity.getResources(), localBitmap);
      Drawable[] arrayOfDrawable = new Drawable[2];arrayOfDrawable[0] = this.activity.frameDrawable;arrayOfDrawable[1] = localBitmapDrawable;
      LayerDrawable localLayerDrawable = new LayerDrawable(arrayOfDrawable);
      float f = this.activity.getResources().getDisplayMetrics().density;
      // Insets are given in dp and scaled to pixels. At density 2.0 they are left 6, top 3, right
      // 3, bottom 6, so the avatar sits inside the frame layer.
      localLayerDrawable.setLayerInset(1, (int)(3.0F * f), (int)(1.5D * f), (int)(1.5D * f), (int)(3.0F * f));
      localLayerDrawable.clearColorFilter();
      localImageView.setBackgroundDrawable(localLayerDrawable);
      localTextView.setText(((ChooseBookActivity)this.activity).app.getDisplayName(str, 0));
      // Marks the row for the current recipient, again setting both states for recycled views.
      if (str.equals(this.activity.recipientUin)) {
        paramView.findViewById(2131297383).setVisibility(View.VISIBLE);
      } else {
        paramView.findViewById(2131297383).setVisibility(View.GONE);
      }
    }
    return paramView;
  }
}
