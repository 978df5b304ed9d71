/*
 * Wraps a document's native layer tree, created with ownership from a PDFDoc whose handle comes
 * from NativeBridge. The root node is handed out as a non-owning LayerNode, so deleting that node
 * never frees tree data. release() frees the tree itself once and then zeroes the handle.
 */
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;

public class LayerTree {
	/**
	 * Layer state codes 0 to 3 for setBaseState, the same numeric range that LayerPrintData
	 * accepts for print_state.
	 */
	public final static int e_layerStateON = 0;

	public final static int e_layerStateOFF = 1;

	public final static int e_layerStateUnchanged = 2;

	public final static int e_layerStateUndefined = 3;
	
	private transient long cPtr;
	
	protected transient boolean swigCMemOwn;

	protected LayerTree(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	protected static long getCPtr(LayerTree obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	private synchronized void destroy() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PDFLayerJNI.delete_LayerTree(cPtr);
			}

			cPtr = 0;
		}
	}

	public LayerTree(PDFDoc pdfDocument) throws PDFException {
	    this(PDFLayerJNI.new_LayerTree(((Long) NativeBridge.invokeMethod(PDFDoc.class, "getCPtr", pdfDocument)).longValue(), pdfDocument), true);
	}

	public void release() throws PDFException{
		if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
	    
		destroy();
	}

  public boolean setBaseState(final int layer_state) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerTree_setBaseState(cPtr, this, layer_state);
  }
  
  public LayerNode getRootNode() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    long tmp = PDFLayerJNI.LayerTree_getRootNode(cPtr, this);
    // A zero root handle becomes null instead of a wrapper.
    return (tmp == 0) ? null : new LayerNode(tmp, false);
  }
}
