/*
 * Dialog base whose one protected constructor passes null as the context.
 */
package cooperation.zebra;

import android.app.Dialog;

public class ZebraPluginBaseDialog
  extends Dialog
{
  protected ZebraPluginBaseDialog()
  {
    super(null);
  }
}
