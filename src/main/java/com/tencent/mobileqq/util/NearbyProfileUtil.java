package com.tencent.mobileqq.util;

/**
 * Tables of the nearby-people profile: profession names and the background drawables of their
 * labels, indexed by profession id, and emotional-state names indexed by state id.
 * The tables' entries appear nowhere in the parts, so they stay empty here; callers that check the
 * index against the length show no label, the others need the tables filled.
 */
public class NearbyProfileUtil
{
	public static final String[] professionNames = new String[0];

	public static final int[] professionBackgrounds = new int[0];

	public static final String[] emotionNames = new String[0];
}
