/*
 * Runs a full-width dialog in which a typed keyword is sent to a place-search web service, and the
 * matching places go to a results list. Listener objects on the keyword field and list call
 * triggerSearch, which throttles the call and then calls searchPoi, which passes a PoiSearchTask
 * to app.execute. requestPoiResults makes the blocking HTTP request and posts a
 * SearchResultNotifier or a SearchErrorNotifier to the main looper, so those run on the UI thread.
 * The helper classes receive this dialog, and its fields are public. Set itemClickListener before
 * any row is clicked, because onItemClick calls it directly.
 */
package com.tencent.mobileqq.maproam.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.maproam.data.LocationDetail;
import com.tencent.mobileqq.utils.ReverseGeocode;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KeywordTextWatcher;
import unnamed.PoiSearchTask;
import unnamed.SearchErrorNotifier;
import unnamed.SearchKeyListener;
import unnamed.SearchListScrollListener;
import unnamed.SearchListTouchListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchResultNotifier;

public class RoamSearchDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int CONN_MANAGER_TIMEOUT_MS = 20000;
    public static final int CONNECTION_TIMEOUT_MS = 10000;
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int FIRST_PAGE_INDEX = 1;
    public static final int MAX_CONNECTIONS_PER_ROUTE = 10;
    public static final int MAX_RESULT_COUNT = 10;
    public static final int PAGE_SIZE = 10;
    public static final int SOCKET_BUFFER_SIZE = 8192;
    public static final int SO_TIMEOUT_MS = 20000;
    public static final int STATUS_OK = 0;
    public static final String TAG = RoamSearchDialog.class.getSimpleName();
    public Button cancelButton;
    public EditText keywordEdit;
    public ImageButton clearButton;
    public TextView tipsText;
    public QQAppInterface app;
    public SearchResultAdapter resultAdapter;
    public RoamSearchDialog$OnRoamResultObserver resultObserver;
    public RoamSearchDialog$OnSearchResultItemClick itemClickListener;
    /**
     * Holds accumulated results across pages; searchPoi empties it only when a search starts again
     * at page 1, so later pages append to earlier ones.
     */
    public List<LocationDetail> resultList = new ArrayList<>();
    public XListView resultListView;
    public Context context;
    /**
     * Pages are 1-based; searchWithDebounce resets this to 1 for every accepted keyword search.
     */
    public int currentPageIndex = 1;
    /**
     * Starting at 0 means the first trigger always passes the 2000 ms check in searchWithDebounce,
     * because the current epoch time is far larger.
     */
    public long lastSearchTime = 0;
    /**
     * Default search region, used unless setRegion replaces it.
     */
    public String region = "北京";

    // Entry point for the listener classes to run a debounced search.
    public static void triggerSearch(RoamSearchDialog dialog) {
        dialog.searchWithDebounce();
    }

    public RoamSearchDialog(Context context, QQAppInterface app) {
        // The window is configured and the content view set before the init methods run, because
        // each of them calls findViewById, which needs the content view in place.
        super(context);
        this.context = context;
        this.app = app;
        requestWindowFeature(1);
        getWindow().setSoftInputMode(36);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(2130903295);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = -1;
        windowParams.windowAnimations = 16973824;
        windowParams.gravity = 51;
        initResultList();
        initKeywordInput();
        initClearButton();
        initCancelButton();
    }

    /**
     * Wires the results list to this dialog for item clicks and to helper listeners for touch and
     * scroll, each of which is given this dialog instance.
     */
    private void initResultList() {
        this.resultListView = (XListView) findViewById(2131297120);
        this.resultListView.setOnItemClickListener(this);
        this.resultAdapter = new SearchResultAdapter(this);
        this.resultListView.setAdapter(this.resultAdapter);
        this.resultListView.setOnTouchListener(new SearchListTouchListener(this));
        this.resultListView.setOnScrollListener(new SearchListScrollListener(this));
        this.tipsText = (TextView) findViewById(2131297121);
        // Removes any compound drawables so the tips text shows only its string.
        this.tipsText.setCompoundDrawables(null, null, null, null);
        this.tipsText.setText(2131365996);
    }

    private void initKeywordInput() {
        this.keywordEdit = (EditText) findViewById(2131298772);
        // Caps the keyword at 15 characters, so longer typed or pasted input is cut at that
        // length.
        this.keywordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        this.keywordEdit.setHint(2131368626);
        this.keywordEdit.addTextChangedListener(new KeywordTextWatcher(this));
        this.keywordEdit.setImeOptions(3);
        // One SearchKeyListener instance handles both editor actions and raw key events, so both
        // routes share its state.
        SearchKeyListener keyListener = new SearchKeyListener(this, null);
        this.keywordEdit.setOnEditorActionListener(keyListener);
        this.keywordEdit.setOnKeyListener(keyListener);
        this.keywordEdit.setSelection(0);
        this.keywordEdit.requestFocus();
    }

    private void initClearButton() {
        this.clearButton = (ImageButton) findViewById(2131298767);
        this.clearButton.setOnClickListener(this);
    }

    private void initCancelButton() {
        this.cancelButton = (Button) findViewById(2131298763);
        this.cancelButton.setVisibility(0);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the clear button empties the keyword, and the cancel button
        // closes the dialog through the overridden dismiss.
        switch (v.getId()) {
            case 2131298767:
                if (this.keywordEdit != null) {
                    this.keywordEdit.setText("");
                    return;
                }
                return;
            case 2131298763:
                dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * Logs the request, resets accumulated results when the page is 1, then hands every argument
     * to a PoiSearchTask run through app.execute.
     */
    public void searchPoi(String currentKeyword, String region, int pageSize, int pageIndex) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "search poi, currentKeyword = " + currentKeyword + ", region = " + region);
        }
        if (pageIndex == 1) {
            this.resultList.clear();
        }
        this.app.execute(new PoiSearchTask(this, currentKeyword, region, pageSize, pageIndex));
    }

    /**
     * Performs network I/O on the calling thread, and all results reach the UI only through
     * handlers on the main looper.
     */
    public void requestPoiResults(String currentKeyword, String region, int pageSize, int pageIndex) {
        String extend;
        // A null or empty region falls back to the same default literal as the region field, so
        // the query always carries a region boundary.
        if (TextUtils.isEmpty(region)) {
            extend = "北京";
        } else {
            extend = region;
        }
        // Keyword and region are URL-encoded, so a keyword "a b" is sent as "a+b"; page size and
        // index are appended as plain integers.
        String url = "https://apis.map.qq.com/ws/place/v1/search/?keyword=" + URLEncoder.encode(currentKeyword) + "&boundary=region(" + URLEncoder.encode(extend) + ")&key=YOUR_MAP_API_KEY&page_size=" + pageSize + "&page_index=" + pageIndex;
        BasicHttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, 20000);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(params, 10);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(params, "android-qzone");
        // Each call builds its own client and shuts its connection manager down in the finally
        // block, so no connections persist between searches.
        HttpClient httpClient = new DefaultHttpClient(params);
        ReverseGeocode.configureHttpClient(this.context, httpClient);
        // If the request throws IOException, this stays empty. The JSON parse below then fails,
        // and an error is posted to the UI.
        String responseStr = "";
        BufferedReader reader = null;
        try {
            HttpEntity entity = httpClient.execute(new HttpGet(url)).getEntity();
            reader = new BufferedReader(new InputStreamReader(entity.getContent()));
            // Lines are joined without separators; JSON parsing does not need the newlines.
            while (true) {
                String data = reader.readLine();
                if (data == null) {
                    break;
                }
                responseStr = responseStr + data;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            // Closes the reader quietly; a failing close does not stop the connection-manager
            // shutdown after it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                }
            }
            httpClient.getConnectionManager().shutdown();
        }
        try {
            JSONObject jsonResult = new JSONObject(responseStr);
            // Both status and message are required: if either key is missing, a JSONException goes
            // to the catch below and is reported as status -1.
            int status = jsonResult.getInt("status");
            String message = jsonResult.getString("message");
            Handler handler = new Handler(Looper.getMainLooper());
            // Any nonzero status is treated as a service error and passed to SearchErrorNotifier
            // with the service's own status and message.
            if (status != 0) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "getResultFromLocation falil, status = " + status + ", message = " + message);
                }
                handler.post(new SearchErrorNotifier(this, status, message));
                return;
            }
            // count is the total reported by the service, which may exceed the number of entries
            // in this page's data array.
            int totalCount = jsonResult.getInt("count");
            JSONArray jsonDatas = jsonResult.getJSONArray("data");
            List<LocationDetail> list = new ArrayList<>();
            int len = jsonDatas.length();
            for (int iter = 0; iter < len; iter++) {
                JSONObject jsonObject = jsonDatas.optJSONObject(iter);
                LocationDetail detail = new LocationDetail();
                // Each field is copied only when present, so missing keys leave that
                // LocationDetail field at its default value.
                if (jsonObject.has("id")) {
                    detail.id = jsonObject.getString("id");
                }
                if (jsonObject.has("title")) {
                    detail.title = jsonObject.getString("title");
                }
                if (jsonObject.has("address")) {
                    detail.address = jsonObject.getString("address");
                }
                if (jsonObject.has("category")) {
                    detail.category = jsonObject.getString("category");
                }
                if (jsonObject.has("location")) {
                    JSONObject location = jsonObject.getJSONObject("location");
                    if (location.has("lat")) {
                        detail.latitude = location.getDouble("lat");
                    }
                    if (location.has("lng")) {
                        detail.longitude = location.getDouble("lng");
                    }
                }
                list.add(detail);
            }
            // The parsed page and total are passed to SearchResultNotifier on the main thread.
            handler.post(new SearchResultNotifier(this, list, totalCount));
        } catch (JSONException e) {
            // Parse failures are reported with status -1, which keeps them apart from the status
            // codes the service returns.
            new Handler(Looper.getMainLooper()).post(new SearchErrorNotifier(this, -1, e.getMessage()));
        }
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setResultObserver(RoamSearchDialog$OnRoamResultObserver resultObserver) {
        this.resultObserver = resultObserver;
    }

    public void setItemClickListener(RoamSearchDialog$OnSearchResultItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Accepts a search only if more than 2000 ms have passed since the last accepted one; for
     * example, last=3500 and now=5000 gives 1500, so the call is dropped, not delayed.
     */
    private void searchWithDebounce() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastSearchTime > 2000) {
            this.lastSearchTime = currentTime;
            this.currentPageIndex = 1;
            // Always requests page 1 with 10 results, using the current keyword text and region.
            searchPoi(this.keywordEdit.getText().toString(), this.region, 10, this.currentPageIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Acts only when the list still uses resultAdapter and the row's view type is not 1; rows
        // of type 1 are ignored.
        if (this.resultListView.getAdapter() == this.resultAdapter && this.resultAdapter.getItemViewType(position) != 1) {
            LocationDetail currentLocation = (LocationDetail) this.resultAdapter.getItem(position);
            this.itemClickListener.onResultItemClick(parent, view, position, currentLocation);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "current click location, lat = " + currentLocation.latitude + ", lon = " + currentLocation.longitude);
            }
        }
    }

    @Override
    public void dismiss() {
        ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.keywordEdit.getWindowToken(), 0);
        this.resultList.clear();
        // Emptying the text also notifies the KeywordTextWatcher added in initKeywordInput.
        this.keywordEdit.setText("");
        this.resultListView.setVisibility(8);
        this.tipsText.setVisibility(8);
        // Any exception from the platform dismiss is swallowed, so the state reset above still
        // counts as closing the dialog.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
