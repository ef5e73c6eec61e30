/*
 * Feeds a friend search list. loadFriendDetails reads friend rows from the entity store and turns
 * each into a FriendDetail carrying name, uin, alias, status and two ChnToSpell spellings of the
 * name. The caller is expected to store that result in allFriends. filterFriends then copies the
 * matching entries into filteredFriends, which backs getCount, getItem and getView, and also shows
 * or hides the given ListView. registerFriendObserver attaches an AdapterRefreshListener for this
 * adapter to the app's friend listeners.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterRefreshListener;

public class SearchFriendsAdapter extends BaseAdapter
{

  private Context context;
  private LayoutInflater inflater;
  /**
   * Nothing in this class fills this list; filterFriends reads whatever list is stored here, and a
   * null value leaves the search with no matches.
   */
  public List allFriends = new ArrayList();

  /**
   * Only filterFriends and clearFilteredFriends change this list, and getFilteredFriends returns
   * this same list object, so callers that hold it see later changes.
   */
  private List filteredFriends = new ArrayList();

  public QQAppInterface app = null;

  public SearchFriendsAdapter(Context paramContext, QQAppInterface paramQQAppInterface)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.app = paramQQAppInterface;
  }

  @Override
  public int getCount() {
    return this.filteredFriends.size();
  }

  @Override
  public Object getItem(int paramInt) {
    return this.filteredFriends.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt) {
    // The id is just the position, so the same friend gets a different id whenever the filter
    // changes.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new holder is created on every call, but for a recycled row it is replaced by the one
    // stored in the view's tag, so the three child lookups happen only when a row is first
    // inflated.
    ViewHolder localViewHolder = new ViewHolder();
    if (paramView == null)
    {
      paramView = this.inflater.inflate(2130904132, paramViewGroup, false);
      localViewHolder.nameText = ((TextView)paramView.findViewById(2131300325));
      localViewHolder.infoText = ((TextView)paramView.findViewById(2131300538));
      localViewHolder.faceImage = ((ImageView)paramView.findViewById(2131300537));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    FriendDetail localFriendDetail = (FriendDetail)this.filteredFriends.get(paramInt);
    localViewHolder.nameText.setText(localFriendDetail.getName());
    TextView localTextView = localViewHolder.infoText;
    String str;
    // An empty alias makes the second line show the uin instead, for example alias "" and uin
    // "10001" shows "10001".
    if ("".equals(localFriendDetail.getAlias()))
      str = localFriendDetail.getUin();
    else
      str = localFriendDetail.getAlias();
    localTextView.setText(str);
    byte b1 = localFriendDetail.getStatus();
    // status 10 shows the face in full colour, any other status greyed
    localViewHolder.faceImage.setImageDrawable(this.app.getFriendFaceDrawable(localFriendDetail.getUin(), b1 != 10));
    return paramView;
  }

  public void registerFriendObserver()
  {
    this.app.addFriendListener(new AdapterRefreshListener(this));
  }

  /**
   * Loads all friends of the current account; returns null when the account
   * changes while loading.
   */
  public List loadFriendDetails(String str) {
    List localArrayList = null;
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    // Only rows with groupid >= 0 are read, sorted by status and then by name.
    List localList = localEntityManager.query(Friends.class, false, "groupid>=?", new String[] { "0" }, null, null, "status,name", null);
    // The manager is closed before the loop, so the loop only uses the returned list and opens no
    // further queries.
    localEntityManager.close();
    if (localList != null)
    {
      // The initial capacity is at least 1, because an empty result would otherwise ask for a
      // capacity of 0.
      List friendDetails = new ArrayList(localList.size() > 0 ? localList.size() : 1);
      ChnToSpell.init(this.context);
      for (int i = 0; i < localList.size(); i++)
      {
        // The account is checked again for every row, and a switch returns null and drops the
        // partial list; with zero rows the loop never runs and an empty list is returned without
        // this check.
        if (!str.equalsIgnoreCase(this.app.getCurrentAccountUin())) {
          return localArrayList;
        }
        Friends localFriends = (Friends)localList.get(i);
        FriendDetail localFriendDetail = new FriendDetail();
        // A friend without a name is listed, spelled and matched by uin.
        if (localFriends.name == null)
          localFriendDetail.setName(localFriends.uin);
        else
          localFriendDetail.setName(localFriends.name);
        localFriendDetail.setUin(localFriends.uin);
        localFriendDetail.setPyFirst(ChnToSpell.toSpell(localFriendDetail.getName(), 2));
        localFriendDetail.setPyAll(ChnToSpell.toSpell(localFriendDetail.getName(), 1));
        localFriendDetail.setStatus(localFriends.status);
        // Status-10 friends are inserted at index 0, so they end up ahead of all others but in
        // reverse query order: rows A and B, both status 10, give the list B, A.
        if (localFriends.status == 10)
          friendDetails.add(0, localFriendDetail);
        else
          friendDetails.add(localFriendDetail);
        // The alias is set after the object is added, which still works because the list holds the
        // same reference; a null alias is simply never set.
        if (localFriends.alias != null)
          localFriendDetail.setAlias(localFriends.alias);
      }
      localArrayList = friendDetails;
    }
    return localArrayList;
  }

  public void filterFriends(String str, ListView listView) {
    this.filteredFriends.clear();
    // An empty or whitespace-only query, such as " ", skips matching and falls through to hide the
    // list, with filteredFriends already cleared.
    if ((!str.equals("")) && (str.trim().length() != 0))
    {
      listView.setVisibility(0);
      // With no source list the method returns after making the list visible, without calling
      // notifyDataSetChanged.
      if (this.allFriends == null)
        return;
      for (int i = 0; i < this.allFriends.size(); i++)
      {
        FriendDetail localFriendDetail = (FriendDetail)this.allFriends.get(i);
        // Name and alias are matched case-sensitively against the raw query, and both spellings
        // against the lower-cased query. The uin counts only when the alias is empty. For example,
        // "Zh" tests "zh" against the spellings but "Zh" against the name.
        if ((localFriendDetail != null) && ((localFriendDetail.getName().indexOf(str) >= 0) || ((localFriendDetail.getUin().indexOf(str) >= 0) && ("".equals(localFriendDetail.getAlias()))) || (localFriendDetail.getPyAll().indexOf(str.toLowerCase()) >= 0) || (localFriendDetail.getPyFirst().indexOf(str.toLowerCase()) >= 0) || (localFriendDetail.getAlias().indexOf(str) >= 0)))
          this.filteredFriends.add(localFriendDetail);
      }
      notifyDataSetChanged();
      return;
    }
    // The adapter is notified before the list is hidden so that it drops the old rows along with
    // the cleared data.
    notifyDataSetChanged();
    listView.setVisibility(8);
  }

  public List getFilteredFriends() {
    return this.filteredFriends;
  }
  
  public void clearFilteredFriends(){
	  this.filteredFriends.clear();
  }
}
