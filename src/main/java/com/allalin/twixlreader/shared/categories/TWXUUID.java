package com.allalin.twixlreader.shared.categories;

import java.util.UUID;

public final class TWXUUID {

    private TWXUUID() {
        // no init
    }

    /**
     * A new random (version 4) UUID in its 36 character text form, e.g.
     * "3f2504e0-4f89-41d3-9a0c-0305e82c3301".
     */
    public static String UUIDString() {
        return UUID.randomUUID().toString();
    }
}
