/*
 * Shows a full-width, title-less search dialog over the friend list. The constructor loads the
 * friends once into a ContactsSearchResultAdapter, then wires up the input, clear, cancel and
 * result-list widgets. Each edit of the keyword reaches filterResults through SearchTextWatcher,
 * which runs the adapter's search and toggles the result area and the empty-result text.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContactSearchDialog2 extends Dialog {
	
	
	
	EditText searchInput;
	private XListView resultList;
	ContactsSearchResultAdapter resultAdapter;
	
	final OnlineFriendsActivity activity;

	public ContactSearchDialog2(OnlineFriendsActivity activity,
			Context context) {
		super(context);
		
		this.activity = activity;
		// Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView. Soft
		// input mode 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens with the dialog.
		requestWindowFeature(1);
		getWindow().setSoftInputMode(4);
		getWindow().setBackgroundDrawable(new ColorDrawable());
		setContentView(R.layout.contact_local_search_dialog);
		WindowManager.LayoutParams layoutParams = getWindow()
				.getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Width -1 is MATCH_PARENT and gravity 51 is TOP|LEFT (48|3), which places the dialog at
		// offset 0,0 in the top-left corner.
		layoutParams.width = -1;
		layoutParams.windowAnimations = 16973824;
		layoutParams.gravity = 51;
		this.resultList = ((XListView) findViewById(R.id.search_result_list));
		// The search items are built here only once, so friends added while the dialog is open are
		// not searchable. The adapter must exist before initResultList attaches it to the list.
		this.resultAdapter = new ContactsSearchResultAdapter(
				OnlineFriendsActivity._access$900(this.activity), context,
				this.resultList, buildSearchItems());
		initSearchInput();
		initClearButton();
		initCancelButton();
		initResultList();
	}

	/**
	 * Friends are read with groupid>=0, ordered by status then name. A map from group id to group
	 * name gives each friend its group name, which is null when its groupid has no matching Groups
	 * row. A null friend query yields an empty list. The entity manager is closed before the list
	 * is returned.
	 */
	private List<IContactSearchable> buildSearchItems() {
		EntityManager entityManager = OnlineFriendsActivity
				._access$1000(this.activity).getEntityManagerFactory()
				.createEntityManager();
		List items = new ArrayList();
		List friendsList = entityManager.query(Friends.class, false,
				"groupid>=?", new String[] { "0" }, null, null,
				"status,name", null);
		List groupsList = entityManager.queryAll(Groups.class);
		HashMap groupNames = new HashMap();
		Iterator groupIterator = groupsList.iterator();
		while (groupIterator.hasNext()) {
			Groups group = (Groups) groupIterator.next();
			groupNames.put(Integer.valueOf(group.group_id),
					group.group_name);
		}
		if (friendsList != null) {
			Iterator friendIterator = friendsList.iterator();
			while (friendIterator.hasNext()) {
				Friends friend = (Friends) friendIterator
						.next();
				items.add(new ContactSearchableFriend(
						this.activity, OnlineFriendsActivity._access$1100(this.activity),
						friend, (String) groupNames.get(Integer
								.valueOf(friend.groupid))));
			}
		}
		entityManager.close();
		return items;
	}

	private void initCancelButton() {
		Button cancelButton = (Button) findViewById(R.id.btn_cancel_search);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new DismissDialogClickListener3(this));
	}

	private void initClearButton() {
		((ImageButton) findViewById(R.id.ib_clear_text))
				.setOnClickListener(new ClearSearchClickListener(this));
	}

	private void initResultList() {
		TextView emptyView = (TextView) findViewById(R.id.no_result_text);
		// Drawables are cleared so the empty-result view shows only the search_base_empty text.
		emptyView.setCompoundDrawables(null, null, null, null);
		emptyView.setText(R.string.search_base_empty);
		this.resultList.setAdapter(this.resultAdapter);
		this.resultList.setOnTouchListener(new HideKeyboardTouchListener2(this));

		this.resultList.setOnItemClickListener(new SearchItemClickListener2(
				this));
	}

	private void initSearchInput() {
		this.searchInput = ((EditText) findViewById(R.id.et_search_keyword));
		this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// The cursor is placed at the start and focus is requested, so typing goes straight into
		// the field.
		this.searchInput.setSelection(0);
		this.searchInput.requestFocus();
	}

	/**
	 * A blank keyword such as "   " hides the whole result area without searching. Otherwise the
	 * adapter filters, and the empty-result text is shown only when the search leaves no rows.
	 */
	void filterResults(String keyword) {
		if ((keyword.equals(""))
				|| (keyword.trim().length() == 0)) {
			findViewById(R.id.result_layout).setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
		this.resultAdapter.search(keyword);
		if (this.resultAdapter.getCount() == 0) {
			findViewById(R.id.no_result_text).setVisibility(View.VISIBLE);
			return;
		}
		findViewById(R.id.no_result_text).setVisibility(View.GONE);
	}

	/**
	 * Any exception thrown by the platform dismiss is caught and dropped, so callers never see it.
	 */
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}
}
