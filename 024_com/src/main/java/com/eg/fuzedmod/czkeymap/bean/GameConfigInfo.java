/*
 * Parses a JSON remote configuration into switches for each ad placement, each with an enabled
 * flag that defaults to true. parse never returns null: malformed, empty or null input falls back
 * to a default object, and ensureConfigValid then fills every absent section. Callers can
 * therefore read any section's enabled flag without null checks.
 */
package com.eg.fuzedmod.czkeymap.bean;

import com.google.gson.Gson;

public class GameConfigInfo {

    public GameConfigInfo() {
    }

    public boolean enabled = true;

    public HomepageBanner homepageBanner;
    public AddappBanner addappBanner;
    public LaunchAppInterstitial launchAppInterstitial;
    public FloatViewInterstitial floatViewInterstitial;
    public InputDeviceBanner inputDeviceBanner;
    public GameManageBanner gameManageBanner;
    public TuiaConfig tuiaConfig;

    /**
     * Gson leaves a section null when its key is absent from the JSON, so each null section is
     * replaced by a new object whose enabled is true. For example,
     * {"homepageBanner":{"enabled":false}} keeps that banner off and switches every other section
     * on.
     */
    public GameConfigInfo ensureConfigValid() {
        if (tuiaConfig == null) {
            tuiaConfig = new TuiaConfig();
        }
        if (homepageBanner == null) {
            homepageBanner = new HomepageBanner();
        }
        if (addappBanner == null) {
            addappBanner = new AddappBanner();
        }
        if (launchAppInterstitial == null) {
            launchAppInterstitial = new LaunchAppInterstitial();
        }
        if (floatViewInterstitial == null) {
            floatViewInterstitial = new FloatViewInterstitial();
        }
        if (inputDeviceBanner == null) {
            inputDeviceBanner = new InputDeviceBanner();
        }
        if (gameManageBanner == null) {
            gameManageBanner = new GameManageBanner();
        }
        return this;
    }

    public static class BaseConfig {
        public boolean enabled = true;
    }

    public static class TuiaConfig extends BaseConfig {
    }

    public static class HomepageBanner extends BaseConfig {
    }

    public static class AddappBanner extends BaseConfig {
    }

    public static class LaunchAppInterstitial extends BaseConfig {
    }

    public static class FloatViewInterstitial extends BaseConfig {
    }

    public static class InputDeviceBanner extends BaseConfig {
    }

    public static class GameManageBanner extends BaseConfig {
    }

    public static GameConfigInfo parse(String configDataStr) {
        GameConfigInfo info = null;
        // Invalid JSON throws and is ignored here; null or empty input makes Gson return null
        // instead, and the check below handles both the same way.
        try {
            info = new Gson().fromJson(configDataStr, GameConfigInfo.class);
        } catch (Exception ignore) {
        }
        if (info == null) {
            info = new GameConfigInfo();
        }
        return info.ensureConfigValid();
    }

}
