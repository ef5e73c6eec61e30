/*
 * Builds and fills list rows for picking phone contacts. createView inflates a row, attaches a new
 * holder as the view's tag and caches its child views in it. bindContact then uses that holder to
 * show the row, choose a face key and avatar, and mark phone-only entries, so it needs createView
 * to have filled the holder first.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.utils.ContactUtils;

public class SelectActivityViewHolder
  extends TroopMemberListActivity.ViewHolder
{
  public View dividerView;
  public CheckBox checkBox;
  public PhoneContact contact;
  /**
   * Set on every bind path, so a reused holder never keeps the previous contact's value.
   */
  public boolean isPstn;
  public TextView nameText;
  public TextView subtitleText;
  
  // 1 for a contact bound to a real uin, 11 for one known only by phone number
  public static int getFaceType(String uin)
  {
    // Null, empty and "0" all count as having no uin, so all three give 11.
    if ((!TextUtils.isEmpty(uin)) && (!"0".equals(uin))) {
      return 1;
    }
    return 11;
  }
  
  /**
   * Picks one of three cases by uin: empty, non-zero, or "0".
   */
  public static void bindContact(CharDividedFacePreloadBaseAdapter adapter, SelectActivityViewHolder holder, PhoneContact contact)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so the row layout is shown and the tip is hidden.
    holder.layout.setVisibility(0);
    holder.tipText.setVisibility(8);
    holder.faceType = getFaceType(contact.uin);
    if (TextUtils.isEmpty(contact.uin))
    {
      // With no uin, the key is "pstn" plus the mobile number, the avatar is a fixed image and the
      // name stays visible.
      holder.faceKey = ("pstn" + contact.mobileNo);
      holder.avatar.setImageResource(2130840686);
      holder.nameText.setVisibility(0);
      holder.nameText.setText(ContactUtils.getDisplayName(contact.name));
      holder.isPstn = true;
      return;
    }
    if (!"0".equals(contact.uin))
    {
      // With a real uin, the uin is the face key and the face is fetched in style 1, which matches
      // faceType.
      holder.faceKey = contact.uin;
      holder.avatar.setImageBitmap(adapter.getFaceBitmapByStyle(holder.faceKey, 1, (byte) 0));
      holder.nameText.setVisibility(8);
      holder.isPstn = false;
      return;
    }
    // With uin "0", the key joins nation and mobile codes: "+86" and "123" give "+86123", fetched
    // in style 11.
    holder.faceKey = (contact.nationCode + contact.mobileCode);
    holder.avatar.setImageBitmap(adapter.getFaceBitmapByStyle(holder.faceKey, 11, (byte) 0));
    holder.nameText.setVisibility(8);
    holder.isPstn = false;
  }
  
  public static View createView(ViewGroup parent, LayoutInflater inf, int res)
  {
    View view = inf.inflate(res, parent, false);
    SelectActivityViewHolder holder = new SelectActivityViewHolder();
    // Callers get this holder back through getTag.
    view.setTag(holder);
    holder.layout = ((RelativeLayout)view.findViewById(2131429708));
    holder.tipText = ((TextView)view.findViewById(2131429707));
    holder.checkBox = ((CheckBox)view.findViewById(2131429709));
    holder.avatar = ((ImageView)view.findViewById(2131428326));
    holder.nameText = ((TextView)view.findViewById(2131429710));
    holder.subtitleText = ((TextView)view.findViewById(2131429711));
    holder.extraText = ((TextView)view.findViewById(2131428361));
    holder.dividerView = view.findViewById(2131429712);
    return view;
  }
}
