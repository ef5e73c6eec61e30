/*
 * Adapter for a search-result list that mixes recent-conversation entries with other contact
 * entries, all held as IContactSearchable items in the users list. search() starts a SearchTask
 * over the recentUsers source list with the current key and pinyin, and setSourceList() reruns the
 * last search when the source changes. getView sends type 0 items (recent users) to a
 * RecentItemBaseBuilder and every other item to a contact row layout. Faces load asynchronously
 * through faceDecoder, and onDecodeTaskCompleted patches the matching visible row. The last scroll
 * state, kept in showPy, decides whether faces load while binding.
 */
package com.tencent.mobileqq.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.recent.ConversationDataFactory;
import com.tencent.mobileqq.activity.recent.RecentBaseData;
import com.tencent.mobileqq.activity.recent.RecentDataListManager;
import com.tencent.mobileqq.activity.recent.RecentFaceDecoder;
import com.tencent.mobileqq.activity.recent.RecentItemBaseBuilder;
import com.tencent.mobileqq.activity.recent.RecentItemBuilderFactory;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.SearchResultComparator;
import unnamed.SearchTask;

/**
 * Also acts as the list's scroll listener and as the face decoder's completion listener, both
 * registered in the constructor.
 */
public class ConversationSearchAdapter extends BaseAdapter implements SearchAdapterInterface, FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener
{
  public static final int TYPE_CONTACT2 = 1;
  public static final int TYPE_RECENT_USER2 = 0;
  public static final int TYPE_SEARCHABLE = 2;
  /**
   * One static comparator is shared by every instance and used only by sortList.
   */
  private static Comparator comparator = new SearchResultComparator();
  protected QQAppInterface app;
  protected RecentFaceDecoder faceDecoder;
  protected RecentItemBuilderFactory factory;
  private boolean from;
  private String key;
  protected XListView listView = null;
  private LayoutInflater mInflater;
  private View.OnClickListener mListener;
  private Context mcontext;
  private String pinyin;
  private List recentUsers;
  private SearchTask searchTask = null;
  public boolean searching = false;
  /**
   * Holds the last scroll state passed to onScrollStateChanged and starts at 0.
   */
  private int showPy;
  private ConversationSearchAdapter$SearchResultCallBack typeActivity = null;
  private List users;
  
  /**
   * Static accessor that lets code holding an adapter reference read the private callback.
   */
  public static ConversationSearchAdapter$SearchResultCallBack getSearchResultCallBack(ConversationSearchAdapter paramAdapter)
  {
    return paramAdapter.typeActivity;
  }
  
  /**
   * Static accessor for the private result list; callers get the live list, not a copy.
   */
  public static List getUsers(ConversationSearchAdapter paramAdapter)
  {
    return paramAdapter.users;
  }
  
  public ConversationSearchAdapter(Context paramContext, QQAppInterface paramQQAppInterface, XListView paramXListView, View.OnClickListener paramOnClickListener, boolean paramBoolean)
  {
    this.mcontext = paramContext;
    this.listView = paramXListView;
    this.app = paramQQAppInterface;
    this.mListener = paramOnClickListener;
    this.from = paramBoolean;
    // Registers this adapter as the scroll listener, replacing any listener the list had before.
    this.listView.setOnScrollListener(this);
    this.mInflater = LayoutInflater.from(paramContext);
    this.users = new ArrayList();
    this.faceDecoder = new RecentFaceDecoder(paramQQAppInterface, this);
    this.factory = new RecentItemBuilderFactory(0);
  }
  
