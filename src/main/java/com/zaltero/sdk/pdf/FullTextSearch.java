package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Pause;
import com.zaltero.sdk.common.Progressive;

/**
 * Wraps a native full-text index. After release the handle is 0, and every method except the
 * constructor then throws instead of calling native code.
 */
public class FullTextSearch
{
	private transient long nativeHandle;
	protected transient boolean swigCMemOwn;

	protected FullTextSearch(long handle, boolean memOwn)
	{
		swigCMemOwn = memOwn;
		nativeHandle = handle;
	}

	protected static long getCPtr(FullTextSearch obj)
	{
		return (obj == null) ? 0 : obj.nativeHandle;
	}

	/**
	 * Synchronized so two concurrent releases cannot both see ownership and free the native object
	 * twice. Ownership is dropped before the delete and the handle is zeroed after it.
	 */
	private synchronized void deleteNative()
	{
		if (nativeHandle != 0)
		{
			if (swigCMemOwn)
			{
				swigCMemOwn = false;
				PDFJNI.delete_FullTextSearch(nativeHandle);
			}
			nativeHandle = 0;
		}
	}

	/**
	 * Please call this method to release memory if do not needed this object anymore.
	 * 
	 * Notice: If you call this method to manually release memory, you should never use this class object
	 * anymore, or else a serious problem will occur.
	 * 
	 * @throws PDFException If this FullTextSearch object has already been released (error code 4).
	 */
	public void release() throws PDFException
	{
		if(nativeHandle == 0) 
			throw new PDFException(4);
		deleteNative();
	}

	/**
	 * Create a new FullTextSearch object to provide the search function of full text.
	 */ 
	public FullTextSearch()
	{
		this(PDFJNI.new_FullTextSearch__SWIG_0(), true);
	}

	/**
	 * Set the path to the data base where the index files will locate.
	 * @param					path	The database path.
	 * @throws PDFException If this FullTextSearch object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: FullTextSearch objet problem
	 */
	public void setDataBasePath(java.lang.String path) throws PDFException
	{ 
		if (nativeHandle == 0)
			throw new PDFException(PDFError.HANDLER_ERROR);

		// path is forwarded without a null check.
		PDFJNI.FullTextSearch_SetDataBasePath(nativeHandle, this,  path); 
	}
	 
	/**
	 * To add index object to the database, or append new index to existing index.
	 * @param					input  the document source that provides all the valid document objects.
	 * @param					pause		The pause handler for the progressive task.
	 * @param					doLinear	A flag passed to the indexing routine.
	 * @return					A progressive object.
	 * @throws PDFException If this FullTextSearch object is invalid, or DocumentsSource is null,
	 * the library will throw an exception.
	 * That will be one of following values:
	 * {@link PDFError#HANDLER_ERROR}: FullTextSearch objet problem; {@link PDFError#PARAM_INVALID}: DocumentsSource object problem
	 */
	public Progressive startUpdateIndex(DocumentsSource input, Pause pause, boolean doLinear) throws PDFException
	{ 
		if (nativeHandle == 0)
			throw new PDFException(PDFError.HANDLER_ERROR);

		// Checked here because getCPtr would otherwise turn a null source into pointer 0.
		if (input == null)
			throw new PDFException(PDFError.PARAM_INVALID);

		// The Progressive is wrapped with the ownership flag set to true. The Java source object
		// is passed next to its pointer.
		return (Progressive)NativeObjectFactory.wrap(Progressive.class, PDFJNI.FullTextSearch_StartUpdateIndex__SWIG_0(nativeHandle, this,  DocumentsSource.getCPtr(input), input, pause, doLinear), true);
	}

	/**
	 *	Update index files in auto mode: no resuming and pausing.
	 *	@param					filePath	path of the file to add to the index.
	 *	@throws PDFException If this FullTextSearch object is invalid, the library will throw an exception.
	 * That will be: {@link PDFError#HANDLER_ERROR}: FullTextSearch objet problem
	 */
	public boolean updateIndexWithFilePath(java.lang.String filePath) throws PDFException
	{
		if (nativeHandle == 0)
			throw new PDFException(PDFError.HANDLER_ERROR);

		return PDFJNI.FullTextSearch_UpdateIndexWithFilePath(nativeHandle, this,  filePath); 
	}
	  
	/**
	 * The full text search function.
 	 * @param					text	A unicode string specifies the keyword to be search.
	 * @param					flags	The rank mode of the results.
	 * @param					callback A callback to proceed results.
	 * @throws PDFException If this FullTextSearch object is invalid, or the rank mode is null, the library will throw an exception.
	 * That will be one of following values: {@link PDFError#HANDLER_ERROR}: FullTextSearch objet problem; {@link PDFError#PARAM_INVALID}: rank mode is null
	 */
	public boolean searchOf(java.lang.String text, RankMode flags, SearchCallback callback) throws PDFException
	{ 
		if (nativeHandle == 0)
			throw new PDFException(PDFError.HANDLER_ERROR);

		// flags.toInt() below would throw NullPointerException on null, so PARAM_INVALID is raised
		// instead. text and callback are not checked.
		if (flags == null)
			throw new PDFException(PDFError.PARAM_INVALID);

		return PDFJNI.FullTextSearch_SearchOf(nativeHandle, this,  text, flags.toInt(), callback); 
	}
}
