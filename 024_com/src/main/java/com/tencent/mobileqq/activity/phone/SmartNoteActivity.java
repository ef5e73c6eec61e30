/*
 * Lets the user pick phone contacts whose suggested note (the contact's name) should be set as a
 * friend comment, then sends one setComment request per chosen contact. loadNotes reads the notes
 * and moves those the user left unchosen last time to the end, and the adapter shows them with a
 * boolean array of checks, one per list position. Item clicks and the select-all button edit that
 * array, and the send button reads it. When the screen closes, finish writes every uin whose entry
 * in the uin map is missing or false into per-account SharedPreferences, and the next loadNotes
 * reads that set back.
 */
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

public class SmartNoteActivity extends IphoneTitleBarActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  public static final String KEY_SMARTNOTE_NUMBER = "k_number";
  /**
   * Registered with addObserver in onCreate and removed with removeObserver in onDestroy, so it
   * only receives friend-list events while the activity exists.
   */
  private FriendListObserver friendListObserver = new SmartNoteFriendListObserver(this);
  private FriendListHandler friendHandler;
  private Button doNoteButton;
  private XListView listView;
  public SmartNoteListAdapter listAdapter;
  /**
   * Keyed by uin, unlike the adapter's position-indexed boolean array; finish treats a missing key
   * the same as false, so a uin with no entry is saved as unselected.
   */
  public HashMap<String, Boolean> checkedStates;
  /**
   * The same list object is handed to the adapter, so index k here and checkedStates[k] in the
   * adapter refer to the same contact.
   */
  public List<PhoneSmartNote> noteList;
  /**
   * Grows by the number of checked rows on each send click and is reset only in onCreate.
   */
  public int selectedCount;
  private SmartNoteBusinessObserver smartNoteBusinessObserver;
  public QQProgressDialog progressDialog;
  /**
   * Both counters are set to zero in onCreate and are not changed anywhere else in this class.
   */
  public int successCount;
  public int finishedCount;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.selectedCount = 0;
    this.finishedCount = 0;
    this.successCount = 0;
    this.checkedStates = new HashMap();
    addObserver(this.friendListObserver);
    this.friendHandler = ((FriendListHandler)this.app.getBusinessHandler("friendlist"));
    this.smartNoteBusinessObserver = new SmartNoteBusinessObserver(this);
    // Must run before the adapter is built, because the adapter is constructed from noteList and
    // the reordering has to be in place first.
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
    // Starts disabled because no row is checked yet; onItemClick and selectAll enable it once at
    // least one row is checked.
    this.doNoteButton.setEnabled(false);
    // Registered under the activity's class as key, which is the same key onDestroy uses to remove
    // it.
    this.app.addBusinessObserver(SmartNoteActivity.class, this.smartNoteBusinessObserver);
  }

  @Override
  public void finish()
  {
    QLog.d("smartNoteActivity", "==================SmartNote, writeUnselectMember");
    Object unselectedUins = new HashSet();
    Object note;
    for (int j = 0; j < this.noteList.size(); j++)
    {
      note = (PhoneSmartNote)this.noteList.get(j);
      if (note != null)
      {
        // A missing entry and a false entry both count as unselected, so with three notes and only
        // one uin mapped to true, two uins are saved.
        Boolean checked = (Boolean)this.checkedStates.get(((PhoneSmartNote)note).uin);
        if ((checked == null) || (!checked.booleanValue()))
          ((Set)unselectedUins).add(((PhoneSmartNote)note).uin);
      }
    }
    // Mode 0 is MODE_PRIVATE, and the file name ends with the current account, so each account
    // keeps its own saved set.
    SharedPreferences.Editor editor = this.app.getApplicationContext().getSharedPreferences("phone_smartnote_info" + this.app.getAccount(), 0).edit();
    if (editor != null)
    {
      // The old key is removed and committed first, so when nothing is unselected the key stays
      // absent and the next loadNotes skips reordering.
      editor.remove("phone_smartnote_set").commit();
      if (((Set)unselectedUins).size() != 0)
      {
        SharedPreferencesHandler.putStringSet(editor, "phone_smartnote_set", (Set)unselectedUins);
        editor.commit();
      }
    }
    super.finish();
    // Called right after super.finish() so the closing screen slides down instead of using the
    // default exit animation.
    overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
  }

  @Override
  protected void onDestroy()
  {
    QLog.d("smartNoteActivity", "==================SmartNote, onDestroy");
    // Removes by the class key used in onCreate.
    this.app.removeBusinessObserver(SmartNoteActivity.class);
    removeObserver(this.friendListObserver);
    super.onDestroy();
  }

  @Override
  public void onClick(View v)
  {
    if (v == this.doNoteButton)
    {
      QLog.d("smartNoteActivity", "==================SmartNote, doNoteBtn click");
      // Counts positions whose adapter check is true; the explicit comparison with true counts the
      // same rows as testing the flag directly.
      for (int i = 0; i < this.listAdapter.checkedStates.length; i++)
      {
        boolean selectedValue = true;
        boolean checked = this.listAdapter.checkedStates[i];
        if (selectedValue == checked)
          this.selectedCount += 1;
      }
      QLog.d("smartNoteActivity", "==================SmartNote, serialNumber: " + this.selectedCount);
      // With no network the method returns before any request is sent or any map entry is written,
      // and no progress dialog appears.
      if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
      {
        QQToast.makeText(this, getString(R.string.smart_note_no_network), 1).setTopOffset(getTitleBarHeight()).show();
        return;
      }
      for (int k = 0; k < this.listAdapter.checkedStates.length; k++)
      {
        boolean selectedValue = true;
        boolean checked = this.listAdapter.checkedStates[k];
        if (selectedValue == checked)
        {
          String comment = ((PhoneSmartNote)this.noteList.get(k)).name;
          PhoneSmartNote note = (PhoneSmartNote)this.noteList.get(k);
          // A checked contact with an empty name gets no request and no map entry, so finish saves
          // it as unselected.
          if (!"".equals(comment))
          {
            QLog.d("smartNoteActivity", "call setcomment uin: " + note.uin + "comment: " + comment);
            this.friendHandler.setComment(note.uin, comment);
            // Records the uin as false right after the request is issued; finish saves every uin
            // that is still false as unselected.
            this.checkedStates.put(note.uin, Boolean.valueOf(false));
          }
        }
      }
      // Shown only after all setComment calls have been issued, offset by the title bar height.
      this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
      this.progressDialog.messageView.setText(R.string.smart_note_sending);
      this.progressDialog.show();
      return;
    }
    if (v == this.rightViewText)
    {
      QLog.d("smartNoteActivity", "==================SmartNote, cancle click");
      // -1 is Activity.RESULT_OK, so the caller receives OK even though this button is labelled as
      // cancel.
      setResult(-1, null);
      finish();
      return;
    }
    if (v == this.leftView)
    {
      QLog.d("smartNoteActivity", "==================SmartNote, select all click");
      // The action depends on the left button's current text: it selects all when the label says
      // select all and clears all when it says unselect all, then swaps the label.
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

  /**
   * Repeats the view setup that onCreate performs after setContentView, so the content view must
   * already be set before this runs.
   */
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

  /**
   * Binds the title-bar buttons and the send button to this activity's click handler, as onCreate
   * does.
   */
  private void initButtons()
  {
    setLeftButton(R.string.smart_note_select_all, this);
    setRightButton(R.string.smart_note_cancel, this);
    this.doNoteButton = ((Button)findViewById(R.id.smart_note_do));
    this.doNoteButton.setOnClickListener(this);
  }

  /**
   * Rebuilds the adapter from the current noteList, which resets the per-row check array.
   */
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
    // The loop bound comes from the list view, so the index check below keeps writes inside the
    // adapter's array if the two lengths differ.
    int count = this.listView.getCount();
    QLog.d("smartNoteActivity", "smart selectAll function");
    for (int j = 0; j < count; j++)
    {
      this.listView.getChildAt(j);
      SmartNoteListAdapter adapter = this.listAdapter;
      if ((j >= 0) && (j <= adapter.checkedStates.length - 1))
        adapter.checkedStates[j] = true;
      // Runs inside the loop, so the adapter is notified once per row, not once at the end.
      this.listAdapter.notifyDataSetChanged();
    }
    this.doNoteButton.setEnabled(true);
  }

  private void unselectAll()
  {
    // Uses the same bounds handling as selectAll; afterwards no row is checked, so the send button
    // is disabled.
    int count = this.listView.getCount();
    QLog.d("smartNoteActivity", "smart unSelectAll function");
    for (int j = 0; j < count; j++)
    {
      this.listView.getChildAt(j);
      SmartNoteListAdapter adapter = this.listAdapter;
      if ((j >= 0) && (j <= adapter.checkedStates.length - 1))
        adapter.checkedStates[j] = false;
      this.listAdapter.notifyDataSetChanged();
    }
    this.doNoteButton.setEnabled(false);
  }

  public final void loadNotes()
  {
    this.noteList = ((PhoneContactManager)this.app.getManager("CONTACT_MANAGER")).getAllNotes();
    new HashSet();
    // Returns null when the key was never written or was removed with no new set, and the reorder
    // below is then skipped.
    Set readUins = SharedPreferencesHandler.getStringSet(this.app.getApplicationContext().getSharedPreferences("phone_smartnote_info" + this.app.getAccount(), 0), "phone_smartnote_set", null);
    if ((readUins != null) && (readUins.size() != 0))
    {
      List readNotes = new ArrayList();
      // Notes saved as unselected are marked read and moved to the end, keeping their order
      for (int i = this.noteList.size() - 1; i >= 0; i--)
      {
        if (readUins.contains(((PhoneSmartNote)this.noteList.get(i)).uin))
        {
          PhoneSmartNote note = (PhoneSmartNote)this.noteList.get(i);
          note.isRead = true;
          readNotes.add(note);
          this.noteList.remove(i);
        }
      }
      Collections.reverse(readNotes);
      this.noteList.addAll(readNotes);
    }
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.listView.getChildAt(position);
    QLog.d("smartNoteActivity", "out smart item: " + position + "clicked");
    SmartNoteListAdapter adapter = this.listAdapter;
    // XOR with true flips the clicked row's check.
    adapter.checkedStates[position] = (adapter.checkedStates[position] ^ true);
    this.listAdapter.notifyDataSetChanged();
    int checkedCount = 0;
    for (int j = 0; j < this.listAdapter.checkedStates.length; j++)
    {
      adapter = this.listAdapter;
      boolean checked;
      if (j >= adapter.checkedStates.length)
      {
        QLog.d("SmartNoteListAdapter", "checkedID is out of range");
        checked = false;
      }
      else
      {
        checked = adapter.checkedStates[j];
      }
      if (checked)
        checkedCount++;
    }
    if (checkedCount == 0)
      this.leftView.setText(R.string.smart_note_select_all);
    // With an empty list both counts are zero, so this check also passes and the label ends up as
    // unselect all.
    if (this.listAdapter.checkedStates.length == checkedCount)
      this.leftView.setText(R.string.smart_note_unselect_all);
    // The send button is enabled exactly when at least one row is checked.
    if (checkedCount > 0)
      this.doNoteButton.setEnabled(true);
    else if (checkedCount == 0)
      this.doNoteButton.setEnabled(false);
  }

  /**
   * Writes the same preference set as finish and returns true either when nothing needed writing
   * or when the final commit succeeded; if edit() returned null it returns false.
   */
  private boolean saveUnselectedMembers()
  {
    boolean saved = false;
    QLog.d("smartNoteActivity", "==================SmartNote, writeUnselectMember");
    Object unselectedUins = new HashSet();
    Object note;
    for (int j = 0; j < this.noteList.size(); j++)
    {
      note = (PhoneSmartNote)this.noteList.get(j);
      if (note != null)
      {
        Boolean checked = (Boolean)this.checkedStates.get(((PhoneSmartNote)note).uin);
        if ((checked == null) || (!checked.booleanValue()))
          ((Set)unselectedUins).add(((PhoneSmartNote)note).uin);
      }
    }
    SharedPreferences.Editor editor = this.app.getApplicationContext().getSharedPreferences("phone_smartnote_info" + this.app.getAccount(), 0).edit();
    if (editor != null)
    {
      editor.remove("phone_smartnote_set").commit();
      if (((Set)unselectedUins).size() == 0)
      {
        saved = true;
      }
      else
      {
        SharedPreferencesHandler.putStringSet(editor, "phone_smartnote_set", (Set)unselectedUins);
        saved = editor.commit();
      }
    }
    return saved;
  }

  public final void syncNotesToAdapter()
  {
    // Assigns the same list reference rather than a copy, and does not call notifyDataSetChanged,
    // so the list view only reflects the change on its next refresh.
    this.listAdapter.notes = this.noteList;
  }
}
