/*
 * A search dialog over the friends of ForwardFileSelectionActivity. The constructor builds one
 * searchable entry per friend and hands them to ContactsSearchResultAdapter. It then sets up the
 * window and wires the search box, clear and cancel buttons and result list to helper listeners.
 * Typing reaches filterResults through SearchTextWatcher3, and a tapped result opens the
 * activity's file dialog through SearchItemClickListener. Those listeners share this dialog's
 * searchInput and resultAdapter fields.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardSearchDialog extends Dialog {
    /**
     * Package-visible so SearchItemClickListener and SearchTouchListener2 can reach the activity's
     * dialog and system services.
     */
    final ForwardFileSelectionActivity activity;
    /**
     * Package-visible so SearchTextWatcher3 can read it and SearchClearClickListener2 can empty
     * it.
     */
    EditText searchInput;
    /**
     * Read by SearchItemClickListener to map a tapped position to a contact.
     */
    ContactsSearchResultAdapter resultAdapter;
    private ListView resultList;

    public ForwardSearchDialog(ForwardFileSelectionActivity activity, Context context, int displayMode) {
        super(context);
        this.activity = activity;

        // The searchables are built before the adapter, because the adapter takes the full list
        // when it is constructed.
        List<IContactSearchable> searchables = buildSearchables(displayMode);
        resultAdapter = new ContactsSearchResultAdapter(ForwardFileSelectionActivity._access$200(activity), context, searchables);

        // Window features must be requested before setContentView, which is why this step comes
        // first.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(4);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(2130903161);

        // The window is placed at x 0, y 0 with top-left gravity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = -1;
        params.windowAnimations = android.R.style.Animation;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Each init method looks up views by id in the layout set above, so all four must run
        // after setContentView.
        initSearchBox();
        initClearButton();
        initCancelButton();
        initResultList();
    }

    /**
     * Collects one ContactSearchableFriend per friend of each group, each tagged with its group's
     * name. Groups come from the FriendManager obtained through _access$300.
     */
    private List<IContactSearchable> buildSearchables(int displayMode) {
        Map<Integer, String> groupIndexToNameMap;

        FriendManager manager = (FriendManager) ForwardFileSelectionActivity._access$300(activity).getManager("FRIEND_MANAGER");
        List<Groups> allGroups = manager.getGroupList();
        groupIndexToNameMap = new HashMap();

        List<IContactSearchable> searchables = new ArrayList();
        List<Entity> groupFriends;
        ContactSearchableFriend searchableFriend;
        for (Groups group : allGroups) {
            // groups with these ids are left out of the search
            if ((group.group_id == -1003) || (group.group_id == -1004) || (group.group_id == -1006)) {
                continue;
            }
            // The name is stored before the group's friends are read, so a friend whose groupid
            // equals this group's id finds it. For example, group 5 named "Family" gives its
            // friends "Family"; a groupid not yet seen gives null.
            groupIndexToNameMap.put(group.group_id, group.group_name);
            groupFriends = manager.getGroupFriends(String.valueOf(group.group_id));
            // A group whose friend list is null adds nothing.
            if (groupFriends != null) {
                for (Entity friend : groupFriends) {
                    searchableFriend = new ContactSearchableFriend(activity, ForwardFileSelectionActivity._access$400(activity), (Friends) friend, (String) groupIndexToNameMap.get(Integer.valueOf(((Friends) friend).groupid)), 131072L);
                    searchables.add(searchableFriend);
                }
            }
        }

        return searchables;
    }

    private void initSearchBox() {
        searchInput = ((EditText) findViewById(2131296878));
        searchInput.addTextChangedListener(new SearchTextWatcher3(this));
        // The cursor is placed at the start and the box takes focus, so typing can begin at once.
        searchInput.setSelection(0);
        searchInput.requestFocus();
    }

    private void initClearButton() {
        ImageButton clearButton = (ImageButton) findViewById(2131298228);
        clearButton.setOnClickListener(new SearchClearClickListener2(this));
    }

    private void initCancelButton() {
        Button cancelButton = (Button) findViewById(2131296879);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new SearchCancelClickListener(this));
    }

    private void initResultList() {
        TextView emptyView = (TextView) findViewById(2131296923);
        // Clears all four drawables, so the empty-result label shows text only.
        emptyView.setCompoundDrawables(null, null, null, null);
        emptyView.setText(2131493838);
        resultList = ((ListView) findViewById(2131296932));
        resultList.setAdapter(resultAdapter);
        // The touch listener hides the keyboard when the list is touched; the item listener opens
        // the file dialog for a friend.
        resultList.setOnTouchListener(new SearchTouchListener2(this));
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Hides the result area for an empty or blank query. Otherwise it searches and shows the empty
     * label only when nothing matches; for example, "zz" with no hits shows the label, and "an"
     * with two hits hides it.
     */
    void filterResults(String query) {
        // The trim check also covers queries made only of spaces, such as "   ".
        if ((query.equals("")) || (query.trim().length() == 0)) {
            findViewById(2131296921).setVisibility(View.GONE);
        } else {
            findViewById(2131296921).setVisibility(View.VISIBLE);
            resultAdapter.search(query);
            if (resultAdapter.getCount() == 0) {
                findViewById(2131296923).setVisibility(View.VISIBLE);
            } else {
                findViewById(2131296923).setVisibility(View.GONE);
            }
        }
    }
}
