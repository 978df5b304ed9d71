// Stand-in for the PDF SDK's native bridge of com.zaltero.sdk.pdf (PDFJNI): the members that the
// first-commit wrappers call. No PDF job reaches them, so they stay native declarations, as in the
// SDK, and fail only when called.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.DateTime;
import com.zaltero.sdk.common.Pause;

public class PDFJNI {
    public final static native int SecurityHandler_getSecurityType(long jarg1, SecurityHandler jarg1_);

    public final static native long new_DocumentsSource__SWIG_0(String jarg1);

    public final static native void delete_DocumentsSource(long jarg1);

    public final static native long new_FullTextSearch__SWIG_0();

    public final static native void delete_FullTextSearch(long jarg1);

    public final static native void FullTextSearch_SetDataBasePath(long jarg1, FullTextSearch jarg1_, String jarg2);

    public final static native long FullTextSearch_StartUpdateIndex__SWIG_0(long jarg1, FullTextSearch jarg1_, long jarg2, DocumentsSource jarg2_, Pause jarg3, boolean jarg4);

    public final static native boolean FullTextSearch_UpdateIndexWithFilePath(long jarg1, FullTextSearch jarg1_, String jarg2);

    public final static native boolean FullTextSearch_SearchOf(long jarg1, FullTextSearch jarg1_, String jarg2, int jarg3, SearchCallback jarg4);

    public final static native long new_PDFMetadata(long jarg1, PDFDoc jarg1_);

    public final static native void delete_PDFMetadata(long jarg1);

    public final static native boolean PDFMetadata_hasKey(long jarg1, PDFMetadata jarg1_, String jarg2);

    public final static native DateTime PDFMetadata_getCreationDateTime(long jarg1, PDFMetadata jarg1_);

    public final static native DateTime PDFMetadata_getModifiedDateTime(long jarg1, PDFMetadata jarg1_);

    public final static native void PDFMetadata_setCreationDateTime(long jarg1, PDFMetadata jarg1_, DateTime jarg2);

    public final static native void PDFMetadata_setModifiedDateTime(long jarg1, PDFMetadata jarg1_, DateTime jarg2);

    public final static native String PDFMetadata_getValue(long jarg1, PDFMetadata jarg1_, String jarg2);

    public final static native int PDFMetadata_getValueCount(long jarg1, PDFMetadata jarg1_, String jarg2);

    public final static native String PDFMetadata_getValueByIndex(long jarg1, PDFMetadata jarg1_, String jarg2, int jarg3);

    public final static native void PDFMetadata_setValues(long jarg1, PDFMetadata jarg1_, String jarg2, String[] jarg3);

    public final static native long new_PDFPageLabels(long jarg1, PDFDoc jarg1_);

    public final static native void delete_PDFPageLabels(long jarg1);

    public final static native String PDFPageLabels_getPageLabelTitle(long jarg1, PDFPageLabels jarg1_, int jarg2);

    public final static native boolean PDFPageLabels_hasPageLabel(long jarg1, PDFPageLabels jarg1_, int jarg2);

    public final static native int PDFPageLabels_getPageLabelStyle(long jarg1, PDFPageLabels jarg1_, int jarg2);

    public final static native String PDFPageLabels_getPageLabelPrefix(long jarg1, PDFPageLabels jarg1_, int jarg2);

    public final static native int PDFPageLabels_getFirstLabelNumber(long jarg1, PDFPageLabels jarg1_, int jarg2);

    public final static native void PDFPageLabels_setPageLabel(long jarg1, PDFPageLabels jarg1_, int jarg2, int jarg3, String jarg4, int jarg5);

    public final static native void PDFPageLabels_removePageLabel(long jarg1, PDFPageLabels jarg1_, int jarg2);

    public final static native void PDFPageLabels_removeAll(long jarg1, PDFPageLabels jarg1_);
}
