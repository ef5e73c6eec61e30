/*
 * Runs a POI search panel inside a given root view: initViews binds the input, result list, status
 * views and a paging footer, and must run before any other method that touches views.
 * requestPoiList stores the input text in a reusable request session, clears the shared result
 * list when the text is empty, and otherwise sends a request with the last known location. The
 * loading, no-result and hidden states are set by switching the visibility of the list, emptyView
 * and its child views. Item taps and the cancel button report back through
 * SearchPoiListEventListener.
 */
package dov.com.tencent.biz.qqstory.takevideo.poilist;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.lbs.BasicLocation;
import com.tencent.biz.qqstory.model.lbs.LbsManager;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.troop.data.TroopBarPOI;
import com.tencent.util.InputMethodUtil;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;

import unnamed.SearchPoiListFocusTask;
import unnamed.SearchPoiListResultCallback;
import unnamed.SearchPoiListScrollListener;
import unnamed.SearchPoiListTextWatcher;

/**
 * 搜索用的poi列表
 */
public class SearchPoiListLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Callbacks to the owner: a tapped POI is passed to onPoiSelected, and the cancel button
     * triggers onCancel.
     */
    public interface SearchPoiListEventListener {
        /**
         * poi selected
         *
         * @param poi
         */
        void onPoiSelected(TroopBarPOI poi);

        /**
         * onCancel
         */
        void onCancel();
    }

    private View overlayView;
    private View cancelButton;
    private EditText searchInput;
    private TextView hintText;

    private XListView listView;
    private View emptyView;
    private View searchingView;
    private View noResultView;
    /**
     * One session is created per layout and reused, so its keyword and isFirstPage state carry
     * over between requests.
     */
    private LbsManager.POIListRequestSession requestSession = LbsManager.POIListRequestSession.newSession();
    private View footerView;
    private PoiListAdapter adapter;
    /**
     * This same list instance is given to the adapter in initViews, so clearing it and calling
     * notifyDataSetChanged updates the list, and onItemClick indexes into it.
     */
    private ArrayList<TroopBarPOI> pois;
    private final View rootView;

    private SearchPoiListEventListener eventListener;
    private TextWatcher textWatcher = new SearchPoiListTextWatcher(this);

    public SearchPoiListLayout(@NonNull View rootView, @NonNull SearchPoiListEventListener eventListener) {
        this.rootView = rootView;
        this.eventListener = eventListener;
    }

    /**
     * All view fields are null until this runs, so call it once before show, request or click
     * handling.
     */
    public void initViews() {
        this.overlayView = rootView.findViewById(2131438413);
        this.searchInput = (EditText) rootView.findViewById(2131438411);
        this.cancelButton = rootView.findViewById(2131438412);
        this.listView = (XListView) rootView.findViewById(2131438408);

        this.emptyView = rootView.findViewById(2131438414);
        this.searchingView = rootView.findViewById(2131438415);
        this.noResultView = rootView.findViewById(2131438416);
        this.hintText = (TextView) rootView.findViewById(2131438417);

        this.overlayView.setOnClickListener(this);
        this.emptyView.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.cancelButton.setOnClickListener(this);

        this.adapter = new PoiListAdapter(rootView.getContext());
        this.pois = new ArrayList<>();
        this.adapter.setPois(this.pois, null);
        this.listView.setEmptyView(this.emptyView);
        this.listView.setOnScrollListener(new SearchPoiListScrollListener(this));

        // The footer needs listView, so it is attached only after the lookups above.
        initFooter();

        this.listView.setAdapter(adapter);
        searchInput.addTextChangedListener(this.textWatcher);
        cancelButton.setOnClickListener(this);

        searchInput.setText("");
        // post queues the task on the view's message queue, so it runs after initViews returns
        // rather than during it.
        searchInput.post(new SearchPoiListFocusTask(this));
        
        // The footer stays invisible until a request for a later page makes it visible.
        footerView.setVisibility(View.INVISIBLE);
    }

    /**
     * request poi list
     *
     * @see LbsManager.POIListRequestSession
     */
    private void requestPoiList() {
        SLog.debug("SearchPoiListLayout", "requestPoiList");
        String text = searchInput.getText().toString();
        // The keyword is stored even when empty, so the session always holds the current input.
        requestSession.setKeyword(text);
        if (TextUtils.isEmpty(text)) {
            SLog.warn("SearchPoiListLayout", "requestPoiList text is null ignore");
            this.pois.clear();
            this.adapter.notifyDataSetChanged();
            hideResults();
        } else {
            LbsManager lbsManager = (LbsManager) SuperManager.getManager(9);
            BasicLocation location = LbsManager.getLastLocation();
            if (location != null) {
                lbsManager.requestPoiList(location, requestSession, new SearchPoiListResultCallback(this, text));
            } else {
                // With no known location no request is sent and the no-result view shows.
                showNoResult(text);
                return;
            }

            // This check runs after the request is sent. A first page hides the list behind the
            // searching view, while later pages keep the list and show the footer instead.
            if (requestSession.isFirstPage()) {
                showLoading();
                footerView.setVisibility(View.INVISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These IDs match the overlay, empty view and cancel button bound in initViews. The first
        // two only dismiss the keyboard, and cancel also notifies the listener.
        switch (v.getId()) {
            case 2131438413:
            case 2131438414:
                InputMethodUtil.hideSoftInput(rootView);
                break;
            case 2131438412:
                hideKeyboardIfShown();
                eventListener.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without touching the keyboard when the root view is not visible, and true
     * after asking it to hide otherwise.
     */
    public boolean hideKeyboardIfShown() {
        if (this.rootView.getVisibility() != View.VISIBLE) {
            return false;
        }
        InputMethodUtil.hideSoftInput(rootView);
        return true;
    }

    /**
     * footerview loading
     */
    public void setFooterLoading(boolean isLoading) {
        // Before initViews there is no footer, so the call does nothing.
        if (footerView == null) {
            return;
        }
        TextView messageTextView = (TextView) footerView.findViewById(2131429717);
        if (isLoading) {
            messageTextView.setText(2131499735);
        } else {
            messageTextView.setText(2131499731);
        }
    }

    /**
     * The footer view is inflated once and reused. If the list already has any footer, this one is
     * removed first, so repeated calls leave a single copy.
     */
    protected void initFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(rootView.getContext()).inflate(2130903805, null);
            ImageView arrowImageView = (ImageView) footerView.findViewById(2131428975);
            TextView messageTextView = (TextView) footerView.findViewById(2131429717);
            TextView timeTextView = (TextView) footerView.findViewById(2131429718);
            ProgressBar refreshProgressBar = (ProgressBar) footerView.findViewById(2131428693);
            messageTextView.setTextColor(0xFF808080);

            messageTextView.setText(2131499731);
            timeTextView.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            refreshProgressBar.setVisibility(View.GONE);
        }
        if (this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(this.footerView);
        }
        this.listView.addFooterView(this.footerView);
    }

    /**
     * Loading state: the list is invisible, and emptyView shows the searching child while the
     * no-result child is hidden.
     */
    void showLoading() {
        this.listView.setVisibility(View.INVISIBLE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.searchingView.setVisibility(View.VISIBLE);
        this.noResultView.setVisibility(View.INVISIBLE);
    }

    /**
     * The list stays visible so its empty view can appear, and the query text is formatted into
     * the hint string.
     */
    public void showNoResult(String text) {
        this.listView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.searchingView.setVisibility(View.INVISIBLE);
        this.noResultView.setVisibility(View.VISIBLE);

        String result = rootView.getResources().getString(2131497372, text);
        this.hintText.setText(result);
    }

    /**
     * GONE removes both views from layout, which is the state used for empty input.
     */
    void hideResults() {
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or beyond the POI count are ignored, such as the footer row. For example,
        // with 3 POIs and no header rows, a tap at position 3 does nothing.
        if (position < this.pois.size()) {
            TroopBarPOI poi = this.pois.get(position);
            eventListener.onPoiSelected(poi);

            InputMethodUtil.hideSoftInput(rootView);
        }
    }
    
}
