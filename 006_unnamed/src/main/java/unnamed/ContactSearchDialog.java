/*
 * Shows a full-width search dialog over the user's friends and filters it as the user types. The
 * constructor sets up the window, builds the searchable contacts once from the friend manager's
 * groups and hands them to the result adapter. It then wires the input, the clear and cancel
 * buttons and the list to small listener classes that call back into this dialog. Those listeners
 * use the package-private fields and filter, which shows or hides the result area and the
 * empty-result text.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactSearchDialog extends Dialog {
    /**
     * Owning activity: the item-click listener reads and replaces its dialog field, and its static
     * accessors supply the app runtime, app interface and session info.
     */
    final ForwardFileSelectionActivity activity;

    EditText searchInput;
    private XListView resultList;
    ContactsSearchResultAdapter resultAdapter;

    public ContactSearchDialog(ForwardFileSelectionActivity a, Context context, int mode) {
        super(context);
        this.activity = a;
        requestWindowFeature(1);
        getWindow().setSoftInputMode(4);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // The layout must be set before any findViewById below, and the adapter must exist before
        // initResultList attaches it to the list.
        setContentView(R.layout.contact_local_search_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = -1;
        params.windowAnimations = android.R.style.Animation;
        params.gravity = 51;
        resultList = ((XListView) findViewById(R.id.search_result_list));
        resultAdapter = new ContactsSearchResultAdapter(
                ForwardFileSelectionActivity.getAppInterface(activity), context, resultList, buildContacts(mode));
        initSearchInput();
        initClearButton();
        initCancelButton();
        initResultList();
    }

    /**
     * Any exception thrown by Dialog.dismiss is caught and dropped, so callers never see it.
     */
    public void dismiss() {
        try {
            super.dismiss();
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Walks every group from the friend manager, skipping three reserved ids, and wraps each
     * friend of the remaining groups as a searchable entry; the list is built once, in the
     * constructor.
     */
    private List<IContactSearchable> buildContacts(int mode) {
        FriendManager fm =
                (FriendManager) ForwardFileSelectionActivity.getAppRuntime(activity).getManager("FRIEND_MANAGER");
        List groups = fm.getGroupList();
        Map groupIdToNameMap = new HashMap();
        List<IContactSearchable> contactsSearchable = new ArrayList();
        Iterator it = groups.iterator();
        while (it.hasNext()) {
            Groups g = (Groups) it.next();
            // Skip the special groups with these reserved ids
            if ((g.group_id != -1003L) && (g.group_id != -1004L) && (g.group_id != -1006L)) {
                // The group's name is stored before its friends are read, so a friend whose
                // groupid equals this group's id gets that name; an id not yet in the map yields
                // null.
                groupIdToNameMap.put(Integer.valueOf(g.group_id), g.group_name);
                List frs = fm.getFriendsInGroup(String.valueOf(g.group_id));
                if (frs != null) {
                    Iterator it1 = frs.iterator();
                    while (it1.hasNext()) {
                        Friends f = (Friends) it1.next();
                        contactsSearchable.add(
                                new ContactSearchableFriend(
                                        activity, ForwardFileSelectionActivity.getSessionInfo(activity),
                                        f, (String) groupIdToNameMap.get(Integer.valueOf(f.groupid)), 131072L));
                    }
                }
            }
        }
        return contactsSearchable;
    }

    private void initSearchInput() {
        searchInput = ((EditText) findViewById(R.id.et_search_keyword));
        searchInput.addTextChangedListener(new ContactSearchTextWatcher(this));
        searchInput.setSelection(0);
        searchInput.requestFocus();
    }

    private void initClearButton() {
        ((ImageButton) findViewById(R.id.ib_clear_text)).setOnClickListener(new ContactSearchClearListener(this));
    }

    private void initCancelButton() {
        Button cancel = (Button) findViewById(R.id.btn_cancel_search);
        cancel.setVisibility(0);
        cancel.setOnClickListener(new ContactSearchCloseListener(this));
    }

    private void initResultList() {
        TextView noResultView = (TextView) findViewById(R.id.no_result_text);
        noResultView.setCompoundDrawables(null, null, null, null);
        noResultView.setText(R.string.search_base_empty);
        resultList.setAdapter(resultAdapter);

        resultList.setOnTouchListener(new ContactSearchTouchListener(this));
        resultList.setOnItemClickListener(new ContactSearchItemClickListener(this));
    }

    /**
     * A null query would throw here; the text watcher passes a trimmed, non-null string. Example:
     * "  " hides the result layout (8 is View.GONE) without searching; "ab" shows it, runs the
     * search, and shows the no-result text only when the adapter then has zero items.
     */
    void filter(String query) {
        if (query.equals("") || (query.trim().length() == 0)) {
            findViewById(R.id.result_layout).setVisibility(8);
        } else {
            findViewById(R.id.result_layout).setVisibility(0);
            resultAdapter.search(query);
            if (resultAdapter.getCount() == 0) {
                findViewById(R.id.no_result_text).setVisibility(0);
            } else {
                findViewById(R.id.no_result_text).setVisibility(8);
            }
        }
    }
}
