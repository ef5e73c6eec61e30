/*
 * Contract for string-keyed marker groups. Markers join a group either as new markers built from
 * options under their own marker id, or as existing Marker objects. Groups can be queried, shown
 * or hidden, renamed, cleared and removed.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

public interface MarkerGroupManager {
    boolean addGroupMarker(String groupId, String markerId, MarkerOptions options);

    void addMarkerToGroup(String groupId, Marker marker);

    void addMarkersToGroup(String groupId, List<Marker> markers);

    void clearGroup(String groupId);

    boolean containsGroup(String groupId, String otherId);

    boolean containsMarker(String groupId, Marker marker);

    Marker getGroupMarker(String groupId, String markerId);

    List<Marker> getGroupMarkers(String groupId);

    boolean isMarkerInGroup(String groupId, Marker marker);

    void removeGroup(String groupId);

    boolean removeMarkerFromGroup(String groupId, Marker marker);

    void renameGroup(String groupId, String newId);

    void setGroupVisible(String groupId, boolean visible);

    /**
     * Takes an id argument, so it returns ids related to that id rather than every group.
     */
    List<String> getGroupIds(String id);

    boolean isGroupLinked(String groupId, String otherId);

    boolean isSameGroup(String groupId, String otherId);
}
