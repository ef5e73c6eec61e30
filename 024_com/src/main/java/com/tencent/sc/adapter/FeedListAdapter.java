/*
 * Fills each row of a feed list from a database cursor. bindView reads the current row into a
 * FriendFeed, converts it with createViewFeed into a QZoneViewFeed and hands that to a new
 * FeedListDataBinder for the row's view. createViewFeed copies the row's columns, decodes the
 * stored feedData blob with UniAttribute in utf8, and picks the typed payload named by feedName.
 * Filtering goes through a FeedFilterProvider built around this adapter and installed in the
 * constructor.
 */
package com.tencent.sc.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.FilterQueryProvider;
import android.widget.ResourceCursorAdapter;

import cannon.BlogFeed;
import cannon.CertLikeFeed;
import cannon.CommentFeed;
import cannon.GiftFeed;
import cannon.MessageFeed;
import cannon.MoodFeed;
import cannon.PhotoCommentFeed;
import cannon.PhotoUploadFeed;
import cannon.QzoneFeed;
import cannon.ShareFeed;

import com.qq.jce.wup.UniAttribute;
import com.tencent.sc.data.FriendFeed;

public class FeedListAdapter extends ResourceCursorAdapter
{
  Context context;
  private FilterQueryProvider filterProvider = new FeedFilterProvider(this);

  public FeedListAdapter(Activity context, Cursor cursor) { super(context, com.tencent.sc.R.layout.feed_item, cursor);
    this.context = context;
    // With a provider installed, filter requests run the provider's query instead of returning the
    // current cursor unchanged.
    setFilterQueryProvider(this.filterProvider);
  }

  public void bindView(View view, Context context, Cursor cursor)
  {
    FriendFeed ff = new FriendFeed();
    ff.readFromCursor(cursor);
    // A fresh binder is made on every bind. It uses the adapter's stored context, not the context
    // passed in.
    FeedListDataBinder binder = new FeedListDataBinder(this.context, view);
    binder.setData(createViewFeed(ff));
  }

  /**
   * Decodes a blob and returns the value stored under "feed". A value of another type fails the
   * cast with ClassCastException.
   */
  private static QzoneFeed byteBufferTofeed(byte[] blob)
  {
    UniAttribute ua = new UniAttribute();
    ua.setEncodeName("utf8");
    ua.decode(blob);
    return (QzoneFeed)ua.get("feed");
  }

  public Cursor runQueryOnBackgroundThread(CharSequence constraint)
  {
    // Delegating to the superclass lets the provider set in the constructor answer the query.
    return super.runQueryOnBackgroundThread(constraint);
  }

  /**
   * Returns null only for a null row. Otherwise flag is replaced by the code matched from
   * feedName, ignoring case; unknown names get 0.
   */
  public static QZoneViewFeed createViewFeed(FriendFeed ff) {
    if (ff == null) {
      return null;
    }
    QZoneViewFeed vifeed = new QZoneViewFeed();
    // The row's names map onto the view feed's as QZoneServiceImpl.createFeed maps them back.
    vifeed.type = ff.state;
    vifeed.senderName = ff.opName;
    vifeed.senderUin = ff.opUin;
    vifeed.timestamp = ff.pubDate;
    vifeed.text = ff.feedName;
    vifeed.flag = ff.type;
    vifeed.count = ff.cert;
    if (ff.feedName.compareTo("More") == 0) {
      vifeed.text = ff.feedName;
    }
    // extra carries the row's feedId.
    vifeed.extra = ff.feedId;

    UniAttribute ua = new UniAttribute();
    ua.setEncodeName("utf8");
    // Decoding runs outside the try below, so an exception thrown here reaches bindView uncaught.
    ua.decode(ff.feedData);
    try
    {
      // Example: a feedName of "moodfeed" matches "MoodFeed" ignoring case, so the payload is read
      // from the "MoodFeed" key and flag becomes 3.
      if (vifeed.text.equalsIgnoreCase("BlogFeed")) {
        vifeed.blogFeed = ((BlogFeed)ua.get("BlogFeed"));
        vifeed.flag = 1;
      }
      else if (vifeed.text.equalsIgnoreCase("MessageFeed")) {
        vifeed.messageFeed = ((MessageFeed)ua.get("MessageFeed"));
        vifeed.flag = 2;
      }
      else if (vifeed.text.equalsIgnoreCase("MoodFeed")) {
        vifeed.moodFeed = ((MoodFeed)ua.get("MoodFeed"));
        vifeed.flag = 3;
      }
      else if (vifeed.text.equalsIgnoreCase("PhotoUploadFeed")) {
        vifeed.photoUploadFeed = ((PhotoUploadFeed)ua.get("PhotoUploadFeed"));
        vifeed.flag = 4;
      }
      else if (vifeed.text.equalsIgnoreCase("PhotoCommentFeed")) {
        vifeed.photoCommentFeed = ((PhotoCommentFeed)ua.get("PhotoCommentFeed"));
        vifeed.flag = 5;
      }
      else if (vifeed.text.equalsIgnoreCase("CommentFeed")) {
        vifeed.commentFeed = ((CommentFeed)ua.get("CommentFeed"));
        vifeed.flag = 6;
      }
      else if (vifeed.text.equalsIgnoreCase("GiftFeed")) {
        vifeed.giftFeed = ((GiftFeed)ua.get("GiftFeed"));
        vifeed.flag = 7;
      }
      else if (vifeed.text.equalsIgnoreCase("ShareFeed")) {
        vifeed.shareFeed = ((ShareFeed)ua.get("ShareFeed"));
        vifeed.flag = 9;
      }
      else if (vifeed.text.equalsIgnoreCase("CertLikeFeed")) {
        vifeed.certLikeFeed = ((CertLikeFeed)ua.get("CertLikeFeed"));
        vifeed.flag = 10;
      } else if (vifeed.text.equalsIgnoreCase("MoreFeed")) {
        vifeed.flag = 11;
      } else {
        vifeed.flag = 0;
      }
    }
    catch (Exception e)
    {
      // On a failed lookup or cast, the payload stays null and flag keeps the row's value. The
      // partly filled feed is still returned.
      e.printStackTrace();
    }

    return vifeed;
  }
}
