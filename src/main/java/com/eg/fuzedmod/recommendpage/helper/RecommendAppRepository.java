package com.eg.fuzedmod.recommendpage.helper;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppInfo;
import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

/** The recommended apps whose download was started, kept in the key mapper's settings. */
public class RecommendAppRepository {

    private static final String KEY_QUEUE = "KEY_RECOMMEND_DOWNLOADS";
    private static final RecommendAppRepository INSTANCE = new RecommendAppRepository();

    public static RecommendAppRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(RecommendAppInfo info) {
        Set<String> queue = new LinkedHashSet<>(XApp.getPrefs().getStringSet(KEY_QUEUE, new LinkedHashSet<String>()));
        queue.add(new Gson().toJson(info));
        XApp.getPrefs().edit().putStringSet(KEY_QUEUE, queue).apply();
    }
}
