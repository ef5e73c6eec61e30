/*
 * Abstract base for a list of search results with a face image on each row. Results are replaced
 * wholesale when the search task calls onSearchFinished, or appended through addResults. Faces
 * come from the decoder cache; on a miss a decode is requested and a default picked by face type
 * is shown until the decode completes. The adapter registers itself as the list's scroll listener.
 * Decoding runs in scroll states 0 and 1 and is paused and emptied in any other state; on return
 * to 0 or 1 the visible rows are refreshed.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.search.ISearchable;
import com.tencent.mobileqq.search.SearchAdapterInterface$SearchResultCallBack;
import com.tencent.mobileqq.search.SearchTask;
import com.tencent.mobileqq.search.SearchTask$SearchTaskCallBack;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.FaceDecoder$DecodeTaskCompletionListener;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchResultAdapter
  extends BaseAdapter
  implements SearchTask$SearchTaskCallBack, FaceDecoder$DecodeTaskCompletionListener, AbsListView$OnScrollListener
{
  protected SearchAdapterInterface$SearchResultCallBack searchResultCallBack;
  private XListView listView;
  boolean searchFlag = false;
  private FaceDecoder faceDecoder;
  private int scrollState;
  private List<? extends ISearchable> searchables;
  private List<ISearchable> results;
  private SearchTask searchTask;
  
  public BaseSearchResultAdapter(Context context, QQAppInterface app, XListView listView, List<? extends ISearchable> searchables)
  {
    // Starting at 0 lets decode results be painted before any scroll event has been received.
    this.scrollState = 0;
    this.listView = listView;
    // Registering here is what lets the scroll state gate decoding and painting.
    this.listView.setOnScrollListener(this);
    this.faceDecoder = new FaceDecoder(context, app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    this.searchables = searchables;
    this.results = new ArrayList();
  }
  
  /**
   * Appends to the current results rather than replacing them.
   */
  public void addResults(List<? extends ISearchable> list)
  {
    this.results.addAll(list);
    notifyDataSetChanged();
  }
  
  @Override
  public void onSearchFinished(int resultCode, List<? extends ISearchable> list)
  {
    // The results are copied and then the given list is cleared, so the caller's list is empty
    // after this call. The callback runs before the list view is told to refresh.
    this.results.clear();
    this.results.addAll(list);
    list.clear();
    if (this.searchResultCallBack != null) {
      this.searchResultCallBack.onResult(resultCode);
    }
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    // Reports zero rows when there is no result list.
    if (this.results != null) {
      return this.results.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    if ((this.results != null) && (position < this.results.size())) {
      return this.results.get(position);
    }
    return null;
  }
  
  public void clearResults()
  {
    if (this.results != null)
    {
      this.results.clear();
      notifyDataSetChanged();
    }
  }
  
  protected Bitmap getFaceBitmap(String uin, int type)
  {
    // Cache hit: that bitmap is returned and nothing is queued.
    Bitmap cached = this.faceDecoder.getBitmapFromCache(type, uin);
    Bitmap bitmap = cached;
    if (cached == null)
    {
      // While paused no decode is queued; the row is repainted when scrolling returns to state 0
      // or 1.
      if (!this.faceDecoder.isPausing()) {
        this.faceDecoder.requestDecodeFace(uin, type, true);
      }
      // Each listed type has its own default, and type 1 and every unlisted type get the plain
      // default face. For example, a miss for type 4 returns getDefaultBitmapForType4 while a
      // decode of the real face is queued.
      if (type == 1) {
        bitmap = ImageUtil.getDefaultFaceBitmap();
      } else if (type == 101) {
        bitmap = ImageUtil.getDefaultBitmapForType101();
      } else if (type == 4) {
        bitmap = ImageUtil.getDefaultBitmapForType4();
      } else if (type == 11) {
        bitmap = ImageUtil.getDefaultBitmapForType11();
      } else if (type == 110) {
        bitmap = ImageUtil.getDefaultBitmapForType110();
      } else if (type == 111) {
        bitmap = ImageUtil.getDefaultBitmapForType111();
      } else {
        bitmap = ImageUtil.getDefaultFaceBitmap();
      }
    }
    return bitmap;
  }
  
  @Override
  public void onDecodeTaskCompleted(int remainingTasks, int type, String key, Bitmap bitmap)
  {
    // Results are painted only when the decoder is not paused and the scroll state is 0 or 1;
    // otherwise they are dropped.
    if (!this.faceDecoder.isPausing())
    {
      int state = this.scrollState;
      if ((state == 0) || (state == 1))
      {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
          Object tag = this.listView.getChildAt(i).getTag();
          if ((tag != null) && ((tag instanceof BaseSearchResultAdapter$ViewHolder)))
          {
            BaseSearchResultAdapter$ViewHolder holder = (BaseSearchResultAdapter$ViewHolder)tag;
            // A row matches only when its key is non-empty, equals the decoded key, and its type
            // equals the decoded type. Only the first match is painted, and a null bitmap is set
            // as it is.
            if ((holder != null) && (!TextUtils.isEmpty(holder.key)) && (holder.key.equals(key)) && (type == holder.type))
            {
              holder.imageView.setImageBitmap(bitmap);
              return;
            }
          }
        }
      }
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // After destroy clears listView, scroll events are ignored.
    if (this.listView != null)
    {
      this.scrollState = scrollState;
      // In states 0 and 1 every valid visible row is repainted through getFaceBitmap. Cached faces
      // show at once; misses show a default and queue a decode.
      if ((scrollState == 0) || (scrollState == 1))
      {
        if (this.faceDecoder.isPausing()) {
          this.faceDecoder.resume();
        }
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
          Object tag = this.listView.getChildAt(i).getTag();
          if ((tag != null) && ((tag instanceof BaseSearchResultAdapter$ViewHolder)))
          {
            BaseSearchResultAdapter$ViewHolder holder = (BaseSearchResultAdapter$ViewHolder)tag;
            if (isHolderValid(holder)) {
              holder.imageView.setImageBitmap(getFaceBitmap(holder.key, holder.type));
            }
          }
        }
      }
      else
      {
        // In every other state the queue is emptied before pausing, so only rows still visible
        // afterwards get decoded.
        this.faceDecoder.cancelPendingRequests();
        this.faceDecoder.pause();
      }
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  public void destroy()
  {
    SearchTask task = this.searchTask;
    if (task != null) {
      // A running search is cancelled with true passed, so its results should no longer reach
      // onSearchFinished.
      task.cancel(true);
    }
    FaceDecoder decoder = this.faceDecoder;
    if (decoder != null) {
      decoder.destroy();
    }
    // Clearing the list view makes later onScrollStateChanged calls return early.
    this.listView = null;
  }
  
  protected boolean isHolderValid(BaseSearchResultAdapter$ViewHolder holder)
  {
    // A row needs a non-empty key, because the key is what a decode result is matched against.
    return (holder != null) && (!TextUtils.isEmpty(holder.key));
  }
}
