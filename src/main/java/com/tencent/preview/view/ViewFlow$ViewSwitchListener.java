package com.tencent.preview.view;

import android.view.View;

/**
 * Told when ViewFlow has settled on another page.
 */
public interface ViewFlow$ViewSwitchListener
{
  void onSwitched(View view, int position);
}
