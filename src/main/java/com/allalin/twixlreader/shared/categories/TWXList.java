package com.allalin.twixlreader.shared.categories;

import java.util.List;

public final class TWXList {

    private TWXList() {
        // no init
    }

    /**
     * Returns the last element, or null for a null or empty list.
     */
    public static <T> T getLast(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }
}
