/*
 * Handles the frame's messages on the thread that created it: code 1 sets 40 pixels of right
 * padding on the content view, code 2 clears that padding, code 3 shows the unbind view, and any
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.ContactsInnerFrame;

public class ContactsInnerFrameHandler extends Handler {

  final ContactsInnerFrame frame;

  public ContactsInnerFrameHandler(ContactsInnerFrame contactsInnerFrame) {
    super();
    frame = contactsInnerFrame;
  }

  @Override
  public void handleMessage(Message message) {

    switch (message.what) {
    case 1:
      frame.contentView.setPadding(0, 0, 40, 0);
      return;
    case 2:
      frame.contentView.setPadding(0, 0, 0, 0);
      return;
    case 3:
      ContactsInnerFrame.showUnbindView(frame);
    }
  }
}
