package com.syteria.business.service;

/**
 * The widget shown on the zone's feed cover. Its widget requests go to the zone's server, which
 * is not rebuilt, so it holds no widget data yet.
 */
public class QzoneWidgetService {
}
