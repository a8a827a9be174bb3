/*
 * Process-wide static state, where links and iconUrls are parallel lists, so every add or clear
 * must touch both to keep indexes matched.
 */
package com.velsavel.adsnetwork;

import java.util.ArrayList;

/**
 * The exit screen's entries (link and icon at the same index) and the last one tapped.
 */
public class AdData {

    public static ArrayList<String> links = new ArrayList<String>();

    public static ArrayList<String> iconUrls = new ArrayList<String>();

    public static int clickedIndex;

    public static String clickedUrl;
}
