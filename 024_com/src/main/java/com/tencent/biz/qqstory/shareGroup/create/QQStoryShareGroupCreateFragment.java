/*
 * Screen for creating a share group from friends chosen earlier. The user names the group, sets
 * the main-page switch and, in video mode, checks videos in a horizontal strip. The done button is
 * enabled only for a non-blank name and, in video mode, at least one checked video. Submitting
 * chains a create stage, an add-videos stage and a UIThreadOffFunction stage, then hands the
 * outcome to ShareGroupCreateSubscriber while a progress dialog shows. The video selection can
 * change through the adapter's checkboxes, the picker's result, or the selected-videos event.
 */
package com.tencent.biz.qqstory.shareGroup.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.shareGroup.ShareGroupUtil$MyLengthFilter;
import com.tencent.biz.qqstory.shareGroup.ShareGroupUtil$SpecialCharFilter;
import com.tencent.biz.qqstory.shareGroup.widget.StoryPickerFragment;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseFragment;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.widget.InputMethodLinearLayout;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HorizontalListView;
import com.tencent.widget.Switch;
import com.tribe.async.reactive.Stream;
import com.tribe.async.reactive.UIThreadOffFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public class QQStoryShareGroupCreateFragment
  extends QQStoryBaseFragment
  implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, QQStoryShareGroupCreateVideoListAdapter$OnSelectChangeListener
{
  protected InputMethodLinearLayout rootLayout;
  /**
   * Parcelable list from the result_set argument, handed as-is to the create stage, which reads
   * each entry as a ResultRecord.
   */
  public ArrayList friendList;
  public EditText shareGroupNameEdit;
  protected HorizontalListView videoListView;
  protected View videoListDivider;
  protected TextView selectedCountText;
  /**
   * Cached from the adapter in onSelectChanged, so refreshDoneState and the report read it without
   * walking the items. It stays 0 outside video mode.
   */
  protected int selectedVideoCount;
  protected Switch showInFriendSwitch;
  protected QQStoryShareGroupCreateVideoListAdapter videoListAdapter;
  public QQProgressDialog progressDialog;
  /**
   * Read once from arguments. When false, videoListAdapter stays null, the strip is hidden and no
   * videos are added on submit.
   */
  protected boolean needInitVideo;
  public View touchOverlay;
  /**
   * Origin code from arguments, default 0, used only as a report field.
   */
  protected int createFrom;
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.qqstory_share_group_create;
  }
  
  @Override
  protected void initView(Bundle arguments)
  {
    super.initView(arguments);
    this.friendList = arguments.getParcelableArrayList("result_set");
    this.needInitVideo = arguments.getBoolean("KEY_NEED_INITIALIZATION_VIDEO", false);
    ArrayList selectedStoryIds;
    // Vids are read only in video mode, so selectedStoryIds is null otherwise; the log below
    // prints it as "null".
    if (this.needInitVideo) {
      selectedStoryIds = arguments.getStringArrayList("KEY_SELECTED_STORYID_LIST");
    } else {
      selectedStoryIds = null;
    }
    this.shareGroupNameEdit = ((EditText)findView(R.id.qqstory_share_group_name));
    this.videoListView = ((HorizontalListView)findView(R.id.qqstory_share_group_video_list));
    this.videoListDivider = findView(R.id.qqstory_share_group_video_divider);
    this.selectedCountText = ((TextView)findView(R.id.qqstory_share_group_selected_count));
    this.showInFriendSwitch = ((Switch)findView(R.id.qqstory_share_group_show_in_friend));
    // The switch starts from the stored config value, and true when nothing is stored.
    boolean bool = ((Boolean)((StoryConfigManager)SuperManager.getManager(10)).getValue("key_show_in_friend_story_main_page", Boolean.valueOf(true))).booleanValue();
    this.showInFriendSwitch.setChecked(bool);
    View selectVideoButton = findView(R.id.qqstory_share_group_select_video);
    this.rootLayout = ((InputMethodLinearLayout)findView(R.id.qqstory_share_group_root));
    this.touchOverlay = findView(R.id.qqstory_share_group_touch_overlay);
    setTitle("创建圈子");
    setLeftButton(R.string.qqstory_share_group_back);
    setRightButton(R.string.qqstory_share_group_done, this);
    SpannableString hint = new SpannableString("圈子名称 (10字以内)");
    // The hint is 12 characters long, and the span from index 5 up to the exclusive end 12 shrinks
    // the bracketed length note to half size.
    hint.setSpan(new RelativeSizeSpan(0.5F), 5, 12, 0);
    this.shareGroupNameEdit.setHint(hint);
    int i = getResources().getColor(R.color.qqstory_share_group_create_bg);
    this.shareGroupNameEdit.setBackgroundColor(i);
    this.videoListView.setBackgroundColor(i);
    this.videoListDivider.setBackgroundColor(i);
    findView(R.id.qqstory_share_group_switch_bar).setBackgroundColor(i);
    // Only video mode wires the adapter, item clicks and initial videos; otherwise the strip and
    // its divider are removed from layout.
    if (this.needInitVideo)
    {
      this.videoListView.setOverScrollMode(0);
      this.videoListAdapter = new QQStoryShareGroupCreateVideoListAdapter();
      this.videoListAdapter.setOnSelectChangeListener(this);
      this.videoListView.setOnItemClickListener(this);
      this.videoListView.setAdapter(this.videoListAdapter);
      showSelectedVideos(selectedStoryIds);
    }
    else
    {
      this.videoListView.setVisibility(View.GONE);
      this.videoListDivider.setVisibility(View.GONE);
    }
    this.shareGroupNameEdit.addTextChangedListener(this);
    // Both filters run on every edit, the special-character one first, then the length filter with
    // limit 30.
    this.shareGroupNameEdit.setFilters(new InputFilter[] { new ShareGroupUtil$SpecialCharFilter(), new ShareGroupUtil$MyLengthFilter(30) });
    selectVideoButton.setOnClickListener(this);
    this.rootLayout.setOnSizeChangedListenner(new SizeChangedListener(this));
    this.touchOverlay.setOnTouchListener(new KeyboardHideTouchListener(this));
    // Sets the done button before any edit happens; with the empty starting name it begins
    // disabled.
    refreshDoneState();
    if (QLog.isColorLevel())
    {
      StringBuilder message = new StringBuilder().append("init with friends:").append(this.friendList.size()).append(", needVideo:").append(this.needInitVideo).append(", videos:");
      Object videoCount;
      if (selectedStoryIds == null) {
        videoCount = "null";
      } else {
        videoCount = Integer.valueOf(selectedStoryIds.size());
      }
      QLog.d("Q.qqstory.shareGroup.create", 2, message.append(videoCount).toString());
    }
    this.createFrom = arguments.getInt("KEY_CREATE_SHARE_GROUP_FROM", 0);
    StoryReportor.report("share_story", "exp_create", 0, 0, new String[] { String.valueOf(this.createFrom) });
  }
  
  @Override
  protected void registerEventReceivers(@NonNull Map receivers)
  {
    super.registerEventReceivers(receivers);
    // Registers the selected-videos receiver so events of that class update this fragment's
    // adapter.
    receivers.put(new QQStoryShareGroupCreateFragment$SelectedVideosEventReceiver(this), "");
  }
  
  @Override
  public void onDestroyView()
  {
    // Dismisses a dialog still showing from submit, so it is not left up after the view is torn
    // down.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }
    super.onDestroyView();
  }
  
  protected void showSelectedVideos(Collection vids)
  {
    // Vids the story manager cannot resolve are skipped, so fewer videos may be shown than vids
    // given. setVideos marks every shown video as checked.
    StoryManager storyManager = (StoryManager)SuperManager.getManager(5);
    ArrayList videos = new ArrayList();
    Iterator iterator = vids.iterator();
    while (iterator.hasNext())
    {
      StoryVideoItem videoItem = storyManager.findVideoItem((String)iterator.next());
      if (videoItem != null) {
        videos.add(videoItem);
      }
    }
    // Returns the strip to its first item before swapping the data, so a new list is not shown
    // from an old scroll offset.
    this.videoListView.setSelection(0);
    this.videoListView.scrollToItem(0);
    this.videoListAdapter.setVideos(videos);
  }
  
  protected void refreshDoneState()
  {
    int i;
    // Examples: video mode with 0 checked is disabled whatever the name. A name of only spaces
    // trims to length 0 and is disabled in either mode. A name "ab" with 2 checked videos is
    // enabled.
    if ((!this.needInitVideo) || (this.selectedVideoCount != 0)) {
      i = TextUtils.getTrimmedLength(this.shareGroupNameEdit.getText()) == 0 ? 0 : 1;
    } else {
      i = 0;
    }
    setRightButtonEnabled(i);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // The title bar's right text button, registered through setRightButton in initView.
    case R.id.ivTitleBtnRightText: 
      submit();
      break;
    case R.id.qqstory_share_group_select_video: 
      // The select-video button is wired in both modes, but the adapter exists only in video mode,
      // so this case does nothing without it.
      if (this.videoListAdapter == null) {
        break;
      }
      ArrayList selectedVids = this.videoListAdapter.getSelectedVids();
      // The picker gets the vids in reverse adapter order, and onActivityResult reverses its
      // answer back, so the two orders stay mirror images.
      Collections.reverse(selectedVids);
      StoryPickerFragment.startForResult(this, new LinkedHashSet(selectedVids), 101, 1);
    }
  }
  
  protected void submit()
  {
    String name = this.shareGroupNameEdit.getText().toString();
    // Replaces any dialog still showing from an earlier tap, so only one is visible.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }
    this.progressDialog = new QQProgressDialog(getActivity());
    this.progressDialog.setMessage("正在加载…");
    // Offsets the dialog by the title bar height; the host activity must be a BaseActivity for
    // this cast.
    this.progressDialog.setOffsetY(((BaseActivity)getActivity()).getTitleBarHeight());
    this.progressDialog.show();
    boolean bool = this.showInFriendSwitch.isChecked();
    ArrayList selectedVids;
    if (this.needInitVideo) {
      // Captures the checked vids at tap time. In the other mode the null list pairs with a false
      // flag, so AddVideoJobSegment skips.
      selectedVids = this.videoListAdapter.getSelectedVids();
    } else {
      selectedVids = null;
    }
    ((Stream)((Stream)((Stream)Stream.of("").map(new CreateShareGroupJobSegment(name, bool, this.friendList))).map(new AddVideoJobSegment(this.needInitVideo, selectedVids, 7))).map(new UIThreadOffFunction(this))).subscribe(new ShareGroupCreateSubscriber(this));
    String videoCount;
    if (selectedVids == null) {
      videoCount = "0";
    } else {
      videoCount = String.valueOf(selectedVids.size());
    }
    // The first field is selectedVideoCount + 1, the second is the real vid count. For example, 3
    // checked videos with the switch on send "4", "3", "1"; outside video mode they send "1", "0".
    StoryReportor.report("share_story", "clk_done", 0, this.createFrom, new String[] { String.valueOf(this.selectedVideoCount + 1), videoCount, bool ? "1" : "0" });
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // -1 is Activity.RESULT_OK. A cancel or another request code leaves the strip as it was.
    if ((resultCode == -1) && (requestCode == 101))
    {
      LinkedHashSet checkedVids = (LinkedHashSet)data.getSerializableExtra("extra_checked_vidset");
      ArrayList vidList = new ArrayList(checkedVids);
      // Restores adapter order (see onClick). The strip is then rebuilt from only these vids, all
      // checked, so videos left unchecked in the picker disappear.
      Collections.reverse(vidList);
      showSelectedVideos(vidList);
    }
  }
  
  @Override
  public void setupActivity(Activity activity)
  {
    super.setupActivity(activity);
    // 18 is SOFT_INPUT_ADJUST_RESIZE (16) plus SOFT_INPUT_STATE_HIDDEN (2). The keyboard starts
    // hidden, and the window resizes when it opens.
    activity.getWindow().setSoftInputMode(18);
  }
  
  @Override
  public void onSelectChanged()
  {
    // The adapter calls this after setVideos, updateSelection or a checkbox toggle. The count is
    // refreshed first, then the label and the done button.
    this.selectedVideoCount = this.videoListAdapter.getSelectedCount();
    this.selectedCountText.setText(String.format("已选择%d个小视频", new Object[] { Integer.valueOf(this.selectedVideoCount) }));
    refreshDoneState();
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Every name edit re-checks the done button, so clearing the name disables it at once.
    refreshDoneState();
  }
  
  @Override
  public boolean isFeatureEnabled()
  {
    return false;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Only reached in video mode, since the item click listener is set only there. The player gets
    // every vid, the checked ones and the tapped index.
    ArrayList allVids = this.videoListAdapter.getAllVids();
    ArrayList selectedVids = this.videoListAdapter.getSelectedVids();
    StoryPlayVideoActivity.startWithVideos(getActivity(), allVids, selectedVids, position);
  }
}
