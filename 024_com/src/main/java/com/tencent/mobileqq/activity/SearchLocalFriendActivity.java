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
  private List allFriends;
  private List matchedFriends;

  /**
   * A friend's name falls back to the alias, and to the uin when the alias is empty. Spell codes
   * are built from the chosen name, so initChnToSpellDB must run before the loop.
   */
  public void loadFriends()
  {
    List localList = this.app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid>=?", new String[] { "0" }, null, null, "status,name", null);
    if (localList != null)
    {
      ChnToSpell.initChnToSpellDB(this);
      for (int i = 0; i < localList.size(); i++)
      {
        Friends localFriends = (Friends)localList.get(i);
        FriendDetail localFriendDetail = new FriendDetail();
        if (localFriends.name == null)
        {
          if ((localFriends.alias == null) || ("".equals(localFriends.alias)))
            localFriendDetail.setName(localFriends.uin);
          else
            localFriendDetail.setName(localFriends.alias);
        }
        else
        {
          localFriendDetail.setName(localFriends.name);
        }
        localFriendDetail.setUin(localFriends.uin);
        localFriendDetail.setPyFirst(ChnToSpell.MakeSpellCode(localFriendDetail.getName(), 2));
        localFriendDetail.setPyAll(ChnToSpell.MakeSpellCode(localFriendDetail.getName(), 1));
        localFriendDetail.setStatus(localFriends.status);
        // Friends with status 10 go to the front of the list
        if (localFriends.status == 10)
          this.allFriends.add(0, localFriendDetail);
        else
          this.allFriends.add(localFriendDetail);
        if (localFriends.alias != null)
          localFriendDetail.setAlias(localFriends.alias);
      }
    }
  }

  public void search(String paramString)
  {
    this.matchedFriends.clear();
    // An empty or blank query shows no results, not all friends.
    if ((paramString.equals("")) || (paramString.trim().length() == 0))
    {
      this.adapter.notifyDataSetChanged();
      return;
    }
    for (int i = 0; i < this.allFriends.size(); i++)
    {
      FriendDetail localFriendDetail = (FriendDetail)this.allFriends.get(i);
      // Name and alias are matched as typed, and the pinyin codes against the lowercased query.
      // The uin is matched only for friends with an empty alias.
      if ((localFriendDetail != null) && ((localFriendDetail.getName().indexOf(paramString) >= 0) || ((localFriendDetail.getUin().indexOf(paramString) >= 0) && (localFriendDetail.getAlias().equals(""))) || (localFriendDetail.getPyAll().indexOf(paramString.toLowerCase()) >= 0) || (localFriendDetail.getPyFirst().indexOf(paramString.toLowerCase()) >= 0) || (localFriendDetail.getAlias().indexOf(paramString) >= 0)))
        this.matchedFriends.add(localFriendDetail);
    }
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes matchedFriends, the list the adapter shows.
    FriendDetail localFriendDetail = (FriendDetail)this.matchedFriends.get(paramInt);
    openChat(localFriendDetail.getUin(), 0);
    finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.search_local_friend);
    setTitle(R.string.search_local_friend_title);
    this.searchIcon = ((ImageView)findViewById(R.id.search_local_friend_icon));
    this.searchEdit = ((EditText)findViewById(R.id.search_local_friend_edit));
    this.searchEdit.addTextChangedListener(new SearchLocalFriendTextWatcher(this));
    this.searchEdit.setSelection(0);
    this.listView = ((ListView)findViewById(R.id.search_local_friend_list));
    this.allFriends = new ArrayList();
    this.matchedFriends = new ArrayList();
    // The adapter holds matchedFriends itself, so search must clear and refill that list in place
    // rather than replace it.
    this.adapter = new SearchLocalFriendAdapter(this, this, this.matchedFriends);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);
    new Thread(new SearchLocalFriendRunnable(this)).start();
  }

  protected void openChat(String paramString, int paramInt)
  {
    Intent localIntent = new Intent(this, ChatActivity.class);
    localIntent.addCategory("android.intent.category.CHAT");
    localIntent.addFlags(536870912);
    localIntent.addFlags(67108864);
    localIntent.putExtra("uin", paramString);
    localIntent.putExtra("uintype", paramInt);
    startActivity(localIntent);
  }
}
