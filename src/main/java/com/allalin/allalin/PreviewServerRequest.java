/*
 * Carries one request record, made of an ID, a file, a total size and a checksum, stored behind
 * the go.Seq bridge. Every field is read and written only through native getters and setters. The
 * public constructor creates a new native record, and the package-private one wraps a reference
 * that already exists. equals, hashCode and toString use the same four values.
 */
package com.allalin.allalin;

import go.Seq;

import java.util.Arrays;

public final class PreviewServerRequest implements Seq.Proxy {
    static { Allalin.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    PreviewServerRequest(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * Creates a new native record; its fields are then filled in through the setters.
     */
    public PreviewServerRequest() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    

    /**
     * Value equality: the three strings are compared null-safely and the total size by number, so
     * two records with the same four values are equal even if they are distinct native objects.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PreviewServerRequest)) {
            return false;
        }
        PreviewServerRequest that = (PreviewServerRequest)o;
        String thisID = getID();
        String thatID = that.getID();
        if (thisID == null) {
            if (thatID != null) {
                return false;
            }
        } else if (!thisID.equals(thatID)) {
            return false;
        }
        String thisFile = getFile();
        String thatFile = that.getFile();
        if (thisFile == null) {
            if (thatFile != null) {
                return false;
            }
        } else if (!thisFile.equals(thatFile)) {
            return false;
        }
        if (getTotalSize() != that.getTotalSize()) {
            return false;
        }
        String thisChecksum = getChecksum();
        String thatChecksum = that.getChecksum();
        if (thisChecksum == null) {
            if (thatChecksum != null) {
                return false;
            }
        } else if (!thisChecksum.equals(thatChecksum)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Uses the same four fields in the same order as equals, so records that are equal also
        // hash alike.
        return java.util.Arrays.hashCode(new Object[] {getID(), getFile(), getTotalSize(), getChecksum()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PreviewServerRequest").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("File:").append(getFile()).append(",");
        b.append("TotalSize:").append(getTotalSize()).append(",");
        b.append("Checksum:").append(getChecksum()).append(",");
        return b.append("}").toString();
    }

    public final native String getChecksum();
    public final native void setChecksum(String v);

    public final native String getFile();
    public final native void setFile(String v);

    public final native String getID();
    public final native void setID(String v);

    public final native long getTotalSize();
    public final native void setTotalSize(long v);

}
