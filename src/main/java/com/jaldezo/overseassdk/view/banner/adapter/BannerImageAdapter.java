package com.jaldezo.overseassdk.view.banner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jaldezo.overseassdk.view.banner.holder.BannerImageHolder;
import com.jaldezo.overseassdk.view.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Supplies the banner's pages: one image per item, bound by onBindView; a tap on a page tells the
 * listener its item and position.
 */
public abstract class BannerImageAdapter<T> {
    private List<T> datas;
    private OnBannerListener<T> listener;
    private Runnable observer;

    public BannerImageAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract void onBindView(BannerImageHolder holder, T data, int position, int size);

    public void setDatas(List<T> datas) {
        this.datas = datas;
        if (observer != null) observer.run();
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
    }

    /** Run by setDatas; the Banner sets it to rebuild its pages. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public View createPage(Context context, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final T data = datas.get(position);
        onBindView(new BannerImageHolder(imageView), data, position, getCount());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnBannerClick(data, position);
            }
        });
        return imageView;
    }
}
