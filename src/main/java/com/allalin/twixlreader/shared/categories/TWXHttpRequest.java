/*
 * Class with no members whose private constructor prevents any instance.
 */
package com.allalin.twixlreader.shared.categories;

public final class TWXHttpRequest {

    private TWXHttpRequest() {
        // no init
    }

}
