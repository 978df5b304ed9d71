/*
 * Wraps a native image handle in a Java object. Each public constructor gets a handle from a
 * PDFImageJNI factory and owns it, and each accessor checks that the handle is non-zero before
 * passing it, with this wrapper, to the matching native call. release() and the protected delete()
 * free the native image once and zero the handle, after which every accessor throws. An image can
 * be read frame by frame with getFrameCount and getFrameBitmap, extended with addFrame and
 * setDPIs, and written out with saveAs.
 */
package com.zaltero.sdk.pdf.image;

import android.graphics.Bitmap;

import com.zaltero.sdk.common.FileRead;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

public class PDFImage {
  public final static int e_imageTypeUnknown = -1;
  public final static int e_imageTypeNone = 0;
  public final static int e_imageTypeBMP = 1;
  public final static int e_imageTypeJPG = 2;
  public final static int e_imageTypePNG = 3;
  public final static int e_imageTypeGIF = 4;
  public final static int e_imageTypeTIF = 5;
  public final static int e_imageTypeJPX = 6;
  public final static int e_imageTypeJBIG2 = 8;


	/**
	 * Native image handle; zero means the image has been released, and every accessor then throws
	 * before reaching native code.
	 */
	private transient long cPtr;
	/**
	 * Only an owning wrapper frees the native image; the flag is cleared before the native free,
	 * so delete cannot free the same handle twice.
	 */
	protected transient boolean swigCMemOwn;
	
	protected PDFImage(long cPtr, boolean cMemoryOwn) {
	  swigCMemOwn = cMemoryOwn;
	  this.cPtr = cPtr;
  }
	
	protected static long getCPtr(PDFImage obj) {
	  return (obj == null) ? 0 : obj.cPtr;
  }
	
	protected synchronized void delete() {
	  if (cPtr != 0){
	  	if (swigCMemOwn) {
	  		swigCMemOwn = false;
	  		PDFImageJNI.delete_Image(cPtr);
	  	}
	  	
	  	cPtr = 0;
	  }
	}
	
	/**
	 * Throws HANDLER_ERROR on an already released image, so a second release() fails instead of
	 * being ignored.
	 */
	public void release() throws PDFException{
		if (cPtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);
	    
		delete();
	}
  
  public PDFImage() throws PDFException {
    this(PDFImageJNI.new_Image__SWIG_0(), true);
  }
  
  public PDFImage(String jp2_file_path) throws PDFException{
    this(PDFImageJNI.new_Image__SWIG_1(jp2_file_path), true);
  }
  
  public PDFImage(byte[] jp2_data) throws PDFException{
    this(PDFImageJNI.new_Image__SWIG_2(jp2_data), true);
  }
  
  public PDFImage(FileRead jp2_file) throws PDFException{
    this(PDFImageJNI.new_Image__SWIG_3(jp2_file), true);
  }
    
  public int getType() throws PDFException{
    // Code 4 is raised by every accessor once release() has zeroed the handle.
    if (cPtr == 0) throw (new PDFException(4));
    return PDFImageJNI.Image_getType(cPtr, this);
  }
  
  public int getWidth() throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_getWidth(cPtr, this);
  }
  
  public int getHeight() throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_getHeight(cPtr, this);
  }
    
  public int getFrameCount() throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_getFrameCount(cPtr, this);
  }
  
  /**
   * frame_index is passed on without a Java-side bound check against getFrameCount().
   */
  public Bitmap getFrameBitmap(int frame_index) throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_getFrameBitmap(cPtr, this, frame_index);
  }
  
  public int getXDPI() throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_getXDPI(cPtr, this);
  }
  
  public int getYDPI() throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_getYDPI(cPtr, this);
  }
  
  /**
   * RGB_565 and ALPHA_8 bitmaps are rejected with code 9 before any native call; a null bitmap
   * skips that config check and is passed to native as is.
   */
  public boolean addFrame(Bitmap bitmap) throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    //not support RGB_565 and ALPHA_8(8-bit alpha pixel format)
    if (bitmap!=null && (bitmap.getConfig().equals(Bitmap.Config.RGB_565) || bitmap.getConfig().equals(Bitmap.Config.ALPHA_8)))
      throw (new PDFException(9));
    
    return PDFImageJNI.Image_addFrame(cPtr, this, bitmap);
  }
  
  public void setDPIs(int xDPI, int yDPI) throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    PDFImageJNI.Image_setDPIs(cPtr, this, xDPI, yDPI);
  }
  
  public boolean saveAs(String jp2_file_path) throws PDFException{
    if (cPtr == 0) throw (new PDFException(4));
    
    return PDFImageJNI.Image_saveAs(cPtr, this, jp2_file_path);
  }
}
