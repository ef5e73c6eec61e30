/*
 * Feeds the guide's grids in one of two modes chosen by type. With type 2, each item is an Integer
 * index into the activity's bookIcons and bookList, and the cell shows a cover plus a check mark
 * for the selected book. With any other type, each item's string form is a uin, and the cell shows
 * an avatar, a nickname and a hint. The adapter reads images, selection and the avatar cache from
 * the owning activity rather than holding them, so callers change the activity's fields and then
 * call notifyDataSetChanged to redraw.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class UserguideActivity$GuideAdapter
  extends BaseAdapter
{
  /**
   * Owner whose bookIcons, bookList, selectedBook, selectedBookName, drawableCache and app are
   * read on every getView.
   */
  final UserguideActivity activity;
  private Context context;
  private List<?> items;
  /**
   * 2 selects book cells; any other value gives friend cells, and the group page passes 3.
   */
  private int type;
  
  public UserguideActivity$GuideAdapter(UserguideActivity activity, Context context, List<?> items, int type)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
    this.type = type;
  }
  
  @Override
  public int getCount()
  {
    // Book items need the loaded icons before they can be shown
    if (((this.type != 2) || (this.activity.bookIcons != null)) && (this.items != null)) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0.
    return 0L;
  }
  
  public void setItems(List<?> list)
  {
    // A null list is ignored, so the previous items and count stay.
    if (list != null)
    {
      this.items = list;
      notifyDataSetChanged();
    }
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (this.type == 2)
    {
      if (view == null) {
        view = View.inflate(this.context, R.layout.new_userguide_book_item, null);
      }
      ImageView coverImage = (ImageView)view.findViewById(R.id.book_cover);
      // The same index picks both the cover in bookIcons and the book in bookList.
      int bookIndex = (Integer)this.items.get(position);
      coverImage.setImageDrawable(this.activity.bookIcons.get(bookIndex));
      // This is an identity comparison: the mark shows only for the very object held in
      // selectedBook, and never once showPage(2) has set it to null.
      if ((this.activity.selectedBook != null) && (this.activity.bookList.get(bookIndex) == this.activity.selectedBook)) {
        view.findViewById(R.id.book_checked).setVisibility(View.VISIBLE);
      } else {
        view.findViewById(R.id.book_checked).setVisibility(View.GONE);
      }
    }
    else
    {
      long startTime = System.currentTimeMillis();
      if (view == null) {
        view = View.inflate(this.context, R.layout.new_userguide_friend_item, null);
      }
      TextView nameText = (TextView)view.findViewById(R.id.friend_name);
      ImageView avatarImage = (ImageView)view.findViewById(R.id.friend_face);
      String uin = this.items.get(position).toString();
      Drawable drawable = this.activity.drawableCache.get(uin);
      if (drawable == null)
      {
        // The first use of a uin builds a two-layer drawable, with the default face underneath and
        // the fetched face on top. It is cached, so later rebinds of that uin reuse it.
        Drawable face = this.activity.app.getFaceDrawable(uin);
        Drawable[] layers = { this.activity.defaultAvatar, face };
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        drawable = layerDrawable;
        // This is 1.5 dp in pixels: at density 2.0 it is 3 px on each side, so the default face
        // shows as a rim around the fetched one.
        int inset = (int)(1.5D * this.activity.mScreenDensity);
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        this.activity.drawableCache.put(uin, drawable);
      }
      avatarImage.setBackgroundDrawable(drawable);
      String nick = this.activity.app.getFriendNickName(uin, false);
      // Falls back to the uin when no nickname is known.
      nameText.setText(TextUtils.isEmpty(nick) ? uin : nick);
      if (uin.equals(this.activity.selectedBookName)) {
        view.findViewById(R.id.hint).setVisibility(View.VISIBLE);
      } else {
        view.findViewById(R.id.hint).setVisibility(View.GONE);
      }
      if (QLog.isDevelopLevel()) {
        QLog.d(this.activity.logTag, 4, "fight....time...getView = " + (System.currentTimeMillis() - startTime));
      }
    }
    view.setVisibility(View.VISIBLE);
    return view;
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d(this.activity.logTag, 4, "fight....notifyDataSetChanged........nType=. " + this.type);
    }
    super.notifyDataSetChanged();
  }
}
