package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.FileSpec;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

/**
 * Java wrapper over a native remote go-to action. It keeps its own native pointer, and the base
 * class keeps the upcast one.
 */
public class RemoteGotoAction extends Action {
	/**
	 * Zero once deleted. Every public method checks it first and throws instead of passing 0 to
	 * native code.
	 */
	private transient long cPtr;

	protected RemoteGotoAction(long cPtr, boolean cMemoryOwn) {
		super(ActionsJNI.RemoteGotoAction_SWIGUpcast(cPtr), cMemoryOwn);
		this.cPtr = cPtr;
	}

	protected static long getCPtr(RemoteGotoAction obj) {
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
				ActionsJNI.delete_RemoteGotoAction(cPtr);
			}
			cPtr = 0;
		}
		super.delete();
	}

	/**
	 * Get the destination object.
	 * 
	 * @return A destination. If the return value is null, it means that this
	 *         action doesn't contain any destination.
	 * @throws PDFException
	 */
	public Destination getDestination() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		long result = ActionsJNI.RemoteGotoAction_GetDestination(cPtr, this);
		// A zero result means there is no destination. Otherwise the Destination is created
		// without ownership, so deleting it leaves the native object alone.
		return (result == 0) ? null : new Destination(result, false);
	}

	/**
	 * Set a destination.
	 * 
	 * @param destination
	 *            [in] A destination.
	 * @throws PDFException
	 */
	public void setDestination(Destination destination) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		ActionsJNI.RemoteGotoAction_SetDestination(cPtr, this,
				Destination.getCPtr(destination), destination);
	}

	/**
	 * Get Remote Go to action's destination name.
	 * 
	 * @return destination name.
	 * @throws PDFException
	 */
	public String getDestinationName() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.RemoteGotoAction_GetDestinationName(cPtr, this);
	}

	/**
	 * Set Remote Go To Action's destination name.
	 * 
	 * @param dstName
	 *            destination name.
	 * @throws PDFException
	 */
	public void setDestinationName(String dstName) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		ActionsJNI.RemoteGotoAction_SetDestinationName(cPtr, this, dstName);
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
		long result = ActionsJNI.RemoteGotoAction_GetFileSpec(cPtr, this);
		// The FileSpec wrapper does not own the native spec. A zero result maps to null.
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
		// getCPtr is resolved on the argument's runtime class and must return a non-null Long.
		ActionsJNI.RemoteGotoAction_SetFileSpec(cPtr, this,
				(Long) ReflectionHelper.invokeStaticMethodWithArg(
						fileSpec.getClass(), "getCPtr", fileSpec),
				fileSpec);
	}

	/**
	 * Get if the document should be opened in a new window.
	 * 
	 * @return The "NewWindow" flag.
	 * @throws PDFException
	 */
	public int getNewWindowFlag() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.RemoteGotoAction_GetNewWindowFlag(cPtr, this);
	}

	/**
	 * Set whether the document in Remote Go To Action should be opened in a new
	 * window.
	 * 
	 * @param dstFlag
	 *            destination flag.
	 * @throws PDFException
	 */
	public void setNewWindowFlag(int dstFlag) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		ActionsJNI.RemoteGotoAction_SetNewWindowFlag(cPtr, this, dstFlag);
	}
}
