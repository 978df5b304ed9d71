/*
 * Controls a server that runs behind the go.Seq bridge and reports its events to a
 * PreviewServerDelegate. Its configuration and state are read and written only through native
 * getters and setters: port, device name and type, version, preview mode, temp and store
 * directories, a hidden-folder flag, the delegate and a running flag. The Java object keeps just
 * the reference, so each getter returns the current native value. start declares a checked
 * exception, while startAsync and stop declare none. equals, hashCode and toString all work over
 * the same ten getters.
 */
package com.allalin.allalin;

import go.Seq;

import java.util.Arrays;

public final class PreviewServer implements Seq.Proxy {
    static { Allalin.touch(); }
    
    /**
     * Reference to the native server; all configuration and running state live there.
     */
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * The delegate is handed to native code at creation; it can later be read back or replaced
     * with getDelegate and setDelegate.
     */
    public PreviewServer(PreviewServerDelegate d) {
        this.ref = __NewPreviewServer(d);
    }
    
    /**
     * Wraps a reference that already exists on the native side, without creating a new server or
     * taking a delegate.
     */
    PreviewServer(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewPreviewServer(PreviewServerDelegate d);

    public native String localIP();

    public native void start() throws Exception;

    public native void startAsync();

    public native void stop();

    /**
     * Compares ten fields through the getters, not the reference. Strings are compared
     * null-safely, and the delegate is compared by its own equals. Because the running flag is
     * included, two servers with identical settings are unequal while one is running and the other
     * is not.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PreviewServer)) {
            return false;
        }
        PreviewServer that = (PreviewServer)o;
        // The port is compared first, so servers on different ports are rejected before any of the
        // string fields are fetched across the bridge.
        if (getPort() != that.getPort()) {
            return false;
        }
        String thisDeviceName = getDeviceName();
        String thatDeviceName = that.getDeviceName();
        if (thisDeviceName == null) {
            if (thatDeviceName != null) {
                return false;
            }
        } else if (!thisDeviceName.equals(thatDeviceName)) {
            return false;
        }
        String thisDeviceType = getDeviceType();
        String thatDeviceType = that.getDeviceType();
        if (thisDeviceType == null) {
            if (thatDeviceType != null) {
                return false;
            }
        } else if (!thisDeviceType.equals(thatDeviceType)) {
            return false;
        }
        String thisTwixlVersion = getTwixlVersion();
        String thatTwixlVersion = that.getTwixlVersion();
        if (thisTwixlVersion == null) {
            if (thatTwixlVersion != null) {
                return false;
            }
        } else if (!thisTwixlVersion.equals(thatTwixlVersion)) {
            return false;
        }
        String thisPreviewMode = getPreviewMode();
        String thatPreviewMode = that.getPreviewMode();
        if (thisPreviewMode == null) {
            if (thatPreviewMode != null) {
                return false;
            }
        } else if (!thisPreviewMode.equals(thatPreviewMode)) {
            return false;
        }
        String thisTempDir = getTempDir();
        String thatTempDir = that.getTempDir();
        if (thisTempDir == null) {
            if (thatTempDir != null) {
                return false;
            }
        } else if (!thisTempDir.equals(thatTempDir)) {
            return false;
        }
        String thisStoreDir = getStoreDir();
        String thatStoreDir = that.getStoreDir();
        if (thisStoreDir == null) {
            if (thatStoreDir != null) {
                return false;
            }
        } else if (!thisStoreDir.equals(thatStoreDir)) {
            return false;
        }
        if (getCreateHiddenFolders() != that.getCreateHiddenFolders()) {
            return false;
        }
        PreviewServerDelegate thisDelegate = getDelegate();
        PreviewServerDelegate thatDelegate = that.getDelegate();
        if (thisDelegate == null) {
            if (thatDelegate != null) {
                return false;
            }
        } else if (!thisDelegate.equals(thatDelegate)) {
            return false;
        }
        if (getIsRunning() != that.getIsRunning()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Boxes the ten values in the same order as equals, so equal servers hash alike; the
        // delegate contributes its own hashCode. The result changes whenever the running flag or
        // any setting changes, so do not use a server as a map key while it is being started or
        // stopped.
        return java.util.Arrays.hashCode(new Object[] {getPort(), getDeviceName(), getDeviceType(), getTwixlVersion(), getPreviewMode(), getTempDir(), getStoreDir(), getCreateHiddenFolders(), getDelegate(), getIsRunning()});
    }

    /**
     * Appends the delegate through its own toString, and ends every field with a comma, the last
     * one included, for example "...,IsRunning:false,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PreviewServer").append("{");
        b.append("Port:").append(getPort()).append(",");
        b.append("DeviceName:").append(getDeviceName()).append(",");
        b.append("DeviceType:").append(getDeviceType()).append(",");
        b.append("TwixlVersion:").append(getTwixlVersion()).append(",");
        b.append("PreviewMode:").append(getPreviewMode()).append(",");
        b.append("TempDir:").append(getTempDir()).append(",");
        b.append("StoreDir:").append(getStoreDir()).append(",");
        b.append("CreateHiddenFolders:").append(getCreateHiddenFolders()).append(",");
        b.append("Delegate:").append(getDelegate()).append(",");
        b.append("IsRunning:").append(getIsRunning()).append(",");
        return b.append("}").toString();
    }

    public final native boolean getCreateHiddenFolders();
    public final native void setCreateHiddenFolders(boolean v);

    public final native PreviewServerDelegate getDelegate();
    public final native void setDelegate(PreviewServerDelegate v);

    public final native String getDeviceName();
    public final native void setDeviceName(String v);

    public final native String getDeviceType();
    public final native void setDeviceType(String v);

    public final native boolean getIsRunning();
    public final native void setIsRunning(boolean v);

    public final native long getPort();
    public final native void setPort(long v);

    public final native String getPreviewMode();
    public final native void setPreviewMode(String v);

    public final native String getStoreDir();
    public final native void setStoreDir(String v);

    public final native String getTempDir();
    public final native void setTempDir(String v);

    public final native String getTwixlVersion();
    public final native void setTwixlVersion(String v);

}
