/*
 * Lists phone contacts for selection, with an A–Z and "#" index bar for jumping through the list.
 * The data comes from the DataManager that writeLock returns for id 11. Its state decides whether
 * onLoadData fills the list now, does nothing, or registers a ContactDataObserver to wait.
 * fillContacts retries through handler message 3 while the contact list is still null. A click on
 * a row toggles the contact through pendingProxies.select, and when TalkBack is on it rewrites the
 * row's spoken description. The public static methods give outside code access to the private load
 * steps and to the manager.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.search.fragment.ContactSearchFragment;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;

import java.util.List;

import mqq.os.MqqHandler;

import unnamed.ContactDataObserver;
import unnamed.ContactsAdapter;
import unnamed.ContactsHandler;
import unnamed.ContactViewHolder;
import unnamed.DataManager;
import unnamed.DataObserver;
import unnamed.IndexChangeListener;
import unnamed.ListLayoutListener;
import unnamed.ResourceUtils;

public class ContactsInnerFrame extends SelectMemberInnerFrame implements View.OnClickListener, ListLayoutListener, IndexChangeListener {
    private DataObserver dataObserver;
    private DataManager dataManager;
    private ContactsAdapter adapter;
    PinnedDividerListView listView;
    private IndexView indexView;
    /**
     * Registered with writeLock under this class in onCreate and removed in onDestroy;
     * fillContacts uses it to schedule retries, and onScrollChanged sends it messages 1 and 2.
     */
    private MqqHandler handler = new ContactsHandler(this);

    /**
     * Null until fillContacts finds data, and left null when the manager has none yet.
     */
    public List<PhoneContact> contacts;

    public ContactsInnerFrame(Context context) {
        super(context);
    }

    public ContactsInnerFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ContactsInnerFrame(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet,defStyle);
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);

        setContentView(R.layout.frame_contacts);

        dataManager = (DataManager) writeLock.getManager(11);
        writeLock.setHandler(ContactsInnerFrame.class, handler);

        initViews();

        // The adapter is built after initViews because it needs listView to already be set.
        adapter = new ContactsAdapter(this, pendingProxies, writeLock, listView, false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadData(Bundle data) {
        super.onLoadData(data);
        pendingProxies.showLoading(true,
                pendingProxies.getString(R.string.select_member_send_contact),
                pendingProxies.getString(R.string.select_member_friends_count_pattern));

        // States 0, 7 and 9 fill the list right away; states 1 and 5 skip loading; state 6 fills
        // only when the last-used flag equals 2; any other state waits for the data observer.
        switch (dataManager.getState()) {
            case 0:
            case 7:
            case 9:
                fillContacts();
                break;
            case 1:
            case 5:
                noOp();
                break;
            case 6:
                if (dataManager.getLastUsedInfo().lastUsedFlag == 2L) {
                    fillContacts();
                } else  {
                    noOp();
                }
                break;
            default:
                attachDataObserver();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a pending retry so it cannot fire after the frame is gone.
        handler.removeMessages(3);
        writeLock.removeHandler(ContactsInnerFrame.class);

        if (adapter != null) {
            adapter.release();
        }

        writeLock.unRegistObserver(dataObserver);
    }

    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getFrameId() {
        return "-1";
    }

    @Override
    public ContactSearchFragment createSearchFragment() {
        // -1 and 768 go straight to the search fragment, with pendingProxies supplying the result
        // callback.
        return ContactSearchFragment.newInstance(
                -1,
                768,
                null,
                pendingProxies.searchCallback,
                pendingProxies);
    }

    private void initViews() {
        listView = (PinnedDividerListView) findViewById(R.id.list_view);
        indexView = (IndexView) findViewById(R.id.index_view);

        // 27 entries, the letters A to Z followed by "#"; each one is looked up through
        // adapter.getPositionForIndex when chosen.
        indexView.setIndex(new String[]{
                "A","B","C","D","E",
                "F","G","H","I","J",
                "K","L","M","N","O",
                "P","Q","R","S","T",
                "U","V","W","X","Y",
                "Z","#"});
        indexView.setOnIndexChangedListener(this);

        listView.setSelector(R.drawable.skin_tab_bar_bg_select);
        listView.setOnLayoutListener(this);
    }

    private void fillContacts() {
        contacts = dataManager.getContacts();
        if (contacts == null) {
            // contacts are not loaded yet, try again later
            handler.removeMessages(3);
            // Removing first leaves at most one retry pending, so repeated calls wait one second
            // from the latest call and do not stack.
            handler.sendEmptyMessageDelayed(3, 1000);
            return;
        }

        // onCreate already sets the adapter, so this only matters if fillContacts runs while
        // adapter is null.
        if (adapter == null) {
            adapter = new ContactsAdapter(this, pendingProxies, writeLock, listView, false);
            listView.setAdapter(adapter);
        }

        adapter.refresh();
    }

    @Override
    public void onScrollChanged(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pageScrollState) {
        // The index shows when the list is scrolled, or when it is at the top but not every row
        // fits, and never during a search. Example: 30 contacts, 1 header and 12 child views at
        // position 0 gives 12 < 31, so the index is visible.
        if ((listView.getFirstVisiblePosition() > 0
                || listView.getFirstVisiblePosition() == 0 && listView.getChildCount() < (adapter.getCount() + listView.getHeaderViewsCount())) && !pendingProxies.isSearching()) {
            indexView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);
        } else {
            indexView.setVisibility(View.INVISIBLE);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onIndexChanged(String index) {
        // "$" is not in the index set here but still jumps to the top of the list.
        if ("$".equals(index)) {
            listView.setSelection(0);
            return;
        }

        int position = adapter.getPositionForIndex(index);
        if (position != -1) {
            // Adapter positions leave out header rows, so the header count is added; an index at
            // adapter position 4 with one header selects row 5.
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    @Override
    public void onClick(View view) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        // The tag and its checkbox and contact must all be present; views without a full holder
        // ignore the click.
        if (holder == null || holder.checkBox == null || holder.contact == null) {
            return;
        }

        PhoneContact contact = holder.contact;
        // A disabled checkbox marks a row that cannot be toggled, so the click is dropped before
        // select is called.
        if (!holder.checkBox.isEnabled()) {
            return;
        }

        boolean checked;
        // Type passed to select: 5 for a phone-number entry, 4 for an id starting with "+",
        // otherwise 0. The checkbox then shows the selection state that select returns.
        if (holder.isPhoneNumberEntry) {
            checked = this.pendingProxies.select(holder.uin, contact.name, 5, "-1");
        } else {
            checked = holder.uin.startsWith("+") ? this.pendingProxies.select(holder.uin, contact.name, 4, "-1") : this.pendingProxies.select(holder.uin, contact.name, 0, "-1");
        }
        holder.checkBox.setChecked(checked);

        if (AppSetting.enableTalkBack) {
            if (holder.checkBox.isChecked()) {
                if (holder.isPhoneNumberEntry) {
                    view.setContentDescription(holder.nameView.getText() + this.pendingProxies.getString(R.string.multiple_selected));
                } else {
                    view.setContentDescription(holder.nameView.getText().toString() + ResourceUtils.getStringById(R.string.talkback_selected));
                }
            } else {
                // resId stays 0 for rows that are not phone-number entries, and also when no tip
                // exists for that id; both cases fall back to the generic "unselected" text.
                int resId = 0;
                if (holder.isPhoneNumberEntry) {
                    resId = this.pendingProxies.getContactTipRes(holder.uin);
                }
                if (holder.isPhoneNumberEntry && resId != 0) {
                    view.setContentDescription(holder.nameView.getText() + this.pendingProxies.getString(resId));
                } else {
                    view.setContentDescription(holder.nameView.getText().toString() + ResourceUtils.getStringById(R.string.talkback_unselected));
                }
            }
        }
    }

    private void attachDataObserver() {
        if (dataManager == null) {
            dataManager = (DataManager) writeLock.getManager(11);
        }
        // The observer object is made once and reused; dataManager is fetched here too in case
        // this runs before onCreate set it.
        if (dataObserver == null) {
            dataObserver = new ContactDataObserver(this);
        }
        writeLock.registObserver(dataObserver);
    }

    private void noOp() {
        return;
    }

    /**
     * These static helpers take the frame as an argument and forward to its private methods and
     * field.
     */
    public static void loadContacts(ContactsInnerFrame inst) {
        inst.fillContacts();
    }

    public static void skipLoad(ContactsInnerFrame inst) {
        inst.noOp();
    }

    public static void registerDataObserver(ContactsInnerFrame inst) {
        inst.attachDataObserver();
    }

    public static DataManager getDataManager(ContactsInnerFrame inst) {
        return inst.dataManager;
    }
}
