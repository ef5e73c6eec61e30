/*
 * Shows the group list under a header that holds a search box, a recommendation section and a
 * title text. onCreate builds the header, creates the adapter and attaches both to the list, so it
 * must run before the other callbacks, which use these fields. onDataChanged shows or hides the
 * recommendation section depending on the database count, and onResume refreshes the
 * recommendations each time the frame comes back.
 */
package com.tencent.open.agent;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.widget.XListView;

import unnamed.GroupListAdapter;
import unnamed.OpenLogger;
import unnamed.SearchBoxTouchListener;

public class GroupListOpenFrame extends OpenFrame {
    protected GroupListAdapter adapter;

    protected EditText searchEditText;
    public XListView listView;

    protected RecommendListManager recommendListManager;
    protected TextView recommendTitle;
    protected TextView titleText;

    public GroupListOpenFrame(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        OpenLogger.debug("GroupListOpenFrame", "-->onCreate()");
        super.setContentView(2131562621);
        this.adapter = new GroupListAdapter(this);
        this.listView = ((XListView) super.findViewById(2131380290));
        // The header is inflated with no parent and attached to the list below through
        // addHeaderView.
        LinearLayout localLayout = (LinearLayout) super.getActivity().getLayoutInflater().inflate(2131559542, null);
        // Visibility 8 is GONE, which hides this button in the header.
        localLayout.findViewById(2131363520).setVisibility(8);
        this.recommendTitle = ((TextView) localLayout.findViewById(2131377712));
        this.titleText = ((TextView) localLayout.findViewById(2131377713));
        this.recommendListManager = ((RecommendListManager) localLayout.findViewById(2131376806));
        // The manager is given the host activity before init is called on it.
        this.recommendListManager.setActivity(this.listeners);
        this.recommendListManager.init();
        this.listView.setSelector(2131167138);
        this.listView.addHeaderView(localLayout);
        this.listView.setAdapter(this.adapter);
        this.searchEditText = ((EditText) localLayout.findViewById(2131365849));
        this.searchEditText.setOnTouchListener(new SearchBoxTouchListener(this));
    }

    @Override
    public void onDataChanged() {
        // With an empty database, the recommendation title and list are removed from the layout.
        // Otherwise they are shown and refreshed. In both cases the adapter is notified
        // afterwards.
        if (this.database.getCount() == 0) {
            this.recommendTitle.setVisibility(8);
            this.recommendListManager.setVisibility(8);
        } else {
            this.recommendTitle.setVisibility(0);
            this.recommendListManager.setVisibility(0);
            this.recommendListManager.refresh();
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // The recommendations are refreshed before the parent's onResume runs.
        this.recommendListManager.refresh();
        OpenLogger.debug("GroupListOpenFrame", "-->onResume()");
        super.onResume();
    }

    @Override
    public void onStart(Bundle paramBundle) {
        super.onStart(paramBundle);
        OpenLogger.debug("GroupListOpenFrame", "-->onStart()");
        this.listeners.setTitleBar(false, true, "", this.listeners.getString(2131690968));
    }

    public void setTitleText(String paramString) {
        // This works only after onCreate has assigned titleText.
        this.titleText.setText(paramString);
    }
}
