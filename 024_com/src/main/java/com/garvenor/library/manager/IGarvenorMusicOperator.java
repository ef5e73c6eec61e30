package com.garvenor.library.manager;

import com.garvenor.library.entity.Music;

import java.util.List;

/**
 * 音乐播放接口.
 */
public interface IGarvenorMusicOperator {

    /**
     * 播放或暂停.
     * @param position 播放位置
     */
    void playMusic(int position);

    /**
     * 改变音乐.
     * @param musicList 音乐列表
     * @param position 播放位置
     */
    void changeMusic(List<Music> musicList, int position);

    /**
     * 停止.
     */
    void stop();

    /**
     * 获取时长.
     * @return 时长
     */
    long getDuration();

    /**
     * 获取播放进度;
     * @return 进度
     */
    int getProgress();

    /**
     * 跳到指定位置;
     * @param progress 位置
     */
    void seekTo(int progress);

    /**
     * 重置;
     * @param position 位置
     */
    void reset(int position);

    /**
     * 是否正在播放;
     * @return true:正在播放 / false:未播放
     */
    boolean isPlaying();

    /**
     * 是否正在准备;
     * @return true:正在准备 / false: 未在准备
     */
    boolean isPreparing();
}
