/*
 * A confirm dialog configured by chained setters after create, then shown with show, which records
 * the instance in the static current field and uses the manager given to create. onCreateView
 * builds the whole layout in code from the stored fields: the message, then a right-aligned row
 * with a system Cancel label and the OK text in okColor. The buttons only run the listeners given
 * and neither closes the dialog by itself, so a listener or dismissDialogFragment has to; with no
 * listener a tap does nothing.
 */
package com.jaldezo.overseassdk.view.commdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jaldezo.overseassdk.base.CommonHeathyDialogFragment;
import com.jaldezo.overseassdk.view.loadingdialog.view.SizeUtils;

/**
 * A message dialog with Cancel and OK, set up by chained calls. The one shown last is kept so
 * dismissDialogFragment can close it.
 */
public class CustomDialogFragment extends CommonHeathyDialogFragment {
    /**
     * Only the instance shown last; showing another one replaces it here without closing the
     * earlier one.
     */
    private static CustomDialogFragment current;
    private FragmentManager manager;
    private String content, okContent;
    /**
     * Defaults: blue OK text and closing on a tap outside, unless changed before show.
     */
    private int okColor = Color.BLUE;
    private boolean cancelOutside = true;
    private View.OnClickListener okListener, cancelListener;

    public static CustomDialogFragment create(FragmentManager manager) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.manager = manager;
        return fragment;
    }

    public CustomDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialogFragment setOkContent(String okContent) {
        this.okContent = okContent;
        return this;
    }

    public CustomDialogFragment setOkColor(int okColor) {
        this.okColor = okColor;
        return this;
    }

    public CustomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CustomDialogFragment setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public CustomDialogFragment setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CustomDialogFragment show() {
        // Recorded before showing so dismissDialogFragment can reach it even while the show
        // transaction is still pending.
        current = this;
        show(manager, "CustomDialogFragment");
        return this;
    }

    public static void dismissDialogFragment() {
        if (current != null) {
            // The allowing-state-loss variant does not throw if the host has already saved its
            // state; current is cleared so a second call does nothing.
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens here, while the dialog exists but its content is not yet set; the
        // transparent background lets the rounded white shape show its corners.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 16dp padding, with half of it used for the bottom padding and the corner radius.
        int pad = SizeUtils.dip2px(inflater.getContext(), 16);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        TextView contentView = new TextView(inflater.getContext());
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setGravity(Gravity.END);
        buttons.addView(button(getString(android.R.string.cancel), Color.GRAY, cancelListener, pad));
        buttons.addView(button(okContent, okColor, okListener, pad));
        root.addView(buttons);
        return root;
    }

    private TextView button(String text, int color, View.OnClickListener listener, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(pad, pad, 0, pad / 2);
        view.setOnClickListener(listener);
        return view;
    }
}
