/*
 * Shows a list of apps loaded off the UI thread and lets the user pick one to add. When a row's
 * add button is tapped, the app's package name goes out as a local broadcast, the choice is
 * tracked, and the hosting activity finishes. onCreateView builds and initializes the view once
 * and reuses it after that. initViews binds the shared apps list to the adapter and then starts
 * AppLoadTask. That task shows the loading dialog before it runs, and afterwards refills the list
 * and dismisses the dialog.
 */
package com.eg.fuzedmod.homepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.homepage.adapter.ListAppAdapter;
import com.eg.fuzedmod.homepage.data.AppRepository;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.homepage.model.AppItem;
import com.eg.fuzedmod.homepage.widget.LoadingDialog;
import com.eg.fuzedmod.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class AddListAppFragment extends Fragment {
    private RecyclerView recyclerView;

    ListAppAdapter adapter;
    /**
     * The adapter is given this one list instance, so the loader clears and refills it in place
     * rather than assigning a new list.
     */
    private List<AppItem> apps = new ArrayList<>();
    private View rootView;
    private LoadingDialog loadingDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is cached across view recreation, so the list and adapter survive. A
        // view can have only one parent, so a reused view is first detached from its old
        // container; adding it to the new container would otherwise throw IllegalStateException.
        if (rootView==null) {
            rootView = View.inflate(getContext(), R.layout.fragment_add_list_app, null);
            initViews(rootView);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new ListAppAdapter(apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onAppItemChildClick);

        loadingDialog = new LoadingDialog(getContext(), getString(R.string.loading));
        // This must come after loadingDialog is created, because the task's onPreExecute shows
        // that dialog.
        new AppLoadTask().execute();
    }

    /**
     * The activity finishes whenever the add button is tapped. If the row has no appInfo, the
     * screen closes without sending a broadcast or tracking anything.
     */
    private void onAppItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.text_add) {
            AppInfo appInfo = adapter.getData().get(position).appInfo;
            if (appInfo != null) {
                Intent intent = new Intent("ACTION_ADD_APP");
                intent.putExtra("EXTRA_APP_PACKAGE_NAME", appInfo.packageName);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                EventTracker.trackAppAdded(appInfo.packageName);
            }
            getActivity().finish();
        }
        // A focused row forwards the click to its visible add button
        if (view.getId() == R.id.layout_add_root && view.hasFocus()
                && view.findViewById(R.id.text_add).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.text_add).performClick();
        }
    }

    /**
     * Loads the app list in the background
     */
    class AppLoadTask extends AsyncTask<Void, Void, List<AppItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected List<AppItem> doInBackground(Void... params) {
            List<AppItem> appList = null;
            try {
                // Any failure is logged and yields null, which leaves the current list
                // untouched.
                appList = AppRepository.getInstance().getAppList();
            } catch (Exception e) {
                Log.e("AddListAppFragment", "Failed to load app list", e);
            }
            return appList;
        }

        @Override
        protected void onPostExecute(List<AppItem> apps) {
            showApps(apps);
        }
        /**
         * The dialog is dismissed whether or not the load succeeded, so a failed load never leaves
         * the spinner showing.
         */
        protected void showApps(List<AppItem> appItemList) {
            super.onPostExecute(appItemList);
            if (appItemList != null) {
                AddListAppFragment.this.apps.clear();
                AddListAppFragment.this.apps.addAll(appItemList);
                // The adapter gets back the same list it already holds, now with the new contents;
                // setNewData makes it redraw from that list.
                adapter.setNewData(AddListAppFragment.this.apps);
            }
            loadingDialog.dismiss();
        }
    }
}
