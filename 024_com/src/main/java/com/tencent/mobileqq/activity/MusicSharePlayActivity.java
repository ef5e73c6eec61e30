/*
 * Shows the audio share that QQPlayerService is currently playing and offers a stop button.
 * onCreate binds the player service, registers a handler with the app under this class's key, and
 * fills in the title, artist and cover. onDestroy removes the handler and unbinds. The service
 * connection and handler are built in the constructor with this activity, and playerService stays
 * null until it is set from outside this class.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.service.QQPlayerService;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.AudioShareMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.os.MqqHandler;

import unnamed.PlayerHandler;
import unnamed.PlayerServiceConnection;

public class MusicSharePlayActivity extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  public static final int MUSIC_PLAY_COMPLETE = 1;
  public static final int MUSIC_PLAY_START = 2;
  private MqqHandler handler;
  private ImageView coverImage;
  public QQPlayerService playerService = null;
  private Button playButton;
  private TextView titleText;
  private TextView artistText;
  public ServiceConnection serviceConnection;

  public MusicSharePlayActivity()
  {
    this.handler = new PlayerHandler(this);
    this.serviceConnection = new PlayerServiceConnection(this);
  }

  @Override
  protected boolean onBackEvent()
  {
    return super.onBackEvent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.music_share_play);
    setTitle(R.string.music_share_play_title);
    setLeftViewName(R.string.music_share_back);
    // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not already
    // running.
    bindService(new Intent(getApplicationContext(), QQPlayerService.class), this.serviceConnection, 1);
    initViews();
    this.app.setHandler(MusicSharePlayActivity.class, this.handler);
    updateShareInfo();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unbinding happens only once playerService has been set, so it depends on the connection
    // having assigned that field.
    this.app.removeHandler(MusicSharePlayActivity.class);
    if (this.playerService != null)
      unbindService(this.serviceConnection);
  }

  void initViews()
  {
    this.coverImage = ((ImageView)findViewById(R.id.music_share_cover));
    this.titleText = ((TextView)findViewById(R.id.music_share_title));
    this.artistText = ((TextView)findViewById(R.id.music_share_artist));
    this.playButton = ((Button)findViewById(R.id.music_share_stop));
    this.playButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.music_share_stop)
    {
      // The activity closes whether or not a service was available; with none, the click only logs
      // at color level.
      if (this.playerService != null)
        this.playerService.stop(true);
      else if (QLog.isColorLevel())
      {
        QLog.d("QQPlayerService", 2, "sharePlayActivity onclick qqplayer is null or PlayingShare() is null");
      }
      finish();
    }
  }

  private void updateShareInfo()
  {
    AbsShareMsg shareMsg = QQPlayerService.getPlayingShare();
    // Only an AudioShareMsg fills the views. Any other share, or none, leaves the layout's default
    // contents.
    if ((shareMsg != null) && (((shareMsg instanceof AudioShareMsg))))
    {
      this.titleText.setText(shareMsg.itemTitle);
      this.artistText.setText(shareMsg.itemSummary);
      Drawable defaultCover = getResources().getDrawable(R.drawable.music_share_default_cover);
      // The bundled default cover is passed for both drawable arguments, alongside the share's
      // cover URL.
      URLDrawable coverDrawable = URLDrawable.getDrawable(shareMsg.cover, defaultCover, defaultCover);
      this.coverImage.setImageDrawable(coverDrawable);
    }
  }
}
