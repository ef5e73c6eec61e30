package com.tencent.huanji.localres.model;

/**
 * One audio (type 1) or video (type 3) file of the media store, as LocalAVLoader reads it.
 */
public class LocalAV {
    public int id;
    public int type;
    public String path;
    public String title;
    public String displayName;
    public String fileName;
    public long size;
    public long dateAdded;
    public long dateModified;
    public String mimeType;
    public int duration;
    public String artist;
    public String artistKey;
    public String composer;
    public String album;
    public String albumKey;
    public String albumId;
    public int year;
    public boolean isMusic;
    public boolean isPodcast;
    public boolean isRingtone;
    public boolean isAlarm;
    public boolean isNotification;
    public String resolution;
    public boolean isPrivate;
    public String tags;
    public String category;
    public String language;
    public double latitude;
    public double longitude;
    public long dateTaken;
    public String description;
}
