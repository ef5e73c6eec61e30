/*
 * Runs a full-screen dialog for searching places by keyword within a region, paging results five
 * at a time from a web place-search service. Keyword edits, editor actions and key events go to
 * helper listeners built with this dialog; those helpers and triggerSearch feed startSearch.
 * startSearch clears the shared results list on page one and starts a SearchThread. requestPlaces
 * does the blocking HTTP request, parses the JSON reply, and posts a success or error task to the
 * main Looper. Clicks on result rows go to the registered item listener as LocationDetail objects,
 * and dismiss resets the input and list state.
 */
package com.tencent.mobileqq.maproam.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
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
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorResultTask;
import unnamed.KeywordActionListener;
import unnamed.KeywordTextWatcher;
import unnamed.ResultListAdapter;
import unnamed.ResultListScrollListener;
import unnamed.ResultListTouchListener;
import unnamed.SearchThread;
import unnamed.SuccessResultTask;

public class RoamSearchDialog extends Dialog implements View.OnClickListener,
	AdapterView.OnItemClickListener {

  /**
   * Log tag taken from the simple class name, used only when QLog.isColorLevel() allows logging.
   */
  public static final String TAG = RoamSearchDialog.class.getSimpleName();

  public Context context;
  public QQAppInterface app;
  
  public Button cancelButton;
  public ImageButton clearButton;
  public EditText keywordInput;
  
  public XListView resultList;
  public ResultListAdapter resultAdapter;
  public TextView hintView;
  /**
   * Default search region; requestPlaces falls back to this same value when it is passed an empty
   * region.
   */
  public String region = "北京";
  public RoamSearchDialog$OnRoamResultObserver resultObserver;
  public RoamSearchDialog$OnSearchResultItemClick itemClickListener;
  /**
   * Shared result list. startSearch clears it when a new first-page search starts, and dismiss
   * clears it as well; each clear is followed by notifyDataSetChanged on the adapter.
   */
  public List<LocationDetail> results = new ArrayList<LocationDetail>();
  public static final int MAX_CONNECTIONS_PER_ROUTE = 10;
  /**
   * HTTP client limits, all in milliseconds or bytes. Waits up to 20000 ms for a pooled
   * connection, 10000 ms to connect, 20000 ms between socket reads, with an 8192-byte socket
   * buffer.
   */
  public static final int CONN_MANAGER_TIMEOUT = 20 * 1000;
  public static final int CONNECTION_TIMEOUT = 10 * 1000;
  public static final int SOCKET_BUFFER_SIZE = 8 * 1024;
  public static final int MAX_TOTAL_CONNECTIONS = 10;
  public static final int SO_TIMEOUT = 20 * 1000;
  
  public static final int READ_TIMEOUT_FALLBACK = 10 * 1000;
  /**
   * Value of the reply's "status" field that requestPlaces treats as success; any other value is
   * posted as an error.
   */
  public static final int STATUS_OK = 0;
  /**
   * Pages are numbered from 1, and each request asks for PAGE_SIZE (5) entries.
   */
  public static final int PAGE_FIRST = 1;
  public static final int PAGE_SIZE = 5;

  public int pageIndex = PAGE_FIRST;
  /**
   * Time in ms of the last accepted triggerSearch call. Because it starts at 0, the first call
   * always passes the 2000 ms check.
   */
  public long lastSearchTime = 0;
  
	public RoamSearchDialog(Context context, QQAppInterface app) {
		super(context);
		this.context = context;
		this.app = app;
		
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
		    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setBackgroundDrawable(new ColorDrawable());
		setContentView(R.layout.roam_local_content_search_popup);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.windowAnimations = android.R.style.Animation;
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		
		// The result list and hint view are set up first, so the input listeners created next can
		// find them already in place.
		initResultList();
		initKeywordInput();
		initClearButton();
		initCancelButton();

	}

	private void initResultList() {
		resultList = (XListView) findViewById(R.id.roam_result_list);
		resultList.setOnItemClickListener(this);
		resultAdapter = new ResultListAdapter(this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnTouchListener(new ResultListTouchListener(this));
		resultList.setOnScrollListener(new ResultListScrollListener(this));
		hintView = (TextView) findViewById(R.id.roam_load_more);
		hintView.setCompoundDrawables(null, null, null, null);
		hintView.setText(R.string.search_promopt_need_input);
	}

	private void initKeywordInput() {
		keywordInput = (EditText) findViewById(R.id.roam_search_input);
		keywordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						15) });
		keywordInput.setHint(R.string.search_input_hint);
		KeywordTextWatcher keywordTextWatcher = new KeywordTextWatcher(this);
		keywordInput.addTextChangedListener(keywordTextWatcher);
		keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		KeywordActionListener keywordActionListener = new KeywordActionListener(
		    this, null);
		keywordInput.setOnEditorActionListener(keywordActionListener);
		keywordInput.setOnKeyListener(keywordActionListener);
		keywordInput.setSelection(0);
		// Focus on the input, together with the SOFT_INPUT_STATE_VISIBLE mode set in the
		// constructor, shows the keyboard when the dialog opens.
		keywordInput.requestFocus();
	}

	private void initClearButton() {
		clearButton = (ImageButton) findViewById(R.id.roam_input_clear);
		clearButton.setOnClickListener(this);
	}

	private void initCancelButton() {
		cancelButton = (Button) findViewById(R.id.roam_search_cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.roam_input_clear:
			if (null != keywordInput) {
				keywordInput.setText("");
			}
			break;
		case R.id.roam_search_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Only a first-page search clears the earlier results. Later pages keep what is already
	 * listed, so a page can be added to them. The request itself runs on a new SearchThread, so
	 * this method returns at once.
	 */
	public void startSearch(String keyword, String region, int pageSize, int pageIndex){
	  if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "search poi, currentKeyword = " + keyword + ", region = "
          + region);
    }
    if (pageIndex == PAGE_FIRST) {
      results.clear();
      if (resultAdapter != null) {
        resultAdapter.notifyDataSetChanged();
      }
    }
    new SearchThread(this, keyword, region, pageSize, pageIndex).start();
	}
	/**
	 * Blocks on network I/O. The outcome always reaches the main thread through a Handler on the
	 * main Looper, either as a SuccessResultTask with the parsed entries and total count, or as an
	 * ErrorResultTask.
	 */
	public void requestPlaces(String keyword, String region,int pageSize, int pageIndex){
    if(TextUtils.isEmpty(region)) region = "北京";
    // Keyword and region are URL-encoded so that spaces and non-ASCII text survive in the query
    // string.
    String keywordEncoded = URLEncoder.encode(keyword);
    String regionEncoded = URLEncoder.encode(region);
    String url = "http://apis.map.qq.com/ws/place/v1/search/?keyword="
        + keywordEncoded 
        + "&boundary=region(" + regionEncoded + ")" 
        + "&key=YOUR_MAP_API_KEY"
        + "&page_size=" + pageSize + "&page_index=" + pageIndex;
    
    HttpParams httpParams = new BasicHttpParams();
    ConnManagerParams.setTimeout(httpParams, CONN_MANAGER_TIMEOUT);
    ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(
        MAX_CONNECTIONS_PER_ROUTE));
    ConnManagerParams.setMaxTotalConnections(httpParams, MAX_TOTAL_CONNECTIONS);
    HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
    HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
    HttpConnectionParams.setTcpNoDelay(httpParams, true);
    HttpConnectionParams.setSocketBufferSize(httpParams, SOCKET_BUFFER_SIZE);
    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setUserAgent(httpParams, "android-qzone");
    HttpClient httpClient = new DefaultHttpClient(httpParams);
    // Lets ReverseGeocode adjust this client with the dialog's context before the request runs.
    ReverseGeocode.configureHttpClient(context, httpClient);
    String strResult = "";
    HttpGet request = new HttpGet(url);
    BufferedReader br = null;
    try {
      HttpResponse response = httpClient.execute(request);
      HttpEntity entity = response.getEntity();
      br = new BufferedReader(
          new InputStreamReader(entity.getContent()));
      String line = null;
      // Reads the body line by line. Line breaks are dropped, which still leaves valid JSON text.
      while ((line = br.readLine()) != null) {
        strResult = strResult + line;
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
        }
      }
      // Shutting down the connection manager in finally frees this client's connections whether
      // the read succeeded or failed. A new client is built for each call.
      httpClient.getConnectionManager().shutdown();
    }
    try {
      // If reading failed or the body is not JSON, parsing throws. The catch below then posts an
      // error with status -1 and the exception message.
      JSONObject result = new JSONObject(strResult);
      int status = result.getInt("status");
      String message = result.getString("message");
      Handler handler = new Handler(Looper.getMainLooper());
      if(status != STATUS_OK){
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "getResultFromLocation falil, status = " + status + ", message = " + message);
        }
        handler.post(new ErrorResultTask(this, status, message));
      }else{
        // "count" is the total number of matches the server reports. It can be larger than the
        // number of entries in this page's "data" array.
        int dataCount = result.getInt("count");
        JSONArray array = result.getJSONArray("data");
        List<LocationDetail> results = new ArrayList<LocationDetail>();
        int dc = array.length();
        for (int i = 0; i < dc; i++) {
          JSONObject entry = array.optJSONObject(i);
          LocationDetail detail = new LocationDetail();
          // Each field is copied only if the entry has it, so a missing key leaves that
          // LocationDetail field at its default instead of throwing.
          if(entry.has("id")){
            detail.id = entry.getString("id");
          }
          if(entry.has("title")){
            detail.title = entry.getString("title");
          }
          if(entry.has("address")){
            detail.address = entry.getString("address");
          }
          if(entry.has("category")){
            detail.category = entry.getString("category");
          }
          if (entry.has("location")) {
            JSONObject loc = entry.getJSONObject("location");
            if(loc.has("lat")){
              detail.lat = loc.getDouble("lat");
            }
            if(loc.has("lng")){
              detail.lng = loc.getDouble("lng");
            }
          }
          results.add(detail);
        }

        handler.post(new SuccessResultTask(this, results, dataCount));
      }
    } catch (JSONException e) {
      new Handler(Looper.getMainLooper()).post(new ErrorResultTask(this, -1, e.getMessage()));
    } 
	  
	}
	public void setRegion(String region){
	  this.region = region;
	}
	public void setResultObserver(RoamSearchDialog$OnRoamResultObserver resultObserver){
	  this.resultObserver = resultObserver;
	}
	public void setItemClickListener(RoamSearchDialog$OnSearchResultItemClick listener){
	  this.itemClickListener = listener;
	}
	   
  /**
   * Throttles searches to at most one every 2000 ms. For example, with calls at t=10000, 11500 and
   * 12500, the call at 11500 is ignored (difference 1500) and the call at 12500 runs (difference
   * 2500). Each accepted call restarts from page one.
   */
  public void triggerSearch(){
    long now = System.currentTimeMillis();
    if(now - lastSearchTime > 2000){
      lastSearchTime = now;
      pageIndex = PAGE_FIRST;
      startSearch(keywordInput.getText().toString(), region, PAGE_SIZE, pageIndex);
    }
  }
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ListAdapter adapter = resultList.getListAdapter();
    // Handles the click only when the list is still backed by this dialog's own adapter. Rows
    // whose view type is 1 are not passed on as locations.
    if(resultAdapter != null && adapter != null 
        && adapter == resultAdapter && resultAdapter.getItemViewType(position) != 1){
      LocationDetail detail = (LocationDetail)resultAdapter.getItem(position);
      if(itemClickListener != null && detail != null){
        itemClickListener.onItemClick(parent, view, position, detail);
        if(QLog.isColorLevel()){
          QLog.i(TAG, 2, "current click location, lat = " + detail.lat+", lon = " + detail.lng);
        }
      }
    }
  }
  @Override
  public void dismiss() {
    InputMethodManager imm = (InputMethodManager) context
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard while the input's window token is still valid, before the dialog closes.
    imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
    
    results.clear();
    if(resultAdapter != null){
      resultAdapter.notifyDataSetChanged();
    }
    // Resets the input and hides the list and hint, so the dialog reopens without the last search.
    keywordInput.setText("");
    resultList.setVisibility(View.GONE);
    hintView.setVisibility(View.GONE);
    // Any exception thrown by Dialog.dismiss is swallowed, so dismiss never throws to its caller.
    try{
      super.dismiss();
    }catch(Exception e){
      
    }
  }
  
}
