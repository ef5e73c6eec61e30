/*
 * Shows a full-width window over the forward-file selection activity that filters the user's
 * friends as the user types. The constructor builds the searchable friend list once from the
 * friend manager and wraps it in a results adapter. It then wires the search box, the clear and
 * close buttons and the result list, in that order; initResultList needs resultAdapter to be set
 * already. Typing reaches filterResults through SearchTextWatcher3, while the clear and close
 * listeners act on searchEdit and dismiss.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSearchDialog extends Dialog
{
  final ForwardFileSelectionActivity activity;
  EditText searchEdit;
  ContactsSearchResultAdapter resultAdapter;
  private XListView resultList;

  public ContactSearchDialog(ForwardFileSelectionActivity activity, Context context, int type)
  {
    super(context);
    this.activity = activity;
    // 1 is FEATURE_NO_TITLE; it has to be requested before setContentView, or the framework
    // throws.
    requestWindowFeature(1);
    // Input mode 4 asks for the soft keyboard to be shown when the window takes focus.
    getWindow().setSoftInputMode(4);
    getWindow().setBackgroundDrawable(new ColorDrawable());
    setContentView(2130903214);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.x = 0;
    layoutParams.y = 0;
    // -1 is MATCH_PARENT and gravity 51 is TOP|LEFT (48|3), so with x and y at 0 the window is
    // anchored at the top-left and spans the full width.
    layoutParams.width = -1;
    layoutParams.windowAnimations = 16973824;
    layoutParams.gravity = 51;
    this.resultList = ((XListView)findViewById(2131297166));
    // loadSearchableFriends runs only here, so every later search filters the friends collected at
    // construction.
    this.resultAdapter = new ContactsSearchResultAdapter(activity.app, context, this.resultList, loadSearchableFriends(type), false);
    initSearchBox();
    initClearButton();
    initCloseButton();
    initResultList();
  }

  @Override
  public void dismiss()
  {
    // Any exception thrown by the framework dismiss is caught and dropped, so callers such as the
    // close button never see it.
    try
    {
      super.dismiss();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Wraps every friend of each group into a searchable entry tagged with its group name, skipping
   * groups whose id is -1003, -1004 or -1006.
   */
  private List loadSearchableFriends(int type)
  {
    FriendManager friendManager = (FriendManager)activity.app.getManager(6);
    // Despite the method name, each element below is cast to Groups, so this list holds groups.
    List groupList = friendManager.getFriendUins();
    HashMap groupNames = new HashMap();
    ArrayList searchableFriends = new ArrayList();
    for (Entity groupEntity : (List<Entity>)groupList)
    {
      Groups groups = (Groups)groupEntity;
      if ((groups.group_id != -1003) && (groups.group_id != -1004) && (groups.group_id != -1006))
      {
        // The name is stored before this group's friends are wrapped, so a friend whose groupid
        // matches gets it; a friend whose groupid has no stored name gets null.
        groupNames.put(Integer.valueOf(groups.group_id), groups.group_name);
        List friendList = friendManager.getFriendUinsOf(String.valueOf(groups.group_id));
        // A group with no friend list adds only its name to the map.
        if (friendList != null)
        {
          for (Entity friendEntity : (List<Entity>)friendList)
          {
            Friends friends = (Friends)friendEntity;
            searchableFriends.add(new ContactSearchableFriend(activity, activity.app, friends, (String)groupNames.get(Integer.valueOf(friends.groupid)), 131072L));
          }
        }
      }
    }
    return searchableFriends;
  }

  private void initSearchBox()
  {
    this.searchEdit = ((EditText)findViewById(2131298877));
    this.searchEdit.addTextChangedListener(new SearchTextWatcher3(this));
    // The cursor moves to the start and the field takes focus, so the keyboard requested in the
    // constructor opens on it.
    this.searchEdit.setSelection(0);
    this.searchEdit.requestFocus();
  }

  private void initClearButton()
  {
    ImageButton clearButton = (ImageButton)findViewById(2131298878);
    clearButton.setOnClickListener(new ClearSearchClickListener2(this));
  }

  private void initCloseButton()
  {
    Button closeButton = (Button)findViewById(2131297506);
    // 0 is VISIBLE.
    closeButton.setVisibility(0);
    closeButton.setOnClickListener(new CloseDialogClickListener(this));
  }

  private void initResultList()
  {
    TextView emptyView = (TextView)findViewById(2131297167);
    // The empty-state text is shown with no compound drawables.
    emptyView.setCompoundDrawables(null, null, null, null);
    emptyView.setText(2131495944);
    this.resultList.setAdapter(this.resultAdapter);
    this.resultList.setOnTouchListener(new HideKeyboardTouchListener(this));
    this.resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
  }

  /**
   * Blank input hides the results container (8 is GONE) without searching. Other input shows the
   * container, searches with the keyword as both arguments, and shows the empty view only when the
   * adapter ends with zero rows. For example, "  " hides the container, while "li" with no match
   * shows both the container and the empty view.
   */
  void filterResults(String keyword)
  {
    // The trim check covers callers that pass untrimmed text made only of spaces.
    if ((keyword.equals("")) || (keyword.trim().length() == 0))
    {
      findViewById(2131297165).setVisibility(8);
    }
    else
    {
      findViewById(2131297165).setVisibility(0);
      this.resultAdapter.search(keyword, keyword);
      if (this.resultAdapter.getCount() == 0)
        findViewById(2131297167).setVisibility(0);
      else
        findViewById(2131297167).setVisibility(8);
    }
  }
}
