/*
 * Runnable that carries out one write operation on a QZoneQunAlbumService, but only when the
 * client is a QZoneWriteOperationService. The opId selects the call and which args entries it
 * reads. Other opIds do nothing, and any exception is logged rather than thrown.
 */
package unnamed;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.component.util.QZLog;

import java.util.List;

public class QunAlbumWriteTask
  implements Runnable
{
  final QZoneQunAlbumService service;
  final Object client;
  final int opId;
  final Object[] args;

  public QunAlbumWriteTask(QZoneQunAlbumService service, Object client, int opId, Object[] args)
  {
    this.service = service;
    this.client = client;
    this.opId = opId;
    this.args = args;
  }

  @Override
  public void run()
  {
    try
    {
      if (this.client instanceof QZoneWriteOperationService)
      {
        switch (this.opId)
        {
        case 33:
          // args must hold the list followed by four strings, in this order.
          this.service.uploadPhotos((List)this.args[0], (String)this.args[1], (String)this.args[2], (String)this.args[3], (String)this.args[4]);
          break;
        // Deletes the album in args[2] first, then calls updateAlbum with args[0] and args[1],
        // then refreshes the local service. If a step throws, the later steps are skipped.
        case 39:
          {
            String first = (String)this.args[0];
            String second = (String)this.args[1];
            String albumId = (String)this.args[2];
            this.service.deleteAlbum(albumId);
            this.service.updateAlbum(first, second);
            QZoneBusinessService.getInstance().getLocalService().refresh();
            break;
          }
        case 40:
          this.service.uploadPhotoList((List)this.args[0], (String)this.args[1], (String)this.args[2]);
          break;
        default:
          break;
        }
      }
    }
    catch (Exception e)
    {
      QZLog.e("QZoneLog", e.getMessage(), e);
    }
  }
}
