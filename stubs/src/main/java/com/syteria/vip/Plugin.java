/*
 * Stands in for a VIP payment plug-in's description (the maker's payment plug-in, which this build
 * does not have). The embedded detail page holds a reference to one and never fills it.
 */
package com.syteria.vip;

public class Plugin {
}
