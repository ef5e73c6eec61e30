package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.adapter.ForwardTroopListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

public class ForwardTroopClickListener implements View.OnClickListener
{
  final ForwardTroopListAdapter adapter;
  
  public ForwardTroopClickListener(ForwardTroopListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The tag must be a QQServiceEntry.Tag; any other type throws ClassCastException, and a null
    // tag fails at tag.uin.
    QQServiceEntry.Tag tag = (QQServiceEntry.Tag) view.getTag();
    Intent intent = new Intent(this.adapter.context, ChatOptionActivity.class);
    intent.putExtra("uin", tag.uin);
    intent.putExtra("uinname", tag.name);
    intent.putExtra("uintype", 1);
    this.adapter.context.startActivity(intent);
  }
}
