/*
 * Converts the JSON text of garvenor.conf into a GarvenorConfig. Each top-level section (music,
 * diffuse, falling, floater) is optional and is filled only when its key is present. Within a
 * present section every field read here is required: a missing key or a wrong type throws a
 * JSONException, which passes to the caller, and AssetsUtil catches it and returns null. Floater's
 * image is the only optional field inside a section.
 */
package com.garvenor.library.utils;

import com.garvenor.library.common.GarvenorConfig;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * new JSONObject throws unless jsonConf is the text of a JSON object, so "" or a bare array
     * fails at this point.
     */
    public static GarvenorConfig getGarvenorConfig(String jsonConf) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonConf);
        if ("".equals(jsonObject)) return null;
        GarvenorConfig config = new GarvenorConfig();
        // A music section must contain the musicTitle, musicSeekBar and musicFilter objects. For
        // example, {"music":{"musicTitle":{"textColor":"#fff","textSize":14},...}}. Colors are
        // stored as the strings given and are not parsed here.
        if (jsonObject.has("music")) {
            GarvenorConfig.Music music = new GarvenorConfig.Music();
            JSONObject musicJSONObject = jsonObject.getJSONObject("music");

            GarvenorConfig.Music.MusicTitle musicTitle = new GarvenorConfig.Music.MusicTitle();
            JSONObject musicTitleJSONObject = musicJSONObject.getJSONObject("musicTitle");
            musicTitle.setTextColor(musicTitleJSONObject.getString("textColor"));
            // getInt accepts a number or a numeric string and truncates it, so 14, "14" and 14.7
            // all give 14.
            musicTitle.setTextSize(musicTitleJSONObject.getInt("textSize"));
            music.setMusicTitle(musicTitle);

            GarvenorConfig.Music.MusicSeekBar musicSeekBar = new GarvenorConfig.Music.MusicSeekBar();
            JSONObject musicSeekBarJSONObject = musicJSONObject.getJSONObject("musicSeekBar");
            musicSeekBar.setBgColor(musicSeekBarJSONObject.getString("bgColor"));
            musicSeekBar.setSecondBgColor(musicSeekBarJSONObject.getString("secondBgColor"));
            musicSeekBar.setProgressColor(musicSeekBarJSONObject.getString("progressColor"));
            musicSeekBar.setTextColor(musicSeekBarJSONObject.getString("textColor"));
            musicSeekBar.setThumbColor(musicSeekBarJSONObject.getString("thumbColor"));
            musicSeekBar.setTextSize(musicSeekBarJSONObject.getInt("textSize"));
            music.setMusicSeekBar(musicSeekBar);

            GarvenorConfig.Music.MusicFilter musicFilter = new GarvenorConfig.Music.MusicFilter();
            JSONObject musicFilterJSONObject = musicJSONObject.getJSONObject("musicFilter");
            musicFilter.setFilterTime(musicFilterJSONObject.getInt("filterTime"));
            musicFilter.setFilterSize(musicFilterJSONObject.getInt("filterSize"));
            music.setMusicFilter(musicFilter);
            config.setMusic(music);
        }

        if (jsonObject.has("diffuse")) {
            JSONObject diffuseJSONObject = jsonObject.getJSONObject("diffuse");
            GarvenorConfig.Diffuse diffuse = new GarvenorConfig.Diffuse();
            diffuse.setColor(diffuseJSONObject.getString("color"));
            diffuse.setCoreColor(diffuseJSONObject.getString("coreColor"));
            // coreRadius is the only field read as a double, so a fractional value such as 0.5
            // keeps its fraction.
            diffuse.setCoreRadius(diffuseJSONObject.getDouble("coreRadius"));
            diffuse.setDiffuseSpeed(diffuseJSONObject.getInt("diffuseSpeed"));
            diffuse.setDiffuseWidth(diffuseJSONObject.getInt("diffuseWidth"));
            diffuse.setMaxWidth(diffuseJSONObject.getInt("maxWidth"));
            config.setDiffuse(diffuse);
        }

        if (jsonObject.has("falling")) {
            JSONObject fallingJSONObject = jsonObject.getJSONObject("falling");
            GarvenorConfig.Falling falling = new GarvenorConfig.Falling();
            falling.setDensity(fallingJSONObject.getInt("density"));
            falling.setScale(fallingJSONObject.getInt("scale"));
            falling.setSpeed(fallingJSONObject.getInt("speed"));
            falling.setImage(fallingJSONObject.getString("image"));
            config.setFalling(falling);
        }

        if (jsonObject.has("floater")) {
            JSONObject floaterJSONObject = jsonObject.getJSONObject("floater");
            GarvenorConfig.Floater floater = new GarvenorConfig.Floater();
            // colors is read as one string and is not split here.
            floater.setColors(floaterJSONObject.getString("colors"));
            floater.setDensity(floaterJSONObject.getInt("density"));
            // setImage is called only when image is present and non-empty, so "image":"" is
            // treated the same as leaving the key out.
            if (floaterJSONObject.has("image") && !"".equals(floaterJSONObject.getString("image"))) {
                floater.setImage(floaterJSONObject.getString("image"));
            }
            floater.setMoveStrategy(floaterJSONObject.getString("moveStrategy"));
            floater.setRadius(floaterJSONObject.getInt("radius"));
            floater.setScale(floaterJSONObject.getInt("scale"));
            floater.setSpeed(floaterJSONObject.getInt("speed"));
            floater.setWidth(floaterJSONObject.getInt("width"));
            config.setFloater(floater);
        }
        return config;
    }
}
