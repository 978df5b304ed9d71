package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.FileSpec;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

/**
 * Java wrapper over a native launch action. It keeps its own native pointer, and the base class
 * keeps the upcast one.
 */
public class LaunchAction extends Action {
	/**
	 * Zero once deleted. Every public method checks it first and throws instead of passing 0 to
	 * native code.
	 */
	private transient long cPtr;

	protected LaunchAction(long cPtr, boolean cMemoryOwn) {
		// The base class receives the pointer converted to the base type, while this class keeps
		// the original for its own native calls.
		super(ActionsJNI.LaunchAction_SWIGUpcast(cPtr), cMemoryOwn);
		this.cPtr = cPtr;
	}

	protected static long getCPtr(LaunchAction obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	@Override
	protected synchronized void delete() throws PDFException {
		// After the first call, cPtr is zero, so a repeated call skips the native free and goes
		// straight to the base class.
		if (cPtr != 0) {
			if (swigCMemOwn) {
				// The ownership flag is cleared before the native free, so this wrapper frees the
				// native object at most once.
				swigCMemOwn = false;
				ActionsJNI.delete_LaunchAction(cPtr);
			}
			cPtr = 0;
		}
		// Runs after this level has released its pointer, whether or not it owned it.
		super.delete();
	}

	/**
	 * Get the file specification.
	 * 
	 * @return The file specification. If the return value is null, it means
	 *         that this action doesn't contain any file specification.
	 * @throws PDFException
	 */
	public FileSpec getFileSpec() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		long result = ActionsJNI.LaunchAction_GetFileSpec(cPtr, this);
		// The wrapper is built with ownership false, so deleting the returned FileSpec never frees
		// the native spec that this action refers to.
		return (result == 0)
				? null
				: (FileSpec) ReflectionHelper.createInstance(FileSpec.class,
						result, false);
	}

	/**
	 * Set the file specification.
	 * 
	 * @param fileSpec
	 *            [in] A file specification.
	 * @throws PDFException
	 */
	public void setFileSpec(FileSpec fileSpec) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		// Null is rejected here because the reflective lookup below calls getClass() on the
		// argument.
		if (fileSpec == null) {
			throw new PDFException(PDFError.PARAM_INVALID);
		}
		// getCPtr is looked up on the argument's runtime class. The Java object is passed too,
		// alongside its pointer.
		ActionsJNI.LaunchAction_SetFileSpec(cPtr, this,
				(Long) ReflectionHelper.invokeStaticMethodWithArg(
						fileSpec.getClass(), "getCPtr", fileSpec),
				fileSpec);
	}

	/**
	 * Get the properties of "NewWindow".
	 * 
	 * @return The "NewWindow" flag.
	 */
	public int getNewWindowFlag() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.LaunchAction_GetNewWindowFlag(cPtr, this);
	}

	/**
	 * Set properties of "NewWindow".
	 * 
	 * @param flag
	 *            flag of "NewWindow".
	 */
	public void setNewWindowFlag(int flag) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		ActionsJNI.LaunchAction_SetNewWindowFlag(cPtr, this, flag);
	}

	/**
	 * Get the file name of windows files.
	 * 
	 * @return Windows file name.
	 * @throws PDFException
	 */
	public String getWinFileName() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.LaunchAction_GetWinFileName(cPtr, this);
	}

	/**
	 * Get the default path for windows.
	 * 
	 * @return Default path for windows.
	 * @throws PDFException
	 */
	public String getWinDefaultDirectory() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.LaunchAction_GetWinDefaultDirectory(cPtr, this);
	}

	/**
	 * Get application operation for windows.
	 * 
	 * @return Application operation.
	 * @throws PDFException
	 */
	public String getWinAppOperation() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.LaunchAction_GetWinAppOperation(cPtr, this);
	}

	/**
	 * Get application parameter for windows.
	 * 
	 * @return Application parameter for windows.
	 * @throws PDFException
	 */
	public String getWinAppParameter() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.LaunchAction_GetWinAppParameter(cPtr, this);
	}

	/**
	 * Set the parameters of launch action for windows.
	 * 
	 * @param winFileName
	 *            windows file name.
	 * @param winDefaultDirectory
	 *            default directory for windows file.
	 * @param winAppOperation
	 *            application operation for windows.
	 * @param winAppParameter
	 *            application parameter for windows.
	 * @throws PDFException
	 */
	public void setWinLaunchParameter(String winFileName,
			String winDefaultDirectory, String winAppOperation,
			String winAppParameter) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		// The four strings go to native code exactly as given, with no null check on this side.
		ActionsJNI.LaunchAction_SetWinLaunchParameter(cPtr, this, winFileName,
				winDefaultDirectory, winAppOperation, winAppParameter);
	}

}
