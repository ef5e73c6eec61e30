/*
 * Opens the tapped favourite business by starting PublicAccountBrowser, then marks it read in
 * storage and in the in-memory list and reports a statistic. Taps are ignored while the list is in
 * edit mode.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;

public class FavourBusinessItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FavourBusinessActivity activity;
  final EntityManager entityManager;
  
  public FavourBusinessItemClickListener(FavourBusinessActivity paramFavourBusinessActivity, EntityManager paramEntityManager)
  {
    this.activity = paramFavourBusinessActivity;
    this.entityManager = paramEntityManager;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (FavourBusinessActivity._access$000(this.activity).isEditMode()) {
      return;
    }
    Intent intent = new Intent(this.activity, PublicAccountBrowser.class);
    FavourBusinessActivity.FavourItem item = (FavourBusinessActivity.FavourItem)this.activity.favourItems.get(paramInt);
    // An item url u becomes u&x=0.0&y=0.0&sid=<session id>, with the fixed coordinates appended
    // before the session id.
    intent.putExtra("url", item.url + "&x=0.0&y=0.0" + "&sid=" + this.activity.app.getSid());
    intent.putExtra("disableshare", "true");
    intent.putExtra("webStyle", "noBottomBar");
    this.activity.startActivity(intent);
    FavourBusinessEntity entity = (FavourBusinessEntity)this.entityManager.find(FavourBusinessEntity.class, "bid=? AND source_id = ?", new String[] { "" + item.bid, "" + item.sourceId });
    if (entity != null)
    {
      // Read times are stored as whole seconds since the epoch, for example 1700000000123 ms gives
      // 1700000000.
      entity.readTime = (System.currentTimeMillis() / 1000L);
      this.entityManager.save(entity);
    }
    // The list is redrawn only if the item was unread before, meaning its readTime was below its
    // updateTime.
    if (item.readTime < item.updateTime)
    {
      item.readTime = (System.currentTimeMillis() / 1000L);
      FavourBusinessActivity._access$000(this.activity).notifyDataSetChanged();
    }
    this.activity.reportStat("qlife_card_5", "myshop_detail", "" + item.sourceId + "_" + item.bid);
  }
}
