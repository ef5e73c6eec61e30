/*
 * Holds a reship request made by ReshipPhotoStateQun4PhotoList, with the picture list kept apart
 * from args. When run, it calls quoteQunPictures with the logged-in uin.
 */
package unnamed;

import com.syteria.activities.ReshipPhotoStateQun4PhotoList;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;

import java.util.List;

public class ReshipQunPhotoListRunnable implements Runnable {

    final ReshipPhotoStateQun4PhotoList owner;
    final Object[] args;
    final String uin;
    final String title;
    final List list;

    public ReshipQunPhotoListRunnable(ReshipPhotoStateQun4PhotoList list, Object[] args, String uin, String title, List list1){
        this.owner = list;
        this.args = args;
        this.uin = uin;
        this.title = title;
        this.list = list1;
    }

    public void run()
    {
        // Reads args[1] and args[2] as Strings, which must hold or the casts throw. Unlike
        // ReshipAioRunnable, it does not read args[0].
        QZoneBusinessService.getInstance().getWriteOperationService().quoteQunPictures(null, (String)this.args[1], this.uin, this.title, LoginData.getInstance().getUin(), this.list, (String)this.args[2]);
    }

}
