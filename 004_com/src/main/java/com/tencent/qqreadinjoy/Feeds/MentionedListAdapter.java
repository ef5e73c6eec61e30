package com.tencent.qqreadinjoy.Feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.text.QQText;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;

import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.util.ArrayList;
import java.util.List;

public class MentionedListAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private ArrayList<Object> items = new ArrayList();

  public MentionedListAdapter(Context paramContext, LayoutInflater paramLayoutInflater)
  {
    // With a null context, both fields stay null and the inflater passed in is dropped.
    if (paramContext != null)
    {
      this.context = paramContext;
      this.inflater = paramLayoutInflater;
    }
  }

  private boolean isLikeNotification(int paramInt)
  {
    ReadInJoyFeedsMsgRecord localReadInJoyFeedsMsgRecord = (ReadInJoyFeedsMsgRecord)getItem(paramInt);
    return localReadInJoyFeedsMsgRecord != null && localReadInJoyFeedsMsgRecord.notifyType == 12;
  }

  public void appendItems(List<ReadInJoyFeedsMsgRecord> paramList)
  {
    // A null list leaves the items unchanged.
    if (paramList != null)
      this.items.addAll(paramList);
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
    // Ids are positions, so they are not stable across replaceItems or appendItems.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      // A holder is built only for a newly inflated row. Recycled rows reuse the one stored in
      // their tag.
      ViewHolder localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.readinjoy_mentioned_list_item, null);
      localViewHolder.imageView = ((URLImageView)paramView.findViewById(R.id.image));
      localViewHolder.nickNameView = ((TextView)paramView.findViewById(R.id.nick_name));
      localViewHolder.praiseImageView = ((ImageView)paramView.findViewById(R.id.praise_image));
      localViewHolder.commentTextView = ((TextView)paramView.findViewById(R.id.comment_text));
      localViewHolder.originTextView = ((TextView)paramView.findViewById(R.id.origin_text));
      localViewHolder.dividerView = paramView.findViewById(R.id.divider);
      localViewHolder.timeView = ((TextView)paramView.findViewById(R.id.time));
      localViewHolder.deletedMarkView = ((TextView)paramView.findViewById(R.id.deleted_mark));
      paramView.setTag(localViewHolder);
    }
    ViewHolder localViewHolder = (ViewHolder)paramView.getTag();
    // Only the last row hides its divider. With 5 items, position 4 has none. Both branches set
    // visibility because rows are recycled.
    if (paramInt == this.items.size() - 1)
      localViewHolder.dividerView.setVisibility(View.GONE);
    else
      localViewHolder.dividerView.setVisibility(View.VISIBLE);
    ReadInJoyFeedsMsgRecord localReadInJoyFeedsMsgRecord = (ReadInJoyFeedsMsgRecord)getItem(paramInt);
    // The context must be a ReadInJoyTitleBarActivity or this cast throws.
    ReadInJoyAppInterface localReadInJoyAppInterface = ((ReadInJoyTitleBarActivity)this.context).getAppInterface();
    // Type 11 takes the avatar and name from commentUin, and type 12 takes them from likeUin.
    if (localReadInJoyFeedsMsgRecord.notifyType == 11)
    {
      localViewHolder.imageView.setImageBitmap(localReadInJoyAppInterface.getRemoteFace(Long.toString(localReadInJoyFeedsMsgRecord.commentUin)));
      localViewHolder.nickNameView.setText(FeedNickName.getDisplayName(localReadInJoyAppInterface, localReadInJoyFeedsMsgRecord.commentUin, 1));
    }
    else if (localReadInJoyFeedsMsgRecord.notifyType == 12)
    {
      localViewHolder.imageView.setImageBitmap(localReadInJoyAppInterface.getRemoteFace(Long.toString(localReadInJoyFeedsMsgRecord.likeUin)));
      localViewHolder.nickNameView.setText(FeedNickName.getDisplayName(localReadInJoyAppInterface, localReadInJoyFeedsMsgRecord.likeUin, 1));
    }
    // A deleted record shows only the deleted mark, even when it is a like.
    if (localReadInJoyFeedsMsgRecord.isDelete == 1)
    {
      localViewHolder.commentTextView.setVisibility(View.GONE);
      localViewHolder.praiseImageView.setVisibility(View.GONE);
      localViewHolder.deletedMarkView.setVisibility(View.VISIBLE);
    }
    else if (isLikeNotification(paramInt))
    {
      localViewHolder.commentTextView.setVisibility(View.GONE);
      localViewHolder.praiseImageView.setVisibility(View.VISIBLE);
      localViewHolder.deletedMarkView.setVisibility(View.GONE);
    }
    else
    {
      localViewHolder.commentTextView.setVisibility(View.VISIBLE);
      localViewHolder.praiseImageView.setVisibility(View.GONE);
      localViewHolder.deletedMarkView.setVisibility(View.GONE);
      String str = ReadInJoyDisplayUtils.encodeEmotcation(localReadInJoyFeedsMsgRecord.commentInfo);
      QQText localQQText = new QQText(str, 6, 16);
      localViewHolder.commentTextView.setText(localQQText);
    }
    localViewHolder.originTextView.setText(localReadInJoyFeedsMsgRecord.feedsSubject);
    localViewHolder.timeView.setText(ReadInJoyTimeUtils.formatMessageTime(localReadInJoyFeedsMsgRecord.pushTime, true));
    return paramView;
  }

  public void replaceItems(List<ReadInJoyFeedsMsgRecord> paramList)
  {
    // A null list leaves the adapter empty.
    this.items.clear();
    if (paramList != null)
      this.items.addAll(paramList);
  }

  private class ViewHolder
  {
    TextView commentTextView;
    TextView deletedMarkView;
    View dividerView;
    URLImageView imageView;
    TextView nickNameView;
    TextView originTextView;
    ImageView praiseImageView;
    TextView timeView;

    private ViewHolder()
    {
    }
  }
}
