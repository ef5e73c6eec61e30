/*
 * Fills each row of a contact search result list with a title, subtitle, type icon, description,
 * face image and an optional status icon, reading the items as IContactSearchable from the list
 * given to the base adapter. Face images come from a FaceDecoder cache or from a
 * RecentFaceDecoder. On a cache miss the row shows the default face and a decode is requested, and
 * onFaceDecoded later puts the bitmap into the visible row holding the matching faceKey. The
 * adapter registers itself as the list's scroll listener and tracks the scroll state: while the
 * list flings, rows get only the default face, and when scrolling goes back to idle the rows are
 * redrawn so real faces load. release destroys both decoders.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.recent.RecentBaseData;
import com.tencent.mobileqq.activity.recent.RecentDataListManager;
import com.tencent.mobileqq.activity.recent.RecentFaceDecoder;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.SearchHistory;
import com.tencent.mobileqq.search.ContactSearchableSearchHistory;
import com.tencent.mobileqq.search.ContactsSearchablePhoneContact;
import com.tencent.mobileqq.search.ContactsSearchableRecentUser;
import com.tencent.mobileqq.search.ConversationSearchAdapter;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.search.SearchAdapterInterface;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.ListView;
import com.tencent.widget.XListView;

import java.util.List;

public class ContactsSearchResultAdapter extends BaseSearchResultAdapter
  implements SearchAdapterInterface, AbsListView$OnScrollListener
{
  private Context context;
  private ListView listView;
  private FaceDecoder faceDecoder;
  private LayoutInflater inflater;
  private RecentFaceDecoder recentFaceDecoder;
  private boolean flag;
  /**
   * Last scroll state reported by the list, where 0 is idle and 2 makes getView skip real faces;
   * notifyDataSetChanged resets it to 0.
   */
  private int scrollState = 0;

  public ContactsSearchResultAdapter(QQAppInterface app, Context context, XListView listView, List list, boolean flag)
  {
    super(list);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.listView = listView;
    // This registration is what feeds onScrollStateChanged, which drives the fling handling in
    // getView.
    this.listView.setOnScrollListener(this);
    this.faceDecoder = new FaceDecoder(context, app);
    // Finished decodes come back through onFaceDecoded, which finds the target row by the faceKey
    // that getView stores in each ViewTag.
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    this.recentFaceDecoder = new RecentFaceDecoder(app, this);
    this.flag = flag;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ContactsSearchResultAdapter$ViewTag tag;
    // The row layout is inflated once and its child views are cached in a ViewTag, so recycled
    // rows skip findViewById.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(2130903216, parent, false);
      tag = new ContactsSearchResultAdapter$ViewTag();
      tag.faceView = ((ImageView)convertView.findViewById(2131297172));
      tag.typeIconView = ((ImageView)convertView.findViewById(2131297173));
      tag.statusIconView = ((ImageView)convertView.findViewById(2131297175));
      tag.titleView = ((TextView)convertView.findViewById(2131297176));
      tag.subtitleView = ((TextView)convertView.findViewById(2131297178));
      tag.descriptionView = ((TextView)convertView.findViewById(2131297177));
      convertView.setTag(tag);
    }
    else
    {
      tag = (ContactsSearchResultAdapter$ViewTag)convertView.getTag();
    }
    IContactSearchable item = (IContactSearchable)getItem(position);
    tag.titleView.setText(item.getTitle());
    tag.subtitleView.setText(item.getSubtitle());
    tag.typeIconView.setImageResource(item.getTypeIconResId());
    // Inside SelectMemberActivity the description shows the selection state: existing members come
    // first, then already picked contacts, and otherwise the item's own text. If a uin is both a
    // member and selected, the member text wins.
    if (this.context instanceof SelectMemberActivity)
    {
      SelectMemberActivity activity = (SelectMemberActivity)this.context;
      String uin = item.getUin();
      if ((activity.memberUins != null) && (activity.memberUins.contains(uin)))
        tag.descriptionView.setText(2131496090);
      else if (activity.isSelected(uin))
        tag.descriptionView.setText(2131496091);
      else
        tag.descriptionView.setText(item.getDescription());
    }
    else
    {
      tag.descriptionView.setText(item.getDescription());
    }
    // no real faces while flinging
    if (this.scrollState != 2)
    {
      if (item instanceof ContactsSearchablePhoneContact)
      {
        PhoneContact phoneContact = ((ContactsSearchablePhoneContact)item).phoneContact;
        // Contacts with no uin get the placeholder and the row's faceKey is cleared.
        if (TextUtils.isEmpty(phoneContact.uin))
        {
          tag.faceView.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
          tag.faceKey = null;
        }
        else
        {
          String faceKey;
          int faceType;
          // a uin of "0" means the face is looked up by phone number
          if (!phoneContact.uin.equals("0"))
          {
            faceKey = phoneContact.uin;
            faceType = 1;
          }
          else
          {
            faceKey = phoneContact.nationCode + phoneContact.mobileCode;
            faceType = 11;
          }
          // On a cache miss the default face shows for now and the decode reports back later; the
          // faceKey stored below is what lets onFaceDecoded find this row.
          Bitmap bitmap = this.faceDecoder.getBitmapFromCache(faceType, faceKey);
          if (bitmap == null)
          {
            this.faceDecoder.requestDecodeFace(faceKey, faceType, false);
            bitmap = ImageUtil.getDefaultFaceBitmap();
          }
          tag.faceView.setImageBitmap(bitmap);
          tag.faceKey = faceKey;
        }
      }
      else if (item instanceof ContactSearchableSearchHistory)
      {
        SearchHistory history = ((ContactSearchableSearchHistory)item).getSearchHistory();
        // Only history entries of type 1006 go through FaceDecoder, keyed by history.uin with face
        // type 11; other types use the item's own drawable.
        if (1006 == history.type)
        {
          Bitmap bitmap = this.faceDecoder.getBitmapFromCache(11, history.uin);
          if (bitmap == null)
          {
            this.faceDecoder.requestDecodeFace(history.uin, 11, false);
            bitmap = ImageUtil.getDefaultFaceBitmap();
          }
          tag.faceView.setImageBitmap(bitmap);
          tag.faceKey = history.uin;
        }
        else
        {
          tag.faceView.setImageDrawable(item.getFaceDrawable());
        }
      }
      else if (item instanceof ContactsSearchableRecentUser)
      {
        RecentUser user = ((ContactsSearchableRecentUser)item).getRecentUser();
        Drawable drawable = null;
        if (user != null)
        {
          // The recent data key joins uin and type with a dash, so uin 100 with type 0 gives
          // "100-0". With no match, or a null user, the row falls back to the default face.
          RecentBaseData data = RecentDataListManager.getInstance().getRecentData(user.uin + "-" + user.type);
          if (data != null)
            drawable = this.recentFaceDecoder.getFaceDrawable(data.getRecentUserUin(), data.getRecentUserType());
        }
        if (drawable != null)
        {
          tag.faceView.setImageDrawable(drawable);
          tag.faceKey = user.uin;
        }
        else
        {
          tag.faceView.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
        }
      }
      else
      {
        tag.faceView.setImageDrawable(item.getFaceDrawable());
      }
    }
    else
    {
      tag.faceView.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
    }
    // A recycled row may carry a hidden or shown icon from an earlier item, so visibility is set
    // on every bind: 8 (GONE) when there is no status drawable, 0 (VISIBLE) otherwise.
    Drawable statusDrawable = item.getStatusDrawable();
    if (statusDrawable == null)
    {
      tag.statusIconView.setVisibility(8);
    }
    else
    {
      tag.statusIconView.setVisibility(0);
      tag.statusIconView.setImageDrawable(statusDrawable);
    }
    return convertView;
  }

  @Override
  public void notifyDataSetChanged()
  {
    // Resetting to idle means a data change redraws rows with real faces even if the last scroll
    // event was a fling.
    this.scrollState = 0;
    super.notifyDataSetChanged();
  }

  @Override
  public void onFaceDecoded(int remaining, int faceType, String uin, Bitmap bitmap)
  {
    // Only the currently attached child views are scanned. The first one whose faceKey equals the
    // decoded key gets the bitmap and the loop stops, and rows off screen are not touched.
    int childCount = this.listView.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      Object tag = this.listView.getChildAt(i).getTag();
      if ((tag != null) && ((tag instanceof ContactsSearchResultAdapter$ViewTag)))
      {
        ContactsSearchResultAdapter$ViewTag viewTag = (ContactsSearchResultAdapter$ViewTag)tag;
        if (uin.equals(viewTag.faceKey))
        {
          viewTag.faceView.setImageBitmap(bitmap);
          return;
        }
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int state)
  {
    // The base notifyDataSetChanged is called so the override's reset is skipped. scrollState is
    // stored right after, so rows bound from then on see idle and load real faces.
    if (state == 0)
      super.notifyDataSetChanged();
    this.scrollState = state;
  }

  public void setSearchResultCallBack(ConversationSearchAdapter.SearchResultCallBack callBack)
  {
    // Stores the callback in the base adapter's field, where the base class keeps it.
    super.searchResultCallBack = callBack;
  }

  @Override
  public void clearResults()
  {
    super.clearResults();
  }

  public void release()
  {
    // The null checks let release run without failing; both decoders made in the constructor are
    // destroyed.
    if (this.faceDecoder != null)
      this.faceDecoder.destroy();
    if (this.recentFaceDecoder != null)
      this.recentFaceDecoder.destroy();
  }
}
