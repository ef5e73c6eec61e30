/*
 * Stand-in for the Facebook marketing SDK's codeless event tracker (an analytics service, not
 * rebuilt). It indexes no screen, so its view indexer stays unset.
 */
package com.facebook.marketing;

public class CodelessActivityLifecycleTracker {

    private static ViewIndexer viewIndexer;
}
