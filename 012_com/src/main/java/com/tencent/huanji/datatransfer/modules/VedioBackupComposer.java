package com.tencent.huanji.datatransfer.modules;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Collects existing video files from the paths in items, one path per compose call.
 */
public class VedioBackupComposer extends Composer {
    private int currentIndex;
    private ArrayList files;

    public VedioBackupComposer(Context context) {
        super(context);
    }

    @Override
    public int getModuleType2() {
        return 2048;
    }

    @Override
    public int getCount2() {
        // Counts input paths, not files found, so missing files still take a step.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public boolean init2() {
        this.files = new ArrayList();
        this.currentIndex = 0;
        return true;
    }

    @Override
    public boolean isAfterLast2() {
        // Finished once every path in items has been visited; true immediately when items is null
        // or empty.
        return this.currentIndex >= getCount2();
    }

    @Override
    public boolean implementComposeOneEntity() {
        if (this.items != null && this.items.size() > 0 && !isAfterLast2()) {
            String path = (String) this.items.get(this.currentIndex);
            File f = new File(path);
            if (f != null && f.exists()) {
                this.files.add(f);
            }
            // Advances even when the file is missing, so a bad path cannot stall the loop.
            this.currentIndex++;
        }
        return true;
    }

    @Override
    public final void onStart2() {
        super.onStart2();
    }

    @Override
    public void onEnd2() {
        super.onEnd2();
    }

    @Override
    public ArrayList getFiles() {
        return this.files;
    }

    /**
     * Queries external then internal video storage, newest first by date_modified, keeping only
     * rows with positive duration whose path is an existing regular file.
     */
    public ArrayList queryVideoPaths() {
        ArrayList pathlist;
        Cursor[] cursor = new Cursor[]{null, null};
        Uri[] uris = new Uri[]{MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI};
        for (int j = 0; j < uris.length; j++) {
            // A null cursor from either store is skipped below; both are closed in finally even if
            // reading throws.
            cursor[j] = this.context.getContentResolver().query(uris[j], null, "duration> 0", null, "date_modified DESC");
        }
        try {
            pathlist = new ArrayList();
            Cursor[] queried = cursor;
            int length = queried.length;
            int index = 0;
            while (index < length) {
                Cursor c = queried[index];
                if (c != null && c.moveToFirst()) {
                    // Throws if a store has no _data column.
                    int index_path = c.getColumnIndexOrThrow("_data");
                    do {
                        String filepath = c.getString(index_path);
                        if (filepath == null) {
                            continue;
                        }
                        File file = new File(filepath);
                        if (file.exists() && file.isFile()) {
                            pathlist.add(filepath);
                        }
                    } while (c.moveToNext());
                }
                index++;
            }
            return pathlist;
        } finally {
            for (Cursor c2 : cursor) {
                if (c2 != null) {
                    c2.close();
                }
            }
        }
    }
}
