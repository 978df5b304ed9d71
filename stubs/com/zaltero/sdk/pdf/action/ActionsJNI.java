// Stand-in for the PDF SDK's native bridge of com.zaltero.sdk.pdf.action (ActionsJNI). The URI and
// go-to members that the link job reaches are answered from the PDFBox objects behind the handles
// (a URI action's handle names a PDActionURI, a go-to action's the index of its page); members no
// PDF job calls stay native declarations.
package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.FileSpec;
import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;

import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;

public class ActionsJNI {
    public static long URIAction_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    public static void delete_URIAction(long jarg1) {
        NativeHeap.free(jarg1);
    }

    public static String URIAction_getURI(long jarg1, URIAction jarg1_) throws PDFException {
        return NativeHeap.get(jarg1, PDActionURI.class).getURI();
    }

    public static void URIAction_setURI(long jarg1, URIAction jarg1_, String jarg2) throws PDFException {
        NativeHeap.get(jarg1, PDActionURI.class).setURI(jarg2);
    }

    public static boolean URIAction_isTrackPosition(long jarg1, URIAction jarg1_) throws PDFException {
        return NativeHeap.get(jarg1, PDActionURI.class).shouldTrackMousePosition();
    }

    public static void URIAction_setTrackPositionFlag(long jarg1, URIAction jarg1_, boolean jarg2) throws PDFException {
        NativeHeap.get(jarg1, PDActionURI.class).setTrackMousePosition(jarg2);
    }

    public static long GotoAction_SWIGUpcast(long jarg1) {
        return jarg1;
    }

    public static void delete_GotoAction(long jarg1) {
        NativeHeap.free(jarg1);
    }

    public static long GotoAction_getDestination(long jarg1, GotoAction jarg1_) throws PDFException {
        return NativeHeap.put(NativeHeap.get(jarg1, Integer.class));
    }

    public final static native void GotoAction_setDestination(long jarg1, GotoAction jarg1_, long jarg2, Destination jarg2_);

    public final static native long JavaScriptAction_SWIGUpcast(long jarg1);

    public final static native void delete_JavaScriptAction(long jarg1);

    public final static native long JavaScriptAction_createFromPDFObj(long jarg1, PDFDoc jarg1_, long jarg2);

    public final static native String JavaScriptAction_getScript(long jarg1, JavaScriptAction jarg1_);

    public final static native void JavaScriptAction_setScript(long jarg1, JavaScriptAction jarg1_, String jarg2);

    public final static native long JavaScriptAction_getDict(long jarg1, JavaScriptAction jarg1_);

    public final static native long LaunchAction_SWIGUpcast(long jarg1);

    public final static native void delete_LaunchAction(long jarg1);

    public final static native long LaunchAction_GetFileSpec(long jarg1, LaunchAction jarg1_);

    public final static native void LaunchAction_SetFileSpec(long jarg1, LaunchAction jarg1_, long jarg2, FileSpec jarg2_);

    public final static native int LaunchAction_GetNewWindowFlag(long jarg1, LaunchAction jarg1_);

    public final static native void LaunchAction_SetNewWindowFlag(long jarg1, LaunchAction jarg1_, int jarg2);

    public final static native String LaunchAction_GetWinFileName(long jarg1, LaunchAction jarg1_);

    public final static native String LaunchAction_GetWinDefaultDirectory(long jarg1, LaunchAction jarg1_);

    public final static native String LaunchAction_GetWinAppOperation(long jarg1, LaunchAction jarg1_);

    public final static native String LaunchAction_GetWinAppParameter(long jarg1, LaunchAction jarg1_);

    public final static native void LaunchAction_SetWinLaunchParameter(long jarg1, LaunchAction jarg1_, String jarg2, String jarg3, String jarg4, String jarg5);

    public final static native long RemoteGotoAction_SWIGUpcast(long jarg1);

    public final static native void delete_RemoteGotoAction(long jarg1);

    public final static native long RemoteGotoAction_GetDestination(long jarg1, RemoteGotoAction jarg1_);

    public final static native void RemoteGotoAction_SetDestination(long jarg1, RemoteGotoAction jarg1_, long jarg2, Destination jarg2_);

    public final static native String RemoteGotoAction_GetDestinationName(long jarg1, RemoteGotoAction jarg1_);

    public final static native void RemoteGotoAction_SetDestinationName(long jarg1, RemoteGotoAction jarg1_, String jarg2);

    public final static native long RemoteGotoAction_GetFileSpec(long jarg1, RemoteGotoAction jarg1_);

    public final static native void RemoteGotoAction_SetFileSpec(long jarg1, RemoteGotoAction jarg1_, long jarg2, FileSpec jarg2_);

    public final static native int RemoteGotoAction_GetNewWindowFlag(long jarg1, RemoteGotoAction jarg1_);

    public final static native void RemoteGotoAction_SetNewWindowFlag(long jarg1, RemoteGotoAction jarg1_, int jarg2);
}
