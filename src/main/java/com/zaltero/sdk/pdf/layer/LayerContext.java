/*
 * Wraps a native layer context made for one PDF document and one usage type, coded 0 to 4 by the
 * constants below. The constructor gets the document's handle through NativeBridge and owns the
 * new context. Each other method rejects a zeroed handle with HANDLER_ERROR, then passes the
 * handle and this wrapper to PDFLayerJNI. Callers can query or set a LayerNode's visibility and
 * copy or merge states from another context.
 */
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;

public class LayerContext {
	public final static int e_layerUsageTypeView = 0;

	public final static int e_layerUsageTypeDesign = 1;

	public final static int e_layerUsageTypePrint = 2;

	public final static int e_layerUsageTypeExport = 3;

	public final static int e_layerUsageTypeZoom = 4;

	private transient long cPtr;
	
	protected transient boolean swigCMemOwn;

	protected LayerContext(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	protected static long getCPtr(LayerContext obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	/**
	 * Private, so it is reached only through release(), which first rejects an already zeroed
	 * handle.
	 */
	private synchronized void destroy() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PDFLayerJNI.delete_LayerContext(cPtr);
			}

			cPtr = 0;
		}
	}
	
	public LayerContext(PDFDoc pdfDocument, final int usage_type) throws PDFException {
	    // Gets the document handle by passing PDFDoc.class, the name getCPtr and the document to
	    // NativeBridge.invokeMethod, then unboxing the returned Long; usage_type is not
	    // range-checked here.
	    this(PDFLayerJNI.new_LayerContext(((Long) NativeBridge.invokeMethod(PDFDoc.class, "getCPtr", pdfDocument)).longValue(), pdfDocument, usage_type), true);
	}

	public void release() throws PDFException{
		if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
	    
		destroy();
	}

  public PDFDoc getPDFDocument() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    long tmp = PDFLayerJNI.LayerContext_getPDFDocument(cPtr, this);
    // wraps the native handle in a PDFDoc that does not own it
    return (tmp == 0) ? null : (PDFDoc)NativeBridge.newInstance(PDFDoc.class, tmp, false); 
  }
  
  public int getUsageType() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerContext_getUsageType(cPtr, this);
  }
  
  public boolean reset() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerContext_reset(cPtr, this);
  }
  
  public boolean copyStates(LayerContext layer_context_src) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    // A null or released source gives handle 0 from getCPtr, and that 0 is passed to native
    // without a Java-side check; mergeStates works the same way.
    return PDFLayerJNI.LayerContext_copyStates(cPtr, this, getCPtr(layer_context_src), layer_context_src);
  }
  
  public boolean mergeStates(LayerContext layer_context_src) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerContext_mergeStates(cPtr, this, getCPtr(layer_context_src), layer_context_src);
  }
  
  public boolean isVisible(LayerNode layer_node) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerContext_isVisible(cPtr, this, LayerNode.getCPtr(layer_node), layer_node);
  }
  
  public boolean setVisible(LayerNode layer_node, boolean layer_visible) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerContext_setVisible(cPtr, this, LayerNode.getCPtr(layer_node), layer_node, layer_visible);
  }
}
