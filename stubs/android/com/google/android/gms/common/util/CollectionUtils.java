// Stand-in for Google Play services' CollectionUtils (not available here).
package com.google.android.gms.common.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
