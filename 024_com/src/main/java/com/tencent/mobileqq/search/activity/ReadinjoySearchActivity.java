/*
 * Search screen that lists past queries below the result list and opens each query as a web page
 * in the browser activity. Setting up the list inflates a history footer, attaches it, and posts a
 * background task to load stored queries. updateHistoryList passes a list to setHistoryList, which
 * shows or hides the title and fills or refreshes the history adapter. Tapping a history entry
 * fills the search box and calls openSearchPage, which encodes the query into a configured or
 * built-in address.
 */
package com.tencent.mobileqq.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.biz.pubaccount.util.PublicAccountConfigUtil;
import com.tencent.mobileqq.activity.contact.addcontact.ReadInJoySearchHistoryAdapter;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.HeaderViewListAdapter;
import com.tencent.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoadHistoryTask;
import unnamed.ReadinjoySearchHandler;
import unnamed.SaveHistoryTask;

public class ReadinjoySearchActivity
  extends GroupSearchActivity
  implements ReadInJoySearchHistoryAdapter.OnItemClickObserver
{
  View footerView;
  View historyTitleView;
  XListView historyListView;
  /**
   * Starts as an empty list so it is non-null before loading finishes; setHistoryList may later
   * replace it with null.
   */
  List historyList = new ArrayList();
  public Handler uiHandler;
  
  public ReadinjoySearchActivity()
  {
    this.uiHandler = new ReadinjoySearchHandler(this);
  }
  
  // Lets the background history tasks hand their result back to the activity.
  public static void updateHistoryList(ReadinjoySearchActivity activity, List historyItems)
  {
    activity.setHistoryList(historyItems);
  }
  
  public static void startSearch(Activity activity, String query, int sourceType)
  {
    // The source type is kept in the shared static field and also sent as the "fromType" extra.
    fromType = sourceType;
    Intent intent = new Intent(activity, ReadinjoySearchActivity.class);
    intent.putExtra("keyword", query);
    intent.putExtra("fromType", sourceType);
    // Request code 97001 identifies this screen's result in the caller's onActivityResult; the
    // zero transition arguments suppress the open animation.
    activity.startActivityForResult(intent, 97001);
    activity.overridePendingTransition(0, 0);
  }
  
  @Override
  protected void initListView()
  {
    initFooterView();
    // The footer is attached before the adapter is set, so history sits beneath the results inside
    // the same scrolling list.
    this.resultListView.addFooterView(this.footerView);
    // Loading runs on a worker thread, so the footer can stay empty until the stored queries
    // arrive.
    loadHistory();
    this.resultListView.setAdapter(this.resultAdapter);
    updateResultView(false);
  }
  
  private void initFooterView()
  {
    this.footerView = LayoutInflater.from(this).inflate(R.layout.readinjoy_search_history_footer, null);
    // -1 is MATCH_PARENT for both width and height, so the footer fills the list's space.
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -1);
    this.footerView.setLayoutParams(layoutParams);
    this.historyListView = ((XListView)this.footerView.findViewById(R.id.search_history_list));
    this.historyTitleView = this.footerView.findViewById(R.id.search_history_title);
  }
  
  private void setHistoryList(List historyItems)
  {
    this.historyList = historyItems;
    // The title shows only for a non-empty list; a null or empty list hides it.
    if ((this.historyList != null) && (this.historyList.size() != 0)) {
      this.historyTitleView.setVisibility(View.VISIBLE);
    } else {
      this.historyTitleView.setVisibility(View.GONE);
    }
    // Each new data set scrolls the history list back to its first row.
    this.historyListView.setSelection(0);
    // The first call creates the adapter; later calls keep it and only swap its data. If the list
    // wrapped the adapter in a HeaderViewListAdapter, the real adapter is unwrapped before
    // setData.
    if (this.historyListView.getAdapter() == null)
    {
      ReadInJoySearchHistoryAdapter historyAdapter = new ReadInJoySearchHistoryAdapter(this, historyItems, this);
      this.historyListView.setAdapter(historyAdapter);
    }
    else if ((this.historyListView.getAdapter() instanceof HeaderViewListAdapter))
    {
      ReadInJoySearchHistoryAdapter wrappedAdapter = (ReadInJoySearchHistoryAdapter)((HeaderViewListAdapter)this.historyListView.getAdapter()).getWrappedAdapter();
      if (wrappedAdapter != null) {
        wrappedAdapter.setData(historyItems);
      }
    }
    else
    {
      ((ReadInJoySearchHistoryAdapter)this.historyListView.getAdapter()).setData(historyItems);
    }
  }
  
  public void saveHistory(String query)
  {
    ThreadManager.post(new SaveHistoryTask(this, query), 10, null, true);
  }
  
  private void loadHistory()
  {
    ThreadManager.post(new LoadHistoryTask(this), 10, null, true);
  }
  
  @Override
  public void showClearHistoryDialog()
  {
    QQCustomDialog dialog = DialogUtil.createCustomDialog((Context)this, 230);
    // One listener instance serves both the confirm and the cancel button.
    ClearHistoryClickListener clearListener = new ClearHistoryClickListener(this);
    dialog.setPositiveButton(R.string.readinjoy_search_clear_confirm, clearListener);
    dialog.setNegativeButton(R.string.readinjoy_search_clear_cancel, clearListener);
    String str = getString(R.string.readinjoy_search_clear_message);
    dialog.setTitle(R.string.readinjoy_search_clear_history);
    TextView messageView = new TextView(this);
    // Full width and height wrapped to the text; gravity 1 is Gravity.CENTER_HORIZONTAL, which
    // centres the message.
    messageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    messageView.setTextSize(14.0F);
    messageView.setTextColor(getResources().getColor(R.color.readinjoy_search_clear_message));
    messageView.setText(str);
    messageView.setGravity(1);
    dialog.setCustomView(messageView);
    dialog.show();
  }
  
  @Override
  public void onHistoryItemClick(ReadInJoySearchHistoryEntity entity)
  {
    this.searchEditText.setText(entity.keyWord);
    // The cursor moves to the end only when there is text to place it after.
    if (!TextUtils.isEmpty(entity.keyWord)) {
      this.searchEditText.setSelection(this.searchEditText.getText().length());
    }
    openSearchPage(entity.keyWord);
  }
  
  @Override
  protected void openSearchPage(String query)
  {
    // The query must be non-null. It is trimmed and then URL-encoded as UTF-8, so " cat food "
    // becomes "cat+food".
    String str = query.trim();
    try
    {
      str = URLEncoder.encode(str, "utf-8");
    }
    // on failure the keyword is used unencoded
    catch (UnsupportedEncodingException ex) {}
    // a configured URL carries "keyword" as the placeholder for the query
    String configUrl = PublicAccountConfigUtil.searchUrlTemplate;
    // String.replace swaps every "keyword" occurrence. A template without it is opened unchanged
    // and the query is dropped. A null template falls back to the built-in address, which carries
    // the query as its key parameter.
    String url = configUrl != null ? (configUrl.contains("keyword") ? configUrl.replace("keyword", str) : configUrl)
        : "https://search.example/search/index?key=" + str + "&_wv=3&_bid=2321";
    Intent intent = new Intent(this, PublicAccountBrowser.class);
    intent.putExtra("url", url);
    startActivity(intent);
  }
}
