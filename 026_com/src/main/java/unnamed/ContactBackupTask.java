/*
 * Runs as a Runnable that reads all contact ids through ContactChangeCheckModel and saves that
 * list as a backup under the key given at construction, using the stored context.
 */
package unnamed;

import android.content.Context;

import com.belnonor.model.ContactChangeCheckModel;

import java.util.List;

public class ContactBackupTask
  implements Runnable
{
  final ContactChangeCheckModel model;
  private String key;
  private Context context;
  
  public ContactBackupTask(ContactChangeCheckModel model, Context context, String key)
  {
    this.model = model;
    this.key = key;
    this.context = context;
  }
  
  public void run()
  {
    try
    {
      List contactIds = ContactChangeCheckModel.getAllContactIds(this.context);
      ContactChangeCheckModel.saveBackupIds(this.context, this.key, contactIds);
      return;
    }
    catch (Throwable e)
    {
      // Any failure, including one from the save, is only printed, so the caller gets no result
      // and no error signal.
      e.printStackTrace();
    }
  }
}
