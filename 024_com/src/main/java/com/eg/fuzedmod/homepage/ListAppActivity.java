/*
 * Shows a loading dialog, fills a list of apps fetched on a background thread, and lets the user
 * pick one to add. The adapter starts on the empty apps list and gets the loaded items in
 * LoadAppsTask.onPostExecute, after which the dialog is hidden. Tapping a row's add button sends a
 * local broadcast with the app's package name, records the event and closes the screen. The back
 * icon and the title also close it.
 */
package com.eg.fuzedmod.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.homepage.adapter.ListAppAdapter;
import com.eg.fuzedmod.homepage.data.AppRepository;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.homepage.model.AppItem;
import com.eg.fuzedmod.homepage.widget.LoadingDialog;
import com.eg.fuzedmod.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListAppActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    ListAppAdapter adapter;
    private ImageView headerImage;
    private List<AppItem> apps = new ArrayList<>();
    private LoadingDialog loadingDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        EventTracker.trackListAppOpened();
    }

    private void initViews() {
        setContentView(R.layout.activity_listapp);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter is built over the still-empty apps list, so rows appear only once the
        // background load replaces its data.
        adapter = new ListAppAdapter(apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 点击添加后广播通知添加该应用并关闭列表
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.text_add) {
                // The position indexes the adapter's current data, which is whatever list
                // setNewData last installed.
                AppInfo appInfo = adapter.getData().get(position).appInfo;
                Intent intent = new Intent("ACTION_ADD_APP");
                intent.putExtra("EXTRA_APP_PACKAGE_NAME", appInfo.packageName);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                EventTracker.trackAppAdded(appInfo.packageName);
                // The list closes right after one add, so this button sends at most one package
                // per visit.
                finish();
            }
            // 整行获得焦点时转交给添加按钮
            if (view.getId() == R.id.layout_add_root && view.hasFocus()
                    && view.findViewById(R.id.text_add).getVisibility() == View.VISIBLE) {
                // A click on a focused row, such as one selected with a remote, is passed on to
                // its add button, but only while that button is visible, that is while the app is
                // not yet added.
                view.findViewById(R.id.text_add).performClick();
            }
        });


        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        findViewById(R.id.text_title).setOnClickListener(v -> finish());

        loadingDialog = new LoadingDialog(this, getString(R.string.loading));

        // The load starts last, after loadingDialog exists, because onPreExecute shows that dialog
        // on the main thread.
        new LoadAppsTask().execute();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    class LoadAppsTask extends AsyncTask<Void, Void, List<AppItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.showLoading();
        }

        @Override
        protected List<AppItem> doInBackground(Void ... voids) {
            // Runs off the main thread, and the list it returns is passed to onPostExecute on the
            // main thread.
            return AppRepository.getInstance().loadAppItems();
        }

        @Override
        protected void onPostExecute(List<AppItem> items) {
            super.onPostExecute(items);
            // setNewData replaces the adapter's list and redraws it, and the loading dialog is
            // hidden only after that.
            adapter.setNewData(items);
            loadingDialog.hideLoading();
        }
    }
}
