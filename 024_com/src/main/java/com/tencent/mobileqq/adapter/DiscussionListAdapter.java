/*
 * Binds discussion rows from a cursor with uin and discussionName columns, loading each avatar
 * through an ImageWorker under the key "discuss" plus the uin. Each row gets a QQServiceEntry.Tag
 * holding uin and name, shared by the row and its avatar view, and the avatar gets the shared
 * click listener unless avatar clicks were disabled. removeCachedAvatar uses the same key to evict
 * a single avatar.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.util.ImageCache;
import com.tencent.mobileqq.util.ImageWorker;

import unnamed.AvatarClickListener;
import unnamed.AvatarLoadCallback;
import unnamed.AvatarLoadFailCallback;

public class DiscussionListAdapter extends ResourceCursorAdapter
{
  public QQAppInterface app;
  public Context context;
  private float density;
  private ImageWorker imageWorker;
  View.OnClickListener avatarClickListener = new AvatarClickListener(this);
  private int avatarSizePx;
  private int avatarSize;
  public boolean avatarClickable = true;

  public DiscussionListAdapter(Context paramContext, QQAppInterface paramQQAppInterface, Cursor paramCursor)
  {
    super(paramContext, 2130903204, paramCursor);
    this.context = paramContext;
    this.app = paramQQAppInterface;
    this.density = this.context.getResources().getDisplayMetrics().density;
    this.imageWorker = new ImageWorker(this.context);
    // Avatars are 72 dp square: at density 2.0 this gives 144 px for both dimensions.
    int i = (int)(this.density * 72.0F);
    this.avatarSizePx = i;
    this.avatarSize = i;
    this.imageWorker.setImageSize(this.avatarSize, this.avatarSizePx);
  }

  public final void setApp(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
  }

  @Override
  public void bindView(View paramView, Context paramContext, Cursor paramCursor)
  {
    TextView localTextView = (TextView)paramView.findViewById(2131624064);
    ImageView localImageView = (ImageView)paramView.findViewById(2131624002);
    paramCursor.getString(paramCursor.getColumnIndex("faceUinSet"));
    String str2 = paramCursor.getString(paramCursor.getColumnIndex("uin"));
    // The last row gets a different background resource from the others.
    if (paramCursor.isLast())
      paramView.setBackgroundResource(2130838162);
    else
      paramView.setBackgroundResource(2130838155);
    System.currentTimeMillis();
    AvatarLoadCallback localAvatarLoadCallback = new AvatarLoadCallback(this);
    AvatarLoadFailCallback localAvatarLoadFailCallback = new AvatarLoadFailCallback(this, str2);
    this.imageWorker.loadAvatar(2130838745, "discuss" + str2, localImageView, localAvatarLoadCallback, localAvatarLoadFailCallback, false);
    System.currentTimeMillis();
    // Checked at bind time, so disableAvatarClick affects only rows bound after the call.
    if (this.avatarClickable)
      localImageView.setOnClickListener(this.avatarClickListener);
    else
      localImageView.setClickable(false);
    String str3 = paramCursor.getString(paramCursor.getColumnIndex("discussionName"));
    // A null or empty name falls back to a string resource, and the fallback is also what the tag
    // stores.
    if ((str3 == null) || (str3.length() == 0))
      str3 = this.context.getResources().getString(2131428182);
    localTextView.setText(str3);
    // An existing tag on the row is reused and overwritten, so a recycled row never keeps the
    // previous uin.
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag)paramView.getTag();
    if (localTag == null)
      localTag = new QQServiceEntry.Tag();
    localTag.uin = str2;
    localTag.name = str3;
    localImageView.setTag(localTag);
    paramView.setTag(localTag);
  }

  private void removeCachedAvatar(String paramString)
  {
    ImageWorker localImageWorker = this.imageWorker;
    localImageWorker.cache.remove("discuss" + paramString);
  }

  private void clearAvatarCache()
  {
    ImageCache localImageCache = this.imageWorker.cache;
    // Passes -1 as the memory cache's size limit and empties the reference cache, so both cache
    // layers are cleared together.
    localImageCache.memoryCache.trimToSize(-1);
    localImageCache.referenceCache.clear();
  }

  private boolean isAvatarClickable()
  {
    return this.avatarClickable;
  }

  public final void disableAvatarClick()
  {
    this.avatarClickable = false;
  }
}
