/*
 * Contact screen that shows the support email with a copy button, plus buttons that open the
 * Facebook and Discord pages. The email comes from UserUtils and is set once in initData. Each
 * page URL comes from the cached float-menu bean, and the current game id, channel id and user
 * token are appended as query parameters before the URL is opened with an ACTION_VIEW intent.
 * Copying the email also sends a tracking event.
 */
package com.jaldezo.overseassdk.module.contact;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.engine.user.FloatMenuBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import unnamed.ApiClient;
import unnamed.UiUtils;

public class ContactUsActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView closeButton;
    public TextView emailText;
    public TextView copyEmailButton;
    public TextView facebookButton;
    public TextView discordButton;

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_contact_us");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        backButton = findViewByName("iv_contact_back");
        closeButton = findViewByName("iv_contact_close");
        emailText = findViewByName("tv_contact_emal");
        copyEmailButton = findViewByName("tv_contact_copy_emal");
        facebookButton = findViewByName("tv_contact_facebook");
        discordButton = findViewByName("tv_contact_discord");

        // Set once here, so the text does not change if the stored contact email changes while the
        // screen is open.
        emailText.setText(UserUtils.getInstance().getContactEmail());

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        copyEmailButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        discordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back and close buttons both just finish this activity.
        if (v == backButton || v == closeButton) {
            finish();
        } else if (v == copyEmailButton) {
            // Copies the displayed text using the application context from OverseasSdkManager. The
            // toast appears only when the copy reports success, but the tracking event below is
            // sent either way.
            boolean result = UiUtils.copyToClipboard(OverseasSdkManager.getInstance().getApplication(), UiUtils.getTextString(emailText));
            if (result) {
                Toaster.show(getResources().getString(UiUtils.getStringId("copy_successfully")));
            }
            // Reported without waiting for a result: both callbacks are empty.
            ApiClient.getInstance().logBuryingPoint("Click_on_customer_service", new SdkInitCallback() {
                @Override
                public void sdkInitSuccess() {

                }

                @Override
                public void sdkInitFail() {

                }
            });
        } else if (v == facebookButton) {
            FloatMenuBean catchMenuBean = UserUtils.getInstance().getFloatMenuCatch();
            // With no cached menu or an empty Facebook URL, the tap does nothing.
            if (catchMenuBean != null) {
                if (!TextUtils.isEmpty(catchMenuBean.getFb_url())) {
                    // Built by plain concatenation: a base U becomes
                    // U?game_id=G&channle_id=C&token=T, using the current values from ApiClient
                    // and UserUtils.
                    Uri uri = Uri.parse(catchMenuBean.getFb_url() + "?game_id=" + ApiClient.getInstance().getGameId() + "&channle_id=" + ApiClient.getInstance().getChannelId() + "&token=" + UserUtils.getInstance().getUserToken());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        } else if (v == discordButton) {
            FloatMenuBean catchMenuBean = UserUtils.getInstance().getFloatMenuCatch();
            if (catchMenuBean != null) {
                if (!TextUtils.isEmpty(catchMenuBean.getDc_url())) {
                    // Same scheme as the Facebook link, using the cached Discord URL.
                    Uri uri = Uri.parse(catchMenuBean.getDc_url() + "?game_id=" + ApiClient.getInstance().getGameId() + "&channle_id=" + ApiClient.getInstance().getChannelId() + "&token=" + UserUtils.getInstance().getUserToken());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
    }
}
