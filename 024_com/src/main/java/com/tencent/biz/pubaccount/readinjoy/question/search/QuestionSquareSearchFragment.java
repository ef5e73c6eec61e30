/*
 * Runs a full-screen search page for question-square items: it inflates one layout, wires a search
 * box, a result list and a back button, and reports a page view when the view is created. Typing,
 * editor actions, scrolling and feed updates are handled by listener objects built with this
 * fragment, and the feed listener is registered with FeedObserver only while the view exists. When
 * no network is available, or when showEmptyStateFor is called, the shared result list is cleared
 * and a no-result view is shown instead. Tapping a result opens its URL and reports the click.
 */
package com.tencent.biz.pubaccount.readinjoy.question.search;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.question.bean.QuestionSquareBean;
import com.tencent.mobileqq.fragment.PublicBaseFragment;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRuntimeHolder;
import unnamed.BackClickListener;
import unnamed.CustomToast;
import unnamed.FeedListener;
import unnamed.FeedObserver;
import unnamed.FollowManager;
import unnamed.QuestionSquareFeedListener;
import unnamed.QuestionSquareResultAdapter;
import unnamed.QuestionSquareTextWatcher;
import unnamed.ReadInJoyReporter;
import unnamed.ResultScrollListener;
import unnamed.PageResumeHelper;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTouchListener;
import unnamed.ViewUtils;

