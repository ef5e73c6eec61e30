/*
 * Shows a user's blog list as a sub page, filling in the hooks of QZoneSubPageBase. The base
 * onCreate first calls createService, which keeps the blog service in a field. It later builds the
 * list view and adapter, and then calls onInitContent, which sets the title, fills the adapter
 * from the service's feed list and adds the item click handler. When the service later raises
 * event 29, the new list replaces the adapter's items. The last refresh time is stored under this
 * page's own key.
 */
package com.syteria.ui.homepage.portal;

import com.tencent.mobileqq.R;
import android.os.Message;
import android.widget.BaseAdapter;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneAppListService;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.List;

import unnamed.BlogListItemClickListener;
import unnamed.BlogListAdapter;

public class QZoneBlogListActivity
  extends QZoneSubPageBase
{
  private QzoneAppListService blogService;
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.qzone_blog_list;
  }
  
  @Override
  protected void onInitContent()
  {
    this.emptyMessageRes = R.string.qz_blog_list_empty;
    // One title is used when the page shows the logged-in user's own blogs, and the other when it
    // shows someone else's.
    if (this.uin != LoginData.getInstance().getUin()) {
      setTitle("日志");
    } else {
      setTitle("我的日志");
    }
    // blogService is already set here because the base onCreate calls createService before
    // initListView, which in turn calls this method.
    if ((this.blogService != null) && (this.listAdapter != null) && ((this.listAdapter instanceof BlogListAdapter))) {
      ((BlogListAdapter)this.listAdapter).setItems(this.blogService.getFeedList2());
    }
    if (this.listAdapter != null) {
      this.pullToRefreshListView.getRefreshableView().setOnItemClickListener(new BlogListItemClickListener(this));
    }
  }
  
  @Override
  protected QzoneAppListService createService()
  {
    // The service is tied to both the viewer's uin and the uin whose blogs are shown.
    this.blogService = QzoneAppListService.getBlogService(LoginData.getInstance().getUin(), this.uin);
    return this.blogService;
  }
  
  @Override
  protected BaseAdapter createAdapter()
  {
    return new BlogListAdapter(this, this);
  }
  
  @Override
  protected QZonePullToRefreshListView createListView()
  {
    return (QZonePullToRefreshListView)findViewById(R.id.qzone_blog_list_view);
  }
  
  @Override
  protected int[] getServiceTypes()
  {
    // Only event type 29 is registered, and onServiceEvent handles only that type.
    return new int[] { 29 };
  }
  
  @Override
  protected boolean supportsRefreshTime()
  {
    return true;
  }
  
  @Override
  protected String getRefreshKey()
  {
    return "key_home_page_blog_refresh_last_timestamp";
  }
  
  @Override
  protected void onMessageHandled(Message message) {}
  
  @Override
  public void onServiceEvent(Object source, int eventType, Object[] data)
  {
    // Events from any other source are ignored. data[0] is expected to hold the new item list.
    if (source == this.blogService) {
      switch (eventType)
      {
      case 29:
        if ((this.listAdapter != null) && ((this.listAdapter instanceof BlogListAdapter))) {
          ((BlogListAdapter)this.listAdapter).setItems((List)data[0]);
        }
        break;
      default:
        break;
      }
    }
  }
}
