/*
 * Lets the user tick friends from a grouped, expandable list and hands the chosen ones back to the
 * calling activity. onCreate builds the view and posts two background loads. The friend groups
 * come back through handleMessage, which passes a non-empty list to a parsing thread, while
 * buildFriendPyList rebuilds the search entries in allFriendPyList. Checking a row goes through
 * onChildClick and onCheckedChanged, which keep selectedFriendMap and selectedAvatarList in step
 * and enforce maxSelectCount, while switchRightView resizes the strip of chosen avatars. The
 * confirm button returns the map's values under KEY_AT_LIST with RESULT_OK; the return button and
 * the back key return RESULT_CANCELED.
 */
package com.syteria.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.FriendGroup;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneMainPageService;
import com.syteria.business.service.QzoneMainPageService$1;
import com.syteria.util.ChnToSpell;
import com.syteria.util.Pair;
import com.syteria.view.AvatarImageView;
import com.tencent.mobileqq.skin.SkinFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SearchTitleClickListener;
import unnamed.FriendGroupParseThread;
import unnamed.ExitConfirmListener;
import unnamed.LayoutRefreshHandler;
import unnamed.SelectedAvatarItemClickListener;
import unnamed.SearchDialogDismissListener;
import unnamed.ClearSearchClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchDialogCloseListener;
import unnamed.HideKeyboardTouchListener;
import unnamed.SearchResultItemClickListener;
import unnamed.FriendLoadTask;
import unnamed.FriendGroupAdapter;
import unnamed.FriendSelectionState;
import unnamed.SearchResultAdapter;
import unnamed.SelectedAvatarAdapter;

