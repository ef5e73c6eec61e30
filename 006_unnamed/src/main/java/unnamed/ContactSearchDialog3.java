/*
 * Full-width search dialog over the contact list that filters contacts as the user types. The
 * constructor sets up the window and layout, then binds the input field, clear button, cancel
 * button and result list, each bind step finding its views in the layout set just before. Text
 * changes reach performSearch, which hides results for blank text and otherwise runs the adapter's
 * filter and toggles the no-result message.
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

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.widget.ListView;

// 联系人搜索的Dialog
public class ContactSearchDialog3 extends Dialog{

    final ContactListView listView;
    EditText searchInput;
    ImageButton clearButton;
    private View resultContainer;
    private TextView emptyText;
    public ContactSearchAdapter adapter;
    public ListView resultList;

    public ContactSearchDialog3(ContactListView contactListView, Context context)
    {
        super(context);
        this.listView = contactListView;
        this.adapter = new ContactSearchAdapter(contactListView);
        // A window feature has to be requested before setContentView adds content, so this step
        // comes first.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(36);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.contact_local_search_dialog);
        WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
        windowAttributes.x = 0;
        windowAttributes.y = 0;
        windowAttributes.width = -1;
        windowAttributes.windowAnimations = 16973824;
        windowAttributes.gravity = 51;
        bindSearchInput();
        bindClearButton();
        bindCancelButton();
        bindResultList();
    }

    /**
     * Any exception thrown while dismissing is caught and dropped, so a dismiss call never passes
     * an error on to its caller.
     */
    public void dismiss()
    {
        try
        {
            super.dismiss();
            return;
        }
        catch (Exception ex)
        {
        }
    }

    // 绑定 搜索栏
    private void bindSearchInput()
    {
        searchInput = ((EditText)findViewById(R.id.et_search_keyword));
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
        // Focus goes to the field as the dialog opens, with the cursor at its start.
        searchInput.setSelection(0);
        searchInput.requestFocus();
    }

    private void bindClearButton()
    {
        this.clearButton = ((ImageButton)findViewById(R.id.ib_clear_text));
        this.clearButton.setOnClickListener(new ClearSearchClickListener2(this));
    }

    //绑定取消按钮
    private void bindCancelButton()
    {
        Button actualCancel = (Button)findViewById(R.id.btn_cancel_search);
        actualCancel.setVisibility(View.VISIBLE);
        // The cancel button is made visible here, whatever its visibility in the layout.
        actualCancel.setOnClickListener(new CloseDialogClickListener(this));
    }

    private void bindResultList()
    {
        this.resultContainer = findViewById(R.id.result_layout);
        this.emptyText = ((TextView)findViewById(R.id.no_result_text));
        this.emptyText.setCompoundDrawables(null, null, null, null);
        this.emptyText.setText(R.string.search_base_empty);
        this.resultList = ((ListView)findViewById(R.id.search_result_list));
        this.resultList.setAdapter(this.adapter);
        // Both listeners receive this dialog so they can reach its fields and adapter.
        this.resultList.setOnTouchListener(new HideKeyboardTouchListener3(this));
        this.resultList.setOnItemClickListener(new SearchItemClickListener3(this));
    }

    void performSearch(String keyword)
    {
        // The trim test makes whitespace-only text count as blank, which hides the whole result
        // area instead of filtering.
        if ((keyword.equals("")) || (keyword.trim().length() == 0))
        {
            this.resultContainer.setVisibility(View.GONE);
        }
        else
        {
            this.resultContainer.setVisibility(View.VISIBLE);
            this.adapter.applyFilter(keyword);
            // The count is read after applyFilter has replaced the adapter's lists, so the message
            // matches the new results.
            if (this.adapter.getCount() == 0)
                this.emptyText.setVisibility(View.VISIBLE);
            else
                this.emptyText.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        }
    }

}
