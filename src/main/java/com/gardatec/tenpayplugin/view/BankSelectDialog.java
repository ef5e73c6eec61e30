package com.gardatec.tenpayplugin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of the quick pay cards under the card selector: each card by its bank's name and
 * the card's tail, the chosen one checked. Picking one tells the listener and closes it.
 */
public class BankSelectDialog extends PopupWindow {

	public interface OnItemSelectedListener {
		void onItemSelected(int position, JSONObject info);
	}

	private OnItemSelectedListener listener;

	public BankSelectDialog(Context context, final ArrayList banks, int width, boolean withNewCard, int selectedIndex) {
		super(context);
		final List<Object> cards = banks != null ? banks : new ArrayList<Object>();
		List<String> names = new ArrayList<String>();
		for (Object o : cards) {
			JSONObject bank = (JSONObject) o;
			String tail = bank.optString("card_tail");
			names.add("".equals(tail) ? bank.optString("name") : bank.optString("name") + " **" + tail);
		}
		ListView list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		if (selectedIndex >= 0 && selectedIndex < names.size()) {
			list.setItemChecked(selectedIndex, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemSelected(position, (JSONObject) cards.get(position));
				}
				dismiss();
			}
		});
		setContentView(list);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
}
