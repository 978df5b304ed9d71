/*
 * Holds a set of layout settings in an object that lives behind the go.Seq bridge, and computes a
 * Size from them through calculate. The settings are scroll direction, column count, screen and
 * system bar sizes, four paddings and two spacings. This class keeps only the reference: every
 * getter and setter crosses to native code, so each read returns the current native value. The
 * public constructor creates a new native object, while the package-private one wraps a reference
 * that already exists. equals, hashCode and toString are all built on the same eleven getters.
 */
package com.allalin.allalin;

import go.Seq;

import java.util.Arrays;

public final class CellSizeCalculator implements Seq.Proxy {
    static { Allalin.touch(); }
    
    /**
     * Reference to the native object that holds all of the state; incRefnum reports its number.
     */
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Creates a new Go object from the given settings. It takes the same arguments as
     * Allalin.newCellSizeCalculator.
     */
    public CellSizeCalculator(String scrollDirection, long numberOfColumns, long screenWidth, long screenHeight, long systemBarHeight, double paddingTop, double paddingRight, double paddingBottom, double paddingLeft, double spacingVertical, double spacingHorizontal) {
        // The native factory receives the eleven arguments in parameter order and returns the
        // reference that this instance then wraps.
        this.ref = __NewCellSizeCalculator(scrollDirection, numberOfColumns, screenWidth, screenHeight, systemBarHeight, paddingTop, paddingRight, paddingBottom, paddingLeft, spacingVertical, spacingHorizontal);
    }
    
    /**
     * Wraps an existing reference instead of creating a new native object, so no settings are
     * passed here.
     */
    CellSizeCalculator(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewCellSizeCalculator(String scrollDirection, long numberOfColumns, long screenWidth, long screenHeight, long systemBarHeight, double paddingTop, double paddingRight, double paddingBottom, double paddingLeft, double spacingVertical, double spacingHorizontal);


    /**
     * The result is a new Size wrapper around native data; a failure reported by native code
     * surfaces as the declared Exception.
     */
    public native Size calculate(double x0, double x1, long x2) throws Exception;


    /**
     * Value equality over all eleven settings read through the getters, not identity of the
     * reference: two separate native objects with identical settings are equal. The scroll
     * direction is compared null-safely, and the numbers with !=, so a NaN in any double setting
     * makes an object unequal even to itself.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CellSizeCalculator)) {
            return false;
        }
        CellSizeCalculator that = (CellSizeCalculator)o;
        String thisScrollDirection = getScrollDirection();
        String thatScrollDirection = that.getScrollDirection();
        if (thisScrollDirection == null) {
            if (thatScrollDirection != null) {
                return false;
            }
        } else if (!thisScrollDirection.equals(thatScrollDirection)) {
            return false;
        }
        if (getNumberOfColumns() != that.getNumberOfColumns()) {
            return false;
        }
        if (getScreenWidth() != that.getScreenWidth()) {
            return false;
        }
        if (getScreenHeight() != that.getScreenHeight()) {
            return false;
        }
        if (getSystemBarHeight() != that.getSystemBarHeight()) {
            return false;
        }
        if (getPaddingTop() != that.getPaddingTop()) {
            return false;
        }
        if (getPaddingRight() != that.getPaddingRight()) {
            return false;
        }
        if (getPaddingBottom() != that.getPaddingBottom()) {
            return false;
        }
        if (getPaddingLeft() != that.getPaddingLeft()) {
            return false;
        }
        if (getSpacingVertical() != that.getSpacingVertical()) {
            return false;
        }
        if (getSpacingHorizontal() != that.getSpacingHorizontal()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Boxes the same eleven values in the same order as equals, so equal calculators hash
        // alike, and a null scroll direction contributes 0. Any setter call can change the hash,
        // so do not mutate a calculator while it is a map key or set element.
        return java.util.Arrays.hashCode(new Object[] {getScrollDirection(), getNumberOfColumns(), getScreenWidth(), getScreenHeight(), getSystemBarHeight(), getPaddingTop(), getPaddingRight(), getPaddingBottom(), getPaddingLeft(), getSpacingVertical(), getSpacingHorizontal()});
    }

    /**
     * Every field is followed by a comma, the last one included, so the output ends like
     * "...,SpacingHorizontal:4.0,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CellSizeCalculator").append("{");
        b.append("ScrollDirection:").append(getScrollDirection()).append(",");
        b.append("NumberOfColumns:").append(getNumberOfColumns()).append(",");
        b.append("ScreenWidth:").append(getScreenWidth()).append(",");
        b.append("ScreenHeight:").append(getScreenHeight()).append(",");
        b.append("SystemBarHeight:").append(getSystemBarHeight()).append(",");
        b.append("PaddingTop:").append(getPaddingTop()).append(",");
        b.append("PaddingRight:").append(getPaddingRight()).append(",");
        b.append("PaddingBottom:").append(getPaddingBottom()).append(",");
        b.append("PaddingLeft:").append(getPaddingLeft()).append(",");
        b.append("SpacingVertical:").append(getSpacingVertical()).append(",");
        b.append("SpacingHorizontal:").append(getSpacingHorizontal()).append(",");
        return b.append("}").toString();
    }

    public final native long getNumberOfColumns();
    public final native void setNumberOfColumns(long v);

    public final native double getPaddingBottom();
    public final native void setPaddingBottom(double v);

    public final native double getPaddingLeft();
    public final native void setPaddingLeft(double v);

    public final native double getPaddingRight();
    public final native void setPaddingRight(double v);

    public final native double getPaddingTop();
    public final native void setPaddingTop(double v);

    public final native long getScreenHeight();
    public final native void setScreenHeight(long v);

    public final native long getScreenWidth();
    public final native void setScreenWidth(long v);

    public final native String getScrollDirection();
    public final native void setScrollDirection(String v);

    public final native double getSpacingHorizontal();
    public final native void setSpacingHorizontal(double v);

    public final native double getSpacingVertical();
    public final native void setSpacingVertical(double v);

    public final native long getSystemBarHeight();
    public final native void setSystemBarHeight(long v);

}