public class QuestionSquareSearchFragment extends PublicBaseFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private View emptyContainer;
  private ImageView emptyIcon;
  private LinearLayout emptyLayout;
  private TextView emptyText;
  private View noResultView;
  private EditText searchInput;
  private String searchKeyword;
  /**
   * Added to FeedObserver in onCreateView and removed in onDestroyView, so it is registered only
   * while the view exists.
   */
  private FeedListener dataListener = new QuestionSquareFeedListener(this);
  /**
   * Runs the delayed focus-and-keyboard step. onDestroyView clears its queue, so that step cannot
   * run after the view is gone.
   */
  private Handler handler = new Handler();
  /**
   * Empty unless the "intent_hottitle" argument is present. When it is non-empty, it replaces the
   * default hint of the search box.
   */
  private String hotTitle = "";
  private ListView resultList;
  private QuestionSquareResultAdapter resultAdapter;
  /**
   * This same list is passed to the adapter in showEmptyState. onItemClick looks items up here by
   * position, so it must hold what the adapter shows.
   */
  private List<QuestionSquareBean> results = new ArrayList();
  private View rootView;
  private AbsListView.OnScrollListener scrollListener = new ResultScrollListener(this);
  private TextWatcher textWatcher = new QuestionSquareTextWatcher(this);
  
  /**
   * These static accessors and forwarders give code outside the class access to private views and
   * state. They add no logic of their own.
   */
  public static View getNoResultView(QuestionSquareSearchFragment fragment)
  {
    return fragment.noResultView;
  }
  
  public static EditText getSearchInput(QuestionSquareSearchFragment fragment)
  {
    return fragment.searchInput;
  }
  
  public static LinearLayout getEmptyLayout(QuestionSquareSearchFragment fragment)
  {
    return fragment.emptyLayout;
  }
  
  public static ListView getResultList(QuestionSquareSearchFragment fragment)
  {
    return fragment.resultList;
  }
  
  public static String getSearchKeyword(QuestionSquareSearchFragment fragment)
  {
    return fragment.searchKeyword;
  }
  
  /**
   * Returns the stored keyword so that a caller can use the value in the same expression.
   */
  public static String setSearchKeyword(QuestionSquareSearchFragment fragment, String keyword)
  {
    fragment.searchKeyword = keyword;
    return keyword;
  }
  
  public static List getResults(QuestionSquareSearchFragment fragment)
  {
    return fragment.results;
  }
  
  public static QuestionSquareResultAdapter getResultAdapter(QuestionSquareSearchFragment fragment)
  {
    return fragment.resultAdapter;
  }
  
  public static void showToastFor(QuestionSquareSearchFragment fragment)
  {
    fragment.showToast();
  }
  
  public static View getEmptyContainer(QuestionSquareSearchFragment fragment)
  {
    return fragment.emptyContainer;
  }
  
  public static String getHotTitle(QuestionSquareSearchFragment fragment)
  {
    return fragment.hotTitle;
  }
  
  public static void showEmptyStateFor(QuestionSquareSearchFragment fragment)
  {
    fragment.showEmptyState();
  }
  
  public static void clearSearchTextFor(QuestionSquareSearchFragment fragment)
  {
    fragment.clearSearchText();
  }
  
  private void clearSearchText()
  {
    // setText also notifies textWatcher, because Android calls registered watchers on every text
    // change.
    this.searchInput.setText("");
  }
  
  private void initBackButton()
  {
    this.rootView.findViewById(2131433710).setOnClickListener(new BackClickListener(this));
  }
  
  private void initResultList()
  {
    this.resultList = ((ListView)this.rootView.findViewById(2131433467));
    // -1 is MATCH_PARENT, so the list fills its parent's height.
    this.resultList.getLayoutParams().height = -1;
    this.emptyContainer = this.rootView.findViewById(2131433466);
    this.resultList.setOnItemClickListener(this);
    this.emptyLayout = ((LinearLayout)this.rootView.findViewById(2131433711));
    // This is the initial empty view. showEmptyState swaps in noResultView for the no-network or
    // no-result case.
    this.resultList.setEmptyView(this.emptyLayout);
    this.resultAdapter = new QuestionSquareResultAdapter(getActivity());
    this.resultList.setDivider(null);
    this.resultList.setAdapter(this.resultAdapter);
    this.resultList.setOnScrollListener(this.scrollListener);
    // Waits 500 ms before focusing and opening the keyboard.
    this.handler.postDelayed(new Runnable()
    {
      public void run()
      {
        QuestionSquareSearchFragment.this.searchInput.requestFocus();
        QuestionSquareSearchFragment.this.showKeyboard();
      }
    }, 500L);
  }
  
  private void initSearchInput()
  {
    this.searchInput = ((EditText)this.rootView.findViewById(2131433709));
    // The resource hint is the fallback. It is kept only when hotTitle is empty.
    this.searchInput.setHint(2131505176);
    if (!TextUtils.isEmpty(this.hotTitle)) {
      this.searchInput.setHint(this.hotTitle);
    }
    this.searchInput.setOnTouchListener(new SearchTouchListener(this));
    this.searchInput.addTextChangedListener(this.textWatcher);
    this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    this.searchInput.requestFocus();
  }
  
  private void inflateNightModeStub()
  {
    // The overlay stub is inflated only in night mode. The null check covers a stub that has
    // already been inflated, because it is then gone from the view tree.
    if (ThemeUtil.isInNightMode(AppRuntimeHolder.getAppRuntime()))
    {
      ViewStub stub = (ViewStub)this.rootView.findViewById(2131433056);
      if (stub != null) {
        stub.inflate();
      }
    }
  }
  
  private void showEmptyState()
  {
    // A ViewStub inflates only once and then leaves the view tree, so the inflated view and its
    // children are looked up on the first call and reused on later calls.
    if (this.noResultView == null)
    {
      this.noResultView = ((ViewStub)this.rootView.findViewById(2131433423)).inflate();
      this.emptyText = ((TextView)this.noResultView.findViewById(2131433585));
      this.emptyIcon = ((ImageView)this.noResultView.findViewById(2131433584));
    }
    this.resultList.setEmptyView(this.noResultView);
    this.noResultView.setOnClickListener(this);
    // Clearing the shared list and handing it back to the adapter leaves the ListView empty, which
    // makes it show noResultView.
    this.results.clear();
    this.resultAdapter.setData(this.results);
    // 0 is View.VISIBLE.
    this.emptyContainer.setVisibility(0);
    this.emptyIcon.setImageDrawable(getResources().getDrawable(2130838607));
    this.emptyText.setTextColor(getResources().getColor(2131559143));
    ((LinearLayout.LayoutParams)this.emptyText.getLayoutParams()).topMargin = ViewUtils.dpToPx(10.0F, getResources());
  }
  
  private void showToast()
  {
    CustomToast.makeText(getActivity(), 1, getActivity().getResources().getString(2131505184), 0).show();
  }
  
  public void hideKeyboard()
  {
    // Needs both an attached activity and an initialised search box. The keyboard is hidden only
    // if the input method is active, and 2 is HIDE_NOT_ALWAYS. Any exception is printed and
    // swallowed.
    if ((getActivity() != null) && (this.searchInput != null)) {
      try
      {
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");
        if (inputMethodManager.isActive())
        {
          inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 2);
          this.searchInput.clearFocus();
        }
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void initWindowStyleAndAnimation(Activity activity)
  {
    // Sets a transparent background and no title bar (feature 1). requestFeature must run before
    // content is set, so this has to be called early in the activity's setup.
    activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    activity.getWindow().requestFeature(1);
    activity.overridePendingTransition(2130968638, 0);
  }
  
  public boolean isWrapContent()
  {
    return false;
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // This is the only view id handled here. It searches again with the current text, and nothing
    // happens if the box is empty.
    case 2131433583:
      {
        String text = this.searchInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
          FollowManager.getInstance().searchQuestion(false, text);
        }
        break;
      }
    default:
      break;
    }
  }
  
  public void onDestroyView()
  {
    // Undoes the registration made in onCreateView and drops the pending focus runnable before
    // super tears the view down.
    FeedObserver.getInstance().removeListener(this.dataListener);
    this.handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }
  
  public void onFinish()
  {
    getActivity().overridePendingTransition(0, 2130968640);
    super.onFinish();
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Positions past the list are ignored. For example, with 3 results, position 3 returns at
    // once.
    if ((getActivity() == null) || (this.results == null) || (position >= this.results.size())) {
      return;
    }
    QuestionSquareBean bean = this.results.get(position);
    // Both fields are needed: wendaUrl is opened and rowKey is reported. A result missing either
    // one does nothing.
    if ((bean.rowKey == null) || (TextUtils.isEmpty(bean.wendaUrl))) {
      return;
    }
    String url = bean.wendaUrl;
    AppRuntimeHolder.openUrl(getActivity(), url);
    ReadInJoyReporter.report("0X8009659", bean.rowKey, bean.answerNum, bean.strategyId);
  }
  
  public void onResume()
  {
    super.onResume();
    PageResumeHelper.onFragmentResume(this);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    FeedObserver.getInstance().addListener(this.dataListener);
    // The saved-state parameter is overwritten with the fragment arguments, so only the arguments
    // are read.
    bundle = getArguments();
    if ((bundle != null) && (bundle.containsKey("intent_hottitle"))) {
      this.hotTitle = bundle.getString("intent_hottitle");
    }
    this.rootView = inflater.inflate(2130904359, container, false);
    // hotTitle must be read before initSearchInput, which sets the hint from it. initResultList
    // must run before showEmptyState, which uses the list, the adapter and emptyContainer.
    initSearchInput();
    initResultList();
    initBackButton();
    inflateNightModeStub();
    ReadInJoyReporter.report("0X8009658");
    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
      showEmptyState();
    }
    return this.rootView;
  }
  
  public void showKeyboard()
  {
    if ((getActivity() != null) && (this.searchInput != null)) {
      try
      {
        ((InputMethodManager)getActivity().getSystemService("input_method")).showSoftInput(this.searchInput, 0);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
}
