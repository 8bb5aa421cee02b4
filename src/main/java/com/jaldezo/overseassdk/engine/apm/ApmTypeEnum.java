/*
 * Selects which backend branch of ApmEngine.apmReporting handles a call.
 */
package com.jaldezo.overseassdk.engine.apm;

public enum ApmTypeEnum {
    ADJUST_APM, FIREBASE_APM, FACEBOOK_APM;
}
