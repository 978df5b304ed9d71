package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.PDFException;

/**
 * <p>Class <code>GotoAction</code> is used to represent GoTo action type, that is used
 * to navigate to a specified destination in the document.</p>
 * <p>This is a concrete class and implements the 'go to' action.</p>
 */
public class GotoAction extends Action {

	/**
	 * Pointer to the native GotoAction. It is zero after delete(), and then each accessor throws
	 * error code 4.
	 */
	transient private long nativePointer = 0;

	protected GotoAction(long pointer, boolean autoDestroy) {
		// The base class keeps the upcast pointer and this class keeps the derived one. Both refer
		// to the same native object.
		super(ActionsJNI.GotoAction_SWIGUpcast(pointer), autoDestroy);
		nativePointer = pointer;
	}

	protected static long getCPtr(GotoAction obj) {
		return (obj == null) ? 0 : obj.nativePointer;
	}

	@Override
	protected synchronized void delete() throws PDFException {
		if (nativePointer != 0) {
			// Native memory is freed only when this wrapper owns it. The flag is cleared before
			// the call, so a second delete cannot free it again.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				ActionsJNI.delete_GotoAction(nativePointer);
			}
			nativePointer = 0;
		}

		// Runs even when the pointer is already zero, so the base wrapper can clear its own state.
		super.delete();
	}

	/**
	 * Get the destination of the target location from an action.
	 * 
	 * @return <br/>
	 *         If success, the {@link Destination} object will be returned.
	 *         <br/>
	 *         Otherwise, null will be returned.
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}.<br/>
	 * <br/>
	 *             e.g. <br/>
	 *             <ul>
	 *             <li>Error code 4, the handler of this action is invalid.</li>
	 *             </ul>
	 */
	public Destination getDestination() throws PDFException {
		if (nativePointer == 0) {
			throw new PDFException(4);
		}

		long cPtr = ActionsJNI.GotoAction_getDestination(nativePointer, this);
		// autoDestroy is false, so this wrapper never frees the native destination.
		return (cPtr == 0) ? null : new Destination(cPtr, false);
	}

	/**
	 * Set the target destination of an action.
	 * 
	 * @param dest
	 *            [in] A destination.
	 * @throws PDFException
	 *             If error happens, the exception will be thrown. More
	 *             detailed error information, please refer to {@link PDFException}. <br/>
	 * <br/>
	 *             e.g. <br/>
	 *             <ul>
	 *             <li>Error code 4, the handler of this action is invalid.</li>
	 *             </ul>
	 */
	public void setDestination(Destination dest) throws PDFException {
		if (nativePointer == 0) {
			throw new PDFException(4);
		}

		// A null dest is passed as pointer 0.
		ActionsJNI.GotoAction_setDestination(nativePointer, this, Destination.getCPtr(dest), dest);
	}
}
