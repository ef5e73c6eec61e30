/*
 * Shows searchable items in list rows with a face, title, subtitle and description, and uses the
 * list's scroll state to decide whether real faces are drawn. The constructor registers the
 * adapter as the list's scroll listener and as the face decoder's completion listener, so both
 * callbacks arrive here. onScrollStateChanged rebinds the visible rows when scrolling returns to
 * state 0, and onFaceDecoded pushes a decoded bitmap into a matching on-screen row. release
 * cancels pending decodes and drops the decoder.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.search.ConversationSearchAdapter;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.search.SearchAdapterInterface;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.FaceDecoder$DecodeTaskCompletionListener;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.ListView;
import com.tencent.widget.XListView;

public class CircleSearchResultAdapter extends BaseSearchResultAdapter
  implements SearchAdapterInterface, AbsListView$OnScrollListener
{
  private ListView listView;
  private FaceDecoder faceDecoder;
  private LayoutInflater inflater;
  private int scrollState = 0;

  public CircleSearchResultAdapter(QQAppInterface app, Context context, XListView listView)
  {
    super(null);
    this.inflater = LayoutInflater.from(context);
    this.listView = listView;
    this.listView.setOnScrollListener(this);
    this.faceDecoder = new FaceDecoder(context, app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    CircleSearchResultAdapter$ViewTag tag;
    // Only a freshly inflated row builds a tag; a recycled row reuses the tag stored on it, so the
    // child lookups run once per row view.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(2130903216, parent, false);
      tag = new CircleSearchResultAdapter$ViewTag();
      tag.faceView = ((ImageView)convertView.findViewById(2131297172));
      // The layout's two icon views are hidden (8 is View.GONE), so these rows show only the face
      // and the three texts.
      convertView.findViewById(2131297173).setVisibility(8);
      convertView.findViewById(2131297175).setVisibility(8);
      tag.titleView = ((TextView)convertView.findViewById(2131297176));
      tag.subtitleView = ((TextView)convertView.findViewById(2131297178));
      tag.descriptionView = ((TextView)convertView.findViewById(2131297177));
      convertView.setTag(tag);
    }
    else
    {
      tag = (CircleSearchResultAdapter$ViewTag)convertView.getTag();
    }
    IContactSearchable item = (IContactSearchable)getItem(position);
    tag.titleView.setText(item.getTitle());
    tag.subtitleView.setText(item.getSubtitle());
    tag.descriptionView.setText(item.getDescription());
    // no real faces while flinging
    if (this.scrollState != 2)
      tag.faceView.setImageDrawable(item.getFaceDrawable());
    else
      tag.faceView.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
    return convertView;
  }

  @Override
  public void onFaceDecoded(int remaining, int faceType, String uin, Bitmap bitmap)
  {
    // Only the children currently on screen are scanned; the first one whose tag's faceKey equals
    // the decoded uin gets the bitmap, and the loop then stops.
    int childCount = this.listView.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      Object tag = this.listView.getChildAt(i).getTag();
      if ((tag != null) && ((tag instanceof CircleSearchResultAdapter$ViewTag)))
      {
        CircleSearchResultAdapter$ViewTag viewTag = (CircleSearchResultAdapter$ViewTag)tag;
        if (uin.equals(viewTag.faceKey))
        {
          viewTag.faceView.setImageBitmap(bitmap);
          return;
        }
      }
    }
  }

  @Override
  public boolean isSearching()
  {
    return super.isSearching();
  }

  @Override
  public void notifyDataSetChanged()
  {
    // Resetting to 0 makes the next binding draw real faces, even if the data change arrives
    // during a scroll.
    this.scrollState = 0;
    super.notifyDataSetChanged();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int state)
  {
    // At state 0 the base notify is called directly, which rebinds the visible rows so that rows
    // bound with the default face during state 2 get their real faces.
    if (state == 0)
      super.notifyDataSetChanged();
    this.scrollState = state;
  }

  public void setSearchResultCallBack(ConversationSearchAdapter.SearchResultCallBack callBack)
  {
    super.searchResultCallBack = callBack;
  }

  @Override
  public void clearResults()
  {
  }

  public void release()
  {
    // The null check makes a second call do nothing, and detaching the listener stops decode
    // results from reaching the list after release.
    if (this.faceDecoder != null)
    {
      this.faceDecoder.cancelPendingRequests();
      this.faceDecoder.setDecodeTaskCompletionListener((FaceDecoder$DecodeTaskCompletionListener)null);
      this.faceDecoder = null;
    }
  }
}
