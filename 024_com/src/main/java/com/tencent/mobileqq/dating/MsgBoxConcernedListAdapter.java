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

/**
 * Binds followed-user activity items. items holds the parsed rows, kept unique by seq; rawStates
 * keeps the protobuf states they came from, so the two lists stay in step by seq.
 */
public class MsgBoxConcernedListAdapter
  extends BaseAdapter
{
  protected Context context;
  protected View.OnClickListener onClickListener;
  protected ListImageLoader faceImageLoader;
  protected LayoutInflater inflater;
  /**
   * Captured from the parent on the first getView and used to size pictures; it stays 0 until the
   * list has a width.
   */
  protected int listWidth;
  protected int faceSize;
  protected ListImageLoader imageLoader;
  protected ArrayList items = new ArrayList();
  protected int pictureDividerWidth;
  /**
   * Raw states are kept for getRawStates, which gives callers the same list object, not a copy.
   */
  protected ArrayList rawStates = new ArrayList();
  
  public MsgBoxConcernedListAdapter(Context paramContext, View.OnClickListener paramOnClickListener)
  {
    this.onClickListener = paramOnClickListener;
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.faceSize = DisplayUtil.dp2px(paramContext, 40.0F);
    this.pictureDividerWidth = DisplayUtil.dp2px(paramContext, 1.0F);
    ListImageLoader$LoaderConfig localPictureConfig = new ListImageLoader$LoaderConfig();
    localPictureConfig.threadCount = 2;
    localPictureConfig.fadeIn = false;
    localPictureConfig.cacheSize = 6;
    localPictureConfig.isFace = false;
    localPictureConfig.defaultImage = null;
    localPictureConfig.cropCenter = false;
    ListImageLoader$LoaderConfig localLoaderConfig = new ListImageLoader$LoaderConfig();
    localLoaderConfig.threadCount = 2;
    localLoaderConfig.fadeIn = false;
    localLoaderConfig.cacheSize = 10;
    localLoaderConfig.isFace = true;
    localLoaderConfig.defaultImage = ImageUtil.getDefaultFace();
    localLoaderConfig.cropCenter = false;
    this.imageLoader = new ListImageLoader(paramContext, localPictureConfig);
    this.faceImageLoader = new ListImageLoader(paramContext, localLoaderConfig);
  }
  
  /**
   * Every raw state is appended, but a parsed item is only added when no item with the same seq
   * exists yet. The list is notified only if something was parsed.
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
   * Clears both lists, then appends; passing null or an empty list leaves the adapter empty.
   */
  public void setItems(List paramList)
  {
    this.items.clear();
    this.rawStates.clear();
    addItems(paramList);
    notifyDataSetChanged();
  }
  
  public void removeItem(long paramLong)
  {
    // items are equal when their seq matches
    MsgBoxConcernedListAdapter$ConcernItem localConcernItem = new MsgBoxConcernedListAdapter$ConcernItem();
    localConcernItem.seq = paramLong;
    this.items.remove(localConcernItem);
    int i = 0;
    while (i < this.rawStates.size())
    {
      // Only the first raw state with this seq is removed, mirroring the single removal from
      // items.
      if (((oidb_0x875$UserFollowState)this.rawStates.get(i)).uint64_seq.get() == paramLong)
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
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Always 0, so item ids cannot identify rows.
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MsgBoxConcernedListAdapter$ConcernItem localConcernItem = (MsgBoxConcernedListAdapter$ConcernItem)getItem(paramInt);
    if (this.listWidth == 0) {
      this.listWidth = paramViewGroup.getWidth();
    }
    if (paramView == null)
    {
      // The click listener is attached once when a row is created; recycled rows keep it, and only
      // the tags change per item.
      paramView = LayoutInflater.from(this.context).inflate(R.layout.msgbox_concerned_list_item, paramViewGroup, false);
      MsgBoxConcernedListAdapter$ViewHolder localHolder = new MsgBoxConcernedListAdapter$ViewHolder(paramView);
      paramView.setTag(localHolder);
      localHolder.faceView.setOnClickListener(this.onClickListener);
      localHolder.deleteView.setOnClickListener(this.onClickListener);
    }
    MsgBoxConcernedListAdapter$ViewHolder localViewHolder = (MsgBoxConcernedListAdapter$ViewHolder)paramView.getTag();
    localViewHolder.item = localConcernItem;
    localViewHolder.nickView.setText(localConcernItem.nickName);
    localViewHolder.opView.setText(localConcernItem.opText);
    localViewHolder.timeView.setText(localConcernItem.timeText);
    localViewHolder.fromView.setText(localConcernItem.from);
    localViewHolder.deleteView.setTag(localConcernItem);
    localViewHolder.faceView.setTag(localConcernItem);
    // Title and content are cleared as well as hidden, so a recycled row shows no stale text.
    if (!TextUtils.isEmpty(localConcernItem.title))
    {
      localViewHolder.titleView.setText(localConcernItem.title);
      localViewHolder.titleView.setVisibility(View.VISIBLE);
    }
    else
    {
      localViewHolder.titleView.setText("");
      localViewHolder.titleView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(localConcernItem.contentText))
    {
      localViewHolder.contentView.setText(localConcernItem.contentText);
      localViewHolder.contentView.setVisibility(View.VISIBLE);
    }
    else
    {
      localViewHolder.contentView.setText("");
      localViewHolder.contentView.setVisibility(View.GONE);
    }
    localViewHolder.contentView.setBackgroundColor(localConcernItem.contentBgColor);
    bindPictures(localViewHolder, localConcernItem);
    this.faceImageLoader.loadImage(localConcernItem.faceUrl, localViewHolder.faceView, this.faceSize, this.faceSize);
    return paramView;
  }
  
  protected void bindPictures(MsgBoxConcernedListAdapter$ViewHolder paramViewHolder, MsgBoxConcernedListAdapter$ConcernItem paramConcernItem)
  {
    // listWidth is 0 before layout; pictures are not bound until the list has a width.
    if (this.listWidth <= 0) {
      paramViewHolder.picturesLayout.setVisibility(View.GONE);
      return;
    }
    // at most three pictures are shown
    int i = paramConcernItem.pictureUrls.size();
    if (i > 3) {
      i = 3;
    }
    if (i <= 0)
    {
      paramViewHolder.picturesLayout.setVisibility(View.GONE);
      return;
    }
    paramViewHolder.picturesLayout.setVisibility(View.VISIBLE);
    if (paramConcernItem.contentType == 1) {
      paramViewHolder.topIcon.setVisibility(View.VISIBLE);
    } else {
      paramViewHolder.topIcon.setVisibility(View.GONE);
    }
    // Width is shared equally after the 1px-dp gaps. For example, with listWidth 1081 and a 1 px
    // gap, 3 pictures are (1081-2)/3 = 359 px each. A single picture uses the full width with
    // height = width * 0.75.
    int j = (this.listWidth - this.pictureDividerWidth * (i - 1)) / i;
    if (i == 1)
    {
      int k = (int)(j * 0.75D);
      paramViewHolder.picture1Container.setVisibility(View.VISIBLE);
      paramViewHolder.picture2.setVisibility(View.GONE);
      paramViewHolder.picture3Container.setVisibility(View.GONE);
      setViewSize(paramViewHolder.picture1Container, j, k);
      this.imageLoader.loadImage((String)paramConcernItem.pictureUrls.get(0), paramViewHolder.picture1, j, k);
    }
    else if (i == 2)
    {
      paramViewHolder.picture1Container.setVisibility(View.VISIBLE);
      paramViewHolder.picture2.setVisibility(View.VISIBLE);
      paramViewHolder.picture3Container.setVisibility(View.GONE);
      setViewSize(paramViewHolder.picture1Container, j, j);
      setViewSize(paramViewHolder.picture2, j, j);
      this.imageLoader.loadImage((String)paramConcernItem.pictureUrls.get(0), paramViewHolder.picture1, j, j);
      this.imageLoader.loadImage((String)paramConcernItem.pictureUrls.get(1), paramViewHolder.picture2, j, j);
    }
    else if (i == 3)
    {
      paramViewHolder.picture1Container.setVisibility(View.VISIBLE);
      paramViewHolder.picture2.setVisibility(View.VISIBLE);
      paramViewHolder.picture3Container.setVisibility(View.VISIBLE);
      setViewSize(paramViewHolder.picture1Container, j, j);
      setViewSize(paramViewHolder.picture2, j, j);
      setViewSize(paramViewHolder.picture3Container, j, j);
      // When there are more pictures than the three shown, the rest are counted on the third one.
      // For example, a total of 7 shows "+4".
      if (paramConcernItem.pictureTotal > 3)
      {
        paramViewHolder.pictureCountView.setVisibility(View.VISIBLE);
        paramViewHolder.pictureCountView.setText("+" + (paramConcernItem.pictureTotal - 3));
      }
      else
      {
        paramViewHolder.pictureCountView.setVisibility(View.GONE);
      }
      this.imageLoader.loadImage((String)paramConcernItem.pictureUrls.get(0), paramViewHolder.picture1, j, j);
      this.imageLoader.loadImage((String)paramConcernItem.pictureUrls.get(1), paramViewHolder.picture2, j, j);
      this.imageLoader.loadImage((String)paramConcernItem.pictureUrls.get(2), paramViewHolder.picture3, j, j);
    }
  }
  
  protected void setViewSize(View paramView, int paramInt1, int paramInt2)
  {
    ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
    localLayoutParams.width = paramInt1;
    localLayoutParams.height = paramInt2;
    paramView.setLayoutParams(localLayoutParams);
  }
  
  /**
   * Turns protobuf follow states into display items. Null or empty input gives an empty list,
   * never null.
   */
  protected ArrayList parseItems(List paramList)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramList == null) || (paramList.size() == 0)) {
      return localArrayList;
    }
    int i = 0;
    while (i < paramList.size())
    {
      MsgBoxConcernedListAdapter$ConcernItem localConcernItem = new MsgBoxConcernedListAdapter$ConcernItem();
      oidb_0x875$UserFollowState localUserFollowState = (oidb_0x875$UserFollowState)paramList.get(i);
      oidb_0x875$UserInfo localUserInfo = (oidb_0x875$UserInfo)localUserFollowState.msg_userinfo.get();
      oidb_0x875$Details localDetails = (oidb_0x875$Details)localUserFollowState.msg_details.get();
      localConcernItem.uin = localUserInfo.uint64_uin.get();
      localConcernItem.tinyId = localUserInfo.uint64_tinyid.get();
      localConcernItem.faceUrl = localUserInfo.bytes_head_url.get().toStringUtf8();
      localConcernItem.nickName = localUserInfo.bytes_nick_name.get().toStringUtf8();
      // Nicknames longer than 8 characters keep their first 8 and get "..." added.
      if (localConcernItem.nickName.length() > 8) {
        localConcernItem.nickName = (localConcernItem.nickName.substring(0, 8) + "...");
      }
      localConcernItem.type = localUserFollowState.uint32_state_type.get();
      localConcernItem.opText = localUserFollowState.bytes_op_txt.get().toStringUtf8();
      localConcernItem.timeText = FreshNewsUtil.formatTime(Long.valueOf(localUserFollowState.uint64_time.get()), true);
      localConcernItem.title = localDetails.bytes_title.get().toStringUtf8();
      localConcernItem.from = localUserFollowState.bytes_from.get().toStringUtf8();
      localConcernItem.jumpUrl = localUserFollowState.bytes_jump_schema.get().toStringUtf8();
      localConcernItem.pictureUrls = new ArrayList();
      localConcernItem.seq = localUserFollowState.uint64_seq.get();
      localConcernItem.pictureTotal = localDetails.uint32_pictures_total.get();
      localConcernItem.contentType = localDetails.uint32_post_type.get();
      // An unparsable color string is only logged, and the color stays at its default of 0.
      if (localDetails.bytes_back_color.has()) {
        try
        {
          localConcernItem.contentBgColor = Color.parseColor(localDetails.bytes_back_color.get().toStringUtf8());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      // Plain text body wins when both are present; if neither exists, contentText stays null.
      if (localDetails.bytes_text_body.has()) {
        localConcernItem.contentText = MsgBoxUtil.parseText(localDetails.bytes_text_body.get().toStringUtf8());
      } else if (localDetails.rich_text_body.has()) {
        localConcernItem.contentText = MsgBoxUtil.parseRichText((appoint_define$RichText)localDetails.rich_text_body.get());
      }
      List localPictures = localDetails.bytes_pictures.get();
      int j = 0;
      while (j < localPictures.size())
      {
        localConcernItem.pictureUrls.add(((ByteStringMicro)localPictures.get(j)).toStringUtf8());
        j += 1;
      }
      localArrayList.add(localConcernItem);
      i += 1;
    }
    return localArrayList;
  }
  
  protected void releaseLoaders()
  {
    this.faceImageLoader.destroy();
    this.imageLoader.destroy();
  }
  
  public void setScrollState(int paramInt)
  {
    // pause image loading while flinging
    if (paramInt == 2)
    {
      this.faceImageLoader.setPaused(true);
      this.imageLoader.setPaused(true);
      return;
    }
    this.faceImageLoader.setPaused(false);
    this.imageLoader.setPaused(false);
  }
}
