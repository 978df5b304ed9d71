/*
 * Holds a zoom range, given as a minimum and a maximum factor, in a native object. The wrapper
 * owns that object when it is made by its constructors or by LayerNode.getZoomUsage. Each accessor
 * checks the handle and reads or writes one native field, while set writes both at once.
 */
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

public class LayerZoomData {
    private transient long cPtr;
    
    protected transient boolean swigCMemOwn;

    protected LayerZoomData(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        this.cPtr = cPtr;
    }

    protected static long getCPtr(LayerZoomData obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    /**
     * Frees the native object only when owned; afterwards every accessor throws HANDLER_ERROR, and
     * a second call does nothing.
     */
    public synchronized void delete() {
        if (cPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PDFLayerJNI.delete_LayerZoomData(cPtr);
            }

            cPtr = 0;
        }
    }

  public LayerZoomData() {
    this(PDFLayerJNI.new_LayerZoomData__SWIG_0(), true);
  }
  
  /**
   * The pair is passed on without checking that zoom_min is at most zoom_max; the same holds for
   * set and the single-factor setters.
   */
  public LayerZoomData(float zoom_min, float zoom_max) {
    this(PDFLayerJNI.new_LayerZoomData__SWIG_1(zoom_min, zoom_max), true);
  }
  
  public LayerZoomData(LayerZoomData layer_zoom_data) {
    this(PDFLayerJNI.new_LayerZoomData__SWIG_2(getCPtr(layer_zoom_data), layer_zoom_data), true);
  }
  
  public void set(float zoom_min, float zoom_max) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    PDFLayerJNI.LayerZoomData_set(cPtr, this, zoom_min, zoom_max);
  }
  
  public void setMinFactor(float zoom_min) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    PDFLayerJNI.LayerZoomData_minFactor_set(cPtr, this, zoom_min);
  }
  
  public float getMinFactor() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerZoomData_minFactor_get(cPtr, this);
  }
  
  public void setMaxFactor(float zoom_max) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    PDFLayerJNI.LayerZoomData_maxFactor_set(cPtr, this, zoom_max);
  }
  
  public float getMaxFactor() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerZoomData_maxFactor_get(cPtr, this);
  }
}
