/*
 * Debug screen for red point data. A path typed into the input is looked up in RedTouchManager and
 * shown on a RedTouch badge, or opened in RedTestInfoActivity for a full dump. The list shows each
 * numeric red point type from NumRedPointManager through RedPointListAdapter. A check-update
 * button asks RedpointHandler for fresh data, but only once the per-account interval in shared
 * preferences has passed. A game center observer and a numeric red point observer are registered
 * in doOnCreate and removed in doOnDestroy.
 */
package com.tencent.mobileqq.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.NumRedPointObserver;
import com.tencent.mobileqq.app.RedpointHandler;
import com.tencent.mobileqq.observer.GameCenterObserver;
import com.tencent.mobileqq.redtouch.NumRedPointManager;
import com.tencent.mobileqq.redtouch.RedTouch;
import com.tencent.mobileqq.redtouch.RedTouchManager;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.RedPointListAdapter;
import unnamed.RedTestAdapterCallback;
import unnamed.RedTestGameCenterObserver;
import unnamed.RedTestNumRedPointObserver;

public class RedTestActivity
    extends IphoneTitleBarActivity
    implements View.OnClickListener
{
    private Button checkUpdateButton;

    /**
     * 监听gamecenter那边的消息
     */
    private GameCenterObserver gameCenterObserver = new RedTestGameCenterObserver(this);

    private EditText pathInput;

    private Button queryButton;

    private RedTouchManager redTouchManager;

    private TextView emptyHintView;

    private ProgressBar progressBar;

    private RelativeLayout redTouchLayout;

    public RedPointListAdapter adapter;

    private Button openInfoButton;

    private NumRedPointObserver numRedPointObserver = new RedTestNumRedPointObserver(this);

    private RedTouch redTouch;

    private ListView listView;

    /**
     * These static accessors give code outside the class, holding the activity instance, access to
     * private views and to showRedInfo.
     */
    public static EditText getPathInput(RedTestActivity activity)
    {
        return activity.pathInput;
    }

    public static ProgressBar getProgressBar(RedTestActivity activity)
    {
        return activity.progressBar;
    }

    public static void showRedInfoOf(RedTestActivity activity, String path)
    {
        activity.showRedInfo(path);
    }

    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.red_test);
        setTitle("红点测试");
        // Fetched once by numeric manager id; showRedInfo uses it for every lookup.
        this.redTouchManager = ((RedTouchManager)this.app.getManager(35));
        // Must run before the adapter is attached, since it binds listView.
        initViews();
        this.adapter = new RedPointListAdapter(this, this, new RedTestAdapterCallback(this), this.app);
        // Copies every entry of NumRedPointManager.redPointTypes into the adapter's list, in array
        // order.
        ArrayList showNumRedList = new ArrayList<>();
        int i = 0;
        for (;;)
        {
            if (i >= NumRedPointManager.redPointTypes.length) {
                break;
            }
            showNumRedList.add(NumRedPointManager.redPointTypes[i]);
            i += 1;
        }
        this.adapter.setData(showNumRedList);
        this.listView.setAdapter(this.adapter);
        // Two different registries are used here, so doOnDestroy has to undo each with its
        // matching removal call.
        this.app.registObserver(this.gameCenterObserver);
        this.app.addObserver(this.numRedPointObserver);
        return true;
    }

    private void initViews()
    {
        pathInput = ((EditText)findViewById(R.id.red_test_path_input));
        queryButton = ((Button)findViewById(R.id.red_test_query));
        checkUpdateButton = ((Button)findViewById(R.id.red_test_check_update));
        redTouchLayout = ((RelativeLayout)findViewById(R.id.red_test_touch_layout));
        emptyHintView = ((TextView)findViewById(R.id.red_test_empty_hint));
        progressBar = ((ProgressBar)findViewById(R.id.red_test_progress));
        openInfoButton = ((Button)findViewById(R.id.red_test_open_info));
        // Badge with style 40 attached to redTouchLayout; showRedInfo feeds it app info.
        redTouch = new RedTouch(this, redTouchLayout).setStyle(40).build();
        listView = ((ListView)findViewById(R.id.red_test_list));
        queryButton.setOnClickListener(this);
        checkUpdateButton.setOnClickListener(this);
        redTouchLayout.setOnClickListener(this);
        openInfoButton.setOnClickListener(this);
    }

    /**
     * The empty hint is hidden only when info exists and has a non-zero iNewFlag. The badge is
     * updated whenever info exists, even with flag 0, and is left as it was when the path has no
     * info.
     */
    private void showRedInfo(String path)
    {
        BusinessInfoCheckUpdate$AppInfo appInfo = redTouchManager.getAppInfoByPath(path);
        if ((appInfo != null) && (appInfo.iNewFlag.get() != 0))
        {
            emptyHintView.setVisibility(View.GONE);
        }
        else
        {
            emptyHintView.setVisibility(View.VISIBLE);
        }
        if (appInfo != null) {
            redTouch.setAppInfo(appInfo);
        }
    }

    /**
     * Compares the seconds since the last check with the account's stored interval; the interval
     * defaults to 600 and the last check time to 0. A request is sent when more than the interval
     * has passed or the clock reads earlier than the stored time. Example: with last 1000 and
     * interval 600, now 1500 gives 500 and a toast, while now 1700 gives 700 and a request. This
     * method reads the timestamps but doesn't write them.
     */
    private void checkUpdate()
    {
        SharedPreferences prefs = this.app.getApp().getSharedPreferences("check_update_sp_key", 0);
        int interval = prefs.getInt("businessinfo_check_update_interval_" + this.app.getCurrentAccountUin(), 600);
        int lastCheckTime = prefs.getInt("businessinfo_last_check_update_timestamp_" + this.app.getCurrentAccountUin(), 0);
        int now = (int)(System.currentTimeMillis() / 1000L);
        if (QLog.isDevelopLevel()) {
            QLog.d("IphoneTitleBarActivity", 4, "onGetCheckUpdate:lastCheckTime=" + lastCheckTime + ",nowSystemTime=" + now);
        }
        // The now < lastCheckTime case lets a clock set backwards still trigger a request instead
        // of waiting.
        if ((now - lastCheckTime > interval) || (now < lastCheckTime)) {
            if (QLog.isDevelopLevel()) {
                QLog.d("IphoneTitleBarActivity", 4, "onGetCheckUpdate:start send check update new info update time.");
            }
            ((RedpointHandler)this.app.getBusinessHandler(87)).sendCheckUpdate(false);
            // The bar marks a pending request; this method doesn't hide it again on this path, and
            // it is exposed through getProgressBar.
            this.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        QQToast.makeText(this, "还没到拉取时间（拉取时间间隔是有限制的）", 0).show();
    }

    public void onClick(View view)
    {
        if (R.id.red_test_query == view.getId()) {
            showRedInfo(this.pathInput.getText().toString());
        } else if (R.id.red_test_check_update == view.getId()) {
            checkUpdate();
        } else if (R.id.red_test_open_info == view.getId()) {
            // Passes the current input as the "path" extra, which RedTestInfoActivity reads on
            // creation.
            Intent intent = new Intent(this, RedTestInfoActivity.class);
            intent.putExtra("path", this.pathInput.getText().toString());
            startActivity(intent);
        }
    }

    protected void doOnDestroy()
    {
        super.doOnDestroy();
        // Each removal matches the call that registered the same observer in doOnCreate.
        this.app.unRegistObserver(this.gameCenterObserver);
        this.app.removeObserver(this.numRedPointObserver);
    }
}
