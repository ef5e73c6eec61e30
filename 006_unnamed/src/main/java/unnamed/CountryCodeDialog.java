/*
 * Builds a full-width, title-less dialog pinned to the top-left of the screen, holding a search
 * box, a clear button, a cancel button and a result list backed by a CountryFilterAdapter. Edits
 * in the search box reach filterCountries through SearchTextWatcher3, which filters the adapter
 * and then shows either the list or the empty-result text. The constructor must call
 * setContentView before the init methods, because each of them looks up its views by id in that
 * layout.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.widget.ListView;

public class CountryCodeDialog extends Dialog {

  final CountryActivity activity;

  private CountryFilterAdapter adapter;

  private ListView countryList;

  private View contentView;
  EditText searchInput;
  ImageButton clearButton;
  private TextView emptyText;

  public CountryCodeDialog(CountryActivity activity, Context context) {
    super(context);
    this.activity = activity;
    this.adapter = new CountryFilterAdapter(activity);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, and STATE_VISIBLE
    // asks for the keyboard to show when the dialog takes focus.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    // A ColorDrawable made with no color is transparent, so it replaces the theme's framed dialog
    // background.
    getWindow().setBackgroundDrawable(new ColorDrawable());
    setContentView(R.layout.contact_local_search_dialog);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.x = 0;
    lp.y = 0;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.windowAnimations = android.R.style.Animation;
    lp.gravity = (Gravity.TOP | Gravity.LEFT);
    initSearch();
    initClearButton();
    initCancelButton();
    initCountryList();
  }

  /**
   * Any exception thrown by the framework dismiss is swallowed, so closing the dialog never throws
   * to its caller.
   */
  public void dismiss() {
    try {
      super.dismiss();
    }catch (Exception e) {
      // ignored
    }
  }

  private void initSearch() {
    this.searchInput = ((EditText)findViewById(R.id.et_search_keyword));
    this.searchInput.addTextChangedListener(new SearchTextWatcher3(this));
    this.searchInput.setSelection(0);
    this.searchInput.requestFocus();
  }

  private void initClearButton() {
    this.clearButton = (ImageButton)findViewById(R.id.ib_clear_text);
    this.clearButton.setOnClickListener(new ClearClickListener2(this));
  }

  private void initCancelButton() {
    Button cancelButton = (Button)findViewById(R.id.btn_cancel_search);
    cancelButton.setVisibility(View.VISIBLE);
    cancelButton.setOnClickListener(new DismissClickListener2(this));
  }

  private void initCountryList() {
    this.contentView = findViewById(R.id.result_layout);
    this.emptyText = ((TextView)findViewById(R.id.no_result_text));
    // Removes all compound drawables so the empty-result message shows only text.
    this.emptyText.setCompoundDrawables(null, null, null, null);
    this.emptyText.setText(R.string.search_base_empty);

    this.countryList = ((ListView)findViewById(R.id.search_result_list));
    this.countryList.setAdapter(this.adapter);
    this.countryList.setOnTouchListener(new HideKeyboardTouchListener4(this));
    this.countryList.setOnItemClickListener(new CountryItemClickListener(this));
  }

  /**
   * The key must not be null, since equals is called on it. A blank key such as "  " has a trimmed
   * length of 0, so the result layout is hidden and the adapter is left untouched. Any other key
   * filters the adapter, and a count of 0 shows the search_base_empty text.
   */
  void filterCountries(String key) {
    if ((key.equals("")) || (key.trim().length() == 0)) {
      this.contentView.setVisibility(View.GONE);
    } else {
      this.contentView.setVisibility(View.VISIBLE);
      this.adapter.applyFilter(key);
      if (this.adapter.getCount() == 0)
        this.emptyText.setVisibility(View.VISIBLE);
      else {
        this.emptyText.setVisibility(View.GONE);
      }
      // The adapter is notified after filtering so the list redraws with the new rows.
      this.adapter.notifyDataSetChanged();
    }
  }
}
