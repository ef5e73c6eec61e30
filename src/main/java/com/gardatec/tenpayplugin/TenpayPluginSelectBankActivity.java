package com.gardatec.tenpayplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the pay screen's user picks the bank of a new card: the banks of the list that the pay
 * screen hands in ("bank_data"), on two tabs, debit cards (FASTPAY_DEBIT_UNBIND) and the others;
 * "index" opens one of them and "bank_name" is checked. Banks already bound for quick pay and
 * disabled ones are left out, and so, under key type "-1", is every bank without quick mode. The
 * picked bank goes back as "bank" (its JSON), with the trace "select." and the pay type.
 */
public class TenpayPluginSelectBankActivity extends Activity {
	private final List<JSONObject> debitBanks = new ArrayList<JSONObject>();
	private final List<JSONObject> otherBanks = new ArrayList<JSONObject>();
	private List<JSONObject> shown;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String keyType = intent.getStringExtra("key_type");
		try {
			JSONArray banks = new JSONObject(intent.getStringExtra("bank_data")).optJSONArray("banklist");
			for (int i = 0; banks != null && i < banks.length(); i++) {
				JSONObject b = banks.optJSONObject(i);
				String type = b.optString("type");
				if (b.optInt("disabled") == 1 || ("-1".equals(keyType) && b.optInt("quickmode") != 1)
						|| "FASTPAY_DEBIT".equals(type) || "FASTPAY_CREDIT".equals(type)
						|| "DEBIT".equals(type) || "CREDIT".equals(type)) {
					continue;
				}
				("FASTPAY_DEBIT_UNBIND".equals(type) ? debitBanks : otherBanks).add(b);
			}
		} catch (Exception e) {
		}
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(this);
		tabs.addView(tab(TenpayResourceUtil.getStringId(this, "unipay_tenpay_select_debit"), debitBanks),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		tabs.addView(tab(TenpayResourceUtil.getStringId(this, "unipay_tenpay_select_credit"), otherBanks),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		page.addView(tabs);
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("bank", shown.get(position).toString());
				data.putExtra("trace", "select." + getIntent().getIntExtra("pay_type", 0));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(page);
		show(intent.getIntExtra("index", 0) == 0 ? debitBanks : otherBanks);
	}

	private Button tab(int title, final List<JSONObject> banks) {
		Button button = new Button(this);
		button.setText(title);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(banks);
			}
		});
		return button;
	}

	private void show(List<JSONObject> banks) {
		shown = banks;
		List<String> names = new ArrayList<String>();
		for (JSONObject b : banks) {
			names.add(b.optString("sname"));
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		int checked = names.indexOf(getIntent().getStringExtra("bank_name"));
		if (checked >= 0) {
			list.setItemChecked(checked, true);
		}
	}
}
