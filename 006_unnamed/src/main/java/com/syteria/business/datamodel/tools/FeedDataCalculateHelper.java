/*
 * Helpers that derive display facts from feed data: testing a bit in an operation mask, counting a
 * feed's pictures, choosing whose picture info to show, building a cache key from picture URLs,
 * and matching a URL to a picture item. Every method is static and keeps no state. The feed
 * methods read the feed and, when it exists, its original feed, either preferring or combining the
 * original's pictures.
 */
package com.syteria.business.datamodel.tools;

import android.net.Uri;
import android.text.TextUtils;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.component.util.QZLog;
import com.syteria.util.Pair;

import java.util.ArrayList;

public class FeedDataCalculateHelper
{
  /**
   * Shift binds tighter than &, so for mask 5 and bit 2 this is 4 & 5 = 4, which gives true.
   */
  public static boolean checkOperatemaskEnabled(int mask, int bit)
  {
    return (1 << bit & mask) != 0;
  }

  /**
   * A null feed gives 0, and a non-null feed must have comm info. Feeds not of type 2 give the
   * larger of their own and the original's picture list sizes.
   */
  public static int getPictureNum(BusinessFeedData feedData)
  {
    int i = 0;
    if (feedData != null)
    {
      switch (feedData.getFeedCommInfo().feedsType)
      {
        // Type 2 counts pictures only when this feed's content, the original and the original's
        // content all exist; otherwise the result stays 0.
        case 2:
          if ((feedData.getDetailContent() != null) && (feedData.getOriginalFeed() != null) && (feedData.getOriginalFeed().getDetailContent() != null))
          {
            ArrayList<Object> content = feedData.getDetailContent();
            if (content == null)
              content = feedData.getOriginalFeed().getDetailContent();
            int pictureCount = 0;
            for (; i < content.size(); i++)
            {
              if (content.get(i) instanceof PictureItem)
                pictureCount++;
            }
            // no picture items in the content: fall back to the picture info of this feed and its original
            if (pictureCount == 0)
            {
              if ((feedData.getPictureInfo() != null) && (feedData.getPictureInfo().pictures != null))
                pictureCount = Math.max(pictureCount, feedData.getPictureInfo().pictures.size());
              if ((feedData.getOriginalFeed() != null) && (feedData.getOriginalFeed().getPictureInfo() != null) && (feedData.getOriginalFeed().getPictureInfo().pictures != null))
              {
                // The break leaves the switch at once, so the result is the larger of the own and
                // original picture counts; when the original has no picture list, the assignment
                // below keeps the own count.
                i = Math.max(pictureCount, feedData.getOriginalFeed().getPictureInfo().pictures.size());
                break;
              }
            }
            i = pictureCount;
          }
          break;
        default:
          if ((feedData.getPictureInfo() != null) && (feedData.getPictureInfo().pictures != null))
            i = Math.max(0, feedData.getPictureInfo().pictures.size());
          if ((feedData.getOriginalFeed() != null) && (feedData.getOriginalFeed().getPictureInfo() != null) && (feedData.getOriginalFeed().getPictureInfo().pictures != null))
            i = Math.max(i, feedData.getOriginalFeed().getPictureInfo().pictures.size());
          break;
      }
    }
    return i;
  }

  /**
   * Takes the original feed's picture info when it exists and flags true for that case. feedData
   * must not be null, and the returned info may be null.
   */
  public static Pair<CellPictureInfo, Boolean> getCellPictureInfo(BusinessFeedData feedData)
  {
    CellPictureInfo pictureInfo = feedData.getPictureInfo();
    boolean fromOriginal = false;
    if ((feedData.getOriginalFeed() != null) && (feedData.getOriginalFeed().getPictureInfo() != null))
    {
      pictureInfo = feedData.getOriginalFeed().getPictureInfo();
      fromOriginal = true;
    }
    return new Pair<>(pictureInfo, fromOriginal);
  }

  public static String generateClientKey(String... urls)
  {
    String key;
    if (urls == null)
    {
      key = "";
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < urls.length; i++)
        if (!TextUtils.isEmpty(urls[i]))
        {
          Uri uri = Uri.parse(urls[i]);
          builder.append(uri.getPath()).append("?");
          try
          {
            String query = uri.getQuery();
            // strip the value of the "bo" parameter from the query
            String boValue = uri.getQueryParameter("bo");
            // replace removes every occurrence of that value anywhere in the query, not only the
            // one in the bo parameter.
            if ((!TextUtils.isEmpty(query)) && (!TextUtils.isEmpty(boValue)) && (query.contains(boValue)))
              query = query.replace(boValue, "");
            builder.append(query);
          }
          catch (Exception e)
          {
            // On failure the path and '?' are already appended, and only the query is left out.
            QZLog.e("QZLog", e.getMessage());
          }
        }
      key = builder.toString();
    }
    return key;
  }

  /**
   * Takes the URL from ".com" (or from its start) up to the cut point and reports whether the
   * item's middle, big, thumb or origin URL contains that part. A null or empty URL gives false.
   */
  public static boolean isPicItemTheSame(PictureItem pictureItem, String url)
  {
    if ((pictureItem == null) || (url == null) || (url.length() <= 0))
      return false;
    int start = Math.max(url.indexOf(".com"), 0);
    int ampIndex = url.indexOf("&");
    int end = url.indexOf("#");
    // cut at the earlier of "&" and "#"
    if (((ampIndex >= 0) && (ampIndex <= end)) || (end < 0))
      end = ampIndex;
    String part = url.substring(start, end < 0 ? url.length() - 1 : end);
    if ((pictureItem.middleUrl.url != null) && (pictureItem.middleUrl.url.contains(part)))
      return true;
    if ((pictureItem.bigUrl.url != null) && (pictureItem.bigUrl.url.contains(part)))
      return true;
    if ((pictureItem.thumbUrl.url != null) && (pictureItem.thumbUrl.url.contains(part)))
      return true;
    if ((pictureItem.originUrl.url != null) && (pictureItem.originUrl.url.contains(part)))
      return true;
    return (pictureItem.thumbUrl.url != null) && (pictureItem.thumbUrl.url.contains(part));
  }
}
