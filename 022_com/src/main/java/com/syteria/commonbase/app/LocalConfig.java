/*
 * Stores and reads per-account integer settings in Android SharedPreferences, choosing the
 * preference file from the uin passed in. putInt4Uin and getInt4Uin both go through
 * getPreferences4Uin, so reads and writes for the same uin use the same file. Writes pass through
 * ConfigEditor, which forwards each change to the platform editor but changes how commit behaves
 * on newer Android versions.
 */
package com.syteria.commonbase.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.Set;

public class LocalConfig {

    private static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * On API 9 and later ConfigEditor.commit uses apply, so this write is queued asynchronously. A
     * read straight afterwards sees the in-memory value, but saving to disk may lag behind.
     */
    public static void putInt4Uin(String key, int value, long uin) {
        Editor editor = edit4Uin(uin);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt4Uin(String key, int defValue, long uin) {
        return getPreferences4Uin(uin).getInt(key, defValue);
    }

    public static SharedPreferences getPreferences4Uin(long uin) {
        SharedPreferences preferences;
        // A uin of 0 falls back to the shared QZ_setting file, and any other value gets its own
        // file; for example, uin 12345 uses 12345_preference.
        if (uin == 0) {
            preferences = getPreferences();
        } else {
            String preferenceName = uin + "_preference";
            preferences = getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static Editor edit4Uin(long uin) {
        return new ConfigEditor(getPreferences4Uin(uin).edit());
    }

    @SuppressLint("InlinedApi")
    private static SharedPreferences getPreferences(String preferenceName) {
        return getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        return getPreferences("QZ_setting");
    }

    private static class ConfigEditor implements SharedPreferences.Editor {

        private Editor mEditor;

        public ConfigEditor(Editor editor) {
            this.mEditor = editor;
        }

        @Override
        public void apply() {
            // Routed through commit so that both entry points share the same version-dependent
            // behaviour.
            commit();
        }

        @Override
        public Editor clear() {
            mEditor.clear();
            return this;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean commit() {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                // 2.2以下版本，使用采用不需要异步的提交
                return mEditor.commit();
            } else {
                // On API 9 and above the write is asynchronous, and true is returned without
                // knowing whether it reached disk.
                mEditor.apply();
            }
            return true;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            mEditor.putBoolean(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            mEditor.putFloat(key, value);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            mEditor.putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            mEditor.putLong(key, value);
            return this;
        }

        @Override
        public Editor putString(String key, String value) {
            mEditor.putString(key, value);
            return this;
        }

        @SuppressLint("NewApi")
        @Override
        public Editor putStringSet(String key, Set<String> values) {
            // Below API 11 the set is silently dropped, since the platform editor has no
            // putStringSet there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mEditor.putStringSet(key, values);
            }
            return this;
        }

        @Override
        public Editor remove(String key) {
            mEditor.remove(key);
            return this;
        }
    }
}
