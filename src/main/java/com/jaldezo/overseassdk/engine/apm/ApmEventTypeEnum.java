/*
 * Lists the events ApmEngine can report. ApmEngine.initApmEventName maps each constant to a
 * lowercase event name, and any constant without an entry there is never sent to Firebase or
 * Facebook.
 */
package com.jaldezo.overseassdk.engine.apm;

public enum ApmEventTypeEnum {
    ZCYX_CREATION_CHARACTER,
    ZCYX_REGISTRATION,
    ZCYX_SKIP_TUTORIAL,
    ZCYX_COMPLETE_TUTORIAL,
    ZCYX_COMPLETE_PLOT_1,
    ZCYX_COMPLETE_PLOT_3,
    ZCYX_COMPLETE_PLOT_5,
    ZCYX_COMPLETE_PLOT_7,
    ZCYX_COMPLETE_PLOT_15,
    ZCYX_COMPLETE_PLOT_24,
    ZCYX_ENDLESS_MODE_1,
    ZCYX_ENDLESS_MODE_3,
    ZCYX_ENDLESS_MODE_5,
    ZCYX_ENDLESS_MODE_7,
    ZCYX_ENDLESS_MODE_9,
    ZCYX_PURCHASE,
    ZCYX_STORE_CLICK,
    ZCYX_AD_WOODEN_SKILL_CHEST,
    ZCYX_AD_WOODEN_EQUIPMENT_CHEST,
}
