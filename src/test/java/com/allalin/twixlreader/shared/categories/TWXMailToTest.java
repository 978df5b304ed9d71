/*
 * Checks TWXMailTo.parse. In the first test, the addresses before "?" are kept as written and "to"
 * parameters are appended after ", ". "cc" keys match in any case and are joined with ", ".
 * Subject and body are percent-decoded, while a literal "+" stays a plus. In the second test, the
 * scheme is accepted in upper case, an empty address gives an empty To, and absent cc and body
 * give null. The fragment "#top" is not part of the subject.
 */
package com.allalin.twixlreader.shared.categories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TWXMailToTest {

    @Test
    public void parsesSeveralRecipientsSubjectAndBody() {
        TWXMailTo mailTo = TWXMailTo.parse("mailto:a@example.com,b@example.com?to=c@example.com"
                + "&CC=d@example.com&cc=e@example.com&subject=Hello%20there%3F&body=Line%201%0ALine+2%26more");

        assertEquals("a@example.com,b@example.com, c@example.com", mailTo.getTo());
        assertEquals("d@example.com, e@example.com", mailTo.getCc());
        assertEquals("Hello there?", mailTo.getSubject());
        // %0A decodes to a newline and %26 to "&", but "+" is not turned into a space.
        assertEquals("Line 1\nLine+2&more", mailTo.getBody());
    }

    @Test
    public void linkWithoutAddressOrFieldsLeavesThemOut() {
        TWXMailTo mailTo = TWXMailTo.parse("MAILTO:?subject=Hi#top");

        assertEquals("", mailTo.getTo());
        assertNull(mailTo.getCc());
        assertEquals("Hi", mailTo.getSubject());
        assertNull(mailTo.getBody());
    }
}
