/*
 * Builds a dialog in code, with a text field above a list that fills the remaining height, and
 * reruns the troop search after each edit of the field. Each search rebuilds two parallel lists:
 * the matching TroopInfo objects, and the names the adapter shows. A tapped row's position
 * therefore indexes the matching troop. Picking a troop closes the dialog, then either forwards to
 * it through forwardOperations or opens its chat in ChatActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ForwardOperations;
import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The troop search of TroopListActivity: lists the troops whose name or number holds what is
 * typed. A troop picked is forwarded to (forward mode, type 5) or its chat is opened (type 1).
 */
public class TroopListSearchDialog extends Dialog
{
	final TroopListActivity activity;
	final QQAppInterface app;
	final int type;
	final ForwardOperations forwardOperations;
	public final EditText searchInput;
	final ArrayAdapter<String> resultAdapter;
	/**
	 * Kept in step with resultAdapter: search clears both and appends to both together, so row n
	 * of the list is results.get(n).
	 */
	final List<TroopInfo> results = new ArrayList<TroopInfo>();

	public TroopListSearchDialog(Context context, TroopListActivity activity, QQAppInterface app, int type, ForwardOperations forwardOperations)
	{
		super(context);
		this.activity = activity;
		this.app = app;
		this.type = type;
		this.forwardOperations = forwardOperations;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		this.searchInput = new EditText(context);
		this.searchInput.setHint(R.string.troop_list_search_hint);
		root.addView(this.searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.resultAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView list = new ListView(context);
		list.setAdapter(this.resultAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position is a valid index into results only because search adds each troop and
				// its shown name in the same order.
				onTroopPicked(results.get(position));
			}
		});
		// Height 0 with weight 1 lets the list take all the height left below the search field.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		this.searchInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			public void afterTextChanged(Editable s)
			{
				// Runs after every edit, so clearing the field empties the list through the
				// empty-key branch of search.
				search(s.toString());
			}
		});
	}

	/** Shows the troops whose name or number holds key; an empty key shows none. */
	public void search(String key)
	{
		this.results.clear();
		this.resultAdapter.clear();
		if (key.length() > 0) {
			for (TroopInfo troop : this.app.getTroopManager().getTroopInfoList()) {
				String name = troop.troopname != null ? troop.troopname : troop.troopuin;
				// Matching is a case-sensitive substring test on the shown name or the number; for
				// example, key "12" matches a troop numbered "51230" whatever its name, and that
				// troop is listed by its name.
				if (name.contains(key) || (troop.troopuin != null && troop.troopuin.contains(key))) {
					this.results.add(troop);
					this.resultAdapter.add(name);
				}
			}
		}
		// Runs even when nothing was added, so a search that finds nothing still redraws an empty
		// list.
		this.resultAdapter.notifyDataSetChanged();
	}

	void onTroopPicked(TroopInfo troop)
	{
		dismiss();
		if (this.forwardOperations != null) {
			this.forwardOperations.forwardTo(troop.troopuin, 1, "", troop.troopname);
		} else {
			// The chat gets the troop number as uin, the troop code as troop_uin and uintype 1,
			// the same type value the forward branch passes.
			Intent chat = new Intent(this.activity, ChatActivity.class);
			chat.putExtra("uin", troop.troopuin);
			chat.putExtra("troop_uin", troop.troopcode);
			chat.putExtra("uintype", 1);
			chat.putExtra("uinname", troop.troopname);
			this.activity.startActivity(chat);
		}
	}
}
