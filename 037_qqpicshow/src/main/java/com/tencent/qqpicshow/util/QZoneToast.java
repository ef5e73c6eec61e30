/*
 * Builds an Android Toast from a custom layout with an optional icon and message, pinned to the
 * top of the screen across its full width. Callers set the icon, message and duration, or use
 * makeText, then call create(top) to get the Toast, which they must still show. Without a non-null
 * Context the resource setters do nothing and create returns null.
 */
package com.tencent.qqpicshow.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpicshow.PhotoEdit.R;

public class QZoneToast {
  public static final int ICON_ERROR = 1; //错误

  private Context mContext;
  private Resources mResources;
  private LayoutInflater mInflater;
  private Drawable icon = null;
  private CharSequence message = null;
  private int mDuration = 0;

  public QZoneToast(Context context) {
    if (context != null) {
      mContext = context;
      mResources = context.getResources();
      mInflater = LayoutInflater.from(context);
    }
  }

  public void setToastIcon(Drawable Icon) {
    this.icon = Icon;
  }
  public void setToastIcon(int IconResId) {
    if (mResources != null)
      setToastIcon(mResources.getDrawable(IconResId));
  }

  public void setToastMsg(CharSequence msg) {
    message = msg; 
  }
  public void setToastMsg(int MsgResId) {
    if (mResources != null)
      setToastMsg(mResources.getString(MsgResId));
  }

  /**
   * Only Toast.LENGTH_SHORT or Toast.LENGTH_LONG is kept, and any other value becomes
   * LENGTH_SHORT, which is also what the initial 0 means.
   */
  public void setDuration(int dura) {
    if (dura == Toast.LENGTH_LONG || dura == Toast.LENGTH_SHORT)
      mDuration = dura; 
    else
      mDuration = Toast.LENGTH_SHORT;
  }

  /**
   * Inflates a fresh view on each call, so setter calls affect only Toasts created afterwards; top
   * is the vertical offset in pixels from the top edge.
   */
  public Toast create(int top) {
    Toast result = null;
    if (mContext != null && mInflater != null) {
      result = new Toast(mContext);

      View view = mInflater.inflate(R.layout.qb_photoedit_padqq_toast_base, null);
      // When the icon or message is unset, its view keeps whatever the layout defines.
      if (icon != null) {
        ImageView icon_iv = (ImageView) view.findViewById(R.id.toast_icon);
        icon_iv.setImageDrawable(icon);
      }
      if (message != null) {
        TextView msg_tv = (TextView) view.findViewById(R.id.toast_msg);
        msg_tv.setText(message);
      }

      result.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, top);
      result.setView(view);
      result.setDuration(mDuration);
    }
    return result;
  }

  /**
   * Sets only the message and duration, and the returned object still needs create(top) before it
   * can be shown.
   */
  public static QZoneToast makeText (Context context, int iconType, CharSequence msg, int duration) {
    QZoneToast result = new QZoneToast(context);
    result.setToastMsg(msg);
    result.setDuration(duration);
    return result;
  }

  /**
   * Passes 1, the value of ICON_ERROR, as the icon type.
   */
  public static QZoneToast makeText (Context context, CharSequence msg, int duration) {
    return makeText(context, 1, msg, duration);
  }

}
