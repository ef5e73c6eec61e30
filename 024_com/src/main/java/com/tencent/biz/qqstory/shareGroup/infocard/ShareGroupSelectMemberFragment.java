/*
 * Lets the user pick share group members and remove them. It is started with a first batch of
 * members, the group id, the total member count and a paging cookie. When the batch is smaller
 * than the total, a page loader fetches the rest while a progress bar tracks the count, and the
 * list adapter is installed only once refreshMemberCount sees every member loaded. Selections are
 * kept as uids in selectedUnionIds, and that set drives the done button's label and enabled state.
 * deleteSelectedMembers sends a removal request with those uids and the removeStory flag. A search
 * dialog slides the page up and fills ranked results from filterMembers.
 */
package com.tencent.biz.qqstory.shareGroup.infocard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqRemoveMemberListFromShareGroup;
import com.tencent.biz.qqstory.shareGroup.infocard.model.ShareGroupMemberPageLoader;
import com.tencent.biz.qqstory.shareGroup.infocard.view.ShareGroupMemberSearchResultAdapter;
import com.tencent.biz.qqstory.shareGroup.infocard.view.ShareGroupSelectMemberListAdapter;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseFragment;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.PublicFragmentActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ClearSearchListener;
import unnamed.CancelClickListener;
import unnamed.ConfirmCheckListener;
import unnamed.ConfirmClickListener;
import unnamed.DeleteMembersCallback;
import unnamed.DismissDialogListener;
import unnamed.DoneClickListener;
import unnamed.MemberItemClickListener;
import unnamed.MemberListObserver;
import unnamed.MemberPinyinComparator;
import unnamed.RemoveStoryCheckListener;
import unnamed.SearchDialogDismissListener;
import unnamed.SearchEditTouchListener;
import unnamed.SearchListTouchListener;
import unnamed.SearchObserver;
import unnamed.SearchPanelAnimationListener;
import unnamed.SearchResultClickListener;
import unnamed.SearchTextWatcher;

public class ShareGroupSelectMemberFragment extends QQStoryBaseFragment
{
  /**
   * The number of members held so far. It starts as the size of the launch list, is recomputed
   * from members in refreshMemberCount, and is compared with totalMemberCount to decide whether
   * the list is complete.
   */
  int currentMemberCount;
  View emptyView;
  EditText headerSearchEdit;
  ImageButton clearSearchButton;
  ProgressBar progressBar;
  RelativeLayout searchPanel;
  XListView searchResultListView;
  View progressContainer;
  public EditText searchEditText;
  String doneText;
  String doneCountFormat;
  String deleteText;
  /**
   * Read from the launch extras, with a default of 0 when missing.
   */
  int totalMemberCount;
  /**
   * Orders only the prefix-match tier in filterMembers.
   */
  Comparator pinyinComparator;
  /**
   * The paging cookie from the launch extras (default ""). It becomes the loader's nextCookie, so
   * paging resumes after the first batch.
   */
  String cookies;
  public ShareGroupMemberPageLoader memberPageLoader;
  /**
   * The current time in milliseconds as a string, set once in readArguments and handed to the page
   * loader.
   */
  public String requestTag;
  /**
   * Starts from the launch list. Both the list adapter and filterMembers read this same instance,
   * and refreshMemberCount counts it.
   */
  public final List<ShareGroupSelectMemberFragment$ShareGroupMember> members = new ArrayList();
  List<ShareGroupSelectMemberFragment$ShareGroupMember> searchResults = new ArrayList();
  public String groupId;
  /**
   * Uids of the selected members. Its size sets the done button's label, and its non-empty entries
   * become the removal request's uid list.
   */
  public Set<String> selectedUnionIds = new HashSet();
  public ShareGroupSelectMemberListAdapter memberListAdapter;
  public ShareGroupMemberSearchResultAdapter searchResultAdapter;
  public PinnedDividerListView memberListView;
  /**
   * Sent as 1 or 0 in the removal request and as "1" or "0" in the report.
   */
  public boolean removeStory = false;

  public ShareGroupSelectMemberFragment()
  {
    this.pinyinComparator = new MemberPinyinComparator(this);
  }

