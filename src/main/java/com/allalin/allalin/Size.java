/*
 * Holds a width and a height as doubles in an object behind the go.Seq bridge;
 * CellSizeCalculator.calculate returns one. Equality and hashing go by the two current values, and
 * toString gives, for example, "Size{Width:120.0,Height:80.0,}".
 */
package com.allalin.allalin;

import go.Seq;

import java.util.Arrays;

public final class Size implements Seq.Proxy {
    static { Allalin.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    Size(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * Creates a new native object; its width and height are then set through setWidth and
     * setHeight.
     */
    public Size() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Size)) {
            return false;
        }
        Size that = (Size)o;
        if (getWidth() != that.getWidth()) {
            return false;
        }
        if (getHeight() != that.getHeight()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getWidth(), getHeight()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Size").append("{");
        b.append("Width:").append(getWidth()).append(",");
        b.append("Height:").append(getHeight()).append(",");
        return b.append("}").toString();
    }

    public final native double getHeight();
    public final native void setHeight(double v);

    public final native double getWidth();
    public final native void setWidth(double v);

}
