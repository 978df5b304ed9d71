/*
 * Checks that TWXList.getLast returns null for an empty or null list and the final element
 * otherwise.
 */
package com.allalin.twixlreader.shared.categories;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TWXListTest {

    @Test
    public void lastElementOfEmptyAndFullList() {
        assertNull(TWXList.getLast(new ArrayList<String>()));
        assertNull(TWXList.getLast(null));
        // For the three-element list the result is the element at index 2.
        assertEquals("doc.pdf", TWXList.getLast(Arrays.asList("files", "pdfs", "doc.pdf")));
    }
}
