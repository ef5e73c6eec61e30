// Stands in for the maker's memory-leak SDK (com.tencent.mfsdk), outside code no registry serves:
// the platform here keeps no stale references for it to clear.
package com.tencent.mfsdk.LeakInspector;

import android.app.Dialog;

/** Clears what a closed window still holds of its screen. */
public class ActivityLeakSolution
{
  public static void fixLeak(Dialog dialog)
  {
  }
}
