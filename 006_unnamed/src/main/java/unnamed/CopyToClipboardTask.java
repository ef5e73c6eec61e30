/*
 * Runnable built from a DataLineUiObserver that refreshes the activity's list adapter and copies
 * the text to the clipboard. It then calls further LiteActivity accessors on the observer's
 * activity, ending with requestFocus on one result and a reset of another's controller.
 */
package unnamed;

import android.text.ClipboardManager;

import com.welveno.activities.LiteActivity;

class CopyToClipboardTask
  implements Runnable
{
  final DataLineUiObserver observer;
  final String text;

  CopyToClipboardTask(DataLineUiObserver observer, String text)
  {
    this.observer = observer;
    this.text = text;
  }

  @Override
  public void run()
  {
    LiteActivity._access$100(this.observer.activity).notifyDataSetChanged();
    try
    {
      ((ClipboardManager)LiteActivity._access$200(this.observer.activity).getContext().getSystemService("clipboard")).setText(this.text);
    }
    catch (Exception e)
    {
      // clipboard failures are ignored
    }
    // These steps run whether or not the clipboard step threw.
    LiteActivity._access$3500(this.observer.activity);
    LiteActivity._access$3600(this.observer.activity).requestFocus();
    LiteActivity._access$3700(this.observer.activity);
    LiteActivity._access$4500(this.observer.activity).getController().reset();
  }
}
