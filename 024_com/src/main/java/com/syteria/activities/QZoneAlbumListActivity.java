/*
 * Lists the device's image buckets (albums) in a ListView and returns the one the user picks to
 * the activity that started it. BucketLoader and BucketListAdapter are both built with this
 * activity; each resume or configuration change asks the loader to refresh and then redraws the
 * adapter. A receiver for media mount, unmount, eject and removal broadcasts is registered only
 * between onResume and onPause, guarded by receiverRegistered. The static access$ methods let
 * other classes show a toast or finish with a chosen bucket. The title shows an image count when
 * the caller passes "_input_images_cnt".
 */
package com.syteria.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.activities.task.ActionActivity;
import com.syteria.util.image.BucketInfo;
import com.tencent.mobileqq.R;

import unnamed.MediaStateReceiver;
import unnamed.BucketLoader;
import unnamed.BucketListAdapter;
import unnamed.BucketItemClickListener;

public class QZoneAlbumListActivity
  extends ActionActivity
{
  /**
   * Created in onCreate before setContentView so the list can be bound to it immediately.
   */
  public BucketListAdapter bucketAdapter;
  /**
   * Starts equal to itemSize; both are read from the same dimension resource in pixels.
   */
  public int cachedItemSize;
  private ListView listView;
  public BucketLoader bucketLoader;
  private BroadcastReceiver mediaReceiver = new MediaStateReceiver(this);
  /**
   * Tracks whether mediaReceiver is currently registered, so register and unregister each run at
   * most once per resume/pause pair.
   */
  private boolean receiverRegistered = false;
  public int itemSize;
  
  /**
   * Static entry that shows a toast for a string resource id on the given activity.
   */
  public static void access$200(QZoneAlbumListActivity activity, int resId)
  {
    activity.toast(resId);
  }
  
  /**
   * Writes the bucket's display name and id into the launching intent and finishes with result -1
   * (RESULT_OK). A null bucket still finishes with RESULT_OK, but without the two output extras.
   */
  public static void access$300(QZoneAlbumListActivity activity, BucketInfo bucket)
  {
    Intent intent = activity.getIntent();
    if (bucket != null)
    {
      intent.putExtra("_output_bucket", bucket.getDisplayName());
      intent.putExtra("_output_bucket_id", bucket.getBucketId());
    }
    activity.setResult(-1, intent);
    activity.finish();
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.itemSize = getResources().getDimensionPixelSize(R.dimen.qzone_album_list_item_size);
    // Both sizes start from the same dimension pixel value.
    this.cachedItemSize = this.itemSize;
    this.bucketAdapter = new BucketListAdapter(this);
    this.bucketLoader = new BucketLoader(this);
    setContentView(R.layout.qzone_album_list);
    this.listView = ((ListView)findViewById(R.id.qzone_album_list));
    this.listView.setAdapter(this.bucketAdapter);
    this.listView.setOnItemClickListener(new BucketItemClickListener(this));
    this.listView.setEmptyView(findViewById(R.id.qzone_album_empty));
    // A count above zero selects the formatted title, so for 3 the count string is filled with 3;
    // 0 or a missing extra gives the plain title.
    int imageCount = getIntent().getIntExtra("_input_images_cnt", 0);
    if (imageCount > 0) {
      setTitle(String.format(getResources().getString(R.string.qzone_album_list_title_count), new Object[] { Integer.valueOf(imageCount) }));
    } else {
      setTitle(R.string.qzone_album_list_title);
    }
    // rightButton is the view returned by createRightView, so this relies on that replacement
    // having happened before this line.
    this.rightButton.setText(R.string.qzone_album_cancel);
  }
  
  public void onResume()
  {
    super.onResume();
    // Registers before refreshing, so media changes during the reload are still delivered.
    registerMediaReceiver();
    this.bucketLoader.refresh();
    this.bucketAdapter.notifyDataSetChanged();
  }
  
  public void onPause()
  {
    super.onPause();
    unregisterMediaReceiver();
  }
  
  /**
   * The bucket list is reloaded in place rather than rebuilding the activity when the
   * configuration changes.
   */
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    this.bucketLoader.refresh();
    this.bucketAdapter.notifyDataSetChanged();
  }
  
  private Intent buildResultIntent(BucketInfo bucket)
  {
    Intent intent = getIntent();
    if (bucket != null)
    {
      intent.putExtra("_output_bucket", bucket.getDisplayName());
      intent.putExtra("_output_bucket_id", bucket.getBucketId());
    }
    return intent;
  }
  
  private void refreshItemSize()
  {
    this.itemSize = getResources().getDimensionPixelSize(R.dimen.qzone_album_list_item_size);
    this.cachedItemSize = this.itemSize;
  }
  
  private void initAdapters()
  {
    this.bucketAdapter = new BucketListAdapter(this);
    this.bucketLoader = new BucketLoader(this);
  }
  
  private void initViews()
  {
    setContentView(R.layout.qzone_album_list);
    this.listView = ((ListView)findViewById(R.id.qzone_album_list));
    this.listView.setAdapter(this.bucketAdapter);
    this.listView.setOnItemClickListener(new BucketItemClickListener(this));
    this.listView.setEmptyView(findViewById(R.id.qzone_album_empty));
    int imageCount = getIntent().getIntExtra("_input_images_cnt", 0);
    if (imageCount > 0) {
      setTitle(String.format(getResources().getString(R.string.qzone_album_list_title_count), new Object[] { Integer.valueOf(imageCount) }));
    } else {
      setTitle(R.string.qzone_album_list_title);
    }
    this.rightButton.setText(R.string.qzone_album_cancel);
  }
  
  private void updateTitle()
  {
    int imageCount = getIntent().getIntExtra("_input_images_cnt", 0);
    if (imageCount > 0) {
      setTitle(String.format(getResources().getString(R.string.qzone_album_list_title_count), new Object[] { Integer.valueOf(imageCount) }));
    } else {
      setTitle(R.string.qzone_album_list_title);
    }
    this.rightButton.setText(R.string.qzone_album_cancel);
  }
  
  @Override
  protected final View createRightView()
  {
    // The superclass's right view is created and then hidden, and the layout's own right button
    // takes its place and gets the click listener.
    super.createRightView();
    this.rightButton.setVisibility(View.GONE);
    this.rightButton = ((TextView)findViewById(R.id.qzone_album_right_button));
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setOnClickListener(new AlbumListClickListener(this));
    return this.rightButton;
  }
  
  @Override
  protected final View createLeftView()
  {
    View leftView = super.createLeftView();
    // INVISIBLE rather than GONE keeps the left view's space, so the title stays where the layout
    // puts it.
    leftView.setVisibility(View.INVISIBLE);
    return leftView;
  }
  
  private void reloadBuckets()
  {
    this.bucketLoader.refresh();
    this.bucketAdapter.notifyDataSetChanged();
  }
  
  private void finishWithResult(BucketInfo bucket)
  {
    Intent intent = getIntent();
    if (bucket != null)
    {
      intent.putExtra("_output_bucket", bucket.getDisplayName());
      intent.putExtra("_output_bucket_id", bucket.getBucketId());
    }
    setResult(-1, intent);
    finish();
  }
  
  private void registerMediaReceiver()
  {
    if (!this.receiverRegistered)
    {
      IntentFilter filter = new IntentFilter();
      // Media broadcasts carry a file: URI as data, and a filter without a data scheme would not
      // match them.
      filter.addDataScheme("file");
      filter.addAction("android.intent.action.MEDIA_EJECT");
      filter.addAction("android.intent.action.MEDIA_MOUNTED");
      filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
      filter.addAction("android.intent.action.MEDIA_REMOVED");
      registerReceiver(this.mediaReceiver, filter);
      this.receiverRegistered = true;
    }
  }
  
  /**
   * Called from onPause; the flag check keeps unregisterReceiver from running for a receiver that
   * is not registered.
   */
  private void unregisterMediaReceiver()
  {
    if (this.receiverRegistered)
    {
      unregisterReceiver(this.mediaReceiver);
      this.receiverRegistered = false;
    }
  }
}
