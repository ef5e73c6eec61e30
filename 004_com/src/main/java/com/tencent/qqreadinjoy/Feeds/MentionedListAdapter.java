/*
 * Binds a list of notification records to list rows, each showing an avatar, a nick name, a
 * comment or like mark, the source subject and a time. Callers fill it with appendItems or
 * replaceItems and must then call notifyDataSetChanged themselves, because neither method does.
 * getView recycles rows through a ViewHolder kept as the view tag and picks the avatar and name
 * source by notifyType: commentUin for 11, likeUin for 12. The context must be a
 * ReadInJoyTitleBarActivity, because getView casts it to reach the app interface.
 */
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
  /**
   * Holds ReadInJoyFeedsMsgRecord objects; getItem returns them as Object, so callers cast them
   * back.
   */
  private ArrayList<Object> items = new ArrayList();

  public MentionedListAdapter(Context context, LayoutInflater inflater)
  {
    // A null context leaves both context and inflater unset.
    if (context != null)
    {
      this.context = context;
      this.inflater = inflater;
    }
  }

  private boolean isLikeNotification(int position)
  {
    ReadInJoyFeedsMsgRecord msgRecord = (ReadInJoyFeedsMsgRecord)getItem(position);
    // True only for a non-null record of type 12, the type whose avatar and name come from
    // likeUin.
    return msgRecord != null && msgRecord.notifyType == 12;
  }

  public void appendItems(List<ReadInJoyFeedsMsgRecord> records)
  {
    // A null list is ignored; records are added after the existing ones.
    if (records != null)
      this.items.addAll(records);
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
    // The id is the row position, so it no longer matches a record once the items are replaced.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated only when there is no view to recycle; its child views are cached in a
    // ViewHolder tag so later calls skip findViewById.
    if (convertView == null)
    {
      ViewHolder holder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.readinjoy_mentioned_list_item, null);
      holder.imageView = ((URLImageView)convertView.findViewById(R.id.image));
      holder.nickNameView = ((TextView)convertView.findViewById(R.id.nick_name));
      holder.praiseImageView = ((ImageView)convertView.findViewById(R.id.praise_image));
      holder.commentTextView = ((TextView)convertView.findViewById(R.id.comment_text));
      holder.originTextView = ((TextView)convertView.findViewById(R.id.origin_text));
      holder.dividerView = convertView.findViewById(R.id.divider);
      holder.timeView = ((TextView)convertView.findViewById(R.id.time));
      holder.deletedMarkView = ((TextView)convertView.findViewById(R.id.deleted_mark));
      convertView.setTag(holder);
    }
    ViewHolder holder = (ViewHolder)convertView.getTag();
    // Only the last row hides its divider; with 3 items, position 2 hides it while positions 0 and
    // 1 show it.
    if (position == this.items.size() - 1)
      holder.dividerView.setVisibility(View.GONE);
    else
      holder.dividerView.setVisibility(View.VISIBLE);
    ReadInJoyFeedsMsgRecord msgRecord = (ReadInJoyFeedsMsgRecord)getItem(position);
    ReadInJoyAppInterface app = ((ReadInJoyTitleBarActivity)this.context).getAppInterface();
    if (msgRecord.notifyType == 11)
    {
      holder.imageView.setImageBitmap(app.getRemoteFace(Long.toString(msgRecord.commentUin)));
      holder.nickNameView.setText(FeedNickName.getDisplayName(app, msgRecord.commentUin, 1));
    }
    else if (msgRecord.notifyType == 12)
    {
      holder.imageView.setImageBitmap(app.getRemoteFace(Long.toString(msgRecord.likeUin)));
      holder.nickNameView.setText(FeedNickName.getDisplayName(app, msgRecord.likeUin, 1));
    }
    // Deleted records take priority: isDelete 1 shows the deleted mark even for a like; otherwise
    // a like shows the praise icon, and all other rows show the comment text.
    if (msgRecord.isDelete == 1)
    {
      holder.commentTextView.setVisibility(View.GONE);
      holder.praiseImageView.setVisibility(View.GONE);
      holder.deletedMarkView.setVisibility(View.VISIBLE);
    }
    else if (isLikeNotification(position))
    {
      holder.commentTextView.setVisibility(View.GONE);
      holder.praiseImageView.setVisibility(View.VISIBLE);
      holder.deletedMarkView.setVisibility(View.GONE);
    }
    else
    {
      holder.commentTextView.setVisibility(View.VISIBLE);
      holder.praiseImageView.setVisibility(View.GONE);
      holder.deletedMarkView.setVisibility(View.GONE);
      // The comment text passes through encodeEmotcation and is wrapped in QQText before display.
      String comment = ReadInJoyDisplayUtils.encodeEmotcation(msgRecord.commentInfo);
      QQText commentText = new QQText(comment, 6, 16);
      holder.commentTextView.setText(commentText);
    }
    holder.originTextView.setText(msgRecord.feedsSubject);
    // pushTime is formatted by formatMessageTime with its flag set to true.
    holder.timeView.setText(ReadInJoyTimeUtils.formatMessageTime(msgRecord.pushTime, true));
    return convertView;
  }

  public void replaceItems(List<ReadInJoyFeedsMsgRecord> records)
  {
    this.items.clear();
    if (records != null)
      this.items.addAll(records);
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
