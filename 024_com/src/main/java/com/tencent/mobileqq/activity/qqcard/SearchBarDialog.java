/*
 * A full-screen dialog without a title bar that runs a search each time the text field changes and
 * keeps a stack of earlier queries for stepping back. Each edit goes through afterTextChanged into
 * search, which passes the trimmed query and the listener's search list to SearchAsyncTask. With
 * fork set, search pushes the current field text before replacing it, and goBack or the back key
 * pops that text and searches it again. setResultView and setHeaderView place views supplied by
 * callers, and show asks the listener for a fresh header each time. onCreate must run before
 * search, because it creates the stack and looks up the views.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.DeviceInfoUtil;

import java.util.List;
import java.util.Stack;

import unnamed.SearchAsyncTask;

/**
 * 带搜索功能的对话框
 */
public class SearchBarDialog extends Dialog implements TextWatcher, View.OnClickListener, View.OnTouchListener
{
    protected ImageButton backButton;
    protected ViewGroup headerContainer;
    protected Context context;
    /**
     * Holds earlier field texts. Only search with fork set pushes, and only goBack pops. While it
     * is non-empty the back key steps back instead of closing.
     */
    protected Stack<String> historyStack;
    public EditText searchEdit;
    protected ImageButton clearButton;
    /**
     * Supplies the search list and the header view, and receives onBack and onClose. Every use is
     * null-checked, so the dialog also runs without a listener.
     */
    public SearchBarDialog$OnSearchFinishListener searchFinishListener;
    protected Button searchButton;
    protected ViewGroup resultContainer;

    public SearchBarDialog(Context context, SearchBarDialog$OnSearchFinishListener searchFinishListener)
    {
        super(context, android.R.style.Theme);
        // 引用热补丁的NotVerifyClass
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        // The title feature has to be dropped before onCreate calls setContentView, or the window
        // request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.searchFinishListener = searchFinishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130904303);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes the window to the display dimensions reported by DeviceInfoUtil so the dialog
        // covers the screen. The float values are truncated to int.
        float width = DeviceInfoUtil.getDisplayWidth();
        float height = DeviceInfoUtil.getDisplayHeight();
        params.width = (int) width;
        params.height = (int) height;

        window.setAttributes(params);

        historyStack = new Stack<String>();

        searchEdit = (EditText) findViewById(R.id.searchbar_edit);
        searchButton = (Button) findViewById(R.id.searchbar_searchbutton);
        clearButton = (ImageButton) findViewById(R.id.searchbar_clearbutton);
        resultContainer = (ViewGroup) findViewById(R.id.searchbar_result_container);
        headerContainer = (ViewGroup) findViewById(R.id.searchbar_header_container);
        backButton = (ImageButton) findViewById(R.id.searchbar_back_button);

        // Listeners are attached only after every view is found, because afterTextChanged reaches
        // resultContainer and backButton.
        searchEdit.addTextChangedListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void show()
    {
        super.show();
        // Refreshing after super.show makes each showing ask the listener for a current header
        // view.
        refreshHeader();
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.searchbar_clearbutton:
                // Clearing the text fires afterTextChanged with an empty string, which empties the
                // result area.
                searchEdit.getText().clear();
                break;
            case R.id.searchbar_searchbutton:
                if (searchFinishListener != null)
                    searchFinishListener.onClose();
                break;
            case R.id.searchbar_back_button:
                goBack();
                break;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    public void afterTextChanged(Editable s)
    {
        // Typing never forks, so keystrokes add no history entries. The trimmed text becomes the
        // query.
        search(s.toString().trim(), false);
    }

    // 搜索
    public void search(String searchString, boolean fork)
    {
        // An empty query only clears the results and leaves the history and back button as they
        // are. Otherwise, with fork true and a non-empty field, the old text is pushed. For
        // example, with "cafe" in the field, search("tea", true) pushes "cafe" and shows the back
        // button.
        if (TextUtils.isEmpty(searchString))
        {
            resultContainer.removeAllViews();
        }
        else
        {
            String editString = searchEdit.getText().toString();
            if (fork && !TextUtils.isEmpty(editString))
                historyStack.push(editString);
            if (historyStack.size() > 0)
                backButton.setVisibility(View.VISIBLE);
            else
                backButton.setVisibility(View.GONE);
            if (!editString.trim().equals(searchString))
            {
                // The watcher is detached while the field is set in code. Otherwise setText would
                // call afterTextChanged and run the same search a second time. The trimmed
                // comparison above skips the reset when the field already holds the query.
                searchEdit.removeTextChangedListener(this);
                searchEdit.setText(searchString);
                searchEdit.addTextChangedListener(this);
            }

            if (searchFinishListener != null)
            {
                List list = searchFinishListener.getSearchList();
                // No task starts when the listener's list is null or empty, so earlier results
                // stay on screen.
                if (list != null && list.size() != 0)
                    new SearchAsyncTask(this, searchString).execute(list);
            }
        }
    }

    public void setResultView(View view)
    {
        resultContainer.removeAllViews();
        if (view != null)
        {
            view.setOnTouchListener(this);// touch时隐藏键盘
            resultContainer.addView(view);
        }
    }

    // 设置顶端视图
    public void setHeaderView(View view)
    {
        headerContainer.removeAllViews();
        if (view != null)
        {
            view.setOnTouchListener(this);// touch时隐藏键盘
            headerContainer.addView(view);
        }
    }

    // 刷新顶端视图
    public void refreshHeader()
    {
        if (searchFinishListener != null)
        {
            View headerView = searchFinishListener.getHeaderView();
            setHeaderView(headerView);
        }
    }

    // 是否有历史记录
    public boolean hasHistory()
    {
        return historyStack.size() > 0;
    }

    // 返回到上一级
    public void goBack()
    {
        if (historyStack.size() > 0)
        {
            // The popped text is searched without fork, so going back never pushes it again.
            // search then rewrites the field and hides the back button once the stack is empty.
            search((String) historyStack.pop(), false);
            if (searchFinishListener != null)
                searchFinishListener.onBack();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The back key first steps back through history, then lets the listener close, and
        // dismisses the dialog only when there is no listener.
        if (hasHistory())
        {
            goBack();
        }
        else if (searchFinishListener != null)
        {
            searchFinishListener.onClose();
        }
        else
        {
            super.onBackPressed();
        }
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the touched view still handles it after
        // the keyboard is hidden.
        return false;
    }
}
