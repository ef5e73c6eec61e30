package com.tencent.biz.qqstory.shareGroup.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseFragment;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PublicFragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Picks some of the signed-in user's own videos: those passed in start checked, and Done returns
 * the checked vids (extra_checked_vidset) in list order.
 */
public class StoryPickerFragment extends QQStoryBaseFragment implements View.OnClickListener {
	private ListView listView;
	private final ArrayList<String> vids = new ArrayList<String>();

	public static void startForResult(Fragment fragment, LinkedHashSet checkedVids, int requestCode, int from) {
		Intent intent = new Intent(fragment.getActivity(), PublicFragmentActivity.class);
		intent.putExtra(PublicFragmentActivity.KEY_FRAGMENT_CLASS, StoryPickerFragment.class.getName());
		intent.putExtra("extra_checked_vidset", checkedVids);
		intent.putExtra("extra_from", from);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.qqstory_story_picker;
	}

	@Override
	protected void initView(Bundle arguments) {
		setTitle("选择小视频");
		setLeftButton(R.string.qqstory_share_group_back);
		setRightButton(R.string.qqstory_share_group_done, this);
		LinkedHashSet checked = (LinkedHashSet) arguments.getSerializable("extra_checked_vidset");
		long self = QQStoryContext.getInstance().getSelfUin();
		for (StoryVideoItem item : ((StoryManager) SuperManager.getManager(5)).getStoryVideoItems())
			if (item.mOwnerUid == self)
				vids.add(item.mVid);
		listView = (ListView) findView(R.id.qqstory_story_picker_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, vids));
		for (int i = 0; i < vids.size(); i++)
			listView.setItemChecked(i, checked != null && checked.contains(vids.get(i)));
	}

	@Override
	public void onClick(View v) {
		LinkedHashSet<String> checked = new LinkedHashSet<String>();
		for (int i = 0; i < vids.size(); i++)
			if (listView.isItemChecked(i))
				checked.add(vids.get(i));
		getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("extra_checked_vidset", checked));
		getActivity().finish();
	}
}
