/*
 * Supplies cells to a GridView from a list that holds either book indices or recipient uins,
 * chosen by displayMode. In mode 2 each item is an Integer index into the owning activity's books
 * and bookCovers lists, and the cell shows that cover plus a marker when the book is the
 * activity's selectedBook. Any other mode uses each item's string form as a uin: the cell shows
 * its avatar on top of the activity's frameDrawable and its display name, and marks the uin equal
 * to recipientUin. The activity's fields are read on every getView call, so notifyDataSetChanged
 * is enough to redraw the markers after the selection changes.
 */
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
  /**
   * Owning activity; getView reads its covers, books, selection, frame and recipient on each call.
   */
  final ChooseBookActivity activity;
  private Context context;
  private List items;
  /**
   * 2 selects book-cover cells; any other value selects avatar cells.
   */
  private int displayMode;

  public ChooseBookActivity$GuideAdapter(ChooseBookActivity activity, Context context, List items, int displayMode)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
    this.displayMode = displayMode;
  }

  public int getCount()
  {
    // A null list counts as empty, so the grid shows no cells.
    return this.items != null ? this.items.size() : 0;
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  public void setItems(List newItems)
  {
    // Null is ignored and the current list stays in place.
    if (newItems != null)
    {
      this.items = newItems;
      notifyDataSetChanged();
    }
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    int bookIndex;
    if (this.displayMode == 2)
    {
      if (convertView == null)
        convertView = View.inflate(this.context, R.layout.choose_book_item, null);
      ImageView coverView = (ImageView)convertView.findViewById(2131296541);
      bookIndex = ((Integer)this.items.get(position)).intValue();
      coverView.setImageDrawable((Drawable)this.activity.bookCovers.get(bookIndex));
      // Compares by reference, so only the very GuideBook object held as selectedBook gets the
      // marker; otherwise a recycled view's marker is reset to GONE.
      if ((this.activity.selectedBook != null) && (this.activity.books.get(bookIndex) == this.activity.selectedBook))
        convertView.findViewById(2131296542).setVisibility(View.VISIBLE);
      else
        convertView.findViewById(2131296542).setVisibility(View.GONE);
    }
    else
    {
      if (convertView == null) {
        convertView = View.inflate(this.context, 2130903324, null);
      }
      TextView nameView = (TextView)convertView.findViewById(2131297382);
      ImageView avatarView = (ImageView)convertView.findViewById(2131297381);
      String uin = this.items.get(position).toString();
      Bitmap avatar = ((ChooseBookActivity)this.activity).app.getAvatarBitmap(uin);
      // With no avatar returned, the bitmap of a skinned fallback drawable is used, so
      // processAvatarBitmap gets that bitmap instead.
      if (avatar == null) {
        avatar = ((SkinnableBitmapDrawable)this.activity.getResources().getDrawable(2130838952)).getBitmap();
      }
      avatar = ((ChooseBookActivity)this.activity).app.processAvatarBitmap(avatar);
      BitmapDrawable avatarDrawable = new BitmapDrawable(this.activity.getResources(), avatar);
      Drawable[] layers = new Drawable[2];layers[0] = this.activity.frameDrawable;layers[1] = avatarDrawable;
      LayerDrawable framedAvatar = new LayerDrawable(layers);
      float density = this.activity.getResources().getDisplayMetrics().density;
      // Insets layer 1, the avatar, inside the frame by 3 dp left, 1.5 dp top, 1.5 dp right and 3
      // dp bottom, truncated to pixels; at density 1.5 that is 4, 2, 2 and 4 px.
      framedAvatar.setLayerInset(1, (int)(3.0F * density), (int)(1.5D * density), (int)(1.5D * density), (int)(3.0F * density));
      framedAvatar.clearColorFilter();
      avatarView.setBackgroundDrawable(framedAvatar);
      nameView.setText(((ChooseBookActivity)this.activity).app.getDisplayName(uin, 0));
      if (uin.equals(this.activity.recipientUin)) {
        convertView.findViewById(2131297383).setVisibility(View.VISIBLE);
      } else {
        convertView.findViewById(2131297383).setVisibility(View.GONE);
      }
    }
    return convertView;
  }
}
