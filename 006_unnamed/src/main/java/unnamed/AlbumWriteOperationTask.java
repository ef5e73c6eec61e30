/*
 * Runnable that applies one album write result to a QZoneAlbumService, but only when the client
 * object is a QZoneWriteOperationService. The opId picks the service call and which slots of args
 * hold its values; any other opId does nothing.
 */
package unnamed;

import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneWriteOperationService;

public class AlbumWriteOperationTask
  implements Runnable
{
  final QZoneAlbumService service;
  final Object client;
  final int opId;
  final Object[] args;

  public AlbumWriteOperationTask(QZoneAlbumService service, Object client, int opId, Object[] args)
  {
    this.service = service;
    this.client = client;
    this.opId = opId;
    this.args = args;
  }

  @Override
  public void run()
  {
    if (this.client instanceof QZoneWriteOperationService)
    {
      switch (this.opId)
      {
      // Reads only args[4], so args needs at least five entries or run throws
      // ArrayIndexOutOfBoundsException.
      case 3:
        {
          String albumId = (String)this.args[4];
          this.service.refreshAlbum(albumId);
          break;
        }
      case 5:
        {
          String albumId = (String)this.args[2];
          // Unboxing a null args[1] throws NullPointerException.
          boolean state = (Boolean)this.args[1];
          this.service.updateAlbumState(state, albumId);
          break;
        }
      case 21:
        {
          String albumId = (String)this.args[1];
          String info = (String)this.args[3];
          this.service.updateAlbumInfo(albumId, info);
          break;
        }
      default:
        break;
      }
    }
  }
}
