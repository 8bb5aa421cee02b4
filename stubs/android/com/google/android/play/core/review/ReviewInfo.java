// Stand-in for Google Play in-app review's request handle (not available here).
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
