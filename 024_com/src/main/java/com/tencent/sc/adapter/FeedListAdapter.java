/*
 * Binds feed rows from a cursor into list items: bindView reads each row into a FriendFeed,
 * createViewFeed turns it into a QZoneViewFeed by copying its fields and decoding its feedData
 * blob, and a FeedListDataBinder fills the item view. Filter queries go through the
 * FeedFilterProvider registered in the constructor.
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

import unnamed.FeedFilterProvider;

public class FeedListAdapter extends ResourceCursorAdapter
{
  Context context;
  /**
   * Created with this adapter and registered in the constructor as the source of filtered cursors.
   */
  private FilterQueryProvider filterProvider = new FeedFilterProvider(this);

  public FeedListAdapter(Activity context, Cursor cursor) { super(context, R.layout.feed_item, cursor);
    this.context = context;
    setFilterQueryProvider(this.filterProvider);
  }

  public void bindView(View view, Context context, Cursor cursor)
  {
    FriendFeed ff = new FriendFeed();
    ff.readFromCursor(cursor);
    FeedListDataBinder binder = new FeedListDataBinder(this.context, view);
    binder.setData(createViewFeed(ff));
  }

  /**
   * Decodes a UTF-8 UniAttribute blob and returns the value under the key feed; a value of another
   * type throws ClassCastException to the caller.
   */
  private static QzoneFeed byteBufferTofeed(byte[] blob)
  {
    UniAttribute ua = new UniAttribute();
    ua.setEncodeName("utf8");
    ua.decode(blob);
    return (QzoneFeed)ua.get("feed");
  }

  /**
   * The base class hands the constraint to the registered FeedFilterProvider.
   */
  public Cursor runQueryOnBackgroundThread(CharSequence constraint)
  {
    return super.runQueryOnBackgroundThread(constraint);
  }

  /**
   * Null input gives null; otherwise feedName must be non-null, since the type is derived from it.
   */
  public static QZoneViewFeed createViewFeed(FriendFeed ff) {
    if (ff == null) {
      return null;
    }
    QZoneViewFeed vifeed = new QZoneViewFeed();
    vifeed.state = ff.state;
    vifeed.opName = ff.opName;
    vifeed.opUin = ff.opUin;
    vifeed.pubDate = ff.pubDate;
    vifeed.feedName = ff.feedName;
    vifeed.type = ff.type;
    vifeed.cert = ff.cert;
    if (ff.feedName.compareTo("More") == 0) {
      vifeed.feedName = ff.feedName;
    }
    vifeed.feedId = ff.feedId;

    // Decoding runs outside the try, so a decode failure reaches the caller instead of being
    // printed.
    UniAttribute ua = new UniAttribute();
    ua.setEncodeName("utf8");
    ua.decode(ff.feedData);
    try
    {
      // Names match case-insensitively, so moodfeed reads the MoodFeed entry into moodFeed and
      // sets type 3. Every branch replaces the type copied from the row.
      if (vifeed.feedName.equalsIgnoreCase("BlogFeed")) {
        vifeed.blogFeed = ((BlogFeed)ua.get("BlogFeed"));
        vifeed.type = 1;
      }
      else if (vifeed.feedName.equalsIgnoreCase("MessageFeed")) {
        vifeed.messageFeed = ((MessageFeed)ua.get("MessageFeed"));
        vifeed.type = 2;
      }
      else if (vifeed.feedName.equalsIgnoreCase("MoodFeed")) {
        vifeed.moodFeed = ((MoodFeed)ua.get("MoodFeed"));
        vifeed.type = 3;
      }
      else if (vifeed.feedName.equalsIgnoreCase("PhotoUploadFeed")) {
        vifeed.photoUploadFeed = ((PhotoUploadFeed)ua.get("PhotoUploadFeed"));
        vifeed.type = 4;
      }
      else if (vifeed.feedName.equalsIgnoreCase("PhotoCommentFeed")) {
        vifeed.photoCommentFeed = ((PhotoCommentFeed)ua.get("PhotoCommentFeed"));
        vifeed.type = 5;
      }
      else if (vifeed.feedName.equalsIgnoreCase("CommentFeed")) {
        vifeed.commentFeed = ((CommentFeed)ua.get("CommentFeed"));
        vifeed.type = 6;
      }
      else if (vifeed.feedName.equalsIgnoreCase("GiftFeed")) {
        vifeed.giftFeed = ((GiftFeed)ua.get("GiftFeed"));
        vifeed.type = 7;
      }
      else if (vifeed.feedName.equalsIgnoreCase("ShareFeed")) {
        vifeed.shareFeed = ((ShareFeed)ua.get("ShareFeed"));
        vifeed.type = 9;
      }
      else if (vifeed.feedName.equalsIgnoreCase("CertLikeFeed")) {
        vifeed.certLikeFeed = ((CertLikeFeed)ua.get("CertLikeFeed"));
        vifeed.type = 10;
      } else if (vifeed.feedName.equalsIgnoreCase("MoreFeed")) {
        vifeed.type = 11;
      } else {
        vifeed.type = 0;
      }
    }
    catch (Exception e)
    {
      // A failed cast is only printed; the failing branch throws before its type assignment, so
      // the result keeps the type copied from the row.
      e.printStackTrace();
    }

    return vifeed;
  }
}
