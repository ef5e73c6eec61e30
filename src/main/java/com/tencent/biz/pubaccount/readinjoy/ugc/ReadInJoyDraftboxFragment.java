/*
 * Lists the drafts that ReadInJoyUgcManager keeps for the host screen's current account as
 * two-line rows, with the content above and the time kept below. When there are none, the empty
 * view takes the list's place. onCreateView inflates the layout, attaches the empty view and then
 * fills the list through showDrafts. showDrafts can be called again to rebuild all rows.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ReadInJoyUgcManager;

/**
 * The draft box page: lists the host screen's account's kept ReadInJoy posts (text and the time each
 * was kept), newest first, or says that there are none.
 */
public class ReadInJoyDraftboxFragment extends Fragment
{
  public ListView listView;
  public View emptyView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View root = inflater.inflate(R.layout.readinjoy_draftbox_fragment, container, false);
    this.listView = (ListView) root.findViewById(R.id.readinjoy_draftbox_list);
    this.emptyView = root.findViewById(R.id.readinjoy_draftbox_empty);
    this.listView.setEmptyView(this.emptyView);
    showDrafts();
    return root;
  }

  public void showDrafts()
  {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    // The rows keep the order that getDrafts returns. The host activity must be a BaseActivity, or
    // this cast fails.
    for (ReadInJoyUgcManager.Draft draft : ReadInJoyUgcManager.getInstance().getDrafts(((BaseActivity) getActivity()).app.getCurrentAccountUin())) {
      Map<String, String> row = new HashMap<String, String>();
      row.put("content", draft.content);
      // The pattern kk gives hours 1 to 24, so a draft kept just after midnight shows hour 24
      // rather than 00.
      row.put("time", DateFormat.format("yyyy-MM-dd kk:mm", draft.time).toString());
      rows.add(row);
    }
    this.listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
        new String[] { "content", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
  }
}
