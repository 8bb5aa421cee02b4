// Stand-in for the Adjust attribution SDK's log levels (not available here).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
