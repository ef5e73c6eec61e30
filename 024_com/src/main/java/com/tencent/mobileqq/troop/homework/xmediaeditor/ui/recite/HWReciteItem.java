/*
 * Editor item that shows recite entries in an XMediaEditor list, uploads recorded audio that has
 * no URL yet, resolves remote audio to a local file and plays one entry at a time. The attach and
 * retry hooks start or retry the item's AudioUploader on a ThreadManager thread. resolveAudio
 * first looks for a cached path keyed by the audio URL and otherwise runs DownloadAudioTask, whose
 * result comes back through messageHandler as message 233 to handleMessage, which records the path
 * and redraws the row. Playback state is kept in playing, audioPlayer and currentItem, and
 * stopPlayback clears all three together.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui.recite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.troop.homework.xmediaeditor.XMediaEditor;

import java.io.File;

import unnamed.AppRuntimeUtils;
import unnamed.AudioPlayer;
import unnamed.AudioPlayerListener;
import unnamed.AudioUploadCallback;
import unnamed.AudioUploader;
import unnamed.CallbackHandler;
import unnamed.EditorItem;
import unnamed.EditorItemData;
import unnamed.PreferenceUtils;
import unnamed.ReciteItemData;
import unnamed.ReciteViewHolder;
import unnamed.StopAudioReceiver;

public class HWReciteItem
        extends EditorItem
        implements Handler.Callback, AudioPlayerListener
{
    /**
     * Carries message 233 from DownloadAudioTask, which reaches it through getMessageHandler, to
     * this class's handleMessage.
     */
    private final CallbackHandler messageHandler;
    private AudioPlayer audioPlayer;
    private boolean playing;
    private final Context context;
    private String troopUin;
    /**
     * Replaced by every bindHolder call, so it holds the last bound holder rather than any
     * particular row.
     */
    public ReciteViewHolder currentHolder;
    /**
     * Entry being played, kept so that stopPlayback can clear its isPlaying flag and onPlayStop
     * can redraw its row.
     */
    private ReciteItemData currentItem;

    public HWReciteItem(XMediaEditor xmediaeditor, Context context)
    {
        super(xmediaeditor);
        this.context = context;
        this.messageHandler = new CallbackHandler(this);
        // Default troop uin, copied during binding into items that have none.
        this.troopUin = xmediaeditor.getParam("troopuin");
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, EditorItemData itemData, int i)
    {
        bindHolder((ReciteViewHolder) holder, (ReciteItemData) itemData, i);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder)
    {
        onViewHolderClick(view, (ReciteViewHolder) holder);
    }

    @Override
    public void onRetry(EditorItemData itemData)
    {
        retryDownload((ReciteItemData) itemData);
    }

    @Override
    public void onAttached(EditorItemData itemData)
    {
        prefetchAudio((ReciteItemData) itemData);
    }

    @Override
    public void onDetached(EditorItemData itemData)
    {
        recycleItem((ReciteItemData) itemData);
    }

    public void onViewHolderClick(View view, ReciteViewHolder holder)
    {
        if (holder != null)
        {
            holder.handleClick(view, this);
        }
    }
    
    @Override
    public ReciteViewHolder createViewHolder(ViewGroup paramViewGroup)
    {
        // Each created holder registers stopReceiver for the stop-audio broadcast, and
        // registration errors are swallowed so that creating the holder still succeeds.
        View recitelistview = LayoutInflater.from(this.context).inflate(2131560650, paramViewGroup, false);
        try
        {
            IntentFilter i = new IntentFilter();
            i.addAction("com.tnecnet.mobileqq.homework.recite.stopAudio");
            this.context.registerReceiver(this.stopReceiver, i);
        }
        catch (Exception ignored)
        {

        }

        return new ReciteViewHolder(recitelistview);
    }

    public void bindHolder(ReciteViewHolder holder, ReciteItemData itemData, int i)
    {
        if (TextUtils.isEmpty(itemData.troopUin))
        {
            itemData.troopUin = this.troopUin;
        }
        holder.bind(this, itemData, i);

        // A visibility other than 0 means the panel is not VISIBLE. Padding is dropped when the
        // editor padding is 0 or when neither panel shows, so an editor padding of 12 with the
        // audio panel visible gives (12, 0, 12, 0).
        if (editor.getItemPadding() == 0
                || (holder.audioPanel.container.getVisibility() != 0
                && holder.statusPanel.container.getVisibility() != 0))
        {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        else
        {
            holder.itemView.setPadding(editor.getItemPadding(), 0, editor.getItemPadding(), 0);
        }
        this.currentHolder = holder;
    }
    
    public void prefetchAudio(ReciteItemData itemData)
    {
        // Only items of type 1 start an upload when they are attached.
        if (itemData.type ==1)
        {
            downloadAudio(itemData);
        }
    }
    
    public void retryDownload(ReciteItemData itemData)
    {
        retryAudioDownload(itemData);
    }

    public void recycleItem(ReciteItemData itemData)
    {
        // The base class detaches the item first, then playback stops only if this item was the
        // one marked playing.
        super.onDetached(itemData);
        stopIfPlaying(itemData);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Playback stops before the receiver is unregistered, and unregister errors, such as for a
        // receiver that was never registered, are ignored.
        stopPlayback();
        try
        {
            this.context.unregisterReceiver(this.stopReceiver);
        }
        catch (Exception localException) {}
    }

    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            // result of DownloadAudioTask
            case 233:
                // obj is the ReciteItemData whose localPath DownloadAudioTask just filled. A
                // non-empty path is saved under the audio URL so that later resolveAudio calls
                // skip the download.
                if ((message.obj != null) && ((message.obj instanceof ReciteItemData)))
                {
                    ReciteItemData itemData = (ReciteItemData)message.obj;
                    if (!TextUtils.isEmpty(itemData.localPath))
                    {
                        itemData.downloadState = 2;
                        savePath(itemData.audioUrl, itemData.localPath);
                    }
                    else
                    {
                        itemData.downloadState = 3;
                    }
                    this.editor.getAdapter().notifyItemChanged(itemData.position);
                }
                break;
        }
        return false;
    }

    @Override
    public void onPlayStart(String s, int i, int i1) {}

    @Override
    public void onPlayProgress(String s, int i, int i1) {}

    @Override
    public void onPlayStop(int i, String s, int i1)
    {
        // The position is read before stopPlayback, which sets currentItem to null, and the
        // parameter i1 is reused to hold it.
        i1 = this.currentItem.position;
        stopPlayback();
        this.editor.getAdapter().notifyItemChanged(i1);
    }

    private void downloadAudio(ReciteItemData itemData)
    {
        // Proceeds only for an item with no audio URL and uploadState 0. startDownload then sets
        // the state to 1, so attaching the same item again does not start a second upload.
        if ((!TextUtils.isEmpty(itemData.audioUrl)) || (itemData.uploadState != 0)) {
            return;
        }
        startDownload(itemData);
        ThreadManager.post(new HWReciteItem$1(this, itemData), 8, null, true);
    }

    private void retryAudioDownload(ReciteItemData itemData)
    {
        // A retry runs only for an item that still has no URL and whose uploadState is 2.
        if ((!TextUtils.isEmpty(itemData.audioUrl)) || (itemData.uploadState != 2)) {
            return;
        }
        startDownload(itemData);
        ThreadManager.post(new HWReciteItem$2(this, itemData), 8, null, true);
    }

    private void startDownload(ReciteItemData itemData)
    {
        // The uploader is created once per item and reused by retries. It is given the item's
        // localPath and troopUin and reports to an AudioUploadCallback.
        if (itemData.uploader == null)
        {
            itemData.uploader = new AudioUploader(AppRuntimeUtils.getAppRuntime(), itemData.localPath, itemData.troopUin);
            itemData.uploader.setCallback(new AudioUploadCallback(this, itemData));
        }
        itemData.uploadState = 1;
    }
    
    public void resolveAudio(ReciteItemData itemData)
    {
        // downloadState is 1 while resolving, 2 once a local path is known and 3 when there is no
        // URL; after a background download, handleMessage sets 2 or 3.
        itemData.downloadState = 1;
        if (!TextUtils.isEmpty(itemData.audioUrl))
        {
            String path = getSavedPath(itemData.audioUrl);
            if (!TextUtils.isEmpty(path))
            {
                // A cached path whose file no longer exists is removed from preferences and
                // treated as absent, so the audio is downloaded again.
                if (!new File(path).exists())
                {
                    removePath(itemData.audioUrl);
                    path = null;
                }
            }
            
            if (!TextUtils.isEmpty(path))
            {
                itemData.localPath = path;
                itemData.downloadState = 2;
            }
            else
            {
                // The download runs in the background, and this method returns with downloadState
                // still at 1.
                ThreadManager.postImmediately(new HWReciteItem$DownloadAudioTask(this, itemData), null, false);
            }
        }
        else
        {
            itemData.downloadState = 3;
        }
    }

    public void startPlayback(ReciteItemData itemData)
    {
        // Only one player exists at a time, so starting a new item first releases the old player
        // and clears the old item's flag.
        if (this.playing) {
            stopPlayback();
        }
        this.playing = true;
        currentItem = itemData;
        itemData.isPlaying = true;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        audioPlayer = new AudioPlayer(itemData.localPath, new Handler(), 1);
        audioPlayer.setContext(this.context);
        audioPlayer.setListener(this);
        audioPlayer.play();
    }

    public void stopPlayback()
    {
        if (this.audioPlayer != null)
        {
            // The reference is cleared after release, so a later stopPlayback skips the player.
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
        this.playing = false;
        if (this.currentItem != null)
        {
            this.currentItem.isPlaying = false;
            this.currentItem = null;
        }
    }

    private void stopIfPlaying(ReciteItemData itemData)
    {
        // Playback is shared by the whole HWReciteItem, so a detached item stops it only when that
        // item is the one marked playing.
        if ((itemData == null) || (!itemData.isPlaying))
        {
            return;
        }
        stopPlayback();
    }

    private void savePath(String s, String s1)
    {
        // Local paths are stored in the PreferenceUtils preferences keyed by audio URL, and
        // removePath and getSavedPath use the same key.
        PreferenceUtils.getPreferences(this.context).edit().putString(s, s1).commit();
    }

    private void removePath(String key)
    {
        PreferenceUtils.getPreferences(this.context).edit().remove(key).commit();
    }

    private String getSavedPath(String key)
    {
        return PreferenceUtils.getPreferences(this.context).getString(key, null);
    }

    BroadcastReceiver stopReceiver = new StopAudioReceiver(this);

    /**
     * Static accessor that DownloadAudioTask uses to reach the handler; the task null-checks the
     * result before sending.
     */
    public static CallbackHandler getMessageHandler(HWReciteItem item)
    {
        return item.messageHandler;
    }

    public static boolean isPlaying(HWReciteItem item)
    {
        return item.playing;
    }
}
