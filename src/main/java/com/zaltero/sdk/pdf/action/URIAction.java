package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.PDFException;

/**
 * Java wrapper over a native URI action. It keeps its own native pointer, and the base class keeps
 * the upcast one.
 */
public class URIAction extends Action {
	private transient long cPtr;

	protected URIAction(long cPtr, boolean cMemoryOwn) {
		super(ActionsJNI.URIAction_SWIGUpcast(cPtr), cMemoryOwn);
		this.cPtr = cPtr;
	}

	protected static long getCPtr(URIAction obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}

	@Override
	protected synchronized void delete() throws PDFException {
		// After the first call, cPtr is zero, so a repeated call skips the native free.
		if (cPtr != 0) {
			if (swigCMemOwn) {
				// The ownership flag is cleared before the native free, so this wrapper frees the
				// native object at most once.
				swigCMemOwn = false;
				ActionsJNI.delete_URIAction(cPtr);
			}
			cPtr = 0;
		}
		super.delete();
	}

	/**
	 * Get URI in this action.
	 * 
	 * @return The URI string.
	 * @throws PDFException
	 */
	public String getURI() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.URIAction_getURI(cPtr, this);
	}

	/**
	 * Set new URI.
	 * 
	 * @param uri
	 *            [in] URI string to be set.
	 * @throws PDFException
	 */
	public void setURI(String uri) throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		// Unlike the string setters of LaunchAction, a null URI is refused before the native call.
		if (uri == null) {
			throw new PDFException(8);
		}
		ActionsJNI.URIAction_setURI(cPtr, this, uri);
	}

	/**
	 * Check whether the TrackPosition flag is set.
	 * 
	 * @return The TrackPosition flag.
	 * @throws PDFException
	 */
	public boolean isTrackPosition() throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		return ActionsJNI.URIAction_isTrackPosition(cPtr, this);
	}

	/**
	 * Set the flag which means the TrackPosition.
	 * 
	 * @param isTrackPosition
	 *            [in] The TrackPosition flag.
	 * @throws PDFException
	 */
	public void setTrackPositionFlag(boolean isTrackPosition)
			throws PDFException {
		if (cPtr == 0) {
			throw new PDFException(4);
		}
		ActionsJNI.URIAction_setTrackPositionFlag(cPtr, this, isTrackPosition);
	}
}
