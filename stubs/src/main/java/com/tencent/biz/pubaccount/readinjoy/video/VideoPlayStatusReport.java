/*
 * Stands in for the read-in-joy video player's play-status report (the maker's statistics server,
 * not rebuilt): the player stand-in takes it, and nothing is sent.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

public class VideoPlayStatusReport {
}
