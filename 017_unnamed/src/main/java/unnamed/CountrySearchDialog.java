/*
 * Full-width search dialog over the country list. The constructor sets up the window and then
 * wires the input, clear button, cancel button and result list, in that order. Typing reaches
 * onSearchChanged through the text watcher; it filters the SearchAdapter and toggles the result
 * panel and the empty-result text. Tapping a result dismisses the dialog and hands the click to
 * the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.widget.ListView;

public class CountrySearchDialog extends Dialog {
    ImageButton clearButton;

    final CountryActivity activity;

    private SearchAdapter adapter;
    EditText searchInput;
    private TextView emptyText;
    private View resultPanel;
    private ListView listView;

    public CountrySearchDialog(CountryActivity countryActivity, Context context) {
        super(context);
        this.activity = countryActivity;
        this.adapter = new SearchAdapter(countryActivity);
        // Feature 1 is FEATURE_NO_TITLE; window features must be requested before setContentView,
        // or the platform throws.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(36);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.country_search);
        WindowManager.LayoutParams pa = getWindow().getAttributes();
        pa.x = 0;
        pa.y = 0;
        // Width -1 is MATCH_PARENT and gravity 51 is TOP|LEFT, which places the dialog at offset
        // 0,0 across the top edge.
        pa.width = -1;
        pa.windowAnimations = android.R.style.Animation;
        pa.gravity = 51;
        // Each init step looks up views in the layout set above, so they must all run after
        // setContentView.
        initSearchInput();
        initClearButton();
        initCancelButton();
        initResultList();
    }

    private void initSearchInput() {
        this.searchInput = (EditText) findViewById(R.id.et_search_keyword);
        this.searchInput.addTextChangedListener(new SearchTextWatcher6(this));
        this.searchInput.setSelection(0);
        this.searchInput.requestFocus();
    }

    private void initClearButton() {
        this.clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
        this.clearButton.setOnClickListener(new ClearClickListener(this));
    }

    private void initCancelButton() {
        Button button = (Button) findViewById(R.id.btn_cancel_search);
        button.setVisibility(0);
        button.setOnClickListener(new CancelClickListener3(this));
    }

    private void initResultList() {
        this.resultPanel = findViewById(R.id.empty_panel);
        this.emptyText = (TextView) findViewById(R.id.empty);
        this.emptyText.setCompoundDrawables(null, null, null, null);
        this.emptyText.setText(R.string.country_no_result);
        this.listView = (ListView) findViewById(R.id.listview);
        this.listView.setAdapter(this.adapter);
        // The listener hides the soft keyboard on touch but leaves the event to the list.
        this.listView.setOnTouchListener(new HideKeyboardTouchListener4(this));
        this.listView.setOnItemClickListener(new ResultItemClickListener2(this));
    }

    void onSearchChanged(String input) {
        // Blank or whitespace-only input hides the whole result panel and skips filtering, so the
        // adapter keeps its previous results.
        if (input.equals("") || input.trim().length() == 0) {
            this.resultPanel.setVisibility(8);
            return;
        }
        this.resultPanel.setVisibility(0);
        this.adapter.filter(input);
        // The empty-result text shows only when the filter left no entries.
        if (this.adapter.getCount() == 0) {
            this.emptyText.setVisibility(0);
        } else {
            this.emptyText.setVisibility(8);
        }
        this.adapter.notifyDataSetChanged();
    }
}
