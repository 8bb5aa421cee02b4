/*
 * Told of a tap on a banner page, with that page's item and index.
 */
package com.jaldezo.overseassdk.view.banner.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
