/*
 * Runnable that takes a snapshot of all current contact ids and saves it as a backup under the
 * given key, using the stored context for both steps.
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
  
  public ContactBackupTask(ContactChangeCheckModel paramContactChangeCheckModel, Context paramContext, String paramString)
  {
    this.model = paramContactChangeCheckModel;
    this.key = paramString;
    this.context = paramContext;
  }
  
  public void run()
  {
    try
    {
      // The ids are read before the save because the save needs the full list. Any Throwable from
      // either step is caught below and printed, so the task ends without a backup.
      List localList = ContactChangeCheckModel.getAllContactIds(this.context);
      ContactChangeCheckModel.saveBackupIds(this.context, this.key, localList);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
}
