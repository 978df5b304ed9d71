/*
 * Wraps one node of a document's layer tree. Nodes from getChild or LayerTree.getRootNode are made
 * without ownership, so delete() on them only zeroes the handle and frees nothing. Every method
 * first rejects a zeroed handle with HANDLER_ERROR, then passes the handle and this wrapper to
 * PDFLayerJNI. Methods that take a page or graphics object also reject null arguments and get that
 * object's handle through NativeBridge. Usage settings come back as LayerPrintData and
 * LayerZoomData wrappers that this node creates with ownership.
 */
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.graphics.PDFGraphicsObject;

import java.util.ArrayList;

public class LayerNode {
	private transient long cPtr;
	
	protected transient boolean swigCMemOwn;

	protected LayerNode(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	protected static long getCPtr(LayerNode obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	/**
	 * Public here, whereas LayerContext and LayerTree expose release() instead; a second call does
	 * nothing because it sees a zero handle.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PDFLayerJNI.delete_LayerNode(cPtr);
			}

			cPtr = 0;
		}
	}

  public int getChildrenCount() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_getChildrenCount(cPtr, this);
  }
  
  public LayerNode getChild(int index) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    long tmp = PDFLayerJNI.LayerNode_getChild(cPtr, this, index);
    // Non-owning, so this wrapper never frees the child's native node; a zero handle from native
    // becomes null instead of a wrapper.
    return (tmp == 0) ? null : new LayerNode(tmp, false);
  }
  
  public String getName() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_getName(cPtr, this);
  }
  
  public boolean hasLayer() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_hasLayer(cPtr, this);
  }
  
  public boolean hasIntent(String intent) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_hasIntent(cPtr, this, intent);
  }
	
	public boolean isInPage(PDFPage page) throws PDFException{
		if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
		if(page == null) throw new PDFException(PDFError.PARAM_INVALID);
		
		// Gets the page handle by calling NativeBridge.invokeMethod with PDFPage.class and the
		// name getCPtr; the resulting Long goes straight to the native call.
		Long page_ptr = (Long) NativeBridge.invokeMethod(PDFPage.class, "getCPtr", page);
		return PDFLayerJNI.LayerNode_isInPage(cPtr, this, page_ptr, page);
	}

  public int getViewUsage() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_getViewUsage(cPtr, this);
  }
  
  public int getExportUsage() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_getExportUsage(cPtr, this);
  }
  
  public LayerPrintData getPrintUsage() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    // Wraps the returned handle with ownership, so that wrapper's delete() frees it. Unlike
    // getChild, there is no zero-handle check here, and getZoomUsage works the same way.
    return new LayerPrintData(PDFLayerJNI.LayerNode_getPrintUsage(cPtr, this), true);
  }
  
  public LayerZoomData getZoomUsage() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return new LayerZoomData(PDFLayerJNI.LayerNode_getZoomUsage(cPtr, this), true);
  }
  
  public boolean setName(String name) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_setName(cPtr, this, name);
  }
  
  public boolean setDefaultVisible(boolean visible) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_setDefaultVisible(cPtr, this, visible);
  }
  
  /**
   * state is not range-checked here, unlike LayerPrintData.setPrintState, which rejects values
   * outside 0 to 3.
   */
  public boolean setViewUsage(int state) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_setViewUsage(cPtr, this, state);
  }
  
  public boolean setExportUsage(int state) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_setExportUsage(cPtr, this, state);
  }
  
  public boolean setPrintUsage(LayerPrintData print_usage) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    if (print_usage==null) throw (new PDFException(PDFError.PARAM_INVALID));
    
    return PDFLayerJNI.LayerNode_setPrintUsage(cPtr, this, LayerPrintData.getCPtr(print_usage), print_usage);
  }
  
  public boolean setZoomUsage(LayerZoomData zoom_usage) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    if (zoom_usage==null) throw (new PDFException(PDFError.PARAM_INVALID));

    return PDFLayerJNI.LayerNode_setZoomUsage(cPtr, this, LayerZoomData.getCPtr(zoom_usage), zoom_usage);
  }
  
  /**
   * A null page is rejected before any native access, and the list is returned unchanged from
   * PDFLayerJNI.
   */
  public ArrayList<PDFGraphicsObject> getGraphicsObjects(PDFPage page) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    if (page == null) throw new PDFException(PDFError.PARAM_INVALID);

    Long page_ptr = (Long) NativeBridge.invokeMethod(PDFPage.class, "getCPtr", page);
    return PDFLayerJNI.LayerNode_getGraphicsObjects(cPtr, this, page_ptr, page);
  }
  
  public boolean addGraphicsObject(PDFPage page, PDFGraphicsObject graphics_obj) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    if (page==null || graphics_obj==null) throw (new PDFException(PDFError.PARAM_INVALID));
    
    Long page_ptr = (Long) NativeBridge.invokeMethod(PDFPage.class, "getCPtr", page);
		// Passes the object's runtime class, not PDFGraphicsObject.class, to
		// NativeBridge.invokeMethod with the name getCPtr; removeGraphicsObject does the same.
		Long graphics_obj_ptr = (Long) NativeBridge.invokeMethod(graphics_obj.getClass(), "getCPtr", graphics_obj);		
		return PDFLayerJNI.LayerNode_addGraphicsObject(cPtr, this, page_ptr, page, graphics_obj_ptr, graphics_obj);
  }
  
  public boolean removeGraphicsObject(PDFGraphicsObject graphics_obj) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    if (graphics_obj==null) throw (new PDFException(PDFError.PARAM_INVALID));
    
    Long graphics_obj_ptr = (Long) NativeBridge.invokeMethod(graphics_obj.getClass(), "getCPtr", graphics_obj);		
		return PDFLayerJNI.LayerNode_removeGraphicsObject(cPtr, this, graphics_obj_ptr, graphics_obj);
  }
  
  public boolean removeUsage(int usage_type) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerNode_removeUsage(cPtr, this, usage_type);
	}
}
