/*
 * Ranking modes with int codes assigned in declaration order; toEnum maps a code back to its
 * constant or throws IllegalArgumentException.
 */
package com.zaltero.sdk.pdf;

public enum RankMode {

    e_rankNone,
    e_rankHitCountASC,
    e_rankHitCountDESC;

    /**
     * The counter sits in a nested class because enum initializers cannot read the enum's own
     * static fields; codes come out 0, 1, 2.
     */
    private final int value = ValueCounter.nextValue++;

    public final int toInt() {
        return value;
    }

    public static RankMode toEnum(int init) {
        RankMode[] enums = RankMode.class.getEnumConstants();
        // Codes normally equal positions, so 2 finds e_rankHitCountDESC directly; otherwise every
        // constant is scanned.
        if (init < enums.length && init >= 0 && enums[init].value == init)
            return enums[init];
        for (RankMode item : enums)
            if (item.value == init) return item;
        String string = "No enum " + RankMode.class;
        string += " with value " + init;
        throw new IllegalArgumentException(string);
    }

    private static class ValueCounter {
        private static int nextValue;
    }
}
