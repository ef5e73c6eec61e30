/*
 * Searches the user's friends by text typed into an edit box and opens a chat with the chosen one.
 * onCreate builds empty allFriends and matchedFriends lists and an adapter over matchedFriends,
 * then starts a thread with a SearchLocalFriendRunnable. loadFriends fills allFriends with
 * FriendDetail entries that carry name, UIN, alias, status and two spelling codes. search rebuilds
 * matchedFriends on each query and notifies the adapter; clicking a result opens ChatActivity and
 * finishes this screen.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchLocalFriendAdapter;
import unnamed.SearchLocalFriendRunnable;
import unnamed.SearchLocalFriendTextWatcher;

public class SearchLocalFriendActivity extends IphoneTitleBarActivity
  implements AdapterView.OnItemClickListener, AppConstants
{
  public EditText searchEdit;
  private ImageView searchIcon;
  private ListView listView;
  private SearchLocalFriendAdapter adapter;
  /**
   * allFriends holds every loaded friend; matchedFriends holds the current results and is the list
   * given to the adapter.
   */
  private List allFriends;
  private List matchedFriends;

  /**
   * Queries friends with groupid >= 0, ordered by status then name, and adds them to allFriends.
   * Each status-10 friend is inserted at index 0, so their order reverses: status-10 friends
   * loaded as A then B end up as B, A at the front.
   */
  public void loadFriends()
  {
    List friendsList = this.app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid>=?", new String[] { "0" }, null, null, "status,name", null);
    if (friendsList != null)
    {
      // The spelling database is set up only when the query returned a list, and before any name
      // is converted.
      ChnToSpell.initChnToSpellDB(this);
      for (int i = 0; i < friendsList.size(); i++)
      {
        Friends friend = (Friends)friendsList.get(i);
        FriendDetail detail = new FriendDetail();
        // Name fallback: a null name uses the alias, and an alias that is null or empty uses the
        // UIN. Example: name null and alias "" show the UIN.
        if (friend.name == null)
        {
          if ((friend.alias == null) || ("".equals(friend.alias)))
            detail.setName(friend.uin);
          else
            detail.setName(friend.alias);
        }
        else
        {
          detail.setName(friend.name);
        }
        detail.setUin(friend.uin);
        // The mode-2 code is stored as the first-letter spelling and the mode-1 code as the full
        // spelling; search compares the lowercased query against both.
        detail.setPyFirst(ChnToSpell.MakeSpellCode(detail.getName(), 2));
        detail.setPyAll(ChnToSpell.MakeSpellCode(detail.getName(), 1));
        detail.setStatus(friend.status);
        // Friends with status 10 go to the front of the list
        if (friend.status == 10)
          this.allFriends.add(0, detail);
        else
          this.allFriends.add(detail);
        // The alias is copied only when it is non-null, after the name fallback may already have
        // used it.
        if (friend.alias != null)
          detail.setAlias(friend.alias);
      }
    }
  }

  public void search(String query)
  {
    this.matchedFriends.clear();
    // An empty or whitespace-only query leaves no results, and the adapter is still notified.
    if ((query.equals("")) || (query.trim().length() == 0))
    {
      this.adapter.notifyDataSetChanged();
      return;
    }
    for (int i = 0; i < this.allFriends.size(); i++)
    {
      FriendDetail friend = (FriendDetail)this.allFriends.get(i);
      // A friend matches if the query appears in the name or alias, or its lowercase form appears
      // in either spelling. A UIN match counts only when the alias is empty. For example, "123"
      // finds a UIN containing 123 only for a friend without an alias.
      if ((friend != null) && ((friend.getName().indexOf(query) >= 0) || ((friend.getUin().indexOf(query) >= 0) && (friend.getAlias().equals(""))) || (friend.getPyAll().indexOf(query.toLowerCase()) >= 0) || (friend.getPyFirst().indexOf(query.toLowerCase()) >= 0) || (friend.getAlias().indexOf(query) >= 0)))
        this.matchedFriends.add(friend);
    }
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position is used as an index into matchedFriends, the list handed to the adapter in
    // onCreate.
    FriendDetail friend = (FriendDetail)this.matchedFriends.get(position);
    openChat(friend.getUin(), 0);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_local_friend);
    setTitle(R.string.search_local_friend_title);
    this.searchIcon = ((ImageView)findViewById(R.id.search_local_friend_icon));
    this.searchEdit = ((EditText)findViewById(R.id.search_local_friend_edit));
    this.searchEdit.addTextChangedListener(new SearchLocalFriendTextWatcher(this));
    this.searchEdit.setSelection(0);
    this.listView = ((ListView)findViewById(R.id.search_local_friend_list));
    this.allFriends = new ArrayList();
    this.matchedFriends = new ArrayList();
    this.adapter = new SearchLocalFriendAdapter(this, this, this.matchedFriends);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);
    // Loading starts on a separate thread only after the lists, adapter and listeners exist.
    new Thread(new SearchLocalFriendRunnable(this)).start();
  }

  /**
   * Opens ChatActivity for the given UIN and type, using the chat category and two launch flags.
   */
  protected void openChat(String uin, int uinType)
  {
    Intent intent = new Intent(this, ChatActivity.class);
    intent.addCategory("android.intent.category.CHAT");
    intent.addFlags(536870912);
    intent.addFlags(67108864);
    intent.putExtra("uin", uin);
    intent.putExtra("uintype", uinType);
    startActivity(intent);
  }
}
