/*
 * Serializable carrier for a string-to-string map, so the map can travel in a Bundle as one extra.
 */
package com.jaldezo.overseassdk.engine;

import java.io.Serializable;
import java.util.Map;

/**
 * bundle 携带参数
 */

public class BundleData implements Serializable {
    public Map<String, String> newsItems;

    public Map<String, String> getNewsItems() {
        return newsItems;
    }

    public void setNewsItems(Map<String, String> newsItems) {
        this.newsItems = newsItems;
    }
}
