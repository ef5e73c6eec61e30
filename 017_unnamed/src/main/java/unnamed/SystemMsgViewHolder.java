/*
 * Holds one system-message row's cached views and per-message fields; the cursor adapter creates
 * it on first bind and stores it as the row's tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.data.SystemMsg;

public class SystemMsgViewHolder
{
  public long sequence;
  public int msgType;
  public String senderName;
  public long time;
  public String content;
  /**
   * remark starts as an empty string, not null.
   */
  public String remark = "";
  public SystemMsg msg;
  
  public RelativeLayout root;

  public ImageView icon;

  public TextView title;
  public TextView subtitle;
  
  public TextView hint;

  public TextView badge;
  public TextView extra;

  public TextView summary;

  public ImageView indicator;

  public TextView detail;
  public Button actionButton;

  SystemMsgViewHolder() {}
}
