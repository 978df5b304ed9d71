/*
 * Checks how CellSizeCalculator turns a collection style, a screen size, a cell's column and row
 * span and a row height into a cell size, for both scroll directions. It also checks that the
 * calculator throws when no cell fits.
 */
package com.allalin.allalin;

import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CellSizeCalculatorTest {

    /**
     * Each side gets a different padding and the two spacings differ, so mixing up sides or
     * spacings changes the expected numbers.
     */
    private static TWXCollectionStylePojo style(String scrollDirection, int columns) {
        TWXCollectionStylePojo style = new TWXCollectionStylePojo();
        style.setScrollDirection(scrollDirection);
        style.setNumberOfColumns(columns);
        style.setPaddingTop(20);
        style.setPaddingRight(20);
        style.setPaddingBottom(40);
        style.setPaddingLeft(10);
        style.setSpacingHorizontal(15);
        style.setSpacingVertical(10);
        return style;
    }

    // as the browse grid's adapter builds it: the style's two spacings go in swapped
    private static Size calculate(TWXCollectionStylePojo s, long screenWidth, long screenHeight, double colSpan, double rowSpan, long rowHeight) throws Exception {
        CellSizeCalculator calculator = new CellSizeCalculator(s.getScrollDirection(), s.getNumberOfColumns(), screenWidth, screenHeight, 0, s.getPaddingTop(), s.getPaddingRight(), s.getPaddingBottom(), s.getPaddingLeft(), s.getSpacingHorizontal(), s.getSpacingVertical());
        return calculator.calculate(colSpan, rowSpan, rowHeight);
    }

    @Test
    public void verticalCellsFillTheRowBetweenPaddingsAndSpacings() throws Exception {
        TWXCollectionStylePojo vertical = style("vertical", 3);

        // 360 - 10 - 20 - 2 * 15 = 300 for three columns
        Size single = calculate(vertical, 360, 640, 1, 1, 120);
        assertEquals(100, single.getWidth(), 1e-9);
        assertEquals(120, single.getHeight(), 1e-9);

        Size large = calculate(vertical, 360, 640, 2, 2, 120);
        // Two columns plus the 15 spacing between them: 2 * 100 + 15 = 215.
        assertEquals(215, large.getWidth(), 1e-9);
        assertEquals(2 * 120 + 10, large.getHeight(), 1e-9);

        // no row height: square units
        assertEquals(100, calculate(vertical, 360, 640, 1, 1, 0).getHeight(), 1e-9);
    }

    @Test
    public void horizontalCellsFillTheColumnBetweenPaddingsAndSpacings() throws Exception {
        TWXCollectionStylePojo horizontal = style("horizontal", 2);

        // 600 - 20 - 40 - 10 = 530 for two cells stacked
        Size single = calculate(horizontal, 1000, 600, 1, 1, 150);
        assertEquals(150, single.getWidth(), 1e-9);
        // The 1000 width plays no part here; each of the two stacked cells gets 530 / 2 = 265.
        assertEquals(265, single.getHeight(), 1e-9);

        Size large = calculate(horizontal, 1000, 600, 2, 2, 150);
        assertEquals(2 * 150 + 15, large.getWidth(), 1e-9);
        // Two rows plus the 10 spacing between them: 2 * 265 + 10 = 540, the full height between
        // the paddings.
        assertEquals(540, large.getHeight(), 1e-9);
    }

    @Test
    public void refusesGridsWithoutRoomForACell() {
        // Zero columns leaves nothing to divide the width by.
        assertThrows(Exception.class, () -> calculate(style("vertical", 0), 360, 640, 1, 1, 120));
        // 50 - 10 - 20 - 2 * 15 = -10, which leaves negative room for three columns.
        assertThrows(Exception.class, () -> calculate(style("vertical", 3), 50, 640, 1, 1, 120));
    }
}
