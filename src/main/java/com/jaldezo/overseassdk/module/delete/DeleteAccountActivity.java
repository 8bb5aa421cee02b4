/*
 * Shows the account-deletion screen. The back and close buttons finish the activity, and the
 * official-site button opens the logoff URL held by UserUtils in an external viewer. The URL is
 * copied into a field in initViews, but the click handler reads it again from UserUtils when the
 * button is tapped.
 */
package com.jaldezo.overseassdk.module.delete;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.view.toaster.Toaster;

public class DeleteAccountActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {

    public String logoffUrl;
    public ImageView backButton,closeButton;
    public TextView officialButton;
    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_delete_account");
    }

    @Override
    public void initViews() {
        logoffUrl = UserUtils.getInstance().getlogoffUrl();
    }


    @Override
    public void initData() {
        backButton = findViewByName("iv_contact_back");
        closeButton = findViewByName("iv_contact_close");
        officialButton = findViewByName("tv_goto_official");
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        officialButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton){
            finish();
        }else if (v == closeButton){
            finish();
        }else if (v == officialButton){
            // Null and empty URLs both stop here with a toast, so ACTION_VIEW is only fired with a
            // non-empty address.
            if (UserUtils.getInstance().getlogoffUrl() == null || UserUtils.getInstance().getlogoffUrl().isEmpty()){
                Toaster.show("Network exception, try again later");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UserUtils.getInstance().getlogoffUrl()));
            startActivity(intent);
        }
    }
}
