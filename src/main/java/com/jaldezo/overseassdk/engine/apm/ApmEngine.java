/*
 * Sends analytics events to one of three backends, chosen per call by ApmTypeEnum. initApm starts
 * Adjust through AdjustEngine, gets the Firebase and Facebook loggers, and builds last the table
 * that maps each ApmEventTypeEnum to its event-name string. The Adjust branch of apmReporting
 * sends the parameter map as JSON text through ApiClient. The Firebase and Facebook branches log a
 * named event with the parameters in a Bundle. Before initApm runs, those two branches drop every
 * event, because the name table is still null.
 */
package com.jaldezo.overseassdk.engine.apm;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.jaldezo.overseassdk.engine.apm.adjust.AdjustEngine;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;

public class ApmEngine {
    /**
     * Set only by initApmEventName. It stays null until initApm finishes the other setup, so a
     * non-null table also means both loggers are assigned.
     */
    public Map<ApmEventTypeEnum, String> apmEventName;
    /**
     * Written once under the class lock in getInstance. It is volatile so that other threads see a
     * fully built object.
     */
    public static volatile ApmEngine instance;
    public AppEventsLogger facebookEventLog;
    //获取FirebaseAnalytics实例对象
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Double-checked locking. The outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ApmEngine getInstance() {
        if (instance == null) {
            synchronized (ApmEngine.class) {
                if (instance == null) {
                    instance = new ApmEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new map on each call, replacing any earlier one. Every enum constant has an entry
     * now; a constant added without a line here would be skipped by the Firebase and Facebook
     * branches. The chest names drop the last word, so ZCYX_AD_WOODEN_SKILL_CHEST is sent as
     * zcyx_ad_wooden_skill.
     */
    private void initApmEventName() {
        apmEventName = new HashMap<>();
        apmEventName.put(ApmEventTypeEnum.ZCYX_CREATION_CHARACTER, "zcyx_creation_character");
        apmEventName.put(ApmEventTypeEnum.ZCYX_REGISTRATION, "zcyx_registration");
        apmEventName.put(ApmEventTypeEnum.ZCYX_SKIP_TUTORIAL, "zcyx_skip_tutorial");
        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_TUTORIAL, "zcyx_complete_tutorial");

        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_PLOT_1, "zcyx_complete_plot_1");
        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_PLOT_3, "zcyx_complete_plot_3");
        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_PLOT_5, "zcyx_complete_plot_5");
        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_PLOT_7, "zcyx_complete_plot_7");
        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_PLOT_15, "zcyx_complete_plot_15");
        apmEventName.put(ApmEventTypeEnum.ZCYX_COMPLETE_PLOT_24, "zcyx_complete_plot_24");

        apmEventName.put(ApmEventTypeEnum.ZCYX_ENDLESS_MODE_1, "zcyx_endless_mode_1");
        apmEventName.put(ApmEventTypeEnum.ZCYX_ENDLESS_MODE_3, "zcyx_endless_mode_3");
        apmEventName.put(ApmEventTypeEnum.ZCYX_ENDLESS_MODE_5, "zcyx_endless_mode_5");
        apmEventName.put(ApmEventTypeEnum.ZCYX_ENDLESS_MODE_7, "zcyx_endless_mode_7");
        apmEventName.put(ApmEventTypeEnum.ZCYX_ENDLESS_MODE_9, "zcyx_endless_mode_9");

        apmEventName.put(ApmEventTypeEnum.ZCYX_PURCHASE, "zcyx_purchase");

        apmEventName.put(ApmEventTypeEnum.ZCYX_STORE_CLICK, "zcyx_store_click");

        apmEventName.put(ApmEventTypeEnum.ZCYX_AD_WOODEN_SKILL_CHEST, "zcyx_ad_wooden_skill");
        apmEventName.put(ApmEventTypeEnum.ZCYX_AD_WOODEN_EQUIPMENT_CHEST, "zcyx_ad_wooden_equipment");

    }

    /**
     * Only the branch matching apmtype runs, and a null apmtype matches none. A null eventPramsMap
     * gives an empty JSON object or Bundle. Values are added as strings under their keys, so
     * {uid=42} becomes {"uid":"42"} for Adjust or a string extra uid=42 in the Bundle.
     */
    public void apmReporting(ApmTypeEnum apmtype, ApmEventTypeEnum apmEventTypeEnum, Map<String, String> eventPramsMap) {
        if (ApmTypeEnum.ADJUST_APM.equals(apmtype)) {
            JsonObject eventPramsObj = new JsonObject();
            if (eventPramsMap != null) {
                for (String key : eventPramsMap.keySet()) {
                    eventPramsObj.addProperty(key, eventPramsMap.get(key));
                }
            }
            // This branch does not read apmEventTypeEnum, so any event identity must travel inside
            // the map, for example ApmParams.AdjustParams.EVENT_TOKEN. Both callbacks ignore the
            // result.
            ApiClient.getInstance().reportAdjustEvent(eventPramsObj.toString(), new JsonCallBack<Object>() {
                @Override
                public void onCallBackError(String error) {

                }

                @Override
                public void onCallBackSuccess(BaseResultBean<Object> objectBaseResultBean) {
                }
            });
        } else if (ApmTypeEnum.FIREBASE_APM.equals(apmtype)) {
            // The event is sent only if its type has an entry in the name table; otherwise it is
            // dropped without logging.
            if (apmEventTypeEnum != null && apmEventName != null && apmEventName.containsKey(apmEventTypeEnum)) {
                Bundle bundle = new Bundle();
                if (eventPramsMap != null) {
                    for (String key : eventPramsMap.keySet()) {
                        bundle.putString(key, eventPramsMap.get(key));
                    }
                }
                // The logged name is the string from the table, not the enum constant's own name.
                mFirebaseAnalytics.logEvent(apmEventName.get(apmEventTypeEnum), bundle);

                Log.d("Bundle", "apmReporting: " + bundle.toString());
            }
        } else if (ApmTypeEnum.FACEBOOK_APM.equals(apmtype)) {
            if (apmEventTypeEnum != null && apmEventName != null && apmEventName.containsKey(apmEventTypeEnum)) {
                Bundle bundle = new Bundle();
                if (eventPramsMap != null) {
                    for (String key : eventPramsMap.keySet()) {
                        bundle.putString(key, eventPramsMap.get(key));
                    }
                }
                // Uses the same conversion as the Firebase branch, but logs through the Facebook
                // AppEventsLogger.
                facebookEventLog.logEvent(apmEventName.get(apmEventTypeEnum), bundle);
                Log.d("Bundle", "apmReportingfacebook: " + bundle.toString());

            }
        }
    }

    /**
     * Order matters: the name table is built last, so the reporting branches never see a table
     * without loggers.
     */
    public void initApm(Application app, String adjustAppToken) {
        AdjustEngine.getInstance().initAdjust(app, adjustAppToken);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
        facebookEventLog = AppEventsLogger.newLogger(app);
        initApmEventName();
    }
}
