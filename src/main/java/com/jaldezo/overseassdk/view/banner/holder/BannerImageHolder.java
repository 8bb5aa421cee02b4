package com.jaldezo.overseassdk.view.banner.holder;

import android.view.View;
import android.widget.ImageView;

/**
 * One banner page; the page is the image view itself.
 */
public class BannerImageHolder {
    public View itemView;
    public ImageView imageView;

    public BannerImageHolder(ImageView view) {
        itemView = view;
        imageView = view;
    }
}
