package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The public accounts the account follows (its PublicAccountInfo rows), opened from the contact
 * list's public account row. A tap opens that account's chat, as the contact list does.
 */
public class PublicAccountActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener
{
  final List<PublicAccountInfo> accounts = new ArrayList<PublicAccountInfo>();

  public static void start(Activity paramActivity)
  {
    paramActivity.startActivity(new Intent(paramActivity, PublicAccountActivity.class));
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.public_account_activity);
    setTitle(R.string.contacts_public_accounts);
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    List localList = localEntityManager.query(PublicAccountInfo.class);
    localEntityManager.close();
    List<String> names = new ArrayList<String>();
    if (localList != null)
      for (Object localObject : localList)
      {
        this.accounts.add((PublicAccountInfo)localObject);
        names.add(((PublicAccountInfo)localObject).name);
      }
    ListView localListView = (ListView)findViewById(R.id.public_account_list);
    localListView.setEmptyView(findViewById(R.id.public_account_empty));
    localListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    localListView.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    PublicAccountInfo localPublicAccountInfo = this.accounts.get(paramInt);
    Intent localIntent = new Intent(this, ChatActivity.class);
    localIntent.putExtra("uin", localPublicAccountInfo.uin);
    localIntent.putExtra("uintype", 1008);
    localIntent.putExtra("uinname", localPublicAccountInfo.name);
    startActivity(localIntent);
  }
}
