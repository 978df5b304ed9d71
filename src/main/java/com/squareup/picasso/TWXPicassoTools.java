package com.squareup.picasso;

import android.content.Context;

/**
 * Lives in Picasso's package because the singleton's memory cache is package-private and Picasso
 * has no public call that clears it all.
 */
public final class TWXPicassoTools {

    private TWXPicassoTools() { }

    /**
     * Empties the memory cache of the shared Picasso instance, so every image is loaded again.
     * The context is not used: Picasso.get() takes its own from PicassoProvider.
     */
    public static void clearCache(Context context) {
        Picasso.get().cache.clear();
    }
}
