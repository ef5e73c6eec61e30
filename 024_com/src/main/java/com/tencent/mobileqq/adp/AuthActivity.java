/*
 * Shows a dialog-like screen whose layout resource ID comes from the "layout_id" extra, filling
 * its title and content views from the "title" and "content" extras. Its confirm and cancel
 * buttons get listener objects that receive this activity. The live instance is kept in a static
 * field from onCreate until onDestroy so other code can reach it.
 */
package com.tencent.mobileqq.adp;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.R;

import unnamed.AuthConfirmListener;
import unnamed.AuthCancelListener;

public class AuthActivity extends BaseActivity implements AppConstants{
    public static String LAYOUT_AUTH_STR = "layout_id";

    /**
     * Holds the most recently created instance; onDestroy resets it to null.
     */
    public static AuthActivity instance = null;
    int counter =0;
    Button confirmButtom = null;
    Button cancelButtom =null;

    public static AuthActivity getInstance() {
        return instance;
    }

    /**
     * Returns false for back-key handling; what that value means is decided in BaseActivity.
     */
    protected boolean onBackEvent() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        int layout_id = getIntent().getIntExtra(LAYOUT_AUTH_STR, 0);
        // A missing or zero layout ID finishes the activity at once, with no content view set.
        if (layout_id == 0)
            finish();
        else {
            setContentView(layout_id);

            TextView title = (TextView)findViewById(R.id.auth_title);
            TextView content = (TextView)findViewById(R.id.auth_content);
            // Each view is optional in the chosen layout, and a missing extra leaves the layout's
            // own text in place.
            if (title != null) {
                String strTitle = getIntent().getStringExtra("title");
                if (strTitle != null) title.setText(strTitle);
            }

            if (content != null) {
                String strContent = getIntent().getStringExtra("content");
                if (strContent != null) content.setText(strContent);
            }

            confirmButtom = (Button)findViewById(R.id.auth_confirm);
            if (confirmButtom != null) {
                confirmButtom.setOnClickListener(new AuthConfirmListener(this));
            }

            cancelButtom = (Button)findViewById(R.id.auth_cancel);
            if (cancelButtom != null)
                cancelButtom.setOnClickListener(new AuthCancelListener(this));
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
