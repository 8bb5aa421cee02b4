/*
 * Presents the floating menu overlay: a banner carousel fed from the cached FloatMenuBean, and a
 * row of entries that lead to account binding or management, a gift page and contact-us. initData
 * looks up the views and tags each entry with its child index. initViews loads the cached bean and
 * attaches the banner adapter, and onResume refreshes the binding red dot. Tapping the background
 * or pressing back closes the overlay. The gift entry and the banner clicks both open
 * CustomWebActivity, passing the page address under the "value" extra with game, channel and token
 * query parameters added.
 */
package com.jaldezo.overseassdk.module.floatmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.FloatMenuBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.account.AccountManagerActivity;
import com.jaldezo.overseassdk.module.bind.BindUserActivity;
import com.jaldezo.overseassdk.module.contact.ContactUsActivity;
import com.jaldezo.overseassdk.module.webview.CustomWebActivity;
import com.jaldezo.overseassdk.view.banner.Banner;
import com.jaldezo.overseassdk.view.banner.CornerTransform;
import com.jaldezo.overseassdk.view.banner.adapter.BannerImageAdapter;
import com.jaldezo.overseassdk.view.banner.holder.BannerImageHolder;
import com.jaldezo.overseassdk.view.banner.indicator.CircleIndicator;
import com.jaldezo.overseassdk.view.banner.listener.OnBannerListener;
import com.jaldezo.overseassdk.view.commdialog.CustomDialogFragment;
import com.jaldezo.overseassdk.view.loadingdialog.view.SizeUtils;

import unnamed.ApiClient;
import unnamed.UiUtils;

public class FloatMenuActivity extends MpaasBaseFragmentActivity {
    public FloatMenuBean floatMenuBean;
    public Banner bannerView;
    public ImageView bindDot;
    /**
     * The adapter starts with no data; setDatas in initViews supplies the banner list. Glide loads
     * each image with a 20dp corner transform in which only the first two of the four corner flags
     * are set true, so the other two corners stay square.
     */
    public BannerImageAdapter<FloatMenuBean.BannerConfigDTO> bannerAdapter = new BannerImageAdapter<FloatMenuBean.BannerConfigDTO>(null) {
        @Override
        public void onBindView(BannerImageHolder holder, FloatMenuBean.BannerConfigDTO data, int position, int size) {
            CornerTransform cornerTransform = new CornerTransform(FloatMenuActivity.this, SizeUtils.dip2px(FloatMenuActivity.this, 20.0F));
            cornerTransform.setNeedCorner(true, true, false, false);
            Glide.with(holder.itemView)
                    .load(data.getPic())
                    .apply(new RequestOptions().transform(cornerTransform))
                    .into(holder.imageView);
        }
    };

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_float_menu");
    }

    @Override
    public void initViews() {
        // The bean comes from the UserUtils cache rather than a request. It is kept in a field
        // because the menu click listener reads its benefits URL later.
        floatMenuBean = UserUtils.getInstance().getFloatMenuCatch();
        bannerView
                .setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));
        bannerAdapter.setDatas(floatMenuBean.getBanner_config());
        bannerAdapter.setOnBannerListener(bannerClickListener);
    }

    @Override
    public void initData() {
        bindDot = findViewByName("iv_ball_account_bind_dot");
        bannerView = findViewByName("banner");
        findViewByName("rl_float_menu_bg").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout linearLayout = findViewByName("ll_float_menu");
        // Each menu entry is tagged with its index, which the click listener dispatches on
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // What an entry does therefore depends on its child order in the layout. Tags 0, 1 and
            // 2 are handled by menuClickListener; any further child gets a tag and a listener but
            // no action.
            child.setTag(i);
            child.setOnClickListener(menuClickListener);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by finishing the activity directly, and the super implementation is not
        // invoked for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume rather than once at creation, so the dot reflects the
        // current state each time the menu returns to the foreground.
        bindDot.setVisibility(UserUtils.getInstance().needShowBindRedDot() ? View.VISIBLE : View.GONE);
    }

    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in initData is an Integer, so this unboxing relies on the clicked view
            // having gone through that loop.
            int position = (int) v.getTag();
            switch (position) {
                case 0:
                    Intent intent = new Intent();
                    // An empty stored account name sends the user to BindUserActivity, and any
                    // non-empty account goes to AccountManagerActivity. Both intents are built
                    // against the SDK application context.
                    if (TextUtils.isEmpty(UserUtils.getInstance().getUserAccount())) {
                        intent.setClass(OverseasSdkManager.getInstance().getApplication(), BindUserActivity.class);
                    } else {
                        intent.setClass(OverseasSdkManager.getInstance().getApplication(), AccountManagerActivity.class);
                    }
                    startActivity(intent);
                    break;
                case 1:
                    String url = floatMenuBean.getBenefits_url();
                    // Without a benefits URL, a dialog that does not close on an outside tap tells
                    // the user to get the gift code from the social platforms. Both of its buttons
                    // only dismiss it.
                    if (TextUtils.isEmpty(url)) {
                        CustomDialogFragment.create(getSupportFragmentManager())
                                .setContent(getResources().getString(UiUtils.getStringId("please_follow_our_social_platforms_to_claim_the_gift_code")))
                                .setOkContent(getResources().getString(UiUtils.getStringId("got_it")))
                                .setOkColor(Color.BLUE)
                                .setCancelOutside(false)
                                .setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                })
                                .setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CustomDialogFragment.dismissDialogFragment();
                                    }
                                })
                                .show();
                    } else {
                        Intent giftIntent = new Intent();
                        Bundle giftbundle = new Bundle();
                        // The query is appended with a leading '?'. For example, page P with game
                        // id 7, channel 3 and token T becomes P?game_id=7&channle_id=3&token=T.
                        giftbundle.putString("value",
                                url
                                        + "?game_id=" + ApiClient.getInstance().getGameId()
                                        + "&channle_id=" + ApiClient.getInstance().getChannelId()
                                        + "&token=" + UserUtils.getInstance().getUserToken());
                        giftIntent.putExtras(giftbundle);
                        giftIntent.setClass(OverseasSdkManager.getInstance().getApplication(), CustomWebActivity.class);
                        startActivity(giftIntent);
                    }
                    break;
                case 2:
                    startActivity(new Intent(OverseasSdkManager.getInstance().getApplication(), ContactUsActivity.class));
                    break;
            }
        }
    };

    /**
     * Banner clicks use the entry's own link with the same query suffix as the gift page. Entries
     * with an empty link are ignored.
     */
    public OnBannerListener bannerClickListener = new OnBannerListener<FloatMenuBean.BannerConfigDTO>(){
        @Override
        public void OnBannerClick(FloatMenuBean.BannerConfigDTO data, int position) {
            String url = data.getLink();
            if (!TextUtils.isEmpty(url)){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("value",
                        url
                        + "?game_id=" + ApiClient.getInstance().getGameId()
                        + "&channle_id=" + ApiClient.getInstance().getChannelId()
                        + "&token=" + UserUtils.getInstance().getUserToken());
                intent.putExtras(bundle);
                intent.setClass(OverseasSdkManager.getInstance().getApplication(), CustomWebActivity.class);
                startActivity(intent);
            }
        }
    };
}
