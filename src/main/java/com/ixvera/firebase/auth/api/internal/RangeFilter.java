/*
 * Allows keys whose count in the supplied map lies strictly above threshold and at most limit. A
 * threshold of 0 allows every key.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.util.VisibleForTesting;

import java.util.Map;

@VisibleForTesting
final class RangeFilter implements Filter {
    private final int threshold;
    private final int limit;
    private final Map<String, Integer> counts;

    public RangeFilter(int threshold, int limit, Map<String, Integer> map) {
        this.threshold = threshold;
        this.limit = limit;
        Preconditions.checkNotNull(map);
        this.counts = map;
    }

    @Override
    public final boolean isAllowed(String str) {
        // A limit no greater than the threshold leaves an empty range, so every key is refused.
        if (this.threshold == 0) {
            return true;
        }
        if (this.limit <= this.threshold) {
            return false;
        }
        Integer num = this.counts.get(str);
        // A key missing from the map counts as 0, which passes only if the threshold is negative.
        if (num == null) {
            num = Integer.valueOf(0);
        }
        // Example: with threshold 2 and limit 5, counts 3 to 5 pass, while 2 and 6 fail.
        if (num.intValue() > this.threshold && this.limit >= num.intValue()) {
            return true;
        }
        return false;
    }
}
