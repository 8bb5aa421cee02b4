/*
 * Shows the update prompt: initData reads the UpdateBean passed as the updateBean extra and wires
 * both buttons, and onClick either closes the screen or opens the update address in whatever app
 * handles it.
 */
package com.jaldezo.overseassdk.module.update;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.UpdateBean;

/**
 * Offers the update from the updateBean extra. A forced update (is_force 1) has no close button,
 * and back is already swallowed by the base class, so it stays.
 */
public class UpdateActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
    public UpdateBean updateBean;
    public ImageView closeButton;
    public TextView updateButton;

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_update");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // May be null if the extra is missing; the close button then stays visible and the update
        // button does nothing.
        updateBean = getIntent().getParcelableExtra("updateBean");
        closeButton = findViewByName("iv_update_close");
        updateButton = findViewByName("tv_update_confirm");
        closeButton.setVisibility(updateBean != null && updateBean.getIs_force() == 1 ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == updateButton && updateBean != null && !TextUtils.isEmpty(updateBean.getUpdate_url())) {
            // ACTION_VIEW lets the system pick a handler such as a browser or store; this screen
            // is not finished here, so a forced update is still showing when the user comes back.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getUpdate_url())));
        }
    }
}