  private View bindContactView(int paramInt, View paramView, ViewGroup paramViewGroup, IContactSearchable paramIContactSearchable)
  {
    ContactsSearchResultAdapter.ViewTag localViewTag;
    if (paramView == null)
    {
      paramView = this.mInflater.inflate(2130903217, paramViewGroup, false);
      localViewTag = new ContactsSearchResultAdapter.ViewTag();
      localViewTag.headIcon = ((ImageView)paramView.findViewById(2131297227));
      localViewTag.domainIcon = ((ImageView)paramView.findViewById(2131297228));
      localViewTag.multiQQIcon = ((ImageView)paramView.findViewById(2131297230));
      localViewTag.title = ((TextView)paramView.findViewById(2131297231));
      localViewTag.subTitle = ((TextView)paramView.findViewById(2131297233));
      localViewTag.status = ((TextView)paramView.findViewById(2131297232));
      paramView.setTag(localViewTag);
    }
    else
    {
      localViewTag = (ContactsSearchResultAdapter.ViewTag)paramView.getTag();
    }
    localViewTag.title.setText(paramIContactSearchable.getDisplayName());
    localViewTag.subTitle.setText(paramIContactSearchable.getSubText());
    localViewTag.status.setText("来自:" + paramIContactSearchable.getCategoryName());
    localViewTag.domainIcon.setImageResource(paramIContactSearchable.getIconRes());
    // The uin is reset first so a recycled row never keeps an earlier contact's key;
    // onDecodeTaskCompleted matches rows by this field.
    localViewTag.uin = null;
    // While the list is flinging only the default face is shown
    if (this.showPy != 2)
    {
      if ((paramIContactSearchable instanceof ContactsSearchablePhoneContact))
      {
        PhoneContact localPhoneContact = ((ContactsSearchablePhoneContact)paramIContactSearchable).contact;
        if (TextUtils.isEmpty(localPhoneContact.uin))
        {
          localViewTag.headIcon.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
        }
        else
        {
          String uin;
          int i;
          // A phone contact with uin "0" is keyed by nation code plus mobile code with face type
          // 11. For example, nationCode "86" and mobileCode "5550100" give the key "865550100".
          // Otherwise the uin itself is used with face type 1.
          if (!localPhoneContact.uin.equals("0"))
          {
            uin = localPhoneContact.uin;
            i = 1;
          }
          else
          {
            uin = localPhoneContact.nationCode + localPhoneContact.mobileCode;
            i = 11;
          }
          Bitmap localBitmap = this.faceDecoder.decoder.getBitmapFromCache(i, uin);
          // On a cache miss a decode is requested and the default face is shown meanwhile; the
          // decoded bitmap arrives later through onDecodeTaskCompleted.
          if (localBitmap == null)
          {
            this.faceDecoder.decoder.requestDecodeFace(uin, i, false);
            localBitmap = ImageUtil.getDefaultFaceBitmap();
          }
          localViewTag.headIcon.setImageBitmap(localBitmap);
          localViewTag.uin = uin;
        }
      }
      else
      {
        // Non-phone searchables supply their own avatar drawable, with no decoding or cache
        // lookup.
        localViewTag.headIcon.setImageDrawable(paramIContactSearchable.getAvatar());
      }
    }
    else
    {
      localViewTag.headIcon.setImageBitmap(ImageUtil.getDefaultFaceBitmap());
    }
    Drawable localDrawable = paramIContactSearchable.getExtraIcon();
    // The extra icon is hidden (GONE) when absent and shown (VISIBLE) otherwise, so recycled rows
    // never show a stale icon.
    if (localDrawable == null)
    {
      localViewTag.multiQQIcon.setVisibility(8);
    }
    else
    {
      localViewTag.multiQQIcon.setVisibility(0);
      localViewTag.multiQQIcon.setImageDrawable(localDrawable);
    }
    paramView.setOnClickListener(this.mListener);
    return paramView;
  }
  