  /**
   * paramArrayList must hold QQUserUIItem objects, because readArguments converts it with
   * fromUserItems. paramInt2 is the request code passed to startForResult.
   */
  public static void launch(Activity paramActivity, String paramString1, int paramInt1, String paramString2, ArrayList paramArrayList, int paramInt2)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("extra_list", paramArrayList);
    localIntent.putExtra("extra_group_id", paramString1);
    localIntent.putExtra("extra_member_count", paramInt1);
    localIntent.putExtra("extra_cookies", paramString2);
    PublicFragmentActivity.startForResult(paramActivity, localIntent, ShareGroupSelectMemberFragment.class, paramInt2);
  }

  @Override
  protected int getContentLayoutId()
  {
    return 2130970305;
  }

  @Override
  protected void onCreateContentView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, Bundle paramBundle)
  {
    super.onCreateContentView(paramLayoutInflater, paramViewGroup, paramBundle);
    initViews();
    bindListeners();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // The loader exists only when initViews found the loaded count different from the total, hence
    // the null check.
    if (this.memberPageLoader != null) {
      this.memberPageLoader.release();
    }
  }

  @Override
  protected void readArguments(Bundle paramBundle)
  {
    super.readArguments(paramBundle);
    this.totalMemberCount = paramBundle.getInt("extra_member_count", 0);
    this.groupId = paramBundle.getString("extra_group_id");
    this.cookies = paramBundle.getString("extra_cookies", "");
    // When there is no list extra, members stays empty and currentMemberCount stays 0.
    Object localObject = (ArrayList)paramBundle.getSerializable("extra_list");
    if (localObject != null)
    {
      this.currentMemberCount = ((ArrayList)localObject).size();
      this.members.addAll(ShareGroupSelectMemberFragment$ShareGroupMember.fromUserItems((List)localObject));
    }
    this.doneText = "完成";
    // For example, the pattern "完成({0})" formatted with 3 selections gives "完成(3)".
    this.doneCountFormat = (this.doneText + "({0})");
    this.deleteText = "删除成员";
    this.requestTag = String.valueOf(System.currentTimeMillis());
  }

  void initViews()
  {
    this.rootView.setBackgroundResource(2130838128);
    setTitle(this.deleteText);
    this.rightButton.setVisibility(0);
    this.rightButton.setText(this.doneText);
    // Stays disabled until updateDoneButton sees at least one selection.
    this.rightButton.setEnabled(false);
    if (AppSetting.enableTalkBack) {
      // Only when the talkback setting is on, the description becomes the button text with "按钮"
      // appended.
      this.rightButton.setContentDescription(this.rightButton.getText() + "按钮");
    }
    this.memberListView = ((PinnedDividerListView)findView(2131370041));
    this.memberListView.setSelector(2131492933);
    RelativeLayout localObject = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(2130971076, this.memberListView, false);
    localObject.findViewById(2131367709).setVisibility(8);
    this.memberListView.addHeaderView(localObject);
    this.headerSearchEdit = ((EditText)localObject.findViewById(2131363405));
    // The header edit never takes input itself; bindListeners gives it a touch listener instead.
    this.headerSearchEdit.setFocusable(false);
    this.progressContainer = findView(2131370042);
    this.progressContainer.setVisibility(8);
    this.progressBar = ((ProgressBar)findView(2131370043));
    // For example, 40 of 100 members loaded shows a progress bar at 40 of 100 and starts the
    // loader. It returns before any adapter is set, so the list stays empty until
    // refreshMemberCount reaches the total.
    if (this.currentMemberCount != this.totalMemberCount)
    {
      this.progressContainer.setVisibility(0);
      this.progressBar.setMax(this.totalMemberCount);
      this.progressBar.setProgress(this.currentMemberCount);
      this.memberPageLoader = new ShareGroupMemberPageLoader(this.groupId, 40, this.requestTag);
      // The cookie must be set before loadNextPage so the first request continues from it.
      this.memberPageLoader.nextCookie = this.cookies;
      this.memberPageLoader.loadNextPage();
      return;
    }
    // Counts are equal, including when both are 0, so the complete list is shown at once.
    this.memberListAdapter = new ShareGroupSelectMemberListAdapter(getActivity());
    this.memberListAdapter.setMembers(this.members);
    this.memberListView.setAdapter(this.memberListAdapter);
  }

  void bindListeners()
  {
    this.rightButton.setOnClickListener(new DoneClickListener(this));
    this.headerSearchEdit.setOnTouchListener(new SearchEditTouchListener(this));
    this.memberListView.setOnItemClickListener(new MemberItemClickListener(this));
  }

  @Override
  protected void registerObservers(@NonNull Map paramMap)
  {
    super.registerObservers(paramMap);
    paramMap.put(new MemberListObserver(this), "");
    paramMap.put(new SearchObserver(this), "");
  }

  public void showDeleteConfirmDialog()
  {
    // Builds the removal confirmation dialog with a fixed message and a checkbox to also remove
    // the member's content.
    Dialog localDialog = new Dialog(getActivity(), 2131624546);
    localDialog.setContentView(2130970314);
    TextView localTextView = (TextView)localDialog.findViewById(2131362630);
    CheckBox localCheckBox = (CheckBox)localDialog.findViewById(2131363568);
    // Each rule is added only when the view sits in a RelativeLayout, so that the cast to
    // RelativeLayout.LayoutParams cannot fail.
    if ((localTextView.getLayoutParams() instanceof RelativeLayout.LayoutParams))
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localTextView.getLayoutParams();
      localLayoutParams.addRule(14);
      localTextView.setLayoutParams(localLayoutParams);
    }
    if ((localCheckBox.getLayoutParams() instanceof RelativeLayout.LayoutParams))
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localCheckBox.getLayoutParams();
      localLayoutParams.addRule(14);
      localCheckBox.setLayoutParams(localLayoutParams);
    }
    ((TextView)localDialog.findViewById(2131363902)).setText("确定删除此成员吗？");
    localTextView.setVisibility(8);
    localCheckBox.setText("同时删除该成员所有内容");
    // localTextView now points to the cancel button. The first view it held stays hidden.
    localTextView = (TextView)localDialog.findViewById(2131363905);
    TextView localTextView1 = (TextView)localDialog.findViewById(2131363906);
    localTextView.setText("取消");
    localTextView1.setText("确定");
    localCheckBox.setOnCheckedChangeListener(new RemoveStoryCheckListener(this));
    localCheckBox.setOnCheckedChangeListener(new ConfirmCheckListener(this));
    // Both button listeners receive the dialog instance.
    localTextView.setOnClickListener(new CancelClickListener(this, localDialog));
    localTextView1.setOnClickListener(new ConfirmClickListener(this, localDialog));
    localDialog.show();
  }

  void updateDoneButton()
  {
    // No selection gives the plain label and a disabled button. Otherwise the count is appended;
    // with 2 uids the label reads "完成(2)".
    if (this.selectedUnionIds.size() == 0)
    {
      this.rightButton.setText(this.doneText);
      this.rightButton.setEnabled(false);
      return;
    }
    this.rightButton.setText(MessageFormat.format(this.doneCountFormat, new Object[] { Integer.valueOf(this.selectedUnionIds.size()) }));
    this.rightButton.setEnabled(true);
  }

  public void deleteSelectedMembers()
  {
    // The loading indicator goes up before the asynchronous send. The reply goes to
    // DeleteMembersCallback.
    showLoading("");
    qqstory_service$ReqRemoveMemberListFromShareGroup localReqRemoveMemberListFromShareGroup = new qqstory_service$ReqRemoveMemberListFromShareGroup();
    localReqRemoveMemberListFromShareGroup.remove_story.set(this.removeStory ? 1 : 0);
    localReqRemoveMemberListFromShareGroup.group_id.set(ByteStringMicro.copyFromUtf8(this.groupId));
    Object localObject1 = this.selectedUnionIds;
    // Null and empty uids are skipped, so the request lists only non-empty ids, in HashSet
    // iteration order, which is unspecified.
    if (localObject1 != null)
    {
      localObject1 = ((Set)localObject1).iterator();
      while (((Iterator)localObject1).hasNext())
      {
        String localObject2 = (String)((Iterator)localObject1).next();
        if (!TextUtils.isEmpty(localObject2)) {
          localReqRemoveMemberListFromShareGroup.unionid_list.add(ByteStringMicro.copyFromUtf8(localObject2));
        }
      }
    }
    QQStoryContext.getInstance();
    ProtoUtils.sendRequest((QQAppInterface)QQStoryContext.getAppRuntime(), new DeleteMembersCallback(this), localReqRemoveMemberListFromShareGroup.toByteArray(), StoryApi.getCommand("StorySvc.delete_group_members"));
    // The report goes out as soon as the request is sent, not after the reply, with the
    // removeStory flag as "1" or "0".
    StoryReportor.report("share_story_data", "del_sure", 0, 0, new String[] { this.removeStory ? "1" : "0" });
  }

  public void refreshMemberCount()
  {
    // The count comes from the members list itself, so members appended to it are counted here.
    this.currentMemberCount = this.members.size();
    if (QLog.isColorLevel()) {
      QLog.i("ShareGroupSelectMemberFragment", 2, "mCurrentMemberCount: " + this.currentMemberCount);
    }
    this.progressBar.setProgress(this.currentMemberCount);
    // A fresh adapter is built whenever this runs with the counts equal. If the total is never
    // reached, the list stays without an adapter and the progress bar stays visible.
    if (this.currentMemberCount == this.totalMemberCount)
    {
      this.progressContainer.setVisibility(8);
      this.memberListAdapter = new ShareGroupSelectMemberListAdapter(getActivity());
      this.memberListAdapter.setMembers(this.members);
      this.memberListView.setAdapter(this.memberListAdapter);
    }
  }

  public void showSearchDialog()
  {
    // Builds a dialog pinned at the origin at full width, with an empty ColorDrawable as its
    // background.
    final Dialog localDialog = new Dialog(getActivity());
    localDialog.setCanceledOnTouchOutside(true);
    localDialog.requestWindowFeature(1);
    localDialog.getWindow().setSoftInputMode(36);
    localDialog.setContentView(2130971081);
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    localLayoutParams.x = 0;
    localLayoutParams.y = 0;
    localLayoutParams.width = -1;
    localLayoutParams.windowAnimations = android.R.style.Animation;
    localLayoutParams.gravity = 51;
    localDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    // i is the height of the top view. For a 120px bar, the root slides from 0 to -120 over 300ms,
    // and fillAfter keeps it there; the second animation runs from -120 back to 0.
    final int i = getTopView().getHeight();
    TranslateAnimation localHideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -i);
    localHideAnimation.setDuration(300L);
    localHideAnimation.setFillAfter(true);
    final TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
    localTranslateAnimation.setDuration(300L);
    SearchPanelAnimationListener localAnimationListener = new SearchPanelAnimationListener(this, localHideAnimation, localDialog, localTranslateAnimation, i);
    localHideAnimation.setAnimationListener(localAnimationListener);
    localTranslateAnimation.setAnimationListener(localAnimationListener);
    this.rootView.startAnimation(localHideAnimation);
    InputMethodManager localInputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");
    // The dismiss listener gets the height, the return animation and the input manager.
    localDialog.setOnDismissListener(new SearchDialogDismissListener(this, i, localTranslateAnimation, localInputMethodManager));
    // These views are looked up in the dialog's layout; the header edit from initViews stays
    // separate.
    this.searchEditText = ((EditText)localDialog.findViewById(2131363405));
    this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    this.searchEditText.setSelection(0);
    this.searchEditText.requestFocus();
    this.clearSearchButton = ((ImageButton)localDialog.findViewById(2131367713));
    this.clearSearchButton.setOnClickListener(new ClearSearchListener(this));
    DismissDialogListener localDismissDialogListener = new DismissDialogListener(this, localDialog);
    Button localButton = (Button)localDialog.findViewById(2131367709);
    localButton.setVisibility(0);
    localButton.setOnClickListener(localDismissDialogListener);
    this.emptyView = localDialog.findViewById(2131363825);
    this.searchPanel = ((RelativeLayout)localDialog.findViewById(2131363823));
    this.searchPanel.setOnClickListener(localDismissDialogListener);
    this.searchResultListView = ((XListView)localDialog.findViewById(2131365087));
    this.searchResultListView.setBackgroundDrawable(getResources().getDrawable(2130838128));
    this.searchResultListView.setDividerHeight(0);
    // Each time the dialog opens, the results are cleared and bound to a new adapter, so results
    // from an earlier search do not show.
    this.searchResults.clear();
    this.searchResultAdapter = new ShareGroupMemberSearchResultAdapter(getActivity(), this.searchResults);
    this.searchResultListView.setAdapter(this.searchResultAdapter);
    this.searchResultListView.setOnTouchListener(new SearchListTouchListener(this, localInputMethodManager));
    this.searchResultListView.setOnItemClickListener(new SearchResultClickListener(this));
  }

  public void filterMembers(String paramString)
  {
    this.searchResults.clear();
    // An empty or whitespace-only query leaves the results empty and hides the clear button, the
    // result list and the empty view.
    if ((paramString.equals("")) || (paramString.trim().length() == 0))
    {
      this.clearSearchButton.setVisibility(8);
      this.searchResultListView.setVisibility(8);
      this.emptyView.setVisibility(8);
    }
    else
    {
      this.clearSearchButton.setVisibility(0);
      this.searchResultListView.setVisibility(0);
      ArrayList localArrayList1 = new ArrayList();
      ArrayList localArrayList2 = new ArrayList();
      ArrayList localArrayList3 = new ArrayList();
      Iterator localIterator = this.members.iterator();
      while (localIterator.hasNext())
      {
        ShareGroupSelectMemberFragment$ShareGroupMember localShareGroupMember = (ShareGroupSelectMemberFragment$ShareGroupMember)localIterator.next();
        if (localShareGroupMember != null)
        {
          // Three tiers, and each member goes only into the first tier it matches. Exact match:
          // name or qq equal the raw query, or pinyin or initials equal the lowercased query.
          // Prefix match: any of them starts with it. Substring match: any contains it past
          // position 0. For example, "san" against pinyin "zhangsan" is found at index 5, so that
          // member lands in the third tier.
          if ((localShareGroupMember.name.equals(paramString)) || (localShareGroupMember.qq.equals(paramString)) || (localShareGroupMember.pinyin.equals(paramString.toLowerCase())) || (localShareGroupMember.initials.equals(paramString.toLowerCase()))) {
            localArrayList1.add(localShareGroupMember);
          } else if ((localShareGroupMember.name.indexOf(paramString) == 0) || (localShareGroupMember.qq.indexOf(paramString) == 0) || (localShareGroupMember.initials.indexOf(paramString.toLowerCase()) == 0) || (localShareGroupMember.pinyin.indexOf(paramString.toLowerCase()) == 0)) {
            localArrayList2.add(localShareGroupMember);
          } else if ((localShareGroupMember.name.indexOf(paramString) > 0) || (localShareGroupMember.qq.indexOf(paramString) > 0) || (localShareGroupMember.initials.indexOf(paramString.toLowerCase()) > 0) || (localShareGroupMember.pinyin.indexOf(paramString.toLowerCase()) > 0)) {
            localArrayList3.add(localShareGroupMember);
          }
        }
      }
      // Only prefix matches are sorted. Exact and substring matches keep the order of members.
      Collections.sort(localArrayList2, this.pinyinComparator);
      this.searchResults.addAll(localArrayList1);
      this.searchResults.addAll(localArrayList2);
      this.searchResults.addAll(localArrayList3);
      // The empty view appears only when a non-blank query matched nobody.
      if (this.searchResults.isEmpty()) {
        this.emptyView.setVisibility(0);
      } else {
        this.emptyView.setVisibility(8);
      }
    }
    // This runs in both branches, so clearing the query also empties the visible list.
    this.searchResultAdapter.notifyDataSetChanged();
  }

  public void toggleMemberSelection(ShareGroupSelectMemberFragment$ShareGroupMember paramShareGroupMember)
  {
    // The set is keyed by uid. Two members sharing a uid share one entry, so deselecting one
    // removes that uid for both.
    paramShareGroupMember.selected = (!paramShareGroupMember.selected);
    if (paramShareGroupMember.selected) {
      this.selectedUnionIds.add(paramShareGroupMember.uid);
    } else {
      this.selectedUnionIds.remove(paramShareGroupMember.uid);
    }
    updateDoneButton();
  }
}
