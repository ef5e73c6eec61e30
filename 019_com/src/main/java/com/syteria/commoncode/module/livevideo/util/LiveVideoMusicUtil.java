/*
 * Turns a JSON song-list response into FmSongInfo objects for the live-video music feature. The
 * response must carry ret 0 and a show_list array. Each entry is added only when all of its
 * required fields are non-empty. A null result means the input was empty, had a non-zero ret, or
 * could not be parsed. An empty list means it parsed but no entry was complete.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.FmSongInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVideoMusicUtil {
    /**
     * Returns null rather than an empty list on any failure, so callers must tell null (error)
     * apart from empty (no usable songs).
     */
    public static ArrayList<FmSongInfo> parseFyhSongInfo(String songInfo) {
        if (TextUtils.isEmpty(songInfo)) {
            FLog.i("LiveVideoMusicUtil", "songInfo is empty");
            return null;
        }
        // Filled in show_list order. Only returned if the whole array is walked without an
        // exception.
        ArrayList<FmSongInfo> fmSongInfos = new ArrayList<>();
        try {
            JSONObject rspObj = new JSONObject(songInfo);
            // getInt throws when "ret" is absent, which the catch below turns into null, the same
            // result as a non-zero ret.
            int ret = rspObj.getInt("ret");
            if (ret != 0) {
                FLog.e("LiveVideoMusicUtil", "parseFyhSongInfo error ret = " + ret);
                return null;
            }
            JSONArray showListObj = rspObj.getJSONArray("show_list");
            if (showListObj == null) {
                FLog.e("LiveVideoMusicUtil", "parseFyhSongInfo error show_list == null");
                return null;
            }
            int length = showListObj.length();
            // getString and getJSONObject throw on a missing key, so one entry lacking a field
            // makes the whole call return null instead of skipping that entry.
            for (int i = 0; i < length; i++) {
                JSONObject object = showListObj.getJSONObject(i);
                String cover = object.getString("show_cover");
                int duration = object.getInt("show_duration");
                String showId = object.getString("show_id");
                String songName = object.getString("show_name");
                // The album owner's anchor_name is used as the singer, and album_id comes from the
                // same nested object.
                JSONObject albumInfo = object.getJSONObject("belong_album_info");
                if (albumInfo != null) {
                    JSONObject albumOwnerObj = albumInfo.getJSONObject("album_owner");
                    String albumId = albumInfo.getString("album_id");
                    if (albumOwnerObj != null) {
                        String singerName = albumOwnerObj.getString("anchor_name");
                        JSONObject playUrlObj = object.getJSONObject("play_url");
                        if (playUrlObj != null) {
                            String songUrl = playUrlObj.getString("medium");
                            // Duration is not checked, so 0 is accepted. For example, two entries
                            // where one has an empty play_url.medium give a one-element list, and
                            // the incomplete one is only logged.
                            if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(showId) && !TextUtils.isEmpty(songName) && !TextUtils.isEmpty(singerName) && !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(albumId)) {
                                FmSongInfo fmSongInfo = new FmSongInfo(cover, songName, singerName, songUrl, showId, duration, albumId);
                                fmSongInfos.add(fmSongInfo);
                            } else {
                                FLog.i("LiveVideoMusicUtil", "songinfo is not enough, cover = " + cover + ",showId = " + showId + ",songName = " + songName + ", singerName = " + singerName + ", songUrl = " + songUrl + ", albumId = " + albumId);
                            }
                        }
                    }
                }
            }
            return fmSongInfos;
        } catch (Exception e) {
            FLog.e("LiveVideoMusicUtil", "parseFyhSongInfo error", e);
            return null;
        }
    }
}
