/*
 * Base fragment that inflates the layout id from getLayoutId, keeps it in rootView, and once the
 * view exists runs initViews, initData and initListeners in that order.
 */
package com.jaldezo.overseassdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    public View rootView;

    public abstract int getLayoutId();

    /**
     *  控制实例化
     */
    public final void initPage(){
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化view
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListeners();

    @Override
    public View getView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root left from an earlier onCreateView is detached from its parent before a fresh
        // layout replaces it, and attachToRoot is false because the fragment manager adds the view
        // itself.
        if(rootView != null && rootView.getParent() != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView = inflater.inflate(getLayoutId(),container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
    }


}
