/*
 * Turns follow-state protocol messages into display items and binds them to recycled row views.
 * Raw messages are kept in rawStates as received, while parseItems converts them into ConcernItem
 * objects in items, which alone drive the row count and contents. Two image loaders, one for faces
 * and one for post pictures, fetch images as rows bind; the activity pauses them through
 * setScrollState and releases them on teardown. Picture sizes depend on the list width, captured
 * from the parent during binding.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import appoint.define.appoint_define$RichText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.cmd0x875.oidb_0x875$Details;
import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;
import tencent.im.oidb.cmd0x875.oidb_0x875$UserInfo;

public class MsgBoxConcernedListAdapter
  extends BaseAdapter
{
  protected Context context;
  protected View.OnClickListener onClickListener;
  protected ListImageLoader faceImageLoader;
  protected LayoutInflater inflater;
  /**
   * List width in pixels, taken from the parent; stays 0 until a bind sees a laid-out parent.
   */
  protected int listWidth;
  protected int faceSize;
  protected ListImageLoader imageLoader;
  /**
   * Parsed items, the only source for getCount and getItem; an item equal to one already present
   * is not added again.
   */
  protected ArrayList items = new ArrayList();
  protected int pictureDividerWidth;
  /**
   * Unparsed messages in arrival order, kept even when their parsed item was a duplicate;
   * removeItem finds them by seq.
   */
  protected ArrayList rawStates = new ArrayList();
  
  public MsgBoxConcernedListAdapter(Context ctx, View.OnClickListener clickListener)
  {
    this.onClickListener = clickListener;
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    // Faces are requested 40dp square and pictures are separated by 1dp, both converted to pixels
    // for this device.
    this.faceSize = DisplayUtil.dp2px(ctx, 40.0F);
    this.pictureDividerWidth = DisplayUtil.dp2px(ctx, 1.0F);
    // Pictures get no placeholder and a cache size of 6; faces below use the default face image as
    // placeholder and a cache size of 10.
    ListImageLoader$LoaderConfig pictureConfig = new ListImageLoader$LoaderConfig();
    pictureConfig.threadCount = 2;
    pictureConfig.fadeIn = false;
    pictureConfig.cacheSize = 6;
    pictureConfig.isFace = false;
    pictureConfig.defaultImage = null;
    pictureConfig.cropCenter = false;
    ListImageLoader$LoaderConfig faceConfig = new ListImageLoader$LoaderConfig();
    faceConfig.threadCount = 2;
    faceConfig.fadeIn = false;
    faceConfig.cacheSize = 10;
    faceConfig.isFace = true;
    faceConfig.defaultImage = ImageUtil.getDefaultFace();
    faceConfig.cropCenter = false;
    this.imageLoader = new ListImageLoader(ctx, pictureConfig);
    this.faceImageLoader = new ListImageLoader(ctx, faceConfig);
  }
  
  /**
   * Appends a page. A null list adds nothing to rawStates, and when parsing yields no items the
   * list is not notified.
   */
  public void addItems(List paramList)
  {
    if (paramList != null) {
      this.rawStates.addAll(paramList);
    }
    paramList = parseItems(paramList);
    if ((paramList != null) && (paramList.size() > 0))
    {
      int i = 0;
      while (i < paramList.size())
      {
        if (!this.items.contains(paramList.get(i))) {
          this.items.add(paramList.get(i));
        }
        i += 1;
      }
      notifyDataSetChanged();
    }
  }
  
  /**
   * The extra notify is needed because addItems notifies only when something was parsed, so
   * replacing the data with an empty page still clears the visible list.
   */
  public void setItems(List states)
  {
    this.items.clear();
    this.rawStates.clear();
    addItems(states);
    notifyDataSetChanged();
  }
  
  public void removeItem(long seq)
  {
    // items are equal when their seq matches
    MsgBoxConcernedListAdapter$ConcernItem key = new MsgBoxConcernedListAdapter$ConcernItem();
    key.seq = seq;
    this.items.remove(key);
    // Only the first raw state with this seq is removed.
    int i = 0;
    while (i < this.rawStates.size())
    {
      if (((oidb_0x875$UserFollowState)this.rawStates.get(i)).uint64_seq.get() == seq)
      {
        this.rawStates.remove(i);
        break;
      }
      i += 1;
    }
    notifyDataSetChanged();
  }
  
  public ArrayList getRawStates()
  {
    return this.rawStates;
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MsgBoxConcernedListAdapter$ConcernItem item = (MsgBoxConcernedListAdapter$ConcernItem)getItem(position);
    // parent.getWidth() is 0 before layout, so the width keeps being re-read on later binds until
    // it is known.
    if (this.listWidth == 0) {
      this.listWidth = parent.getWidth();
    }
    // A new row gets its ViewHolder tag and click listeners once; a recycled row keeps both, so
    // only data and tags are rebound below.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.msgbox_concerned_list_item, parent, false);
      MsgBoxConcernedListAdapter$ViewHolder newHolder = new MsgBoxConcernedListAdapter$ViewHolder(convertView);
      convertView.setTag(newHolder);
      newHolder.faceView.setOnClickListener(this.onClickListener);
      newHolder.deleteView.setOnClickListener(this.onClickListener);
    }
    MsgBoxConcernedListAdapter$ViewHolder holder = (MsgBoxConcernedListAdapter$ViewHolder)convertView.getTag();
    holder.item = item;
    holder.nickView.setText(item.nickName);
    holder.opView.setText(item.opText);
    holder.timeView.setText(item.timeText);
    holder.fromView.setText(item.from);
    // Tagging the delete and face views with the item lets the activity's onClick and hide menu
    // tell which row was tapped.
    holder.deleteView.setTag(item);
    holder.faceView.setTag(item);
    // An empty title or content hides its view and clears its text, so a recycled row shows
    // nothing stale.
    if (!TextUtils.isEmpty(item.title))
    {
      holder.titleView.setText(item.title);
      holder.titleView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.titleView.setText("");
      holder.titleView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(item.contentText))
    {
      holder.contentView.setText(item.contentText);
      holder.contentView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.contentView.setText("");
      holder.contentView.setVisibility(View.GONE);
    }
    holder.contentView.setBackgroundColor(item.contentBgColor);
    bindPictures(holder, item);
    this.faceImageLoader.loadImage(item.faceUrl, holder.faceView, this.faceSize, this.faceSize);
    return convertView;
  }
  
  protected void bindPictures(MsgBoxConcernedListAdapter$ViewHolder holder, MsgBoxConcernedListAdapter$ConcernItem item)
  {
    // listWidth is 0 before layout; pictures are not bound until the list has a width.
    if (this.listWidth <= 0) {
      holder.picturesLayout.setVisibility(View.GONE);
      return;
    }
    // at most three pictures are shown
    int pictureCount = item.pictureUrls.size();
    if (pictureCount > 3) {
      pictureCount = 3;
    }
    if (pictureCount <= 0)
    {
      holder.picturesLayout.setVisibility(View.GONE);
      return;
    }
    holder.picturesLayout.setVisibility(View.VISIBLE);
    // Reached only when there are pictures; contentType 1 shows the top icon and any other value
    // hides it.
    if (item.contentType == 1) {
      holder.topIcon.setVisibility(View.VISIBLE);
    } else {
      holder.topIcon.setVisibility(View.GONE);
    }
    // Pictures share the list width minus the dividers between them. Example: width 1080 with 3px
    // dividers and 3 pictures gives (1080 - 6) / 3 = 358 px each; a single picture gets the full
    // 1080 and a height of 0.75 × 1080 = 810.
    int pictureWidth = (this.listWidth - this.pictureDividerWidth * (pictureCount - 1)) / pictureCount;
    if (pictureCount == 1)
    {
      int pictureHeight = (int)(pictureWidth * 0.75D);
      holder.picture1Container.setVisibility(View.VISIBLE);
      holder.picture2.setVisibility(View.GONE);
      holder.picture3Container.setVisibility(View.GONE);
      setViewSize(holder.picture1Container, pictureWidth, pictureHeight);
      this.imageLoader.loadImage((String)item.pictureUrls.get(0), holder.picture1, pictureWidth, pictureHeight);
    }
    else if (pictureCount == 2)
    {
      holder.picture1Container.setVisibility(View.VISIBLE);
      holder.picture2.setVisibility(View.VISIBLE);
      holder.picture3Container.setVisibility(View.GONE);
      setViewSize(holder.picture1Container, pictureWidth, pictureWidth);
      setViewSize(holder.picture2, pictureWidth, pictureWidth);
      this.imageLoader.loadImage((String)item.pictureUrls.get(0), holder.picture1, pictureWidth, pictureWidth);
      this.imageLoader.loadImage((String)item.pictureUrls.get(1), holder.picture2, pictureWidth, pictureWidth);
    }
    else if (pictureCount == 3)
    {
      holder.picture1Container.setVisibility(View.VISIBLE);
      holder.picture2.setVisibility(View.VISIBLE);
      holder.picture3Container.setVisibility(View.VISIBLE);
      setViewSize(holder.picture1Container, pictureWidth, pictureWidth);
      setViewSize(holder.picture2, pictureWidth, pictureWidth);
      setViewSize(holder.picture3Container, pictureWidth, pictureWidth);
      // pictureTotal counts all of the post's pictures; past three, the overlay shows how many
      // more exist, so a total of 7 gives "+4".
      if (item.pictureTotal > 3)
      {
        holder.pictureCountView.setVisibility(View.VISIBLE);
        holder.pictureCountView.setText("+" + (item.pictureTotal - 3));
      }
      else
      {
        holder.pictureCountView.setVisibility(View.GONE);
      }
      this.imageLoader.loadImage((String)item.pictureUrls.get(0), holder.picture1, pictureWidth, pictureWidth);
      this.imageLoader.loadImage((String)item.pictureUrls.get(1), holder.picture2, pictureWidth, pictureWidth);
      this.imageLoader.loadImage((String)item.pictureUrls.get(2), holder.picture3, pictureWidth, pictureWidth);
    }
  }
  
  /**
   * Writes into the view's existing layout params, so the view must already have them, as views
   * from an inflated layout do.
   */
  protected void setViewSize(View view, int width, int height)
  {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    view.setLayoutParams(layoutParams);
  }
  
  /**
   * Converts each raw message into a ConcernItem, reading user info, the state itself and its
   * details part; null or empty input gives an empty list.
   */
  protected ArrayList parseItems(List states)
  {
    ArrayList result = new ArrayList();
    if ((states == null) || (states.size() == 0)) {
      return result;
    }
    int i = 0;
    while (i < states.size())
    {
      MsgBoxConcernedListAdapter$ConcernItem item = new MsgBoxConcernedListAdapter$ConcernItem();
      oidb_0x875$UserFollowState state = (oidb_0x875$UserFollowState)states.get(i);
      oidb_0x875$UserInfo userInfo = (oidb_0x875$UserInfo)state.msg_userinfo.get();
      oidb_0x875$Details details = (oidb_0x875$Details)state.msg_details.get();
      item.uin = userInfo.uint64_uin.get();
      item.tinyId = userInfo.uint64_tinyid.get();
      item.faceUrl = userInfo.bytes_head_url.get().toStringUtf8();
      item.nickName = userInfo.bytes_nick_name.get().toStringUtf8();
      // Nicknames longer than 8 characters are cut to their first 8 plus "...", so a 10-character
      // name loses its last 2.
      if (item.nickName.length() > 8) {
        item.nickName = (item.nickName.substring(0, 8) + "...");
      }
      item.type = state.uint32_state_type.get();
      item.opText = state.bytes_op_txt.get().toStringUtf8();
      item.timeText = FreshNewsUtil.formatTime(Long.valueOf(state.uint64_time.get()), true);
      item.title = details.bytes_title.get().toStringUtf8();
      item.from = state.bytes_from.get().toStringUtf8();
      item.jumpUrl = state.bytes_jump_schema.get().toStringUtf8();
      item.pictureUrls = new ArrayList();
      item.seq = state.uint64_seq.get();
      item.pictureTotal = details.uint32_pictures_total.get();
      item.contentType = details.uint32_post_type.get();
      // A color string that Color.parseColor rejects is only logged, leaving contentBgColor at its
      // field default.
      if (details.bytes_back_color.has()) {
        try
        {
          item.contentBgColor = Color.parseColor(details.bytes_back_color.get().toStringUtf8());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // A plain text body wins over rich text when both are present; with neither, contentText
      // keeps its field default.
      if (details.bytes_text_body.has()) {
        item.contentText = MsgBoxUtil.parseText(details.bytes_text_body.get().toStringUtf8());
      } else if (details.rich_text_body.has()) {
        item.contentText = MsgBoxUtil.parseRichText((appoint_define$RichText)details.rich_text_body.get());
      }
      // Every picture URL is kept here, while bindPictures shows at most three.
      List pictures = details.bytes_pictures.get();
      int j = 0;
      while (j < pictures.size())
      {
        item.pictureUrls.add(((ByteStringMicro)pictures.get(j)).toStringUtf8());
        j += 1;
      }
      result.add(item);
      i += 1;
    }
    return result;
  }
  
  /**
   * Destroys both image loaders; the activity calls this from doOnDestroy.
   */
  protected void releaseLoaders()
  {
    this.faceImageLoader.destroy();
    this.imageLoader.destroy();
  }
  
  public void setScrollState(int scrollState)
  {
    // pause image loading while flinging
    if (scrollState == 2)
    {
      this.faceImageLoader.setPaused(true);
      this.imageLoader.setPaused(true);
      return;
    }
    // Any state other than 2 resumes both loaders, so images load again once the fling ends.
    this.faceImageLoader.setPaused(false);
    this.imageLoader.setPaused(false);
  }
}
