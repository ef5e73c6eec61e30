/*
 * Shows the phone contact list inside a member picker, with a letter index beside it and a search
 * box as a list header, and lets the user toggle contacts as selected members. onCreate builds the
 * views and adapter, and onStart then uses source to choose between opening PhoneFrameActivity,
 * refreshing the list, or registering a bind observer and querying bind state. A successful result
 * from that activity sets source to 7 and calls loadContacts, which retries through delayed
 * handler message 3 until the manager has a list. Each layout pass decides whether the index is
 * visible, and the static call and get methods give other classes access to the private loading,
 * opening, registering and manager members.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;

import java.util.List;

import unnamed.ContactBindWatcher;
import unnamed.ContactViewHolder;
import unnamed.ContactsIndexAdapter;
import unnamed.ContactsInnerFrameHandler;

public class ContactsInnerFrame extends SelectMemberInnerFrame implements
    View.OnClickListener, View.OnTouchListener, IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener
{
  public static final int MODE_CONTACTS = 1;
  private static final int REQUEST_PHONE = 1;
  public static final int MSG_LOAD_CONTACTS = 3;
  private static final int MSG_SHOW_INDEX = 2;

  /**
   * Chosen by whoever opens this frame; the initial -1 falls to the default branch in onStart,
   * which registers the bind observer.
   */
  public int source = -1;
  private EditText searchEditText;
  PinnedDividerListView listView;
  private IndexView indexView;
  private PhoneContactManager contactManager;
  private ContactsIndexAdapter contactsAdapter;
  private ContactBindObserver bindObserver;
  public RelativeLayout headerLayout;
  public List contacts;

  // Accessors used by the handler, observer and adapter classes
  public static PhoneContactManager getContactManager(ContactsInnerFrame frame)
  {
    return frame.contactManager;
  }

  public static void callLoadContacts(ContactsInnerFrame frame)
  {
    frame.loadContacts();
  }

  public static void callOpenPhoneFrame(ContactsInnerFrame frame)
  {
    frame.openPhoneFrame();
  }

  public static void callRegisterContactObserver(ContactsInnerFrame frame)
  {
    frame.registerContactObserver();
  }

  public ContactsInnerFrame(Context context)
  {
    super(context);
  }

  public ContactsInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ContactsInnerFrame(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130904204);
    // The manager is fetched before initViews and the adapter so that later onStart branches can
    // query it.
    this.contactManager = ((PhoneContactManager)app.getManager(9));
    app.setHandler(ContactsInnerFrame.class, this.handler);
    initViews();
    this.contactsAdapter = new ContactsIndexAdapter(this, this.activity, app, this.listView, false);
    this.listView.setAdapter(this.contactsAdapter);
  }

  @Override
  public void onStart(Bundle savedInstanceState)
  {
    super.onStart(savedInstanceState);
    this.activity.setupTitleBar(true, this.activity.getString(2131498241), this.activity.getString(2131498233));

    // Sources 1 and 2 always open the phone frame, 0, 4 and 7 only refresh, 3 depends on the self
    // bind info, and any other value registers the observer and queries bind state.
    switch (this.source) {
    case 1:
    case 2:
      openPhoneFrame();
      break;
    case 0:
    case 4:
    case 7:
      this.contactsAdapter.notifyDataSetChanged();
      break;
    case 3:
      if (this.contactManager.getSelfBindInfo().lastUsedFlag == 2L)
        this.contactsAdapter.notifyDataSetChanged();
      else
        openPhoneFrame();
      break;
    default:
      registerContactObserver();
    }
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops any pending loadContacts retry so that it cannot fire after the frame is torn down.
    this.handler.removeMessages(3);

    app.removeHandler(ContactsInnerFrame.class);
    if (this.contactsAdapter != null)
      this.contactsAdapter.destroy();
    app.unRegistObserver(this.bindObserver);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    // Matches the request code passed by openPhoneFrame.
    case 1:
      // RESULT_OK marks the list as loaded through source 7 and loads it, while RESULT_CANCELED
      // switches the manager to frame 0.
      if (resultCode == -1) {
        this.source = 7;
        loadContacts();
      } else if (resultCode == 0) {
        this.innerFrameManager.switchFrame(0, false);
      }
      break;
    }
  }

  @Override
  public void refresh() {
    this.contactsAdapter.notifyDataSetChanged();
  }

  @Override
  public String getGroupUin()
  {
    return "-1";
  }

  @Override
  public List getSearchResultList() {
    return SearchResultDialog.getSearchList(this.activity, app, 38654705664L);
  }

  private void initViews() {
    this.listView = ((PinnedDividerListView)findViewById(2131300739));
    this.indexView = ((IndexView)findViewById(2131297385));
    // The "$" entry is handled separately in onIndexChanged as a jump to the very top, header
    // included.
    this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });

    this.indexView.setOnIndexChangedListener(this);
    this.listView.setSelector(2131361837);
    this.listView.setOnLayoutListener(this);

    this.headerLayout = ((RelativeLayout)inflater.inflate(2130904190, this.listView, false));
    this.searchEditText = ((EditText)this.headerLayout.findViewById(2131299161));
    this.searchEditText.setOnTouchListener(this);
    ((Button)this.headerLayout.findViewById(2131297536)).setVisibility(8);
    this.listView.addHeader(this.headerLayout);
  }

  private void loadContacts()
  {
    this.contacts = ((List)this.contactManager.getContactLists().get(Integer.valueOf(0)));
    // A null list means the manager has not built it yet; removing the pending message first keeps
    // at most one retry queued, polling once per 1000 ms until the list exists.
    if (this.contacts == null) {
      // Contacts not ready yet; retry shortly
      this.handler.removeMessages(3);
      this.handler.sendEmptyMessageDelayed(3, 1000L);
      return;
    }
    if (this.contactsAdapter == null) {
      this.contactsAdapter = new ContactsIndexAdapter(this, this.activity, app, this.listView, false);
      this.listView.setAdapter(this.contactsAdapter);
    }
    this.contactsAdapter.refreshIndex();
  }

  public void onLayout(View view, int ori, int l, int t, int r) {
    // The index is shown when the list is scrolled past the first row, or when not every row fits;
    // e.g. first visible 0, 10 children, 20 contacts and 1 header gives 10 < 21, so it shows.
    // Search mode always hides it.
    if (((this.listView
      .getFirstVisibleIndex() > 0) || ((this.listView
      .getFirstVisibleIndex() == 0) && (this.listView
      .getChildCount() < this.contactsAdapter
      .getCount() + this.listView.getHeaderCount()))) && 
      (!this.activity.isInSearchMode()))
    {
      this.indexView.setVisibility(0);

      this.handler.sendEmptyMessage(1);
    } else {
      this.indexView.setVisibility(4);
      this.handler.sendEmptyMessage(2);
    }
  }

  /**
   * A field initializer, so the handler exists before onCreate passes it to app.setHandler.
   */
  private Handler handler = new ContactsInnerFrameHandler(this);

  public void onIndexChanged(String letter) {
    if ("$".equals(letter)) {
      this.listView.setSelection(0);
    } else {
      // The adapter position excludes list headers, so the header count is added; e.g. position 5
      // with one header selects row 6. A result of -1 means no entry for that letter and leaves
      // the list where it is.
      int index = this.contactsAdapter.getPositionForIndex(letter);
      if (index != -1)
        this.listView.setSelection(index + this.listView.getHeaderCount());
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Only ACTION_UP enters search mode, and returning true consumes every touch so the EditText's
    // own touch handling never runs.
    if (event.getAction() == 1)
    {
      this.activity.enterSearchMode();
    }
    return true;
  }

  @Override
  public void onClick(View view)
  {
    Object object = view.getTag();
    if (object != null) {
      ContactViewHolder ch = (ContactViewHolder)object;
      // Rows without a check box or contact, such as headers, are ignored, as are disabled check
      // boxes below.
      if ((ch.checkBox == null) || (ch.contact == null))
        return;
      PhoneContact p = ch.contact;
      if ((!ch.checkBox.isEnabled())) 
        return;
      // Numbers in "+" international form are toggled with type 4, others with type 0, and both
      // use the same "-1" group id as getGroupUin.
      boolean flag = ch.number.startsWith("+") ? 
        this.activity.toggleMember(ch.number, 
        p.name, 4, "-1") : 
        this.activity.toggleMember(ch.number, 
        p.name, 0, "-1");

      // The box mirrors the state returned by toggleMember rather than flipping on its own.
      ch.checkBox.setChecked(flag);
      if (ch.checkBox.isChecked())
      {
        // The accessibility text gives the name, the new selected state and what a double tap will
        // do next.
        view.setContentDescription(ch.nameText.getText().toString() + "已选中" + ",双击取消");
      }
      else
      {
        view.setContentDescription(ch.nameText.getText().toString() + "未选中" + ",双击选中");
      }
    }
  }

  private void registerContactObserver() {
    if (this.contactManager == null) {
      this.contactManager = ((PhoneContactManager)app.getManager(9));
    }
    // The observer is created only once, but it is registered again and bind state queried again
    // on each call.
    if (this.bindObserver == null) {
      this.bindObserver = new ContactBindWatcher(this);
    }
    app.registObserver(this.bindObserver);
    this.contactManager.queryBindState();
  }

  private void openPhoneFrame() {
    Intent intent = new Intent(this.activity, PhoneFrameActivity.class);
    // This extra lets PhoneFrameActivity tell that the member picker opened it; the answer arrives
    // in onActivityResult with request code 1.
    intent.putExtra("call_by_select_member", true);
    this.activity.startActivityForResult(intent, 1);
  }
}