public class QZoneSelectFriendActivity extends QZoneTitleBarActivity implements View.OnClickListener,
        CheckBox.OnCheckedChangeListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener
{
    /**
     * Shared by every instance because it is static. buildFriendPyList clears it and refills it
     * with boxed uin keys mapped to display nicks, so a reload replaces entries rather than
     * merging them.
     */
    public static HashMap mUinNickMap = new HashMap();
    public static final String KEY_AT_LIST = "key_at_list";
    public static final String KEY_MAX_SELECT_COUNT = "key_max_select_count";
    public static final String KEY_SELECTED_FRIEND = "key_selected_friend";
    private static final int MAX_RECENT_FRIEND = 10;
    private static final int MAX_SELECT_FRIEND = 10;
    public FriendSelectionState selectionState;
    /**
     * Read from the launching intent's extras under KEY_MAX_SELECT_COUNT; a missing key or 0 falls
     * back to 10 in onCreate. Both onChildClick and onCheckedChanged compare selectedFriendMap's
     * size against it.
     */
    public int maxSelectCount;
    private AlertDialog exitDialog;
    public QzoneMainPageService mainPageService;
    private long selfUin;

    public LayoutInflater layoutInflater;
    public LayoutInflater inflater;
    /**
     * Display density, used by switchRightView to turn the avatar strip's dp width into pixels.
     */
    float density2;
    private TextView returnButton;
    private TextView confirmButton;
    public View searchEntryView;
    public EditText searchEditText;
    public View searchResultContainer;
    public View emptyResultView;
    public ListView searchResultListView;

    private ExpandableListView friendListView;

    private SelectedAvatarAdapter selectedAvatarAdapter;
    public FriendGroupAdapter friendGroupAdapter;
    public SearchResultAdapter searchResultAdapter;
    public List pendingFriendList;
    /**
     * Selection order for the avatar strip. Every add or remove here is paired with the same
     * change to selectedFriendMap, so the two hold the same keys.
     */
    public ArrayList selectedAvatarList;
    public HashMap selectedFriendMap = new HashMap();
    private Intent intent;
    /**
     * Search entries read by filterFriends. buildFriendPyList replaces the field with a freshly
     * built list rather than editing it in place.
     */
    public List allFriendPyList;
    public List searchResultList;
    public List unusedFriendList;
    private RelativeLayout selectedContainer;
    public HorizontalScrollView selectedAvatarScroll;
    public GridView selectedAvatarGrid;
    
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
		// A null intent or missing extras become empty ones, so the getInt below still works and
		// yields 0.
		intent = getIntent();
		if(intent == null)
			intent = new Intent();
		Bundle b = intent.getExtras();
		if(b == null)
			b = new Bundle();
		b.putBoolean("IsBack", true);
        super.onCreate(savedInstanceState);
        selectionState = new FriendSelectionState();
        inflater = LayoutInflater.from(this);
        allFriendPyList = new ArrayList();
        searchResultList = new ArrayList();
        selectedAvatarList = new ArrayList();
        
        mainPageService = QZoneBusinessService.getInstance().getMainPageService();
        selfUin = LoginData.getInstance().getUin();

        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.qz_share_select_friend_activity);
        setTitle("选择好友");
        // These are the inherited title-bar text views, and onClick tells them apart by identity.
        returnButton = leftTextView;
        confirmButton = rightView;
        returnButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        returnButton.setText("返回");
        confirmButton.setText("确定");
        returnButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        searchEntryView = findViewById(R.id.search_entry_container);
        searchEntryView.setOnClickListener(new SearchTitleClickListener(this));

        friendListView = (ExpandableListView) findViewById(R.id.friend);

        friendGroupAdapter = new FriendGroupAdapter(this);
        friendListView.setAdapter(friendGroupAdapter);
        friendListView.setOnChildClickListener(this);
        friendListView.setOnGroupClickListener(this);
        friendListView.requestFocus();
        friendListView.setGroupIndicator(getResources().getDrawable(R.drawable.qz_selector_recent_expand_list_indicator_bg));
        
        ImageView titleHackIV = (ImageView) findViewById(R.id.title_hack_iv);
        titleHackIV.setImageDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.title_hack)));

        selectedContainer = (RelativeLayout) findViewById(R.id.selected_container);
        selectedAvatarScroll = (HorizontalScrollView) findViewById(R.id.selected_avatar_scroll);
        selectedAvatarGrid = (GridView) findViewById(R.id.selected_avatar_grid);

        selectedAvatarAdapter = new SelectedAvatarAdapter(this, selectedAvatarList);
        selectedAvatarGrid.setAdapter(selectedAvatarAdapter);
        selectedAvatarGrid.setOnItemClickListener(new SelectedAvatarItemClickListener(this));

        // Both loads are posted to CommonTaskThread and finish later, so the lists start empty and
        // fill in as results arrive.
        loadMainPageData();
        loadFriendData();
        maxSelectCount = b.getInt(KEY_MAX_SELECT_COUNT);

        // Example: a caller that passes no limit gets 0 from getInt and ends up with a cap of 10.
        if (maxSelectCount == 0) {
            maxSelectCount = 10;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density2 = displayMetrics.density;
    }
    
    /**
     * Repeats the view setup from onCreate without reloading any data. The new
     * SelectedAvatarAdapter is bound to the existing selectedAvatarList, so avatars already chosen
     * stay in the strip.
     */
    private void reloadLayout()
    {
        layoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.qz_share_select_friend_activity);
        setTitle("选择好友");
        returnButton = leftTextView;
        confirmButton = rightView;
        returnButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        returnButton.setText("返回");
        confirmButton.setText("确定");
        returnButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        searchEntryView = findViewById(R.id.search_entry_container);
        searchEntryView.setOnClickListener(new SearchTitleClickListener(this));

        friendListView = (ExpandableListView) findViewById(R.id.friend);

        friendGroupAdapter = new FriendGroupAdapter(this);
        friendListView.setAdapter(friendGroupAdapter);
        friendListView.setOnChildClickListener(this);
        friendListView.setOnGroupClickListener(this);
        friendListView.requestFocus();
        friendListView.setGroupIndicator(getResources().getDrawable(R.drawable.qz_selector_recent_expand_list_indicator_bg));
        
        ImageView titleHackIV = (ImageView) findViewById(R.id.title_hack_iv);
        titleHackIV.setImageDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.title_hack)));

        selectedContainer = (RelativeLayout) findViewById(R.id.selected_container);
        selectedAvatarScroll = (HorizontalScrollView) findViewById(R.id.selected_avatar_scroll);
        selectedAvatarGrid = (GridView) findViewById(R.id.selected_avatar_grid);

        selectedAvatarAdapter = new SelectedAvatarAdapter(this, selectedAvatarList);
        selectedAvatarGrid.setAdapter(selectedAvatarAdapter);
        selectedAvatarGrid.setOnItemClickListener(new SelectedAvatarItemClickListener(this));

    }
    
    /**
     * Shows a search dialog while the inline search entry is hidden. Typing goes through
     * SearchTextWatcher, and results are listed from searchResultList through a new
     * SearchResultAdapter.
     */
    private void showSearchDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        searchEntryView.setVisibility(View.GONE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Each setSoftInputMode call replaces the mode instead of adding to it, so the second
        // call sets both flags.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.qz_activity_search_friend_title);
        
        // The attributes object is changed in place: full width, top-left gravity and zero offsets
        // place the dialog as a bar at the top of the screen.
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.y = 0;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.windowAnimations = android.R.style.Animation;
        localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // A ColorDrawable with no colour set is transparent, so only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setOnDismissListener(new SearchDialogDismissListener(this));


        searchEditText = (EditText) dialog.findViewById(R.id.search_edit_text);

        final View clearView = dialog.findViewById(R.id.search_title_clear);
        clearView.setOnClickListener(new ClearSearchClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearView));
        searchEditText.setSelection(0);
        searchEditText.requestFocus();

        Button cancelBtn = (Button) dialog.findViewById(R.id.search_title_cancel);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new SearchDialogCloseListener(this, dialog));

        searchResultContainer = dialog.findViewById(R.id.search_result_container);
        emptyResultView = dialog.findViewById(R.id.search_empty_result_prompt_container);
        searchResultListView = (ListView) dialog.findViewById(R.id.search_result_prompt_list);
        searchResultListView.setDividerHeight(0);
        // Each opening starts with an empty result list before the adapter is bound to it.
        searchResultList.clear();
        searchResultAdapter = new SearchResultAdapter(this, searchResultList);
        searchResultListView.setAdapter(searchResultAdapter);
        InputMethodManager sysImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchResultListView.setOnTouchListener(new HideKeyboardTouchListener(this, sysImm));
        searchResultListView.setOnItemClickListener(new SearchResultItemClickListener(this,
                dialog));
        dialog.show();
    }


    private void loadMainPageData() {
        // The friend groups arrive later through handleMessage
        CommonTaskThread.post(new QzoneMainPageService$1(mainPageService, this, this.handler));
    }

    private void loadFriendData() {
        CommonTaskThread.post(new FriendLoadTask(this));
    }

    /**
     * Parses the recent-friends string that convertRecentsToString writes. The non-greedy pattern
     * ends each record at its first '}', which is why braces inside nicks must arrive escaped. For
     * "{uin:123,nick:a%2Cb}", "nick:" sits at index 9, so substring(5, 8) gives "123", skipping
     * "{uin:" and the comma. The nick is "a%2Cb", which unescapes to "a,b".
     */
    private static List convertRecentsFromStrings(String arrayString) {
        List list = new ArrayList();
        try {
            Pattern p = Pattern.compile("\\{uin:.*?\\}");
            Matcher m = p.matcher(arrayString);
            while (m.find()) {
                String stringValue = m.group();
                int startIndex = stringValue.indexOf("nick:");
                // A record without "nick:" is skipped.
                if (startIndex != -1) {
                    String uinString = stringValue.substring(5, startIndex - 1);
                    String nick = stringValue.substring(startIndex + 5, stringValue.length() - 1);
                    Friend f = new Friend();
                    // Escapes are undone with %2C first and %25 after it. "%252C", the stored form
                    // of a literal "%2C", contains no "%2C", so it passes the first step unchanged
                    // and then becomes "%2C".
                    f.nick = nick.replaceAll("%2C", ",").replaceAll("%25", "%").replaceAll("%7B", "{").replaceAll("%7D", "}");
                    f.uin = Long.valueOf(uinString);
                    list.add(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes friends as back-to-back "{uin:...,nick:...}" records with no separator, in list
     * order. A null list gives the empty string.
     */
    private static String convertRecentsToString(List list) {
        if (list == null)
            return "";
        StringBuilder builder = new StringBuilder();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Friend f = (Friend) iter.next();
            // Commas and braces are escaped so they do not break the record pattern on parsing.
            // The order matters for the round trip: '%' is escaped before ',' becomes "%2C", so a
            // nick "a,b" ends up stored as "a%2Cb".
            String nick = f.nick.replaceAll("%", "%25").replaceAll(",", "%2C").replaceAll("\\}", "%7D").replaceAll("\\{", "%7B");
            String value = String.format("{uin:%d,nick:%s}", f.uin, nick);
            builder.append(value);
        }
        return builder.toString();
    }
    
    /**
     * Fills searchResultList with every entry whose nick or decimal uin contains the key as typed,
     * or whose two spell strings contain the lowercased key. Example: the key "Zh" is matched as
     * "Zh" in nicks and as "zh" in spells. The trim only decides whether to search, since the
     * untrimmed key is what gets matched. A blank key just hides the results.
     */
    private void filterFriends(String key)
    {
        if(key.trim().length()>0)
        {
            if (searchResultList != null) {
                searchResultList.clear();
    
                for (int i = 0; i < allFriendPyList.size(); i++) {
                    QZoneSelectFriendActivity$FriendPy py = (QZoneSelectFriendActivity$FriendPy) allFriendPyList.get(i);
                    if (py != null && (py.nick.indexOf(key) >= 0 || String.valueOf(py.uin).indexOf(key) >= 0 || py.initialSpell.indexOf(key.toLowerCase()) >= 0 || py.fullSpell.indexOf(key.toLowerCase()) >= 0)) {
                        searchResultList.add(py);
                    }
                }
                searchResultAdapter.friendList = searchResultList;
                searchResultAdapter.notifyDataSetChanged();
                // With no matches the empty prompt is shown. The result container is made visible
                // in both cases.
                if (searchResultAdapter.getCount() == 0) {
                    emptyResultView.setVisibility(View.VISIBLE);
                } else {
                    emptyResultView.setVisibility(View.GONE);
                }
                searchResultContainer.setVisibility(View.VISIBLE);
                searchResultListView.setVisibility(View.VISIBLE);
            }
        }
        else
            searchResultContainer.setVisibility(View.GONE);
    }

    /**
     * Hands the groups to a FriendGroupParseThread so the work runs off the UI thread.
     */
    private void parseFriendGroups(final List friendGroups) {
        Thread t = new FriendGroupParseThread(this, friendGroups);
        t.start();
    }
    
    /**
     * Flattens all groups into FriendPy entries for searching and rebuilds mUinNickMap along the
     * way. Null groups, null friend lists and null friends are skipped. Each nick gets two spell
     * strings from ChnToSpell, stored as fullSpell and initialSpell.
     */
    private void buildFriendPyList(final List friendGroups)
    {
        // The spell database is set up before the MakeSpellCode calls below.
        ChnToSpell.initChnToSpellDB(this);
        
            List newFriendList = new ArrayList();
            mUinNickMap.clear();
            Iterator iter = friendGroups.iterator();
            do {
                if (!iter.hasNext()) {
                    break;
                }
                FriendGroup fg = (FriendGroup) iter.next();
                if (fg != null && fg.friends != null) {
                    Iterator iter2 = fg.friends.iterator();
                    while (iter2.hasNext()) {
                        Friend f = (Friend) iter2.next();
                        if (f != null) {
                            QZoneSelectFriendActivity$FriendPy p = new QZoneSelectFriendActivity$FriendPy();
                            // A friend with no nick is listed under its uin as text, so the nick
                            // is never null when filterFriends matches it.
                            p.nick = f.nick == null ? String.valueOf(f.uin) : f.nick;
                            p.uin = f.uin;
                            mUinNickMap.put(p.uin, p.nick);
                            String spell = ChnToSpell.MakeSpellCode(p.nick, 2);
                            // An empty or null spell becomes a single space, so filterFriends can
                            // call indexOf on it without a null check.
                            if (spell == null || "".equals(spell))
                                spell = " ";
                            p.fullSpell = spell;
                            spell = ChnToSpell.MakeSpellCode(p.nick, 1);
                            if (spell == null || "".equals(spell))
                                spell = " ";
                            p.initialSpell = spell;
                            newFriendList.add(p);
                        }
                    }
                }
            } while (true);
            // The field is assigned only after the loop ends, so it never points at a partly
            // filled list.
            allFriendPyList = newFriendList;
    }

    /**
     * Enforces the cap before the box changes. Checking is refused with a toast when
     * selectedFriendMap already holds maxSelectCount entries, while unchecking is always allowed.
     * With a cap of 10 and 10 chosen, tapping an unchecked row only shows the toast. Returning
     * true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CheckBox ckb = (CheckBox) v.findViewById(R.id.selection_flag);
        if (!ckb.isChecked() && selectedFriendMap.size() >= maxSelectCount) {
            toast(String.format("最多支持选择%d个好友", maxSelectCount));
        } else {
            ckb.setChecked(!ckb.isChecked());
        }
        return true;
    }

    /**
     * Returns false so the list still expands or collapses the group itself. The refresh runs only
     * for positions below the adapter's group count.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        int count = friendGroupAdapter.getGroupCount();
        if (groupPosition < count) {
            friendGroupAdapter.notifyDataSetChanged();
        }
        return false;
    }

    private static void updateFriendPotrait(AvatarImageView aiv, long uin) {
        aiv.setPortraitUin(uin);
    }

    /**
     * Only message code 999953 is handled. Any other code, a payload that is not a List, or an
     * empty list leaves the current data as it is.
     */
    @Override
    public final void handleMessage(Message msg) {
        List friendGroupList = null;
        switch (msg.what) {
            case 999953:
                Object obj = msg.obj;
                if (obj instanceof List)
                    friendGroupList = (List) obj;
                if (friendGroupList != null && !friendGroupList.isEmpty()) {
                    parseFriendGroups(friendGroupList);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The dialog is built on first use and reused afterwards. The negative button has no listener
     * and just dismisses the dialog; the neutral one hands off to ExitConfirmListener.
     */
    private void showExitConfirm() {
        if (exitDialog == null) {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setTitle("提示");
            build.setIcon(R.drawable.qz_tips_ico);
            build.setMessage("你已选择好友,确定离开此页面吗?");
            build.setNegativeButton("取消", null);
            build.setNeutralButton("确认", new ExitConfirmListener(this));
            exitDialog = build.create();
        }
        exitDialog.show();
    }

    /**
     * Back always cancels and finishes at once, without the exit prompt; every other key goes to
     * the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = true;
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Sizes the selected-avatar grid to one row with a column per avatar. The width is 40 dp per
     * avatar, plus 8 dp between neighbours, plus 10 dp, all times the density. For 3 avatars at
     * density 2.0 that is (120 + 10 + 16) * 2 = 292 px. With nothing selected the grid is left as
     * it is.
     */
    private void switchRightView(boolean b) {
        selectedAvatarAdapter.notifyDataSetChanged();
        int size = selectedAvatarList.size();
        if (size > 0) {
            selectedAvatarGrid.setNumColumns(size);
            ViewGroup.LayoutParams layoutParams = selectedAvatarGrid.getLayoutParams();
            layoutParams.width = (int) ((40 * size + 10 + (size - 1) * 8) * density2);
            selectedAvatarGrid.setLayoutParams(layoutParams);
            // Only additions schedule a LayoutRefreshHandler message, 200 ms after the resize.
            if (b) {
                LayoutRefreshHandler handler = new LayoutRefreshHandler(this);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }
    
    /**
     * Does the same bookkeeping as the checked branch of onCheckedChanged, but with no cap check,
     * so a caller must respect maxSelectCount itself.
     */
    private void addSelectedFriend(Pair selected) {
        selectedFriendMap.put(selected.a, selected);
        selectedAvatarList.add(selected.a);
        if(selectedContainer.getVisibility()!=View.VISIBLE)
            selectedContainer.setVisibility(View.VISIBLE);
        switchRightView(true);
    }

    /**
     * The uin is boxed to Long so that ArrayList.remove(Object) removes the matching element
     * instead of treating the value as an index. Removing the last friend hides the strip.
     */
    private void removeSelectedFriend(final long uin)
    {
        selectedFriendMap.remove(Long.valueOf(uin));
        selectedAvatarList.remove(Long.valueOf(uin));
        if(selectedAvatarList.size()==0)
            selectedContainer.setVisibility(View.GONE);
        switchRightView(false);
    }
    
    /**
     * Keeps the selection in step with a box's state, and the box's tag must be the Pair for that
     * friend. If the cap is already reached, the box is unchecked again and a toast is shown. If
     * this activity is the box's listener, that setChecked(false) re-enters with isChecked false.
     * The removal then finds nothing to remove, because the pair was never added.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Pair friend = (Pair) buttonView.getTag();
        if (isChecked) {
            if (selectedFriendMap.size() < maxSelectCount) {
                selectedFriendMap.put(friend.a, friend);
                selectedAvatarList.add(friend.a);
                if(selectedContainer.getVisibility()!=View.VISIBLE)
                    selectedContainer.setVisibility(View.VISIBLE);
                switchRightView(true);
                // The group list is refreshed so its rows redraw after the change.
                friendGroupAdapter.notifyDataSetChanged();
            } else {
                CheckBox ckb = (CheckBox) buttonView;
                ckb.setChecked(false);
                toast(String.format("最多支持选择%d个好友", maxSelectCount));
            }
        } else {
            removeSelectedFriend(((Long)friend.a).longValue());
            friendGroupAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Uses the same message and limit as the toasts in onChildClick and onCheckedChanged.
     */
    private void showMaxSelectToast() {
        toast(String.format("最多支持选择%d个好友", maxSelectCount));
    }
    
    @Override
    public void onClick(View view) {
        if (view == returnButton) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view == confirmButton) {
            this.returnSelectedFriends();
        }
    }

    /**
     * The chosen Pair values are copied into an ArrayList to go in the result intent. HashMap
     * gives no fixed order, so the list need not match the order of selection. With nothing
     * selected, the result is still RESULT_OK with an empty list.
     */
    private void returnSelectedFriends() {
        Intent data = new Intent();

        ArrayList list = new ArrayList(selectedFriendMap.values());
        
        data.putExtra(KEY_AT_LIST, list);

        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
