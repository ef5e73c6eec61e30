/*
 * Shows the signed-in user's network albums in a pull-to-refresh list that is always rebuilt from
 * the album service's cache for one uin. Refresh and load-more gestures ask the service for data
 * and pass it this activity's handler. The answer comes back as a Message, which is unpacked into
 * a result. That result triggers a rebuild from the cache and sets a status text and load state.
 * The list always begins with a placeholder entry for creating an album, and an album returned by
 * a child activity is passed back to this activity's caller.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.data.BusinessAlbumInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.AlbumItemClickListener;
import unnamed.AlbumRefreshListener;
import unnamed.AlbumScrollListener;

public class QZoneNetAlbumListActivity extends CustomListViewActivity
{
  private static final int REQUEST_CODE_NEWALBUM = 0;
  private static final String TAG_ALBUMLIST_ADDITEM = "albumlist.additem";
  public static final String TAG_ALBUMLIST_ALBUMINFO = "albumlist.albuminfo";
  private List<BusinessAlbumInfo> albumList;
  /**
   * Read once when the activity object is built, so every service call here uses that uin even if
   * the login changes later.
   */
  private long currentUin = LoginData.getInstance().getUin();

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // initViews must run before refreshAlbumList, because it creates albumList and the adapter
    // that the refresh clears, fills and notifies. The first contents come from the cache alone.
    initViews();
    refreshAlbumList();
    this.listView.setRefreshing(false);
    updateViewState();
  }

  // entry at the top of the list for creating a new album
  private static BusinessAlbumInfo getNewAlbumEntrance()
  {
    // The id is the same text as TAG_ALBUMLIST_ADDITEM rather than a real album id, and the empty
    // name and cover and zero rights and count go with it.
    BusinessAlbumInfo localBusinessAlbumInfo = BusinessAlbumInfo.create("albumlist.additem");
    localBusinessAlbumInfo.setName("");
    localBusinessAlbumInfo.setCoverUrl("");
    localBusinessAlbumInfo.setRights(0);
    localBusinessAlbumInfo.setNum(0);
    return localBusinessAlbumInfo;
  }

  private void handleAlbumResult(QZoneResult paramQZoneResult)
  {
    // A message without a result leaves the list and load state untouched.
    if (paramQZoneResult == null)
    {
      QZLog.d("QZLog", this.logTag + "\t result is null");
      return;
    }
    // The list is rebuilt from the cache even when the request failed, so previously cached albums
    // stay visible.
    refreshAlbumList();
    QZLog.d("QZLog", this.logTag + "\t " + paramQZoneResult.isSuccess());
    if (paramQZoneResult.isSuccess())
    {
      this.listView.setStatusText(getString(2131427533));
      // More data selects load state 5, otherwise 4; a failure uses the base class's errorState
      // instead.
      if (paramQZoneResult.hasMore())
        setLoadState(5);
      else
        setLoadState(4);
    }
    else
    {
      this.listView.setStatusText(getString(2131427534), paramQZoneResult.getErrorMessage());
      setLoadState(this.errorState);
    }
    updateViewState();
  }

  private void initViews()
  {
    setContentView(2130903388);
    setTitle(2131427584);
    this.titleView.setText(2131427510);
    this.listView = ((QZonePullToRefreshListView)findViewById(2131625239));
    this.listView.setOnRefreshListener(new AlbumRefreshListener(this));
    ((ListView)this.listView.getRefreshableView()).setOnItemClickListener(new AlbumItemClickListener(this));
    this.listView.setOnScrollListener(new AlbumScrollListener(this));
    // The adapter is given this same list object, so refreshAlbumList changes it in place rather
    // than assigning a new list.
    this.albumList = new ArrayList();
    this.adapter = new AlbumAdapter(this, this, this.albumList);
    ((ListView)this.listView.getRefreshableView()).setAdapter(this.adapter);
    this.listView.onRefreshComplete();
    initLayout();
  }

  private void refreshAlbumList()
  {
    QZoneAlbumService localQZoneAlbumService = QZoneBusinessService.getInstance().getAlbumService();
    // The list is cleared and refilled on each call, so the new-album entry stays at index 0 and
    // no album is added twice. For example, a count of 3 with one null slot gives three items: the
    // entry plus two albums.
    this.albumList.clear();
    this.albumList.add(getNewAlbumEntrance());
    // A count of zero or less leaves only the new-album entry.
    int i = localQZoneAlbumService.getAlbumCount(this.currentUin);
    if (i > 0)
    {
      for (int j = 0; j < i; j++)
      {
        AlbumCacheData localAlbumCacheData = localQZoneAlbumService.getAlbum(this.currentUin, j);
        if (localAlbumCacheData != null)
        {
          BusinessAlbumInfo localBusinessAlbumInfo = BusinessAlbumInfo.create(localAlbumCacheData.albumId);
          localBusinessAlbumInfo.setName(localAlbumCacheData.albumName);
          localBusinessAlbumInfo.setCoverUrl(localAlbumCacheData.coverUrl);
          localBusinessAlbumInfo.setRights(localAlbumCacheData.albumRights);
          localBusinessAlbumInfo.setNum(localAlbumCacheData.albumNum);
          this.albumList.add(localBusinessAlbumInfo);
        }
      }
    }
    this.listView.onRefreshComplete();
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void finish()
  {
    super.finish();
    // Called after super.finish so the two animation resources replace the default exit
    // transition.
    overridePendingTransition(2130968587, 2130968588);
  }

  @Override
  protected final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    QZLog.d("QZLog", this.logTag + "\t " + paramMessage.what);
    QZoneResult localQZoneResult = QZoneResult.unpack(paramMessage);
    // Codes 999914 and 999916 get the same handling; the second one leaves the switch and reaches
    // the call below. Other codes are ignored once the base class has seen them.
    switch (paramMessage.what)
    {
    default:
      return;
    case 999914:
      handleAlbumResult(localQZoneResult);
      return;
    case 999916:
    }
    handleAlbumResult(localQZoneResult);
  }

  @Override
  protected final void onLoadMore()
  {
    super.onLoadMore();
    // The handler is passed so the service can answer through handleMessage.
    QZoneBusinessService.getInstance().getAlbumService().loadMoreAlbums(getHandler(), this.currentUin);
  }

  @Override
  protected final void onRefreshStart()
  {
    super.onRefreshStart();
    QZoneBusinessService.getInstance().getAlbumService().refreshAlbumList(getHandler(), this.currentUin);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // -1 is RESULT_OK, and request code 0 has the same value as REQUEST_CODE_NEWALBUM. A returned
    // album is forwarded under the same key, and this activity then finishes. With no album,
    // refreshOnEmpty runs, and any other code or result goes to the base class.
    if (paramInt2 == -1)
    {
      switch (paramInt1)
      {
      case 0:
        if (paramIntent != null)
        {
          BusinessAlbumInfo localBusinessAlbumInfo = (BusinessAlbumInfo)paramIntent.getParcelableExtra("albumlist.albuminfo");
          if (localBusinessAlbumInfo != null)
          {
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putParcelable("albumlist.albuminfo", localBusinessAlbumInfo);
            localIntent.putExtras(localBundle);
            setResult(-1, localIntent);
            finish();
            return;
          }
        }
        refreshOnEmpty();
        return;
      default:
        break;
      }
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
}
