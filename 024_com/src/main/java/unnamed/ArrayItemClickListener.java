package unnamed;

import android.view.View;

/**
 * Passes the row position through customWhichToCallBack to the dialog's item callback, then
 * dismisses.
 */
class ArrayItemClickListener
  implements View.OnClickListener
{
  final CommonDialog dialog;
  int position;
  
  public ArrayItemClickListener(CommonDialog dialog, int position)
  {
    this.dialog = dialog;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    // Without an item callback the click neither reports nor dismisses.
    if (this.dialog.onArrayItemClick != null)
    {
      this.dialog.onArrayItemClick.onClick(this.dialog, this.dialog.customWhichToCallBack(this.position));
      try
      {
        if (this.dialog.isShowing()) {
          this.dialog.dismiss();
        }
        return;
      }
      catch (Exception e) {}
    }
  }
}
