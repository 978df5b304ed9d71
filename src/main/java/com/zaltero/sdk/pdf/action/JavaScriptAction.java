package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.objects.PDFDictionary;
import com.zaltero.sdk.pdf.objects.PDFObject;

/**
 * The {@link JavaScriptAction} class is an {@link Action} class that represents a JavaScript action.
 * It can get the action dictionary, the JavaScript script is associated with the {@link JavaScriptAction} object, as well as get/set JavaScript script.
 */
public class JavaScriptAction extends Action {

	/**
	 * Native pointer for this action. It is zero after delete() or release(), and then every
	 * accessor throws HANDLER_ERROR.
	 */
	transient private long nativePointer = 0;

	protected JavaScriptAction(long pointer, boolean autoDestroy) {
		super(ActionsJNI.JavaScriptAction_SWIGUpcast(pointer), autoDestroy);
		nativePointer = pointer;
	}

	protected static long getCPtr(JavaScriptAction obj) {
		return (obj == null) ? 0 : obj.nativePointer;
	}

	@Override
	protected synchronized void delete() throws PDFException {
		if (nativePointer != 0) {
			// Native memory is freed only when this wrapper owns it. Ownership is cleared first,
			// so a repeated delete does nothing.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				ActionsJNI.delete_JavaScriptAction(nativePointer);
			}
			nativePointer = 0;
		}

		super.delete();
	}

	/**
	 * Release the memory for javascript action.
	 * 
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}.<br/>
	 */
	@Override
	public void release() throws PDFException {
		super.release();

		// Cleared after the base release, so later calls fail with HANDLER_ERROR instead of using
		// a released handle.
		nativePointer = 0;
	}

	/**
	 * Constructor, with a PDF dictionary, to create a new {@link JavaScriptAction} object.
	 * @param document
	 *            [in]       		A PDF document.
	 * @param pdfDictionary
	 *            [in]       		A PDF dictionary.
	 * @return <br/>
	 * 			   If success, the function will return {@link JavaScriptAction} object.
	 *			<br/>
	 *			   Otherwise, null will be returned.
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}.<br/>
	 * <br/>			e.g. <br/>
	 * <ul>
	 * 				<li>{@link PDFError#PARAM_INVALID}, 	        the <b>document</b> or <b>pdfDictionary</b> is null.</li>
	 * </ul>
	 */
	public static JavaScriptAction createFromPDFObj(PDFDoc document, PDFObject pdfDictionary) throws PDFException {
		// Null arguments are rejected here because getObjectHandle would quietly turn them into
		// pointer 0.
		if (document == null || pdfDictionary == null) {
			throw new PDFException(PDFError.PARAM_INVALID);
		}

		long cPtr = ActionsJNI.JavaScriptAction_createFromPDFObj(getObjectHandle(document), document, getObjectHandle(pdfDictionary));
		// autoDestroy is false, so this wrapper does not free the native action.
		return (cPtr == 0) ? null : new JavaScriptAction(cPtr, false);
	}

	/**
	 * Get JavaScript script.
	 * 
	 * @return A string value.
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}.<br/>
	 * <br/>			e.g. <br/>
	 * <ul>
	 * 				<li>{@link PDFError#HANDLER_ERROR}, 	        the handler of this action is invalid.</li>
	 * </ul>
	 */
	public String getScript() throws PDFException {
		if (nativePointer == 0) {
			throw new PDFException(PDFError.HANDLER_ERROR);
		}
		return ActionsJNI.JavaScriptAction_getScript(nativePointer, this);
	}

	/**
	 * Set JavaScript script.
	 * 
	 * @param script
	 *            [in] A string value.
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}. <br/>
	 * <br/>			e.g. <br/>
	 * <ul>
	 * 				<li>{@link PDFError#HANDLER_ERROR}, 	        the handler of this action is invalid.</li>
	 * 				<li>{@link PDFError#PARAM_INVALID}, 	        the <b>script</b> is null or Blank.</li>
	 * </ul>
	 */
	public void setScript(String script) throws PDFException {
		if (nativePointer == 0)
			throw new PDFException(PDFError.HANDLER_ERROR);
		// Whitespace-only scripts such as "  \t" count as blank and are rejected along with null
		// and empty.
		if (isBlank(script))
			throw new PDFException(PDFError.PARAM_INVALID);

		ActionsJNI.JavaScriptAction_setScript(nativePointer, this, script);
	}

	/**
	 * Get a dictionary.
	 * 
	 * @return If success, a dictionary object will be returned. Otherwise,
	 *         null will be returned.
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}.<br/>
	 * <br/>			e.g. <br/>
	 * <ul>
	 * 				<li>{@link PDFError#HANDLER_ERROR}, 	        the handler of this action is invalid.</li>
	 * </ul>
	 */
	public PDFDictionary getDict() throws PDFException {
		if (nativePointer == 0) {
			throw new PDFException(PDFError.HANDLER_ERROR);
		}

		long pointer = ActionsJNI.JavaScriptAction_getDict(nativePointer, this);

		if (pointer == 0)
			return null;

		// PDFObject.create(long, int) is called reflectively with the pointer and 6, and the
		// result is cast to PDFDictionary.
		return (PDFDictionary) ReflectionHelper.invokeStaticMethod(PDFObject.class, "create", new Class<?>[] { long.class, int.class }, new Object[] { Long.valueOf(pointer), Integer.valueOf(6) });
	}

	/**
	 * Gets a wrapper's native pointer by reflectively calling the static getCPtr of the object's
	 * runtime class. A null object, or a PDFException during the call, yields 0 instead of an
	 * error.
	 */
	protected static long getObjectHandle(Object obj) {
		if (obj == null)
			return 0;

		long nativePointer = 0;
		try {
			nativePointer = (Long) ReflectionHelper.invokeStaticMethodWithArg(obj.getClass(), "getCPtr", obj);
		} catch (PDFException e) {
			// when exception happens, return 0 as native pointer, do nothing
		}
		return nativePointer;
	}

	private boolean isBlank(String str) {
		// Null and empty strings are blank. Other strings are blank only if every char passes
		// Character.isWhitespace, so tabs and newlines count.
		if (str == null || str.length() == 0)
			return true;

		int length = str.length();
		for (int i = 0; i < length; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

}
