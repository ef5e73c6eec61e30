/*
 * Shows the accounts saved on the device other than the one now signed in, each as a tappable row,
 * followed by an "add account" row. onCreate builds the rows from the account list, then registers
 * three observers and a message handler with the app. onDestroy removes both. loadAccounts fills
 * accountList, refreshAccountViews inflates one row per entry tagged with its list index, and
 * updateAccountItems uses those tags to fill each row's avatar, name, info text and badge.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.subaccount.SubAccountAssistantManager;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.os.MqqHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddAccountClickListener;
import unnamed.AvatarImageListener;
import unnamed.AvatarResultConverter;
import unnamed.SubAccountBindHandler;
import unnamed.SubAccountBindResultObserver;
import unnamed.SubAccountFriendListObserver;
import unnamed.SubAccountMessageObserver;

public class SubAccountBindActivity extends SubAccountBaseActivity
{
  public static final int SUBACCOUNTBINDACTIVITY_CLOSE_ALL_OBSERVER = 2001;
  public static final int SUBACCOUNTBINDACTIVITY_CLOSE_DIALOG = 1990;
  public static final int SUBACCOUNTBINDACTIVITY_FINISH = 1981;
  private static final String TAG = "Q.subaccount.SubAccountBindActivity";
  private LinearLayout accountContainer;
  /**
   * Row order follows this list; after loadAccounts its last element is null, which marks the "add
   * account" row.
   */
  public List<SimpleAccount> accountList;
  private ImageWorker imageWorker;
  private boolean pendingRefresh = false;

  View.OnClickListener accountClickListener = new AccountItemClickListener(this);
  View.OnClickListener addAccountClickListener = new AddAccountClickListener(this);
  
  MqqHandler messageHandler = new SubAccountBindHandler(this);
  
  MessageObserver messageObserver = new SubAccountMessageObserver(this);
  
  FriendListObserver friendListObserver = new SubAccountFriendListObserver(this);
  
  SubAccountBindObserver subAccountBindObserver = new SubAccountBindResultObserver(this);
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.subaccount_bind);
    setTitle(R.string.subaccount_bind_title);
    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg));
    this.imageWorker = new ImageWorker(this);
    this.accountContainer = ((LinearLayout)findViewById(R.id.subaccount_bind_container));
    // Rows must exist before observers are added, since updateAccountItems walks the container's
    // children.
    loadAccounts();
    addObservers();
    // The handler is keyed by this class, and onDestroy removes it with the same key.
    this.app.setHandler(getClass(), this.messageHandler);
  }
  
  private void addObservers()
  {
    addObserver(this.friendListObserver);
    addObserver(this.subAccountBindObserver);
    addObserver(this.messageObserver);
  }
  
  protected void onResume()
  {
    super.onResume();
    // Re-adds the three observers each time the screen returns to the foreground.
    addObservers();
  }
  
  protected void onPause()
  {
    super.onPause();
  }
  
  public void removeObservers()
  {
    removeObserver(this.subAccountBindObserver);
    removeObserver(this.friendListObserver);
    removeObserver(this.messageObserver);
  }
  
  protected void onDestroy()
  {
    removeObservers();
    this.app.removeHandler(getClass());
    super.onDestroy();
  }
  
  public void finish()
  {
    // beforeFinish runs before the activity is finished, on every call to finish.
    beforeFinish();
    super.finish();
  }
  
  private void loadAccounts()
  {
	// The list object is reused, so repeated loads do not stack entries.
	if (this.accountList == null) {
		this.accountList = new ArrayList();
	} else {
		this.accountList.clear();
	}
	List<SimpleAccount> localAccounts = getAppRuntime().getApplication().getAllAccounts();
	if (localAccounts != null)
	{
		this.accountList.addAll(localAccounts);
		SimpleAccount mainAccount = null;
		// The loop has no break, so if several entries match the signed-in uin, the last one is
		// the one removed.
		for (SimpleAccount account : this.accountList) {
			if (this.app.getAccount().equals(account.getUin())) {
				mainAccount = account;
			}
		}
		this.accountList.remove(mainAccount);
	}
    // a null entry stands for the "add account" item
    if (this.accountList != null) {
    	this.accountList.add(null);
    }
    refreshAccountViews();
  }
  
  private void refreshAccountViews()
  {
    // All rows are rebuilt from scratch, so each row's index tag always matches the current list.
    this.accountContainer.removeAllViews();
    if (this.accountList != null)
    {
      int i = 0;
      while (i < this.accountList.size())
      {
    	  if (this.accountList.get(i) == null)
    	  {
    		  View view = getLayoutInflater().inflate(R.layout.subaccount_bind_add_item, this.accountContainer, false);
    		  ((TextView)view.findViewById(R.id.subaccount_bind_add_text)).setText(R.string.subaccount_bind_add);
    		  view.setOnClickListener(this.addAccountClickListener);
    		  view.setTag(null);
    		  this.accountContainer.addView(view);
    	  }
    	  else 
    	  {
    		  View view = getLayoutInflater().inflate(R.layout.subaccount_bind_account_item, this.accountContainer, false);
	          // Only the row for index 0 gets this background; later rows keep the layout's
	          // default.
	          if (i == 0) {
	        	  view.setBackgroundResource(R.drawable.setting_row_bg_last);
	          }
	          // The tag is the position in accountList, which updateAccountItems reads back to
	          // find the account.
	          view.setTag(Integer.valueOf(i));
	          ((ImageView)view.findViewById(R.id.subaccount_bind_avatar)).setScaleType(ImageView.ScaleType.FIT_CENTER);
	          view.setOnClickListener(this.accountClickListener);
	          this.accountContainer.addView(view);
        }
        i += 1;
      }
      updateAccountItems();
    }
  }
  
  public void updateAccountItems()
  {
    if ((this.accountContainer != null) && (this.accountContainer.getChildCount() > 0))
    {
      int childCount = this.accountContainer.getChildCount();
      int i = 0;
      // For accounts [A, B, null] there are three children tagged 0, 1 and null. Rows 0 and 1 are
      // filled, and the loop returns at row 2.
      while (i < childCount)
      {
        View itemView = this.accountContainer.getChildAt(i);
        Object tag = itemView.getTag();
        // the "add account" item carries no tag
        if (tag == null) {
          return;
        }
        int index = ((Integer)tag).intValue();
        SimpleAccount account = this.accountList.get(index);
        if (account == null) {
          return;
        }
        ImageView avatarView = (ImageView)itemView.findViewById(R.id.subaccount_bind_avatar);
        TextView nameView = (TextView)itemView.findViewById(R.id.subaccount_bind_name);
        TextView infoView = (TextView)itemView.findViewById(R.id.subaccount_bind_info);
        ImageView badgeView = (ImageView)itemView.findViewById(R.id.subaccount_bind_badge);
        // The badge shows only on the row whose uin equals the sub-account uin the manager reports
        // as bound.
        if (account.getUin().equals(SubAccountAssistantManager.getInstance().getBoundSubUin(this.app))) {
          badgeView.setVisibility(View.VISIBLE);
        } else {
          badgeView.setVisibility(View.GONE);
        }
        String displayName = this.app.getDisplayName(account.getUin());
        // Name fallback: the display name is tried first. For a logged-in account whose display
        // name is empty or just its uin, the nickname is used. If the result is still empty, the
        // uin is shown.
        if ((account.isLogined()) && ((TextUtils.isEmpty(displayName)) || (displayName.equals(account.getUin()))))
        {
          displayName = this.app.getNickName(account.getUin(), true);
        }
        if (TextUtils.isEmpty(displayName)) {
          displayName = account.getUin();
        }
        nameView.setText(displayName);
        infoView.setText(this.app.getAccountInfoText(account.getUin()));
        AvatarImageListener imageListener = new AvatarImageListener(this, account);
        AvatarResultConverter resultConverter = new AvatarResultConverter(this);
        // The default face is shown until the image loads. The cache key joins the uin with the
        // two fixed suffixes, so uin "12345" gives "12345falseround".
        this.imageWorker.displayResource(R.drawable.subaccount_default_face, account.getUin() + "false" + "round", avatarView, resultConverter, imageListener);
        i += 1;
      }
    }
  }
}
