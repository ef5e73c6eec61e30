/*
 * Caches the views of one pack item, so the adapter can store it as the item view's tag and rebind
 * those fields on reuse instead of looking the views up again.
 */
package com.qq.im.poi;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;

public class LbsPackListAdapter$LbsPackListAdpterHolder
{
  public URLImageView avatarFrame;
  public URLImageView avatarImage;
  public Button grabButton;
  public LinearLayout deleteLayout;
  public TextView nameText;
  public TextView poiText;
  public Button shareButton;
}
