/*
 * Bound service that plays a list of tracks through one MediaPlayer, created in onCreate and
 * released in onDestroy. A client gets a MusicBinder, gives it the track list and an optional
 * play/pause listener, then calls playTrack. The player prepares asynchronously, and its prepared
 * callback marks the service started, starts playback through togglePlayback and loads album art.
 * On completion the binder moves to the next track, wrapping to the first, and stores the index,
 * artist and title in preferences.
 */
package com.ixvelia.menu;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.ixvelia.menu.entity.NeteaseCloudMusic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import want_fuck_u.image.ImageLoader;
import want_fuck_u.util.AlbumArtTarget;
import want_fuck_u.util.PreferenceUtil;
import want_fuck_u.crypto.StringDecoder;

public class MusicService extends Service {

    /**
     * Created in onCreate and set to null in onDestroy; only hasPlayer, stopPlayback and the reset
     * step in playTrack check it for null.
     */
    public MediaPlayer player;
    /**
     * Set to true only in the prepared callback and to false in stopPlayback. It therefore tells
     * whether a prepared track is loaded, not whether audio is playing.
     */
    public boolean started = false;
    public OnToggleMusicListener toggleListener;
    /**
     * Position of the current track in tracks; written by playTrack and playNext.
     */
    public int index;
    public List<NeteaseCloudMusic.ResultBean.TracksBean> tracks = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but all binders act on the same service fields.
        return new MusicBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public interface OnToggleMusicListener {
        void onPlay();

        void onPause();
    }

    public class MusicBinder extends Binder {

        /**
         * Chooses pause or start from isPlaying. Pausing also cancels a fixed notification id
         * through the system service cast to NotificationManager. The listener hears about the
         * change only after the player has changed state.
         */
        public void togglePlayback() {
            if (player.isPlaying()) {
                player.pause();
                Objects.requireNonNull((NotificationManager) getSystemService(StringDecoder.decode("AwodEA8HBFdCX1lY"))).cancel(710360540);
                if (toggleListener != null) {
                    toggleListener.onPause();
                }
            } else {
                player.start();
                if (toggleListener != null) {
                    toggleListener.onPlay();
                }
            }
        }

        public boolean hasPlayer() {
            return player != null;
        }

        public boolean isPlaying2() {
            player.getDuration();
            return player.isPlaying();
        }

        public boolean isStarted() {
            return started;
        }

        /**
         * Accepts a null player and always clears started.
         */
        public void stopPlayback() {
            if (player != null) {
                player.stop();
            }
            started = false;
        }

        /**
         * Increments index unless it is the last position or out of range; otherwise it wraps to
         * 0. With 3 tracks: 0→1, 1→2, 2→0, and a stale 5 becomes 0. With an empty list, size-1 is
         * -1 and 0<0 fails, so index stays 0. When isError is true, the new index is saved but no
         * track is started.
         */
        public void playNext(boolean isError) {

            stopPlayback();
            if (index != tracks.size() - 1 && index < tracks.size()) {
                index++;
            } else {
                index = 0;
            }
            PreferenceUtil.putInt(getApplicationContext(),StringDecoder.decode("i/npnPngg4620JqX0P/Ij+3Xitq70YuY")
                    ,index);
            if (!isError) {
                try {
                    playTrack(index, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Joins the track's artist names with a separator, resets the player, sets a data source
         * built from the track id, and prepares asynchronously. Playback begins later in the
         * prepared callback. IOException comes from setDataSource, and an out-of-range track fails
         * at tracks.get.
         */
        public void playTrack(int track, MediaPlayer.OnErrorListener onErrorListener)
                throws IOException {
            StringBuilder artist = new StringBuilder();
            for (int i = 0; i < tracks.get(track).getArtists().size(); i++) {
                if (i == 0) {
                    artist.append(tracks.get(track).getArtists().get(i).getName());
                } else {
                    artist.append(StringDecoder.decode("TUpJ")).append(tracks.get(track).getArtists().get(i).getName());
                }
            }

            if (player != null) {
                // Reset returns the player to idle so that setDataSource is allowed again after an
                // earlier track.
                player.reset();
            }
            index = track;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(StringDecoder.decode("BREdCVNBSFtDRV9VGFxTWlcKAQoZRVlYURkAAA0QCEEIQ0JTRBlDHwlWEA1T")
                    + tracks.get(track).getId()
                    + StringDecoder.decode("QwgZSg=="));
            player.prepareAsync();
            player.setOnErrorListener(onErrorListener);
            player.setOnPreparedListener(mp -> {
                // Right after preparation the player is not yet playing, so togglePlayback takes
                // its start branch and fires onPlay.
                started = true;
                togglePlayback();
                ImageLoader.with(getApplicationContext())
                        .load(tracks.get(index).getAlbum().getPicUrl())

                        .into(new AlbumArtTarget(this));
            });
            player.setOnCompletionListener(mp -> {
                // The else branch runs only if the list was emptied after playback began, for
                // example through setTracks.
                if (tracks.size() > 0) {
                    playNext(false);
                } else {
                    Toast.makeText(getApplicationContext(), StringDecoder.decode("i8jlnOT7gr6h3pee0tXfjtDT"), Toast.LENGTH_SHORT).show();
                }

            });
            // index was set to track above, so the stored artist and title belong to the same
            // track.
            PreferenceUtil.putString(getApplicationContext(),StringDecoder.decode("hPrandD+g4yM"),artist.toString());
            PreferenceUtil.putString(getApplicationContext(),
                    StringDecoder.decode("hPrandD+gqa70ZGG")
                    , tracks.get(index).getName());
        }

        public void setToggleListener(OnToggleMusicListener toggleListener) {
            MusicService.this.toggleListener = toggleListener;
        }

        public int getIndex() {
            return MusicService.this.index;
        }

        /**
         * Only the reference is replaced; index is not adjusted and may point past a shorter list
         * until playNext wraps it.
         */
        public void setTracks(List<NeteaseCloudMusic.ResultBean.TracksBean> tracks) {
            MusicService.this.tracks = tracks;
        }
    }
}
