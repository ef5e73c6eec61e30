/*
 * Receives delayed messages with what 1 that carry a VideoColumnCardViewHolder and a column id,
 * and sends them to that holder's hideSubscribeButton.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ColumnHideHandler
  extends Handler
{
  final ReadInJoyAdapter adapter;
  
  ColumnHideHandler(ReadInJoyAdapter adapter)
  {
    super();
    this.adapter = adapter;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
      VideoColumnCardViewHolder.access$7000((VideoColumnCardViewHolder)message.obj, message.arg1);
      break;
    default: 
      break;
    }
  }
}
