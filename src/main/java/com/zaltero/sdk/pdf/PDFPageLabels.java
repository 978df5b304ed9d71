package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

/**
 * Wraps the page labels of one document. page_index and the other arguments below are passed to
 * native code without range checks; only the handle is validated.
 */
public class PDFPageLabels
{
	/**
	 * Style codes 0 to 5, taken by setPageLabel and returned by getPageLabelStyle. setPageLabel
	 * does not check that style lies in this range.
	 */
	public final static int e_pageLabelStyleNone = 0; // No numbering
	public final static int e_pageLabelStyleDecimalNums = 1; // 1,2,3,4... 
	public final static int e_pageLabelStyleUpperRomanNums = 2; // I,II,III,IV...
	public final static int e_pageLabelStyleLowerRomanNums = 3; // i,ii,iii,iv...
	public final static int e_pageLabelStyleUpperLetters = 4; // A,B,C,D... 
	public final static int e_pageLabelStyleLowerLetters = 5; // a,b,c,d...

	private transient long nativeHandle;
	protected transient boolean swigCMemOwn;

	protected PDFPageLabels(long handle, boolean memOwn)
	{
		swigCMemOwn = memOwn;
		nativeHandle = handle;
	}

	protected static long getCPtr(PDFPageLabels obj)
	{
		return (obj == null) ? 0 : obj.nativeHandle;
	}


	/**
	 * Has no zero-handle guard; release checks the handle first. Because ownership is cleared
	 * before the native delete, a second call only zeroes the handle again and frees nothing.
	 */
	protected synchronized void delete()
	{
		if (swigCMemOwn)
		{
			swigCMemOwn = false;
			PDFJNI.delete_PDFPageLabels(nativeHandle);
		}
		nativeHandle = 0;
	}

	/**
	 * Please call this method to release memory if do not needed this object anymore.
	 * 
	 * @throws PDFException If this PDFPageLabels object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: The PDFPageLabels object is invalid.
	 */
	public void release() throws PDFException
	{
		// After delete the handle is 0, so a second release throws HANDLER_ERROR.
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);
		delete();
	}
	
	/**
	 * Create the page labels object of a document.
	 * @param  document  A PDF document object to which the page labels belong
	 * @throws PDFException If this object can't be created, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: Can't create this object.
	 */
	public PDFPageLabels(PDFDoc document) throws PDFException
	{
		// this(...) stores the handle before the check, so a zero from native creation throws
		// HANDLER_ERROR. document is not checked, and null maps to pointer 0.
		this(PDFJNI.new_PDFPageLabels(PDFDoc.getCPtr(document), document), true);
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);
	}

	/**
	 * Get the label of a page.
	 * @param  page_index The page index.
	 * @return The label of a page
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public String getPageLabelTitle(int page_index) throws PDFException
	{
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);

		return PDFJNI.PDFPageLabels_getPageLabelTitle(nativeHandle, this, page_index);
	}

	/**
	 * Determine whether the page with specified index has a label.
	 * @param  page_index The page index.
	 * @return True means there is a label.
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public boolean hasPageLabel(int page_index) throws PDFException
	{
		if (nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);

		return PDFJNI.PDFPageLabels_hasPageLabel(nativeHandle, this, page_index);
	}

	/**
	 * Get the label style of a page.
	 * @param  page_index The page index.
	 * @return An integer value specifying the style of the specified page label, 
	 * which takes one of the following styles:
	 *     0     None, there is no numeric portion in the label.
     *	   1     Decimal arabic numerals.
     *	   2     Uppercase roman numerals.
     *	   3     Lowercase roman numerals.
     *	   4     Uppercase letters.
     *	   5     Lowercase letters.
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public int getPageLabelStyle(int page_index) throws PDFException
	{
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);

		return PDFJNI.PDFPageLabels_getPageLabelStyle(nativeHandle, this, page_index);
	}

	/**
	 * Get the prefix of the printed page label assigned to this page specified by page index.
	 * @param  page_index The page index.
	 * @return A string that hold the prefix of the printed page label, or an empty string if there is none.
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public String getPageLabelPrefix(int page_index) throws PDFException
	{
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);

		String strPrefix = PDFJNI.PDFPageLabels_getPageLabelPrefix(nativeHandle, this, page_index);
		// A null from native is turned into an empty string, so callers never get null here.
		return strPrefix == null ? "" : strPrefix;
	}

	/**
	 * Get the page number of the first page to which this range applies
	 * @param  page_index the page index.
	 * @return The page number of the first page to which this range applies
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public int getFirstLabelNumber(int page_index) throws PDFException
	{
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);

		return PDFJNI.PDFPageLabels_getFirstLabelNumber(nativeHandle, this, page_index);
	}

	/**
	 * Set label title for a specific page.
	 * @param			page_index page index.
	 * @param			style Specifies the page label numbering style. 
	 * See the e_pageLabelStyle constants above for values.
	 * @param			prefix The label prefix.
	 * @param			number The first page number for the page label to be assigned.
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public void setPageLabel(int page_index, int style, java.lang.String prefix, int number) throws PDFException
	{ 
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);

		// style, prefix and number are forwarded as given, with no null or range check.
		PDFJNI.PDFPageLabels_setPageLabel(nativeHandle, this,  page_index,  style,  prefix,  number);
	}

	/**
	 * Remove the label of a page.
	 * @param			page_index The page index.
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public void removePageLabel(int page_index) throws PDFException
	{ 
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);
		PDFJNI.PDFPageLabels_removePageLabel(nativeHandle, this,  page_index); 
	}

	/**
	 * Clear all page labels.
	 * @throws PDFException If this object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: This object is invalid.
	 */
	public void removeAll() throws PDFException
	{
		if(nativeHandle == 0) 
			throw new PDFException(PDFError.HANDLER_ERROR);
		PDFJNI.PDFPageLabels_removeAll(nativeHandle, this);
	}
}
