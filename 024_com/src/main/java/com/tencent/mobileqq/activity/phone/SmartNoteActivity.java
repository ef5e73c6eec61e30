package com.tencent.mobileqq.activity.phone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.SmartNoteListAdapter;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.PhoneSmartNote;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.SmartNoteBusinessObserver;
import unnamed.SmartNoteFriendListObserver;

/**
 * Screen listing suggested contact remarks; the user checks entries and sends the chosen names as
 * friend comments in one batch.
 */
public class SmartNoteActivity extends IphoneTitleBarActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  public static final String KEY_SMARTNOTE_NUMBER = "k_number";
  private FriendListObserver friendListObserver = new SmartNoteFriendListObserver(this);
  private FriendListHandler friendHandler;
  private Button doNoteButton;
  private XListView listView;
  public SmartNoteListAdapter listAdapter;
  public HashMap<String, Boolean> checkedStates;
  public List<PhoneSmartNote> noteList;
  public int selectedCount;
  private SmartNoteBusinessObserver smartNoteBusinessObserver;
  public QQProgressDialog progressDialog;
  public int successCount;
  public int finishedCount;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.selectedCount = 0;
    this.finishedCount = 0;
    this.successCount = 0;
    this.checkedStates = new HashMap();
    addObserver(this.friendListObserver);
    this.friendHandler = ((FriendListHandler)this.app.getBusinessHandler("friendlist"));
    this.smartNoteBusinessObserver = new SmartNoteBusinessObserver(this);
    loadNotes();
    setContentView(R.layout.smart_note_activity);
    setTitle(R.string.smart_note_title);
    setLeftButton(R.string.smart_note_select_all, this);
    setRightButton(R.string.smart_note_cancel, this);
    this.doNoteButton = ((Button)findViewById(R.id.smart_note_do));
    this.doNoteButton.setOnClickListener(this);
    QLog.d("smartNoteActivity", "==================SmartNote, init list data complete: " + this.noteList.size());
    this.listView = ((XListView)findViewById(R.id.smart_note_list));
    this.listAdapter = new SmartNoteListAdapter(getActivity(), this.app, this.noteList);
    this.listView.setAdapter(this.listAdapter);
    QLog.d("smartNoteActivity", "==================SmartNote, set adapter complete");
    this.listView.setOnItemClickListener(this);
    this.doNoteButton.setEnabled(false);
    this.app.addBusinessObserver(SmartNoteActivity.class, this.smartNoteBusinessObserver);
  }

  @Override
  public void finish()
  {
    QLog.d("smartNoteActivity", "==================SmartNote, writeUnselectMember");
    // Every note not mapped to true in checkedStates is saved as unselected, so notes never
    // touched are counted as unselected too.
    Object localObject1 = new HashSet();
    Object localObject2;
    for (int j = 0; j < this.noteList.size(); j++)
    {
      localObject2 = (PhoneSmartNote)this.noteList.get(j);
      if (localObject2 != null)
      {
        Boolean localBoolean = (Boolean)this.checkedStates.get(((PhoneSmartNote)localObject2).uin);
        if ((localBoolean == null) || (!localBoolean.booleanValue()))
          ((Set)localObject1).add(((PhoneSmartNote)localObject2).uin);
      }
    }
    SharedPreferences.Editor localEditor = this.app.getApplicationContext().getSharedPreferences("phone_smartnote_info" + this.app.getAccount(), 0).edit();
    if (localEditor != null)
    {
      // The old set is always cleared first, so with nothing unselected the key stays absent and
      // the next load keeps the default order.
      localEditor.remove("phone_smartnote_set").commit();
      if (((Set)localObject1).size() != 0)
      {
        SharedPreferencesHandler.putStringSet(localEditor, "phone_smartnote_set", (Set)localObject1);
        localEditor.commit();
      }
    }
    // The preferences are written before super.finish() so they hold on every way out of the
    // screen.
    super.finish();
    overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
  }

  @Override
  protected void onDestroy()
  {
    QLog.d("smartNoteActivity", "==================SmartNote, onDestroy");
    this.app.removeBusinessObserver(SmartNoteActivity.class);
    removeObserver(this.friendListObserver);
    super.onDestroy();
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.doNoteButton)
    {
      QLog.d("smartNoteActivity", "==================SmartNote, doNoteBtn click");
      // selectedCount is never reset here, so each press adds the current checks on top of earlier
      // presses.
      for (int i = 0; i < this.listAdapter.checkedStates.length; i++)
      {
        boolean bool2 = true;
        boolean bool3 = this.listAdapter.checkedStates[i];
        if (bool2 == bool3)
          this.selectedCount += 1;
      }
      QLog.d("smartNoteActivity", "==================SmartNote, serialNumber: " + this.selectedCount);
      // With no network, only the count is updated and no comment is sent.
      if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
      {
        QQToast.makeText(this, getString(R.string.smart_note_no_network), 1).setTopOffset(getTitleBarHeight()).show();
        return;
      }
      // Adapter flags are indexed in step with noteList, so both must hold the same order.
      for (int k = 0; k < this.listAdapter.checkedStates.length; k++)
      {
        boolean bool1 = true;
        boolean bool4 = this.listAdapter.checkedStates[k];
        if (bool1 == bool4)
        {
          String str = ((PhoneSmartNote)this.noteList.get(k)).name;
          PhoneSmartNote localPhoneSmartNote = (PhoneSmartNote)this.noteList.get(k);
          // Checked notes with an empty name are skipped and get no checkedStates entry.
          if (!"".equals(str))
          {
            QLog.d("smartNoteActivity", "call setcomment uin: " + localPhoneSmartNote.uin + "comment: " + str);
            this.friendHandler.setComment(localPhoneSmartNote.uin, str);
            // Mapped to false after sending, so finish() saves this uin as unselected.
            this.checkedStates.put(localPhoneSmartNote.uin, Boolean.valueOf(false));
          }
        }
      }
      this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.progressDialog.messageView.setText(R.string.smart_note_sending);
      this.progressDialog.show();
      return;
    }
    // Finishes with RESULT_OK and no data.
    if (paramView == this.rightViewText)
    {
      QLog.d("smartNoteActivity", "==================SmartNote, cancle click");
      setResult(-1, null);
      finish();
      return;
    }
    if (paramView == this.leftView)
    {
      QLog.d("smartNoteActivity", "==================SmartNote, select all click");
      // The left button label is the state: the select-all text selects everything and switches to
      // the unselect text, and the reverse.
      if (this.leftView.getText().equals(getResources().getString(R.string.smart_note_select_all)))
      {
        selectAll();
        this.leftView.setText(R.string.smart_note_unselect_all);
        return;
      }
      if (this.leftView.getText().equals(getResources().getString(R.string.smart_note_unselect_all)))
      {
        unselectAll();
        this.leftView.setText(R.string.smart_note_select_all);
        return;
      }
    }
  }

  private void initListView()
  {
    setLeftButton(R.string.smart_note_select_all, this);
    setRightButton(R.string.smart_note_cancel, this);
    this.doNoteButton = ((Button)findViewById(R.id.smart_note_do));
    this.doNoteButton.setOnClickListener(this);
    QLog.d("smartNoteActivity", "==================SmartNote, init list data complete: " + this.noteList.size());
    this.listView = ((XListView)findViewById(R.id.smart_note_list));
    this.listAdapter = new SmartNoteListAdapter(getActivity(), this.app, this.noteList);
    this.listView.setAdapter(this.listAdapter);
    QLog.d("smartNoteActivity", "==================SmartNote, set adapter complete");
    this.listView.setOnItemClickListener(this);
    this.doNoteButton.setEnabled(false);
  }

  private void initButtons()
  {
    setLeftButton(R.string.smart_note_select_all, this);
    setRightButton(R.string.smart_note_cancel, this);
    this.doNoteButton = ((Button)findViewById(R.id.smart_note_do));
    this.doNoteButton.setOnClickListener(this);
  }

  private void initListAdapter()
  {
    QLog.d("smartNoteActivity", "==================SmartNote, init list data complete: " + this.noteList.size());
    this.listView = ((XListView)findViewById(R.id.smart_note_list));
    this.listAdapter = new SmartNoteListAdapter(getActivity(), this.app, this.noteList);
    this.listView.setAdapter(this.listAdapter);
    QLog.d("smartNoteActivity", "==================SmartNote, set adapter complete");
    this.listView.setOnItemClickListener(this);
  }

  private void selectAll()
  {
    int i = this.listView.getCount();
    QLog.d("smartNoteActivity", "smart selectAll function");
    for (int j = 0; j < i; j++)
    {
      this.listView.getChildAt(j);
      SmartNoteListAdapter localSmartNoteListAdapter = this.listAdapter;
      // The guard skips list rows beyond the adapter's flag array, such as header or footer rows
      // counted by getCount().
      if ((j >= 0) && (j <= localSmartNoteListAdapter.checkedStates.length - 1))
        localSmartNoteListAdapter.checkedStates[j] = true;
      this.listAdapter.notifyDataSetChanged();
    }
    this.doNoteButton.setEnabled(true);
  }

  private void unselectAll()
  {
    int i = this.listView.getCount();
    QLog.d("smartNoteActivity", "smart unSelectAll function");
    for (int j = 0; j < i; j++)
    {
      this.listView.getChildAt(j);
      SmartNoteListAdapter localSmartNoteListAdapter = this.listAdapter;
      if ((j >= 0) && (j <= localSmartNoteListAdapter.checkedStates.length - 1))
        localSmartNoteListAdapter.checkedStates[j] = false;
      this.listAdapter.notifyDataSetChanged();
    }
    this.doNoteButton.setEnabled(false);
  }

  public final void loadNotes()
  {
    // Notes whose uin was saved as unselected last time are marked read and moved to the end,
    // keeping their order. Walking backwards lets remove(i) run without shifting the indexes still
    // to visit, and the reverse puts the moved notes back in their first order; for notes A,B,C
    // with A and C saved, the list becomes B,A,C.
    this.noteList = ((PhoneContactManager)this.app.getManager("CONTACT_MANAGER")).getAllNotes();
    new HashSet();
    Set localSet = SharedPreferencesHandler.getStringSet(this.app.getApplicationContext().getSharedPreferences("phone_smartnote_info" + this.app.getAccount(), 0), "phone_smartnote_set", null);
    // A missing or empty saved set leaves the list in manager order.
    if ((localSet != null) && (localSet.size() != 0))
    {
      List localList = new ArrayList();
      // Notes saved as unselected are marked read and moved to the end, keeping their order
      for (int i = this.noteList.size() - 1; i >= 0; i--)
      {
        if (localSet.contains(((PhoneSmartNote)this.noteList.get(i)).uin))
        {
          PhoneSmartNote localPhoneSmartNote = (PhoneSmartNote)this.noteList.get(i);
          localPhoneSmartNote.isRead = true;
          localList.add(localPhoneSmartNote);
          this.noteList.remove(i);
        }
      }
      Collections.reverse(localList);
      this.noteList.addAll(localList);
    }
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.listView.getChildAt(paramInt);
    QLog.d("smartNoteActivity", "out smart item: " + paramInt + "clicked");
    SmartNoteListAdapter localSmartNoteListAdapter = this.listAdapter;
    // Flips the clicked row, then recounts the checks to update the left label and the send
    // button.
    localSmartNoteListAdapter.checkedStates[paramInt] = (localSmartNoteListAdapter.checkedStates[paramInt] ^ true);
    this.listAdapter.notifyDataSetChanged();
    int i = 0;
    for (int j = 0; j < this.listAdapter.checkedStates.length; j++)
    {
      localSmartNoteListAdapter = this.listAdapter;
      boolean bool;
      if (j >= localSmartNoteListAdapter.checkedStates.length)
      {
        QLog.d("SmartNoteListAdapter", "checkedID is out of range");
        bool = false;
      }
      else
      {
        bool = localSmartNoteListAdapter.checkedStates[j];
      }
      if (bool)
        i++;
    }
    // The label changes only at none checked or all checked; any count in between leaves it as it
    // is.
    if (i == 0)
      this.leftView.setText(R.string.smart_note_select_all);
    if (this.listAdapter.checkedStates.length == i)
      this.leftView.setText(R.string.smart_note_unselect_all);
    if (i > 0)
      this.doNoteButton.setEnabled(true);
    else if (i == 0)
      this.doNoteButton.setEnabled(false);
  }

  /**
   * Same write as finish(); it returns true when nothing needed saving, otherwise the commit
   * result, and false if no editor was returned.
   */
  private boolean saveUnselectedMembers()
  {
    boolean bool = false;
    QLog.d("smartNoteActivity", "==================SmartNote, writeUnselectMember");
    Object localObject1 = new HashSet();
    Object localObject2;
    for (int j = 0; j < this.noteList.size(); j++)
    {
      localObject2 = (PhoneSmartNote)this.noteList.get(j);
      if (localObject2 != null)
      {
        Boolean localBoolean = (Boolean)this.checkedStates.get(((PhoneSmartNote)localObject2).uin);
        if ((localBoolean == null) || (!localBoolean.booleanValue()))
          ((Set)localObject1).add(((PhoneSmartNote)localObject2).uin);
      }
    }
    SharedPreferences.Editor localEditor = this.app.getApplicationContext().getSharedPreferences("phone_smartnote_info" + this.app.getAccount(), 0).edit();
    if (localEditor != null)
    {
      localEditor.remove("phone_smartnote_set").commit();
      if (((Set)localObject1).size() == 0)
      {
        bool = true;
      }
      else
      {
        SharedPreferencesHandler.putStringSet(localEditor, "phone_smartnote_set", (Set)localObject1);
        bool = localEditor.commit();
      }
    }
    return bool;
  }

  /**
   * Points the adapter at the current list without a refresh; the caller must notify the adapter.
   */
  public final void syncNotesToAdapter()
  {
    this.listAdapter.notes = this.noteList;
  }
}
