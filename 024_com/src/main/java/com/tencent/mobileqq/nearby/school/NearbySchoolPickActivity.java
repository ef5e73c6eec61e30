/*
 * A school picker screen: the user types a school name, matching college names are fetched by a
 * posted query task and listed, and one can be chosen. doOnCreate wires the views, prefills the
 * input from the caller's intent and starts a first search. Later edits go to the text watcher and
 * row taps to the item listener. Queries go through requestColleges, which hands the keyword and a
 * callback to a CollegeQueryTask, and parseCollegeList turns a JSON reply into at most five names.
 * On finish, the edited name and a validity flag go back to the caller only when the text changed.
 */
package com.tencent.mobileqq.nearby.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbySchoolPickActivity extends IphoneTitleBarActivity {
    public EditText searchInput;
    public TextView tipView;
    public ListView resultList = null;
    public View footerView = null;
    public View emptyView = null;
    public CollegeAdapter adapter = new CollegeAdapter(this);
    String originalName = "";
    /**
     * Sent back in finish() as param_college_name_is_valid. It starts false, so the flag reads
     * false unless other code sets it.
     */
    public boolean validName = false;
    public TextWatcher textWatcher = new SearchTextWatcher(this);
    public Context context = null;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, where views may be
     * touched.
     */
    public Handler uiHandler = new MainThreadHandler(this, Looper.getMainLooper());

    @Override
    protected boolean doOnCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7aGBTX7tkhqkYxC6Amwh4WtSwWuhEDkeUQQP78+zCKMCiEfU8y/9iYMZZ9Rca3+RcdyjHn7RSkWCQVsBzr/QkY7Q==");
        super.doOnCreate(bundle);
        this.context = this;
        setContentView(R.layout.nearby_school_pick);
        setTitle("学校");
        this.searchInput = (EditText) findViewById(R.id.school_search_input);
        this.tipView = (TextView) findViewById(R.id.school_tip);
        this.emptyView = findViewById(R.id.school_empty);
        this.footerView = findViewById(R.id.school_footer);
        // Null when the caller gives no name. TextUtils.isEmpty and TextUtils.equals both accept
        // null, so neither this check nor finish() throws.
        this.originalName = getIntent().getStringExtra("param_college_name");
        if (!TextUtils.isEmpty(this.originalName)) {
            this.searchInput.setText(this.originalName);
            // The watcher is not added until later in this method, so the setText above does not
            // trigger it. This explicit call, with true, runs the first search instead.
            searchCollege(this.originalName, true);
            try {
                // Puts the cursor after the prefilled text. The catch stops a selection error from
                // aborting screen setup.
                this.searchInput.setSelection(this.originalName.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.searchInput.setHint("填写学校，发现校友");
        this.searchInput.setHintTextColor(Color.parseColor("#ababab"));
        this.resultList = (ListView) findViewById(R.id.school_result_list);
        this.resultList.setAdapter(this.adapter);
        this.searchInput.addTextChangedListener(this.textWatcher);
        this.resultList.setOnItemClickListener(new ItemClickListener(this));
        return true;
    }

    /**
     * Wraps the keyword and flag in a SearchCallback, so the reply can be matched to this query
     * and mode.
     */
    public void searchCollege(String str, boolean z) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7aGBTX7tkhqkYxC6Amwh4WtSwWuhEDkeUQQP78+zCKMCiEfU8y/9iYMfgH76ZLvIKjn0LR4sW/453SnQCEmJbAGcb5fdd2HOsN");
        requestColleges(str, new SearchCallback(this, str, z));
    }

    public NearbySchoolPickActivity$Callback callback = new CollegeCallback(this);

    /**
     * For {"retcode":0,"result":[{"TA":"A"},...seven items]} this returns the first five TA
     * strings. A nonzero retcode, a missing or empty result, or bad JSON gives an empty list, and
     * a failure partway keeps the names already added.
     */
    public static List parseCollegeList(String str) {
        PreciseLogCat_raven.getInstance().log("+YOKDqVdCPFsvl1fykiZFGARIWnptj7aGBTX7tkhqkYxC6Amwh4WtSwWuhEDkeUQQP78+zCKMCiEfU8y/9iYMSHDWlxZSYLnrsq1qP6ceBCzRlxA7n5wGw==");
        ArrayList arrayList = new ArrayList();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.optInt("retcode") == 0) {
                JSONArray optJSONArray = jSONObject.optJSONArray("result");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    int min = Math.min(optJSONArray.length(), 5);
                    for (int i = 0; i < min; i++) {
                        arrayList.add(optJSONArray.getJSONObject(i).optString("TA"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override // android.app.Activity
    public void finish() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7aGBTX7tkhqkYxC6Amwh4WtSwWuhEDkeUQQP78+zCKMCiEfU8y/9iYMXEt51SPTFeizFGxyq7KRQ0=");
        // The result is set only when the text differs from the name passed in; -1 is
        // Activity.RESULT_OK.
        if (!TextUtils.equals(this.originalName, this.searchInput.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("param_college_name_is_valid", this.validName);
            intent.putExtra("param_college_name", this.searchInput.getText().toString());
            setResult(-1, intent);
        }
        super.finish();
    }

    public static void requestColleges(String keyword, NearbySchoolPickActivity$Callback callback) {
        PreciseLogCat_raven.getInstance().log("+YOKDqVdCPFsvl1fykiZFGARIWnptj7aGBTX7tkhqkYxC6Amwh4WtSwWuhEDkeUQQP78+zCKMCiEfU8y/9iYMXJlwrrY8CtHbk+mAVCFevq/Nhj9E7nm9OSTi+HQTYNHn4OTSddYaHg=");
        // Results reach the caller only through the callback, never as a return value.
        ThreadManager.post(new CollegeQueryTask(keyword, callback), 5, null, false);
    }
}
