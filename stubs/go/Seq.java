// Stands in for gomobile's Java runtime (go.Seq), which the generated binding classes of
// com.allalin.allalin import. It loads libgojni (the package's natives, written in C under
// src/main/jni), carries the handles of objects that live on the native side and frees a handle
// once its Java reference is gone.
package go;

import java.lang.ref.Cleaner;

public class Seq {
    private static final Cleaner CLEANER = Cleaner.create();

    static {
        System.loadLibrary("gojni");
    }

    private Seq() {}

    // Called by Allalin's static block before its native _init, so the library is loaded first
    public static void touch() {}

    // The native side keeps one handle per Ref and frees it when the Ref is collected, so there is
    // no separate count to raise
    public static void incGoRef(int refnum) {}

    private static native void destroyRef(int refnum);

    public interface Proxy {
        int incRefnum();
    }

    // Handle to a native object. Built by the native code only.
    public static final class Ref {
        public final int refnum;

        Ref(int refnum) {
            this.refnum = refnum;
            CLEANER.register(this, () -> destroyRef(refnum));
        }
    }
}
