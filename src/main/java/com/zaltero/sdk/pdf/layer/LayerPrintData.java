/*
 * Holds a print-usage setting, a subtype string and an integer print state, in a native object
 * that the wrapper owns when made by any of its constructors or by LayerNode.getPrintUsage.
 * Setters check the handle before writing the native fields, and the print-state setters also
 * enforce a range of 0 to 3. Getters read the fields back.
 */
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

public class LayerPrintData {
	private transient long cPtr;
	
	protected transient boolean swigCMemOwn;

	protected LayerPrintData(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	protected static long getCPtr(LayerPrintData obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				PDFLayerJNI.delete_LayerPrintData(cPtr);
			}

			cPtr = 0;
		}
	}

  public LayerPrintData() {
    this(PDFLayerJNI.new_LayerPrintData__SWIG_0(), true);
  }
  
  /**
   * No range check here, so a print_state such as 5 reaches native unchanged, whereas set and
   * setPrintState would throw PARAM_INVALID.
   */
  public LayerPrintData(String subtype, int print_state) {
    this(PDFLayerJNI.new_LayerPrintData__SWIG_1(subtype, print_state), true);
  }
  
  /**
   * A null source gives handle 0 through getCPtr.
   */
  public LayerPrintData(LayerPrintData layer_prt_data) {
    this(PDFLayerJNI.new_LayerPrintData__SWIG_2(getCPtr(layer_prt_data), layer_prt_data), true);
  }
  
  public void set(String subtype, int print_state) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    // Only 0 through 3 are accepted: -1 or 4 throws PARAM_INVALID before the native call, so the
    // native object is left unchanged.
    if (print_state<0 || print_state>3)
        throw new PDFException(PDFError.PARAM_INVALID);
    
    PDFLayerJNI.LayerPrintData_set(cPtr, this, subtype, print_state);
  }
  
  public void setSubtype(String subtype) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    PDFLayerJNI.LayerPrintData_subtype_set(cPtr, this, subtype);
  }
  
  public String getSubtype() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerPrintData_subtype_get(cPtr, this);
  }
  
  public void setPrintState(int print_state) throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    if (print_state<0 || print_state>3)
        throw new PDFException(PDFError.PARAM_INVALID);
    
    PDFLayerJNI.LayerPrintData_printState_set(cPtr, this, print_state);
  }
  
  public int getPrintState() throws PDFException {
    if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
    
    return PDFLayerJNI.LayerPrintData_printState_get(cPtr, this);
  }
}
