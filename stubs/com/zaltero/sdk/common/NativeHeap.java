// Part of the PDF SDK stand-in: what the SDK's native core keeps behind the long handles
// ("cPtr") of its Java wrappers. Here a handle names a Java object (mostly a PDFBox one).
package com.zaltero.sdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeHeap {
    private static final AtomicLong nextHandle = new AtomicLong(0x1000);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private NativeHeap() {
    }

    public static long put(Object object) {
        if (object == null) {
            return 0;
        }
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    /**
     * The object behind a handle; a freed or unknown handle, or one of another type, is an invalid
     * handler.
     */
    public static <T> T get(long handle, Class<T> type) throws PDFException {
        Object object = objects.get(handle);
        if (!type.isInstance(object)) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return type.cast(object);
    }

    public static void free(long handle) {
        objects.remove(handle);
    }
}
