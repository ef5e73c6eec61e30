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
  List historyList = new ArrayList();
  public Handler uiHandler;
  
  public ReadinjoySearchActivity()
  {
    this.uiHandler = new ReadinjoySearchHandler(this);
  }
  
  // Lets the background history tasks hand their result back to the activity.
  public static void updateHistoryList(ReadinjoySearchActivity paramActivity, List paramList)
  {
    paramActivity.setHistoryList(paramList);
  }
  
  public static void startSearch(Activity paramActivity, String paramString, int paramInt)
  {
    fromType = paramInt;
    Intent localIntent = new Intent(paramActivity, ReadinjoySearchActivity.class);
    localIntent.putExtra("keyword", paramString);
    localIntent.putExtra("fromType", paramInt);
    paramActivity.startActivityForResult(localIntent, 97001);
    paramActivity.overridePendingTransition(0, 0);
  }
  
  @Override
  protected void initListView()
  {
    initFooterView();
    this.resultListView.addFooterView(this.footerView);
    loadHistory();
    this.resultListView.setAdapter(this.resultAdapter);
    updateResultView(false);
  }
  
  private void initFooterView()
  {
    this.footerView = LayoutInflater.from(this).inflate(R.layout.readinjoy_search_history_footer, null);
    AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -1);
    this.footerView.setLayoutParams(localLayoutParams);
    this.historyListView = ((XListView)this.footerView.findViewById(R.id.search_history_list));
    this.historyTitleView = this.footerView.findViewById(R.id.search_history_title);
  }
  
  private void setHistoryList(List paramList)
  {
    this.historyList = paramList;
    if ((this.historyList != null) && (this.historyList.size() != 0)) {
      this.historyTitleView.setVisibility(View.VISIBLE);
    } else {
      this.historyTitleView.setVisibility(View.GONE);
    }
    this.historyListView.setSelection(0);
    if (this.historyListView.getAdapter() == null)
    {
      ReadInJoySearchHistoryAdapter localAdapter = new ReadInJoySearchHistoryAdapter(this, paramList, this);
      this.historyListView.setAdapter(localAdapter);
    }
    else if ((this.historyListView.getAdapter() instanceof HeaderViewListAdapter))
    {
      ReadInJoySearchHistoryAdapter localWrappedAdapter = (ReadInJoySearchHistoryAdapter)((HeaderViewListAdapter)this.historyListView.getAdapter()).getWrappedAdapter();
      if (localWrappedAdapter != null) {
        localWrappedAdapter.setData(paramList);
      }
    }
    else
    {
      ((ReadInJoySearchHistoryAdapter)this.historyListView.getAdapter()).setData(paramList);
    }
  }
  
  public void saveHistory(String paramString)
  {
    ThreadManager.post(new SaveHistoryTask(this, paramString), 10, null, true);
  }
  
  private void loadHistory()
  {
    ThreadManager.post(new LoadHistoryTask(this), 10, null, true);
  }
  
  @Override
  public void showClearHistoryDialog()
  {
    QQCustomDialog localDialog = DialogUtil.createCustomDialog((Context)this, 230);
    ClearHistoryClickListener localListener = new ClearHistoryClickListener(this);
    localDialog.setPositiveButton(R.string.readinjoy_search_clear_confirm, localListener);
    localDialog.setNegativeButton(R.string.readinjoy_search_clear_cancel, localListener);
    String str = getString(R.string.readinjoy_search_clear_message);
    localDialog.setTitle(R.string.readinjoy_search_clear_history);
    TextView localTextView = new TextView(this);
    localTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    localTextView.setTextSize(14.0F);
    localTextView.setTextColor(getResources().getColor(R.color.readinjoy_search_clear_message));
    localTextView.setText(str);
    localTextView.setGravity(1);
    localDialog.setCustomView(localTextView);
    localDialog.show();
  }
  
  @Override
  public void onHistoryItemClick(ReadInJoySearchHistoryEntity paramReadInJoySearchHistoryEntity)
  {
    this.searchEditText.setText(paramReadInJoySearchHistoryEntity.keyWord);
    if (!TextUtils.isEmpty(paramReadInJoySearchHistoryEntity.keyWord)) {
      this.searchEditText.setSelection(this.searchEditText.getText().length());
    }
    openSearchPage(paramReadInJoySearchHistoryEntity.keyWord);
  }
  
  @Override
  protected void openSearchPage(String paramString)
  {
    String str = paramString.trim();
    try
    {
      str = URLEncoder.encode(str, "utf-8");
    }
    // on failure the keyword is used unencoded
    catch (UnsupportedEncodingException localUnsupportedEncodingException) {}
    // a configured URL carries "keyword" as the placeholder for the query
    String configUrl = PublicAccountConfigUtil.searchUrlTemplate;
    String url = configUrl != null ? (configUrl.contains("keyword") ? configUrl.replace("keyword", str) : configUrl)
        : "https://search.example/search/index?key=" + str + "&_wv=3&_bid=2321";
    Intent localIntent = new Intent(this, PublicAccountBrowser.class);
    localIntent.putExtra("url", url);
    startActivity(localIntent);
  }
}
