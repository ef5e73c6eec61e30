/*
 * Opens a feature search screen. start puts the keyword and a source type into the launch intent.
 * doOnCreate flags feature search and reads the source type back before running the base setup,
 * and createFragment passes that type to the feature search fragment.
 */
package com.tencent.mobileqq.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.search.fragment.BaseSearchFragment;
import com.tencent.mobileqq.search.fragment.FeatureSearchFragment;

public class FeatureSearchActivity extends BaseSearchActivity
{
    private int fromType;

    public static void start(Context context, String keyword, int fromType) {
        Intent intent = new Intent(context, FeatureSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        fromFeatureSearch = true;
        // Falls back to -1 when the intent carries no fromType.
        fromType = getIntent().getIntExtra("fromType", -1);
        super.doOnCreate(savedInstanceState);
        return true;
    }

    @Override
    protected BaseSearchFragment createFragment()
    {
        return FeatureSearchFragment.newInstance(fromType);
    }
}
