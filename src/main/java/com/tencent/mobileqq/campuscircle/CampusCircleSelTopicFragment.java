package com.tencent.mobileqq.campuscircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The campus circle's topic picker, opened by CampusCircleBaseActivity for busi id 1: the user
 * names the topic of a post and the screen hands it back to its caller in extra "topic".
 */
public class CampusCircleSelTopicFragment extends Fragment implements View.OnClickListener {
	public static final String EXTRA_TOPIC = "topic";

	private EditText topicInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.campus_circle_sel_topic, container, false);
		topicInput = (EditText) view.findViewById(R.id.campus_circle_topic_input);
		view.findViewById(R.id.campus_circle_topic_confirm).setOnClickListener(this);
		getActivity().setTitle(R.string.campus_circle_sel_topic_title);
		return view;
	}

	@Override
	public void onClick(View v) {
		String topic = topicInput.getText().toString().trim();
		if (topic.length() == 0) {
			QQToast.makeText(getActivity(), R.string.campus_circle_topic_empty, 0).show();
			return;
		}
		Activity activity = getActivity();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_TOPIC, topic));
		activity.finish();
	}
}
