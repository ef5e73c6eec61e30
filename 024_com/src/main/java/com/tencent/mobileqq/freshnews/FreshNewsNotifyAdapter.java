/*
 * Feeds notification records into a ListView, one row per record showing the avatar, nickname,
 * event text, picture, time and read marker. setData replaces the backing list that getCount,
 * getNotify and getView all read. While that list is null or empty, the adapter reports one item
 * and getView returns a single placeholder view sized to the list. Item rows reuse inflated views
 * through a holder stored as the view tag. Avatars come from the shared face decoder's cache, and
 * onAvatarLoaded replaces a row's avatar only if that row still shows the same tinyId.
 */
package com.tencent.mobileqq.freshnews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView$LayoutParams;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProfileClickListener;

public class FreshNewsNotifyAdapter
  extends BaseAdapter
{
  private AppInterface appInterface;
  private Activity activity;
  /**
   * Created the first time it is needed, then shared by every row that has no decoded face.
   */
  private BitmapDrawable defaultAvatar;
  /**
   * Inflated once and kept, so getView can tell the placeholder apart from recycled item views.
   */
  private View emptyView;
  private FaceDecoder faceDecoder;
  private boolean hasMore;
  View.OnClickListener itemClickListener;
  private ListView listView;
  private List<FreshNewsNotify> notifyList;
  
  public FreshNewsNotifyAdapter(AppInterface appInterface, Activity activity, FaceDecoder faceDecoder, ListView listView, View.OnClickListener onClickListener)
  {
    this.appInterface = appInterface;
    this.activity = activity;
    this.faceDecoder = faceDecoder;
    this.listView = listView;
    this.notifyList = new ArrayList();
    this.itemClickListener = onClickListener;
  }
  
  // Gives helper classes access to the hosting activity.
  public static Activity getActivity(FreshNewsNotifyAdapter adapter)
  {
    return adapter.activity;
  }
  
  /**
   * Shows the cached face for tinyId, or else the default face. A non-positive tinyId never
   * reaches the decoder. Any error is printed, and the view is left unchanged.
   */
  private void loadAvatar(long tinyId, ImageView imageView)
  {
    try
    {
      if (tinyId > 0L)
      {
        String uin = String.valueOf(tinyId);
        // The key is the id's decimal string, and requestDecodeFace below is passed the same key
        // and type code.
        Bitmap bitmap = this.faceDecoder.getBitmapFromCache(32, uin, 202);
        if (bitmap == null)
        {
          // Not cached yet: start decoding unless the decoder is paused, show the default face meanwhile
          if (!this.faceDecoder.isPausing()) {
            this.faceDecoder.requestDecodeFace(uin, 202, true, false);
          }
          if (this.defaultAvatar == null) {
            this.defaultAvatar = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
          }
          imageView.setImageDrawable(this.defaultAvatar);
        }
        else
        {
          imageView.setImageBitmap(bitmap);
        }
      }
      else
      {
        if (this.defaultAvatar == null) {
          this.defaultAvatar = ((BitmapDrawable)ImageUtil.getDefaultFaceDrawable());
        }
        imageView.setImageDrawable(this.defaultAvatar);
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }
  
  /**
   * Returns 1 when there is no data, so the list still asks getView for the placeholder. For
   * example, an empty list gives a count of 1 and three notifications give 3.
   */
  public int getCount()
  {
    if ((this.notifyList == null) || (this.notifyList.size() == 0)) {
      return 1;
    }
    return this.notifyList.size();
  }
  
  public Object getItem(int position)
  {
    return getNotify(position);
  }
  
  public FreshNewsNotify getNotify(int position)
  {
    // A position past the end yields null.
    if ((this.notifyList != null) && (position < this.notifyList.size())) {
      return (FreshNewsNotify)this.notifyList.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * Never returns null. A missing list is replaced by a new empty one that the adapter keeps, so
   * callers can fill it in place.
   */
  public List<FreshNewsNotify> getNotifyList()
  {
    if (this.notifyList == null) {
      this.notifyList = new ArrayList();
    }
    return this.notifyList;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if ((this.notifyList != null) && (this.notifyList.size() != 0))
    {
      FreshNewsNotifyAdapter$ViewHolder holder;
      // The placeholder carries no holder tag, so it is not reused as an item row and a fresh row
      // is inflated instead.
      if ((convertView != null) && (convertView != this.emptyView))
      {
        holder = (FreshNewsNotifyAdapter$ViewHolder)convertView.getTag();
      }
      else
      {
        convertView = LayoutInflater.from(this.activity).inflate(2130969866, null);
        holder = new FreshNewsNotifyAdapter$ViewHolder();
        holder.readIndicator = convertView.findViewById(2131363643);
        holder.avatar = ((ImageView)convertView.findViewById(2131364013));
        holder.picture = ((ImageView)convertView.findViewById(2131368053));
        holder.nickName = ((TextView)convertView.findViewById(2131368052));
        holder.eventText = ((TextView)convertView.findViewById(2131366599));
        holder.timeText = ((TextView)convertView.findViewById(2131368054));
        convertView.setTag(holder);
      }
      FreshNewsNotify notify = getNotify(position);
      holder.position = position;
      // Reassigned on every bind, recycled views included, because onAvatarLoaded compares against
      // this field.
      holder.notify = notify;
      // A new listener on each bind ties the avatar click to this row's current notification
      // rather than to the one the recycled view showed before.
      holder.avatar.setOnClickListener(new ProfileClickListener(this, notify));
      QQText text;
      // Types 1 and 2 prefer the rich comment text, and type 3 prefers eventTips. Each falls back
      // to a fixed label when its text is empty. Any other type does not set eventText.
      switch (notify.eventType)
      {
      case 1: 
        if (!TextUtils.isEmpty(notify.commentRichTextString))
        {
          text = new QQText(notify.commentRichTextString, 3, 16);
          holder.eventText.setText(text);
          break;
        }
        holder.eventText.setText("评论了你");
        break;
      case 2: 
        if (!TextUtils.isEmpty(notify.commentRichTextString))
        {
          text = new QQText(notify.commentRichTextString, 3, 16);
          holder.eventText.setText(text);
          break;
        }
        holder.eventText.setText("回复了你");
        break;
      case 3: 
        if (!TextUtils.isEmpty(notify.eventTips))
        {
          holder.eventText.setText(notify.eventTips);
          break;
        }
        holder.eventText.setText("赞了你");
        break;
      default: 
        break;
      }
      if (!TextUtils.isEmpty(notify.userNickName)) {
        holder.nickName.setText(notify.userNickName);
      } else {
        // Set to empty so a recycled row does not keep the previous user's name.
        holder.nickName.setText("");
      }
      loadAvatar(notify.userTinyId, holder.avatar);
      URLDrawable drawable;
      try
      {
        // Asks for a square image 55dp wide, with separate drawables for loading and for failure.
        // The URL is imageUrl with a fixed suffix appended.
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mRequestWidth = AIOUtils.dp2px(55.0F, this.activity.getResources());
        options.mRequestHeight = options.mRequestWidth;
        options.mFailedDrawable = this.activity.getResources().getDrawable(2130840916);
        options.mLoadingDrawable = this.activity.getResources().getDrawable(2130840908);
        drawable = URLDrawable.getDrawable(notify.imageUrl + "388", options);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        drawable = null;
      }
      // If building the drawable threw, the failure image is shown directly.
      if (drawable != null) {
        holder.picture.setImageDrawable(drawable);
      } else {
        holder.picture.setImageDrawable(this.activity.getResources().getDrawable(2130840916));
      }
      // A non-positive time is shown as empty text.
      if (notify.time > 0L) {
        holder.timeText.setText(FreshNewsUtil.formatTime(notify.time, true));
      } else {
        holder.timeText.setText("");
      }
      // readType 0 selects one indicator background, and every other value selects the other.
      if (notify.readType == 0) {
        holder.readIndicator.setBackgroundResource(2130838404);
      } else {
        holder.readIndicator.setBackgroundResource(2130840913);
      }
      // Every item row shares this one listener. The holder tag's position and notify fields
      // identify which row was clicked.
      convertView.setOnClickListener(this.itemClickListener);
    }
    else
    {
      // No notifications: show a placeholder that fills the whole list
      if (this.emptyView == null)
      {
        // The background follows the night-mode setting at the moment of inflation, since this
        // view is built only once.
        this.emptyView = LayoutInflater.from(this.activity).inflate(2130969855, null);
        if (ThemeUtil.isInNightMode(this.appInterface)) {
          this.emptyView.setBackgroundResource(2131493191);
        } else {
          this.emptyView.setBackgroundResource(2131493190);
        }
        // Sized to the list's width and height as measured at creation, so the placeholder fills
        // the list.
        AbsListView$LayoutParams layoutParams = new AbsListView$LayoutParams(this.listView.getWidth(), this.listView.getHeight());
        this.emptyView.setLayoutParams(layoutParams);
        this.emptyView.requestLayout();
      }
      convertView = this.emptyView;
    }
    return convertView;
  }
  
  public boolean isDataEmpty()
  {
    return (this.notifyList == null) || (this.notifyList.size() == 0);
  }
  
  /**
   * Sets the bitmap only when the holder's notify still belongs to tinyId. A row that has since
   * been rebound to another user is left alone.
   */
  public void onAvatarLoaded(long tinyId, FreshNewsNotifyAdapter$ViewHolder holder, Bitmap bitmap)
  {
    if (tinyId == holder.notify.userTinyId) {
      holder.avatar.setImageDrawable(new BitmapDrawable(bitmap));
    }
  }
  
  /**
   * A null list is ignored, and the current list and hasMore are kept. A non-null list is stored
   * by reference, so later changes to it show through getCount and getView.
   */
  public void setData(List<FreshNewsNotify> list, boolean hasMore)
  {
    if (list != null)
    {
      this.notifyList = list;
      this.hasMore = hasMore;
    }
  }
}
