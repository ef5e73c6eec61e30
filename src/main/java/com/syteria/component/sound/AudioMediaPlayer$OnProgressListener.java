package com.syteria.component.sound;

/** Told the play position of the shared player while a clip plays, in milliseconds. */
public interface AudioMediaPlayer$OnProgressListener {
    void onProgress(int currentPos, int totalTime);
}
