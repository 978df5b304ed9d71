/*
 * Checks that encodeAsQueryString joins entries as key=value pairs with "&", in the map's
 * iteration order. Keys and values are form-encoded: spaces become "+", reserved characters and a
 * literal "+" are percent-escaped, and "ë" becomes its UTF-8 bytes %C3%AB. Entries with a null
 * value are skipped, and an empty map gives an empty string.
 */
package com.allalin.twixlreader.shared.categories;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class TWXMapTest {

    @Test
    public void encodesReservedCharactersOfKeysAndValues() {
        // A LinkedHashMap keeps insertion order, which fixes the order of pairs in the expected
        // string.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("q", "a b&c=d");
        map.put("path", "/x?y#z");
        map.put("first name", "Zoë+1");

        assertEquals("q=a+b%26c%3Dd&path=%2Fx%3Fy%23z&first+name=Zo%C3%AB%2B1", TWXMap.encodeAsQueryString(map));
    }

    @Test
    public void skipsEntriesWithoutValue() {
        Map<String, String> map = new LinkedHashMap<>();
        // A null value drops the whole pair, key included, with no stray "&" left behind.
        map.put("token", null);
        map.put("app", "sample");

        assertEquals("app=sample", TWXMap.encodeAsQueryString(map));
        assertEquals("", TWXMap.encodeAsQueryString(new LinkedHashMap<String, String>()));
    }
}
