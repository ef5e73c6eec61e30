/*
 * Episode request listener. On success it logs the list size, stores the episode info on the
 * controller and passes its items to the VideoInfoUi. On failure it only logs the error code and
 * message, leaving any earlier episode data in place.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.episode.EpisodeListener;
import com.tencent.qqlive.mediaplayer.utils.Logger;

class UIController$8 extends EpisodeListener {
    final UIController outer;

    UIController$8(UIController controller) {
        super();
        outer = controller;
    }
    
    @Override
    public void onEpisodeSucceed(EpisodeInfo episodeInfo) {
        Logger.log("", 0, 50, "Episode", "[Episodeinfo]Episode size" + episodeInfo.getEpisodeList().size());
        outer.setmEpisodeInfo(episodeInfo);
        outer.mVideoInfoUI.setEpisodes(episodeInfo.getEpisodeItems());
    }
    
    @Override
    public void onEpisodeFailed(EpisodeInfo episodeInfo) {
        Logger.log("", 0, 20, "Episode", "[Episodeinfo] errorcode =" + episodeInfo.getErrorCode() + " errMsg =" + episodeInfo.getErrMsg());
    }
}
