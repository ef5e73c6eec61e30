/*
 * Full-width dialog without a title bar for searching the user's friends. On construction it loads
 * every friend with a group id of at least 0 from the local store, wraps each with its group's
 * name as a searchable entry, and gives that list to a result adapter. Typing goes through the
 * text watcher to applyFilter, which runs the adapter's search and shows or hides the result panel
 * and the no-result message. Touching the list hides the keyboard, and tapping an item opens a
 * chat. The init steps must run after setContentView, because each looks up views in that layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSearchDialog extends Dialog {

	final OnlineFriendsActivity activity;
	ContactsSearchResultAdapter resultAdapter;
	EditText searchInput;

	private ListView resultList;

	public ContactSearchDialog(OnlineFriendsActivity onlineFriendsActivity,
			Context context) {
		super(context);

		activity = onlineFriendsActivity;

		// The candidate list is built once, here, before any view exists; buildSearchables only
		// reads the database.
		resultAdapter = new ContactsSearchResultAdapter(
				OnlineFriendsActivity._access$900(activity), context,
				buildSearchables());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Asks for the soft keyboard to be shown when the dialog opens, matching the focus request
		// made in initSearchInput.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		getWindow().setBackgroundDrawable(new ColorDrawable());

		setContentView(2130903161);

		// Edits the window's attribute object to place the dialog at the top-left corner at full
		// width, with the default window animation.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = FrameLayout.LayoutParams.FILL_PARENT;
		layoutParams.windowAnimations = android.R.style.Animation;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		initSearchInput();
		initClearButton();
		initDismissButton();
		initResultList();
	}

	/**
	 * Reads friends with groupid >= 0, ordered by status and then name. Each is paired with its
	 * group's name through a group_id to group_name map; a friend whose group id has no map entry
	 * gets a null group name. The entity manager is closed only after all wrappers are built.
	 */
	private List<IContactSearchable> buildSearchables() {

		EntityManager entityManager = OnlineFriendsActivity._access$1000(activity).getEntityManagerFactory()
				.createEntityManager();

		List friendList = entityManager.query(Friends.class, false, "groupid>=?",
				new String[] { "0" }, null, null, "status,name", null);
		List groupList = entityManager.queryAll(Groups.class);

		HashMap groupNameMap = new HashMap();
		for (Groups groups : (List<Groups>) groupList) {
			groupNameMap.put(groups.group_id, groups.group_name);
		}

		List<IContactSearchable> contactSearchableList = new ArrayList();

		// A null query result gives an empty candidate list instead of an error.
		if (friendList != null) {
			for (Friends friends : (List<Friends>) friendList) {
				ContactSearchableFriend contactSearchableFriend = new ContactSearchableFriend(
						activity, OnlineFriendsActivity._access$1100(activity),
						friends, (String) groupNameMap.get(friends.groupid));

				contactSearchableList.add(contactSearchableFriend);
			}
		}

		entityManager.close();

		return contactSearchableList;
	}

	private void initSearchInput() {
		searchInput = (EditText) findViewById(2131296878);
		searchInput.addTextChangedListener(new SearchTextWatcher5(this));
		searchInput.setSelection(0);
		searchInput.requestFocus();
	}

	private void initClearButton() {
		((ImageButton) findViewById(R.id.search_clear))
				.setOnClickListener(new ClearSearchClickListener(this));

	}

	private void initDismissButton() {
		Button button = (Button) findViewById(R.id.search_cancel);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DismissClickListener3(this));
	}

	private void initResultList() {
		TextView textView = (TextView) findViewById(R.id.contacts_page_noresult);
		textView.setCompoundDrawables(null, null, null, null);
		textView.setText(2131493838);

		resultList = (ListView) findViewById(2131296932);
		resultList.setAdapter(resultAdapter);
		resultList.setOnTouchListener(new HideKeyboardTouchListener2(this));
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
	}

	void applyFilter(String filter) {
		// Whitespace-only input such as "   " has a trimmed length of 0, so it hides the result
		// panel and runs no search.
		if (filter.equals("") || filter.trim().length() == 0) {
			findViewById(R.id.listLayout).setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.listLayout).setVisibility(View.VISIBLE);
		resultAdapter.search(filter);
		// Checked after search so that the no-result label reflects the new filtered count and not
		// the previous one.
		if (resultAdapter.getCount() == 0) {
			findViewById(R.id.contacts_page_noresult).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.contacts_page_noresult).setVisibility(View.GONE);
		}

	}

}
