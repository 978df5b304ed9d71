package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

/**
 * Unlike the other wrappers, delete is public here, and release on an already released object
 * returns silently instead of throwing.
 */
public class PDFMetadata
{
	private transient long nativeHandle;
	protected transient boolean swigCMemOwn;

	protected PDFMetadata( long handle, boolean memOwn)
	{
		swigCMemOwn = memOwn;
		nativeHandle = handle;
	}

	protected static long getCPtr(PDFMetadata obj)
	{
		return (obj == null) ? 0 : obj.nativeHandle;
	}

	/**
	 * Ownership is cleared before the native delete and the handle is zeroed after it, so repeated
	 * calls free the native object at most once.
	 */
	public synchronized void delete() throws PDFException
	{
		if(nativeHandle != 0) 
		{
			if (swigCMemOwn)
			{
				swigCMemOwn = false;
				PDFJNI.delete_PDFMetadata(nativeHandle);
			}
			nativeHandle = 0;
		}
	}

	/**
	 * Please call this method to release memory if do not needed this object anymore.
	 * Calling it on an already released object does nothing.
	 */
	public void release() throws PDFException
	{
		// There is no handle check here, so releasing twice is allowed.
		delete();
	}

	/**
	 * Create a PDFMetadata object for a document.
	 * @param  document  An object specifying the document to work with.
	 * @throws PDFException If the native object could not be created (error code 4).
	 */
	public PDFMetadata(PDFDoc document) throws PDFException
	{
		// document is not checked, and getCPtr maps null to pointer 0. this(...) stores the handle
		// first, so the check below sees the native result.
		this(PDFJNI.new_PDFMetadata(PDFDoc.getCPtr(document), document), true);

		// A zero handle from native creation becomes error code 4 here.
		if (nativeHandle == 0) 
			throw new PDFException(4);
	}

	/**
	 * Check whether the document metadata contains the specified key.
	 * @param  key  Metadata key.
	 * @return The return value is true if the key exists; false means the key doesn't exists.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4),
	 * or input parameter key is null (error code 8).
	 */
	public boolean hasKey(java.lang.String key) throws PDFException
	{
		if (nativeHandle == 0) 
			throw new PDFException(4);

		// Rejected in Java so a null key never reaches native code.
		if(key == null)
			throw new PDFException(8);

		return PDFJNI.PDFMetadata_hasKey(nativeHandle, this, key);
	}

	/**
	 * Get the creation date and time.
	 * @return A DateTime object corresponding to the creation date and time.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4).
	 */
	public com.zaltero.sdk.common.DateTime getCreationDateTime() throws PDFException
	{
		if (nativeHandle == 0)
			throw new PDFException(4);

		return PDFJNI.PDFMetadata_getCreationDateTime(nativeHandle, this);
	}

	/**
	 * Get the modification date and time.
	 * @return A DateTime object corresponding to the modification date and time.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4).
	 */
	public com.zaltero.sdk.common.DateTime getModifiedDateTime() throws PDFException
	{
		if (nativeHandle == 0)
			throw new PDFException(4);

		return PDFJNI.PDFMetadata_getModifiedDateTime(nativeHandle, this);
	}

	/**
	 * Set the creation date and time.
	 * @param  dateTime A valid DateTime object.
	 * @throws PDFException If this PDFMetadata object is invalid, or input parameter dateTime is null,
	 * the library will throw an exception.
	 * That will be one of following values: {@link PDFError#HANDLER_ERROR}: The PDFMetadata object is invalid;
	 * {@link PDFError#PARAM_INVALID}: DateTime object is null
	 */
	public void setCreationDateTime(com.zaltero.sdk.common.DateTime dateTime) throws PDFException
	{
		if (nativeHandle == 0 )
			throw new PDFException(PDFError.HANDLER_ERROR);

		// These setters throw PDFError constants, while the other methods in this class throw the
		// numeric codes 4 and 8.
		if (dateTime == null)
			throw new PDFException(PDFError.PARAM_INVALID);

		PDFJNI.PDFMetadata_setCreationDateTime(nativeHandle, this,  dateTime); 
	}

	/**
	 * Set the modification date and time.
	 * @param  dateTime A valid DateTime object.
	 * @throws PDFException If this PDFMetadata object is invalid, or input parameter dateTime is null,
	 * the library will throw an exception.
	 * That will be one of following values: {@link PDFError#HANDLER_ERROR}: The PDFMetadata object is invalid;
	 * {@link PDFError#PARAM_INVALID}: DateTime object is null
	 */
	public void setModifiedDateTime(com.zaltero.sdk.common.DateTime dateTime) throws PDFException
	{
		if (nativeHandle == 0)
			throw new PDFException(PDFError.HANDLER_ERROR);

		if (dateTime == null)
			throw new PDFException(PDFError.PARAM_INVALID);

		PDFJNI.PDFMetadata_setModifiedDateTime(nativeHandle, this,  dateTime); 
	}

	/**
	 * Retrieve a metadata value by key.
	 * @param  key  Metadata key.
	 * @return The value associated with the key.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4),
	 * or input parameter key is null (error code 8).
	 */
	public String getValue(java.lang.String key) throws PDFException
	{
		if (nativeHandle == 0) 
			throw new PDFException(4);

		if(key == null)
			throw new PDFException(8);

		return PDFJNI.PDFMetadata_getValue(nativeHandle, this,  key); 
	}

	/**
	 * Take out the number of values of a metadata KEY.
	 * @param  key The metadata KEY.
	 * @return	    Number of values associated to the KEY.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4),
	 * or input parameter key is null (error code 8).
	 */
	public int getValueCount(java.lang.String key) throws PDFException
	{ 
		if (nativeHandle == 0) 
			throw new PDFException(4);

		if(key == null)
			throw new PDFException(8);

		return PDFJNI.PDFMetadata_getValueCount(nativeHandle, this,  key); 
	}

	/**
	 * Retrieve a metadata value by key, and specify the ordinal number in the multi-value scenario.
	 * @param  key The metadata KEY.
	 * @param  nth The nth value (starts counting at 0).
	 * @return The nth value associated with the key.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4),
	 * or input parameter key is null or nth is out of range (error code 8).
	 */
	public String getValueByIndex(String key, int nth) throws PDFException
	{
		if (nativeHandle == 0) 
			throw new PDFException(4);

		// The key test comes first, so getValueCount never sees null. The count is fetched from
		// native on every call: with 3 values, nth 0 to 2 pass, and -1 or 3 throw 8.
		if(key == null || nth < 0 || nth >= getValueCount(key))
			throw new PDFException(8);

		return PDFJNI.PDFMetadata_getValueByIndex(nativeHandle, this,  key, nth);
	}
	/**
	 * Set the values for a metadata KEY.
	 * @param  key The metadata KEY.
	 * @param  values The values to set.
	 * @throws PDFException If this PDFMetadata object is invalid (error code 4),
	 * or input parameter key or values is null (error code 8).
	 */
	public void setValues(String key, String values[]) throws PDFException
	{
		if (nativeHandle == 0) 
			throw new PDFException(4);

		// Only the array reference is checked. An empty array or null elements are passed to
		// native as they are.
		if(key == null || values == null)
			throw new PDFException(8);

		PDFJNI.PDFMetadata_setValues(nativeHandle, this,  key, values);
	}
	
}
