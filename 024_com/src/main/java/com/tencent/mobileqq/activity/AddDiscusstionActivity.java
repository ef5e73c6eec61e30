package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.GrpMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.CustomDrawable1;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendListAdapter2;
import unnamed.LoadFriendsHandler;
import unnamed.LoadFriendsTask;
import unnamed.SelectedMemberAdapter2;

public class AddDiscusstionActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    
    public List allFriends;
    public FriendListAdapter2 friendAdapter;
    public String groupId;
    public Button leftButton;
    public int mode;
    public EditText searchEdit;
    private GridView selectedGrid;
    public SelectedMemberAdapter2 selectedAdapter;
    public ImageView searchIcon;
    public LinearLayout selectedContainer;
    public TextView tipText;
    public  Button rightButton;
    public float density;
    public TextView countText;
    public List displayedFriends;
    public List selectedFriends;
    
    public Handler handler;
    private ListView friendListView;
    private final int maxSelected = 10;
    private final int portraitColumns = 3;

    public  AddDiscusstionActivity()
    {
    	// Mode 1 is the normal browse list and mode 2 is the review of selected friends;
    	// onBackEvent and onItemClick depend on these two values.
    	mode = 1;
        handler = new LoadFriendsHandler(this);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_discusstion);
        initViews();
    }
    
    private void initViews()
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            groupId = getIntent().getExtras().getString("grpid");
        }
        
        searchEdit = (EditText)findViewById(R.id.add_discusstion_search);
        searchEdit.addTextChangedListener(new FriendSearchTextWatcher(this));
        searchEdit.setSelection(0);
        
        searchIcon = (ImageView)findViewById(R.id.add_discusstion_search_icon);
        tipText = (TextView)findViewById(R.id.add_discusstion_tip);
        countText = (TextView)findViewById(R.id.add_discusstion_count);
        allFriends = new ArrayList();
        displayedFriends = new ArrayList();
        selectedFriends = new ArrayList();
        selectedContainer = (LinearLayout)findViewById(R.id.add_discusstion_selected_layout);
        selectedGrid = (GridView)findViewById(R.id.add_discusstion_selected_grid);
        selectedAdapter = new SelectedMemberAdapter2(this, selectedFriends);
        selectedGrid.setAdapter(selectedAdapter);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == 1)
            selectedGrid.setNumColumns(3);
        else
            selectedGrid.setNumColumns(5);
        friendListView = ((ListView)findViewById(R.id.add_discusstion_friend_list));
        friendAdapter = new FriendListAdapter2(this, displayedFriends);
        friendListView.setAdapter(friendAdapter);
        friendListView.setOnItemClickListener(this);
        
        leftButton = ((Button)findViewById(R.id.add_discusstion_left_button));
        leftButton.setOnClickListener(new ConfirmClickListener(this));
        rightButton = ((Button)findViewById(R.id.add_discusstion_right_button));
        rightButton.setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.add_discusstion_loading).setVisibility(View.VISIBLE);
        TextView loadingText = (TextView)findViewById(R.id.add_discusstion_loading_text);
        ((ImageView)findViewById(R.id.add_discusstion_busy_image)).setImageDrawable(new CustomDrawable1(this));
        loadingText.setText(getString(R.string.add_discusstion_loading));
        // The friends are loaded on a separate thread, which reports back through handler message
        // 0.
        new Thread(new LoadFriendsTask(this)).start();
    }
    
    public void startDiscussionChat()
    {
        long[] arrayOfLong = new long[selectedFriends.size()];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayOfLong.length; i++)
        {
            // Every selected uin must parse as a long, or Long.parseLong throws and the chat is
            // not started.
            arrayOfLong[i] = Long.parseLong(((FriendDetail)selectedFriends.get(i)).getUin());
            sb.append(((FriendDetail)selectedFriends.get(i)).getName());
            sb.append(getString(R.string.add_discusstion_name_separator));
        }
        // The joined names always end with the separator string (add_discusstion_name_separator) before the suffix
        // (add_discusstion_name_suffix) is appended.
        sb.append(getString(R.string.add_discusstion_name_suffix));
        String discussionName = searchEdit.getText().toString().trim();
        // A blank title falls back to the generated list of member names.
        if (discussionName.length() == 0)
        	discussionName = sb.toString();
        app.a_33().a(discussionName);
        app.a_33().b(sb.toString());
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("uin", "grpTemp");
        intent.putExtra("uin type", 2000);
        intent.putExtra("member", arrayOfLong);
        intent.addCategory("android.intent.category.CHAT");
        // 536870912 is FLAG_ACTIVITY_SINGLE_TOP and 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an
        // existing main window (HomeActivity of another version, SplashActivity here) is reused and the activities above it are closed.
        intent.setFlags(536870912);
        intent.addFlags(67108864);
        startActivity(intent);
        finish();
    }
    
    public void filterFriends(String filter)
    {
        displayedFriends.clear();
        if (filter.equals("") || filter.trim().length() == 0)
        {
            if (allFriends.size() > 0)
            {
                for (int i = 0; i < allFriends.size(); i++)
                {
                    FriendDetail friend = (FriendDetail)allFriends.get(i);
                    displayedFriends.add(friend);
                }
            }
            friendAdapter.notifyDataSetChanged();
            return;
        }
        for (int j = 0; j < allFriends.size(); j++)
        {
            FriendDetail friend = (FriendDetail)allFriends.get(j);
            // A null entry is not skipped: the first clause is true, so the next test calls
            // getUin() on null and throws. Name and uin are matched case-sensitively; only the
            // pinyin fields are matched against the lowercased filter.
            if (((friend == null) || (friend.getName().indexOf(filter) < 0)) && (friend.getUin().indexOf(filter) < 0) && (friend.getPyAll().indexOf(filter.toLowerCase()) < 0) && (friend.getPyFirst().indexOf(filter.toLowerCase()) < 0))
                continue;
            displayedFriends.add(friend);
        }
        friendAdapter.notifyDataSetChanged();
    }
    
    public void loadFriends()
    {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        // Only friends with groupid of at least 0 are loaded, sorted by status and then name.
        List friendList = em.query(Friends.class, "groupid>=?", new String[] { "0" }, "status,name");
        // The entity manager is released right after the query, before the list is processed.
        em.close();
        // A null result still posts message 0, so the handler runs even when nothing was loaded.
        if (friendList == null)
        {
            handler.sendEmptyMessage(0);
            return;
        }
        // The spelling database is initialised before MakeSpellCode is called for each name.
        ChnToSpell.initChnToSpellDB(this);
        for (int i = 0; i < friendList.size(); i++)
        {
            Friends friends = (Friends)friendList.get(i);
            FriendDetail friendDetail = new FriendDetail();
            if (friends.name == null)
            	friendDetail.setName(friends.uin);
            else
            	friendDetail.setName(friends.name);
            friendDetail.setUin(friends.uin);
            // Mode 2 of MakeSpellCode fills the initials field and mode 1 the full spelling; both
            // are taken from the display name, which falls back to the uin when the name is null.
            friendDetail.setPyFirst(ChnToSpell.MakeSpellCode(friendDetail.getName(), 2));
            friendDetail.setPyAll(ChnToSpell.MakeSpellCode(friendDetail.getName(), 1));
            friendDetail.setStatus(friends.status);
            friendDetail.setMqqOnLine(friends.isMqqOnLine);
            friendDetail.setdetalStatusFlag(friends.detalStatusFlag);
            // Friends with status 10 are moved to the front; each is inserted at index 0, so their
            // order among themselves is reversed from the query's "status,name" order.
            if (friends.status == 10){
            	allFriends.add(0, friendDetail);
            }
            else{
            	allFriends.add(friendDetail);
            }
        }
        // Preselect the friends who are already members of the given group
        if ((groupId != null) && (groupId.length() != 0))
        {
            EntityManager em1 = app.getEntityManagerFactory().createEntityManager();
            List groupMemberList = em1.query(GrpMemberInfo.class, "grpID=? ", new String[] { groupId }, null);
            em1.close();
            if (groupMemberList != null)
            {
                // Friends are preselected in allFriends order, not member order, and selection
                // stops silently at 10 matches; members who are not friends are never added.
                for (int j = 0; j < allFriends.size(); j++)
                {
                    for (int k = 0; k < groupMemberList.size(); k++)
                    {
                        if (((GrpMemberInfo)groupMemberList.get(k)).mId.equals(((FriendDetail)allFriends.get(j)).getUin()))
                        	if (selectedFriends.size() < 10)
                        		selectedFriends.add(allFriends.get(j));
                    }
                }
            }
        }
        handler.sendEmptyMessage(0);
    }
    

    /**
     * Taps are ignored in mode 2; position indexes displayedFriends, so that list must match what
     * the adapter shows.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (mode != 2)
        {
        	FriendDetail friendSelected = (FriendDetail)displayedFriends.get(position);
            if (selectedFriends.contains(friendSelected))
            	selectedFriends.remove(friendSelected);
            else
            {
                // The limit of 10 matches maxSelected and the preselect limit; when it is reached
                // a toast is shown and the lists are not refreshed.
                if (selectedFriends.size() < 10)
                {
                	selectedFriends.add(friendSelected);
                }
                else{
                    Toast.makeText(this, R.string.add_discusstion_too_many, 0).show();
                    return;
                }
            }
            if (selectedFriends.size() > 0)
            {
            	selectedContainer.setVisibility(View.VISIBLE);
                selectedAdapter.notifyDataSetChanged();
            }
            else
            {
                // The selected grid is hidden once the last member is removed; its adapter is not
                // notified in that case.
                selectedContainer.setVisibility(View.GONE);
            }
            friendAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Mode 2 lists only the selected friends; the search filter is not reapplied here.
     */
    public void enterSelectMode()
    {
        mode = 2;
        countText.setText(getResources().getString(R.string.add_discusstion_selected) + "(" + selectedFriends.size() + ")");
        tipText.setText(R.string.add_discusstion_tip_name);
        leftButton.setText(R.string.add_discusstion_start);
        rightButton.setText(R.string.add_discusstion_back);
        searchIcon.setVisibility(View.GONE);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setHint(R.string.add_discusstion_name_hint);
        // The left padding shrinks to 5dp because the search icon is hidden; exitSelectMode
        // restores 40dp. At density 1.5 these are 7 and 60 pixels.
        searchEdit.setPadding((int)(5.0F * density), searchEdit.getPaddingTop(), searchEdit.getPaddingRight(), searchEdit.getPaddingBottom());
        selectedContainer.setVisibility(View.GONE);
        displayedFriends.clear();
        if (selectedFriends.size() > 0)
        {
            for (int i = 0; i < selectedFriends.size(); i++)
            {
            	FriendDetail friend = (FriendDetail)selectedFriends.get(i);
            	displayedFriends.add(friend);
            }
        }
        friendAdapter.notifyDataSetChanged();
    }
    
    public void exitSelectMode()
    {
        mode = 1;
        countText.setText(R.string.add_discusstion_choose_friends);
        tipText.setText(R.string.add_discusstion_tip_choose);
        leftButton.setText(R.string.add_discusstion_next);
        rightButton.setText(R.string.add_discusstion_cancel);
        searchIcon.setVisibility(View.VISIBLE);
        searchEdit.setHint(R.string.add_discusstion_search_hint);
        searchEdit.setPadding((int)(40.0F * density), searchEdit.getPaddingTop(), searchEdit.getPaddingRight(), searchEdit.getPaddingBottom());
        // Leaving mode 2 shows all friends again, even if a search filter was active earlier.
        displayedFriends.clear();
        if (allFriends.size() > 0)
        {
            for (int i = 0; i < allFriends.size(); i++)
            {
            	FriendDetail friend = (FriendDetail)allFriends.get(i);
            	displayedFriends.add(friend);
            }
        }
        if (selectedFriends.size() > 0)
        {
        	selectedContainer.setVisibility(View.VISIBLE);
            selectedAdapter.notifyDataSetChanged();
        }
        friendAdapter.notifyDataSetChanged();
    }
    
    /**
     * Mode 1 returns false so the default back handling still runs, after opening the management
     * screen when a group id is present. Mode 2 returns true so back only leaves select mode.
     */
    protected boolean onBackEvent()
    {
        if (mode == 1)
        {
            if ((groupId != null) && (groupId.length() != 0))
                startActivity(new Intent(this, DiscusstionManagementActivity.class).putExtra("grpid", groupId));
            return false;
        }
        if (mode == 2)
        {
            exitSelectMode();
            return true;
        }
        return false;
    }
    
    private void updateGridColumns()
    {
        if (getResources().getConfiguration().orientation == 1)
        {
            selectedGrid.setNumColumns(3);
            return;
        }
        selectedGrid.setNumColumns(5);
    }
    
    /**
     * Orientation 1 is portrait: the grid shows 3 columns there and 5 otherwise, the same rule as
     * in initViews and updateGridColumns.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == 1)
        {
            selectedGrid.setNumColumns(3);
            return;
        }
        selectedGrid.setNumColumns(5);
    }
    
    protected void onResume()
    {
        super.onResume();
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        // The pending load-complete message is removed so the handler does not update views after
        // the activity is destroyed.
        if (handler.hasMessages(0))
            handler.removeMessages(0);
    }
    
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
    	boolean isEventCancel;
        // Action 4 is ACTION_OUTSIDE. The keyboard is hidden when the touch ends outside the
        // search field, and the event is still dispatched in every case.
        if ((ev.getAction() == MotionEvent.ACTION_CANCEL) || (ev.getAction() == MotionEvent.ACTION_UP) || (ev.getAction() == 4))
        {
            Rect rect = new Rect();
            searchEdit.getGlobalVisibleRect(rect);
            if (!rect.contains((int)ev.getRawX(), (int)ev.getRawY())){
            	InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
            	imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            }
            isEventCancel = super.dispatchTouchEvent(ev);
        }
        else {
            isEventCancel = super.dispatchTouchEvent(ev);
        }
        return isEventCancel;
    }
}
