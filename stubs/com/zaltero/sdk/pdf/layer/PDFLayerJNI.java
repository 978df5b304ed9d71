// Stand-in for the PDF SDK's native bridge of com.zaltero.sdk.pdf.layer (PDFLayerJNI): the members
// the first-commit layer wrappers call. No PDF job uses layers, so they stay native declarations.
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.graphics.PDFGraphicsObject;

import java.util.ArrayList;

public class PDFLayerJNI {
    public final static native long new_LayerContext(long jarg1, PDFDoc jarg1_, int jarg2);

    public final static native void delete_LayerContext(long jarg1);

    public final static native long LayerContext_getPDFDocument(long jarg1, LayerContext jarg1_);

    public final static native int LayerContext_getUsageType(long jarg1, LayerContext jarg1_);

    public final static native boolean LayerContext_reset(long jarg1, LayerContext jarg1_);

    public final static native boolean LayerContext_copyStates(long jarg1, LayerContext jarg1_, long jarg2, LayerContext jarg2_);

    public final static native boolean LayerContext_mergeStates(long jarg1, LayerContext jarg1_, long jarg2, LayerContext jarg2_);

    public final static native boolean LayerContext_isVisible(long jarg1, LayerContext jarg1_, long jarg2, LayerNode jarg2_);

    public final static native boolean LayerContext_setVisible(long jarg1, LayerContext jarg1_, long jarg2, LayerNode jarg2_, boolean jarg3);

    public final static native void delete_LayerNode(long jarg1);

    public final static native int LayerNode_getChildrenCount(long jarg1, LayerNode jarg1_);

    public final static native long LayerNode_getChild(long jarg1, LayerNode jarg1_, int jarg2);

    public final static native String LayerNode_getName(long jarg1, LayerNode jarg1_);

    public final static native boolean LayerNode_setName(long jarg1, LayerNode jarg1_, String jarg2);

    public final static native boolean LayerNode_hasLayer(long jarg1, LayerNode jarg1_);

    public final static native boolean LayerNode_hasIntent(long jarg1, LayerNode jarg1_, String jarg2);

    public final static native boolean LayerNode_isInPage(long jarg1, LayerNode jarg1_, long jarg2, PDFPage jarg2_);

    public final static native int LayerNode_getViewUsage(long jarg1, LayerNode jarg1_);

    public final static native int LayerNode_getExportUsage(long jarg1, LayerNode jarg1_);

    public final static native boolean LayerNode_setViewUsage(long jarg1, LayerNode jarg1_, int jarg2);

    public final static native boolean LayerNode_setExportUsage(long jarg1, LayerNode jarg1_, int jarg2);

    public final static native long LayerNode_getPrintUsage(long jarg1, LayerNode jarg1_);

    public final static native long LayerNode_getZoomUsage(long jarg1, LayerNode jarg1_);

    public final static native boolean LayerNode_setDefaultVisible(long jarg1, LayerNode jarg1_, boolean jarg2);

    public final static native boolean LayerNode_setPrintUsage(long jarg1, LayerNode jarg1_, long jarg2, LayerPrintData jarg2_);

    public final static native boolean LayerNode_setZoomUsage(long jarg1, LayerNode jarg1_, long jarg2, LayerZoomData jarg2_);

    public final static native ArrayList<PDFGraphicsObject> LayerNode_getGraphicsObjects(long jarg1, LayerNode jarg1_, long jarg2, PDFPage jarg2_);

    public final static native boolean LayerNode_addGraphicsObject(long jarg1, LayerNode jarg1_, long jarg2, PDFPage jarg2_, long jarg3, PDFGraphicsObject jarg3_);

    public final static native boolean LayerNode_removeGraphicsObject(long jarg1, LayerNode jarg1_, long jarg2, PDFGraphicsObject jarg2_);

    public final static native boolean LayerNode_removeUsage(long jarg1, LayerNode jarg1_, int jarg2);

    public final static native long new_LayerPrintData__SWIG_0();

    public final static native long new_LayerPrintData__SWIG_1(String jarg1, int jarg2);

    public final static native long new_LayerPrintData__SWIG_2(long jarg1, LayerPrintData jarg1_);

    public final static native void delete_LayerPrintData(long jarg1);

    public final static native void LayerPrintData_set(long jarg1, LayerPrintData jarg1_, String jarg2, int jarg3);

    public final static native void LayerPrintData_subtype_set(long jarg1, LayerPrintData jarg1_, String jarg2);

    public final static native String LayerPrintData_subtype_get(long jarg1, LayerPrintData jarg1_);

    public final static native void LayerPrintData_printState_set(long jarg1, LayerPrintData jarg1_, int jarg2);

    public final static native int LayerPrintData_printState_get(long jarg1, LayerPrintData jarg1_);

    public final static native long new_LayerTree(long jarg1, PDFDoc jarg1_);

    public final static native void delete_LayerTree(long jarg1);

    public final static native boolean LayerTree_setBaseState(long jarg1, LayerTree jarg1_, int jarg2);

    public final static native long LayerTree_getRootNode(long jarg1, LayerTree jarg1_);

    public final static native long new_LayerZoomData__SWIG_0();

    public final static native long new_LayerZoomData__SWIG_1(float jarg1, float jarg2);

    public final static native long new_LayerZoomData__SWIG_2(long jarg1, LayerZoomData jarg1_);

    public final static native void delete_LayerZoomData(long jarg1);

    public final static native void LayerZoomData_set(long jarg1, LayerZoomData jarg1_, float jarg2, float jarg3);

    public final static native void LayerZoomData_minFactor_set(long jarg1, LayerZoomData jarg1_, float jarg2);

    public final static native float LayerZoomData_minFactor_get(long jarg1, LayerZoomData jarg1_);

    public final static native void LayerZoomData_maxFactor_set(long jarg1, LayerZoomData jarg1_, float jarg2);

    public final static native float LayerZoomData_maxFactor_get(long jarg1, LayerZoomData jarg1_);
}
