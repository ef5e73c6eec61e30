package com.tencent.mobileqq.search.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.PlugDetailActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ResourcePluginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The feature search's results: the app's features (its plugin entries, ResourcePluginInfo) whose
 * name or description holds the keyword, whatever its case; a tap opens the feature's details.
 */
public class FeatureSearchFragment extends BaseSearchFragment
{
  /** fromType goes into the arguments, -1 there when the screen was opened without one. */
  public static FeatureSearchFragment newInstance(int fromType)
  {
    FeatureSearchFragment fragment = new FeatureSearchFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("fromType", fromType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected List search(String keyword)
  {
    List<ResourcePluginInfo> found = new ArrayList<ResourcePluginInfo>();
    Object runtime = BaseApplicationImpl.getApplication().getRuntime();
    if (!(runtime instanceof QQAppInterface)) {
      return found;
    }
    String key = keyword.toLowerCase(Locale.ROOT);
    for (ResourcePluginInfo info : ((QQAppInterface) runtime).getResourcePluginInfos())
    {
      if (contains(info.strResName, key) || contains(info.strResDesc, key)) {
        found.add(info);
      }
    }
    return found;
  }

  private static boolean contains(String text, String key)
  {
    return text != null && text.toLowerCase(Locale.ROOT).contains(key);
  }

  @Override
  protected CharSequence getResultTitle(Object result)
  {
    return ((ResourcePluginInfo) result).strResName;
  }

  @Override
  protected void onResultClick(Object result)
  {
    Intent intent = new Intent(getActivity(), PlugDetailActivity.class);
    intent.putExtra("plug_id", ((ResourcePluginInfo) result).strPkgName);
    startActivity(intent);
  }
}