  /**
   * Looks up cached RecentBaseData by uin and type, creating and caching it on a miss. It then
   * lets the matching builder render the row with the decoder's current face. If there is no
   * builder or no data, the passed-in view is returned unchanged.
   */
  protected View bindView(int paramInt, View paramView, ViewGroup paramViewGroup, RecentUser paramRecentUser)
  {
    RecentBaseData localRecentBaseData;
    if (paramRecentUser != null)
    {
      String str = RecentDataListManager.getKey(paramRecentUser.uin, paramRecentUser.type);
      localRecentBaseData = RecentDataListManager.getInstance().getData(str);
      if (localRecentBaseData == null)
      {
        localRecentBaseData = ConversationDataFactory.createData(paramRecentUser, this.app, this.mcontext);
        RecentDataListManager.getInstance().putData(localRecentBaseData, str);
      }
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.i("Q.recent", 4, "ConSearch|bindView, ru is null");
      }
      localRecentBaseData = null;
    }
    RecentItemBaseBuilder localRecentItemBaseBuilder = this.factory.getBuilder(localRecentBaseData);
    if ((localRecentItemBaseBuilder != null) && (localRecentBaseData != null)) {
      paramView = localRecentItemBaseBuilder.getView(paramInt, localRecentBaseData, this.faceDecoder.getFace(localRecentBaseData.getRecentUserType(), localRecentBaseData.getRecentUserUin()), paramView, paramViewGroup, this.mcontext, this.mListener, null);
    } else if (QLog.isColorLevel()) {
      QLog.i("Q.recent", 4, "ConSearch|bindView, [" + localRecentItemBaseBuilder + "," + localRecentBaseData + "]");
    }
    return paramView;
  }
  
  /**
   * Empties the results but keeps key and pinyin, so a later setSourceList still reruns the last
   * search.
   */
  public void clear()
  {
    if (this.users != null)
    {
      this.users.clear();
      notifyDataSetChanged();
    }
  }
  
  /**
   * Releases the face decoder; the adapter should not bind rows after this.
   */
  public void destroy()
  {
    if (this.faceDecoder != null) {
      this.faceDecoder.destroy();
    }
  }
  
  public int getCount()
  {
    if (this.users != null) {
      return this.users.size();
    }
    return 0;
  }
  
  /**
   * Out-of-range positions return null instead of throwing.
   */
  public Object getItem(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.users.size())) {
      return this.users.get(paramInt);
    }
    return null;
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * Null items and anything not wrapping a recent user fall to type 1. The values 0 and 1 match
   * TYPE_RECENT_USER2 and TYPE_CONTACT2.
   */
  public int getItemViewType(int paramInt)
  {
    IContactSearchable localIContactSearchable = (IContactSearchable)getItem(paramInt);
    if ((localIContactSearchable instanceof ContactsSearchableRecentUser)) {
      return 0;
    }
    return 1;
  }
  
  /**
   * Must equal the number of distinct values getItemViewType returns, because the list recycles
   * views per type.
   */
  public int getViewTypeCount()
  {
    return 2;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    IContactSearchable localIContactSearchable = (IContactSearchable)getItem(paramInt);
    View localView;
    if (getItemViewType(paramInt) == 0) {
      localView = bindView(paramInt, paramView, paramViewGroup, ((ContactsSearchableRecentUser)localIContactSearchable).recentUser);
    } else {
      localView = bindContactView(paramInt, paramView, paramViewGroup, localIContactSearchable);
    }
    if (localView != null) {
      // Stores the position under tag key -3 so onDecodeTaskCompleted can map a visible child back
      // to its item.
      localView.setTag(-3, Integer.valueOf(paramInt));
    }
    return localView;
  }
  
  public boolean isSearching()
  {
    return this.searching;
  }
  
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
  
  /**
   * Ignores empty results and results that arrive while the decoder is pausing. Otherwise it walks
   * the visible children and updates the first row whose uin equals the decoded one, then returns.
   * As a result, at most one row changes per callback.
   */
  public void onDecodeTaskCompleted(int paramInt1, int paramInt2, String paramString, Bitmap paramBitmap)
  {
    if ((this.listView != null) && (paramBitmap != null) && (!TextUtils.isEmpty(paramString)) && (this.faceDecoder != null) && ((this.faceDecoder.decoder == null) || (!this.faceDecoder.decoder.isPausing())))
    {
      int childCount = this.listView.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        View localView = this.listView.getChildAt(i);
        if (localView != null)
        {
          int position = (Integer)localView.getTag(-3);
          IContactSearchable localIContactSearchable = (IContactSearchable)getItem(position);
          if (getItemViewType(position) == 0)
          {
            ContactsSearchableRecentUser localSearchableRecentUser = (ContactsSearchableRecentUser)localIContactSearchable;
            RecentBaseData localRecentBaseData;
            if (localSearchableRecentUser.recentUser != null) {
              // This key is built from uin, "-" and type; if it differs from
              // RecentDataListManager.getKey's format, the lookup misses and the row is skipped.
              localRecentBaseData = RecentDataListManager.getInstance().getData(localSearchableRecentUser.recentUser.uin + "-" + localSearchableRecentUser.recentUser.type);
            } else {
              localRecentBaseData = null;
            }
            if (localRecentBaseData != null)
            {
              int type = localRecentBaseData.getRecentUserType();
              // The decoded face type has to fit the type of the recent user
              switch (paramInt2)
              {
              case 4: 
                if (type != 1) {
                  continue;
                }
                break;
              case 11: 
                if (type != 1006) {
                  continue;
                }
                break;
              case 101: 
                if (type != 3000) {
                  continue;
                }
                break;
              default: 
                break;
              }
              if (Utils.isEqual(paramString, localRecentBaseData.getRecentUserUin()))
              {
                BitmapDrawable localBitmapDrawable = new BitmapDrawable(paramBitmap);
                RecentItemBaseBuilder localRecentItemBaseBuilder = this.factory.getBuilder(localRecentBaseData);
                if (localRecentItemBaseBuilder != null) {
                  // Only the face drawable is swapped, without rebinding the whole row.
                  localRecentItemBaseBuilder.setFaceDrawable(localView, localBitmapDrawable);
                }
                return;
              }
            }
          }
          else
          {
            Object localObject = localView.getTag();
            if ((localObject instanceof ContactsSearchResultAdapter.ViewTag))
            {
              ContactsSearchResultAdapter.ViewTag localViewTag = (ContactsSearchResultAdapter.ViewTag)localObject;
              // Contact rows are matched through the ViewTag uin set in bindContactView; rows
              // whose uin is null never match.
              if (paramString.equals(localViewTag.uin))
              {
                localViewTag.headIcon.setImageBitmap(paramBitmap);
                return;
              }
            }
          }
        }
      }
    }
  }
  
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  /**
   * When scrolling returns to state 0, the list is refreshed so rows bound during a fling get
   * their real faces.
   */
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (paramInt == 0) {
      super.notifyDataSetChanged();
    }
    this.showPy = paramInt;
  }
  
  /**
   * Stores key and pinyin so setSourceList can rerun them. Any earlier task is cancelled before a
   * new one starts, so only the latest query keeps running. If setSourceList has not been called,
   * the task receives a null source list.
   */
  public void search(String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.pinyin = paramString2;
    if (this.searchTask != null)
    {
      this.searchTask.cancel(true);
      this.searchTask = null;
    }
    this.searchTask = new SearchTask(this, this.key, this.pinyin, this.recentUsers);
    this.searchTask.execute(new Void[0]);
  }
  
  public void setSearchResultCallBack(ConversationSearchAdapter$SearchResultCallBack paramSearchResultCallBack)
  {
    this.typeActivity = paramSearchResultCallBack;
  }
  
  /**
   * Setting a source before any search only stores it; after a search it immediately reruns the
   * last query against the new list.
   */
  public void setSourceList(List paramList)
  {
    this.recentUsers = paramList;
    if (this.key != null) {
      search(this.key, this.pinyin);
    }
  }
  
  /**
   * Sorts the given list in place with the shared comparator.
   */
  public void sortList(List paramList)
  {
    Collections.sort(paramList, comparator);
  }
}
