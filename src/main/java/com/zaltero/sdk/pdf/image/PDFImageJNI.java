/*
 * Declares the static native entry points behind PDFImage. Each instance call takes the raw handle
 * together with the PDFImage that holds it. The four constructor variants return a new handle as a
 * long, and PDFImage wraps it with ownership.
 */
package com.zaltero.sdk.pdf.image;

import android.graphics.Bitmap;

import com.zaltero.sdk.common.FileRead;

public class PDFImageJNI {
  public final static native int Image_getType(long jarg1, PDFImage jarg1_);
  
  public final static native int Image_getWidth(long jarg1, PDFImage jarg1_);
  
  public final static native int Image_getHeight(long jarg1, PDFImage jarg1_);
  
  public final static native int Image_getFrameCount(long jarg1, PDFImage jarg1_);
  
  public final static native Bitmap Image_getFrameBitmap(long jarg1, PDFImage jarg1_, int jarg2);
  
  public final static native int Image_getXDPI(long jarg1, PDFImage jarg1_);
  
  public final static native int Image_getYDPI(long jarg1, PDFImage jarg1_);
  
  public final static native boolean Image_addFrame(long jarg1, PDFImage jarg1_, Bitmap jarg2);
  
  public final static native void Image_setDPIs(long jarg1, PDFImage jarg1_, int jarg2, int jarg3);
  
  public final static native boolean Image_saveAs(long jarg1, PDFImage jarg1_, String jarg2);
  
  public final static native long new_Image__SWIG_0();
  
  public final static native long new_Image__SWIG_1(String jarg1);
  
  public final static native long new_Image__SWIG_2(byte[] jarg1);
  
  public final static native long new_Image__SWIG_3(FileRead jarg1);
  
  /**
   * Called only from PDFImage.delete, and only while that wrapper still owns the handle.
   */
  public final static native void delete_Image(long jarg1);
}
