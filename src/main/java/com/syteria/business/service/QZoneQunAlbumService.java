package com.syteria.business.service;

import com.syteria.util.observers.SimpleObservable;

/**
 * The group (qun) albums of the zone: the album screens register with it for its album events.
 * Its album requests go to the zone's server, which is not rebuilt, so it holds no albums yet.
 */
public class QZoneQunAlbumService extends SimpleObservable {
}
