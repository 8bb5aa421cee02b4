/*
 * Holds parameter-key strings for the maps passed to ApmEngine.apmReporting, grouped by backend,
 * plus one shared group. Fields of an interface are implicitly public static final, so the
 * modifiers written here change nothing. Keys with the same spelling in different groups, such as
 * uid, are equal strings, so a map built with one group's constant is read the same as with
 * another's.
 */
package com.jaldezo.overseassdk.engine.apm;

public interface ApmParams {
    /**
     * Only this group has event_token and create_unix. The Adjust branch sends its map as JSON, so
     * these keys become JSON field names.
     */
    public interface AdjustParams {
        public static final String UID = "uid";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String SERVER_ID = "server_id";
        public static final String EVENT_TOKEN = "event_token";
        public static final String CREATE_UNIX = "create_unix";
    }

    /**
     * FirebaseParams, FacebookParams and Params hold the same seven keys.
     */
    public interface FirebaseParams {
        public static final String UID = "uid";
        public static final String ACCOUNT = "account";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String SERVER_NAME = "server_name";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
    }

    public interface FacebookParams {
        public static final String UID = "uid";
        public static final String ACCOUNT = "account";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String SERVER_NAME = "server_name";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
    }

    public interface Params {
        public static final String UID = "uid";
        public static final String ACCOUNT = "account";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String SERVER_NAME = "server_name";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
    }
}
