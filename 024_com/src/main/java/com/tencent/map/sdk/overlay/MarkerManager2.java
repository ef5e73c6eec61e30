/*
 * Groups map markers under string keys, each key resolving through the layers map to a MarkerLayer
 * whose markers list holds that group's entries. Every public method first looks up the layer for
 * its group key, and if there is no layer it returns false, null or nothing. Most methods that
 * change a layer, and several lookups, end with map.refresh(), including on their failure paths,
 * so the map field must be set before they are called. Id-based lookups scan the list in order and
 * stop at the first non-null marker whose getId() equals the id, while marker-based lookups differ
 * in whether they match by identity or by equals.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class MarkerManager2 implements MarkerGroupManager {
    private static AtomicInteger idSequence = new AtomicInteger(1);
    public MapView map;
    /**
     * Group key to layer; get() returning null is the single "unknown group" case every method
     * checks first.
     */
    private Map<String, MarkerLayer> layers = new HashMap<>();

    @Override
    public final void renameGroup(String group_id, String title) {
        // Asks the layer's group to resolve a marker by the given title, then adds that marker to
        // the layer; if the group or the resolved marker is missing, nothing changes but the map
        // still refreshes.
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null && layer.group != null) {
            Marker marker = layer.group.getMarker(title);
            if (marker != null) {
                layer.addMarker(marker);
            }
        }

        this.map.refresh();
    }

    @Override
    public final void addMarkerToGroup(String group_id, Marker marker) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null) {
            layer.addMarker(marker);
        }

        this.map.refresh();
    }

    @Override
    public final void addMarkersToGroup(String group_id, List<Marker> markers) {
        MarkerLayer layer = this.layers.get(group_id);
        // Appends the whole list as given, so null entries and markers already in the layer can
        // end up in it; later scans skip nulls for that reason.
        if (layer != null && layer.markers != null && markers != null) {
            layer.markers.addAll(markers);
        }

        this.map.refresh();
    }

    @Override
    public final boolean removeMarkerFromGroup(String groupId, Marker marker) {
        MarkerLayer layer = this.layers.get(groupId);
        if (layer != null) {
            // A null marker counts as a successful removal
            if (marker == null) {
                this.map.refresh();
                return true;
            }
            if (layer.markers != null) {
                Marker find_marker;
                Iterator<Marker> iterator = layer.markers.iterator();

                // Matches by reference only, so a different Marker object that is equal to the
                // target is not found; reaching the end of the list returns false.
                do {
                    if (!iterator.hasNext()) {
                        boolean ret = false;
                        this.map.refresh();
                        return ret;
                    }

                    find_marker = iterator.next();
                } while (find_marker == null || find_marker != marker);

                // List.remove uses equals, so it drops the first entry equal to the marker, which
                // is the matched reference unless an earlier equal entry exists; the marker is
                // then also removed from the map.
                layer.markers.remove(marker);
                marker.remove();
                boolean removed = true;
                this.map.refresh();
                return removed;
            } else {
                boolean ret = false;
                this.map.refresh();
                return ret;
            }
        } else {
            boolean ret = false;
            this.map.refresh();
            return ret;
        }
    }

    @Override
    public final boolean containsGroup(String group_id, String groupId) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null) {
            // The second argument is compared against marker ids; an empty value by StringUtil
            // counts as a match and returns true without scanning.
            if (StringUtil.isEmpty(groupId)) {
                this.map.refresh();
                return true;
            } else {
                int index = -1;
                if (layer.markers != null) {
                    int marker_size = layer.markers.size();

                    // Index scan by id, e.g. markers [A, null, B] with an id equal to B's yields
                    // index 2 and returns true; a null id from getId() on a non-null marker would
                    // throw here.
                    for (int i = 0; i < marker_size; ++i) {
                        if (layer.markers.get(i) != null && layer.markers.get(i).getId().equals(groupId)) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        boolean removed = true;
                        this.map.refresh();
                        return removed;
                    } else {
                        boolean ret = false;
                        this.map.refresh();
                        return ret;
                    }
                } else {
                    boolean ret = false;
                    this.map.refresh();
                    return ret;
                }
            }
        } else {
            boolean ret = false;
            this.map.refresh();
            return ret;
        }
    }

    @Override
    public final void removeGroup(String group_id) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null && layer.markers != null) {
            Iterator<Marker> iterator = layer.markers.iterator();

            // Each non-null marker is taken off the map before the list is cleared; the layer
            // itself stays in layers, so the group key remains usable and empty afterwards.
            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                if (marker != null) {
                    marker.remove();
                }
            }

            layer.markers.clear();
        }

        this.map.refresh();
    }

    @Override
    public final Marker getGroupMarker(String group_id, String marker_id) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null) {
            int index = -1;
            // An empty id by StringUtil returns null rather than scanning; with duplicate ids the
            // first match in list order is returned.
            if (!StringUtil.isEmpty(marker_id) && layer.markers != null) {
                int marker_size = layer.markers.size();

                for (int i = 0; i < marker_size; ++i) {
                    if (layer.markers.get(i) != null && layer.markers.get(i).getId().equals(marker_id)) {
                        index = i;
                        break;
                    }
                }

                return index != -1 ? layer.markers.get(index) : null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final List<Marker> getGroupMarkers(String groupId) {
        MarkerLayer layer = this.layers.get(groupId);
        // Returns the layer's own list rather than a copy, so a caller that changes it changes the
        // group directly; no refresh happens here.
        return layer != null ? (layer.markers != null ? layer.markers : null) : null;
    }

    @Override
    public final List<String> getGroupIds(String groupId) {
        MarkerLayer layer = this.layers.get(groupId);
        if (layer != null) {
            if (layer.markers != null) {
                // Presized to the full list length, but null entries are skipped, e.g. [A, null,
                // B] gives a two-element list of A's and B's ids.
                ArrayList<String> ret = new ArrayList<>(layer.markers.size());

                Iterator<Marker> iterator = layer.markers.iterator();
                while (iterator.hasNext()) {
                    Marker marker = iterator.next();
                    if (marker != null) {
                        ret.add(marker.getId());
                    }
                }

                return ret;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final boolean containsMarker(String groupId, Marker marker) {
        MarkerLayer layer = this.layers.get(groupId);
        // Uses List.contains, which matches by equals, unlike isMarkerInGroup, which matches by
        // reference; a null marker is answered false without searching.
        return layer != null ? (marker != null && layer.markers != null ? layer.markers.contains(marker) : false) : false;
    }

    @Override
    public final boolean isGroupLinked(String group_id, String marker_id) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null && !StringUtil.isEmpty(marker_id) && layer.markers != null) {
            Iterator<Marker> iterator = layer.markers.iterator();
            Marker marker;
            // Loops until the iterator is exhausted (false) or a non-null marker with the given id
            // is found (true); unlike isSameGroup, this path never refreshes the map.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                marker = iterator.next();
            } while (marker == null || !marker.getId().equals(marker_id));

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean addGroupMarker(String group_id, String marker_id, MarkerOptions option) {
        MarkerLayer layer = this.layers.get(group_id);
        // Requires a known layer, a non-empty id, non-null options and a list; if any is missing
        // it returns false after refreshing.
        if (layer != null && !StringUtil.isEmpty(marker_id) && option != null && layer.markers != null) {
            Iterator<Marker> iterator = layer.markers.iterator();

            Marker previous;
            do {
                if (!iterator.hasNext()) {
                    boolean ret = false;
                    this.map.refresh();
                    return ret;
                }

                previous = iterator.next();
            } while (previous == null || !previous.getId().equals(marker_id));

            // Only the first marker with the id gets the new options; the list itself is not
            // changed, and a missing id returns false.
            previous.setMarkerOptions(option);
            boolean updated = true;
            this.map.refresh();
            return updated;
        } else {
            this.map.refresh();
            return false;
        }
    }

    @Override
    public final void setGroupVisible(String group_id, boolean visible) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null && layer.group != null) {
            // Stores the flag on the layer's group object; markers in the list are not touched
            // individually, and a layer without a group is left as is.
            layer.group.visible = visible;
        }

        this.map.refresh();
    }

    @Override
    public final void clearGroup(String group_id) {
        this.layers.get(group_id);
        this.map.refresh();
    }

    @Override
    public final boolean isMarkerInGroup(String group_id, Marker marker) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null) {
            if (marker != null && layer.markers != null) {
                Iterator<Marker> iterator = layer.markers.iterator();

                Marker find_marker;
                // Same reference match as removeMarkerFromGroup, but nothing is removed; every
                // exit, including the null-marker case, refreshes the map.
                do {
                    if (!iterator.hasNext()) {
                        this.map.refresh();
                        return false;
                    }

                    find_marker = iterator.next();
                } while (find_marker == null || find_marker != marker);

                this.map.refresh();
                return true;
            } else {
                this.map.refresh();
                return false;
            }
        } else {
            this.map.refresh();
            return false;
        }
    }

    @Override
    public final boolean isSameGroup(String group_id, String marker_id) {
        MarkerLayer layer = this.layers.get(group_id);
        if (layer != null) {
            if (!StringUtil.isEmpty(marker_id) && layer.markers != null) {
                Iterator<Marker> iterator = layer.markers.iterator();

                Marker find_marker;
                // Same id scan as isGroupLinked, with the one difference that each return path
                // refreshes the map.
                do {
                    if (!iterator.hasNext()) {
                        this.map.refresh();
                        return false;
                    }

                    find_marker = iterator.next();
                } while (find_marker == null || !find_marker.getId().equals(marker_id));

                this.map.refresh();
                return true;
            } else {
                this.map.refresh();
                return false;
            }
        } else {
            this.map.refresh();
            return false;
        }
    }
}
