package com.jaldezo.overseassdk.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class CommonHeathyDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        // Unless it is showing, removes this fragment from any earlier transaction first, so the
        // add below does not hit an already-added instance. commitAllowingStateLoss avoids an
        // exception after state has been saved.
        if (!this.isAdded()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        try {
            Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            Field mDismissedField = cls.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);

            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added only when it is not already attached, so repeated show calls keep
        // one instance.
        if (!this.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
