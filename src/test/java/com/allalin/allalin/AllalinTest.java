/*
 * Checks file helpers against fixed inputs. It covers an asset lookup that prefers a retina file,
 * the splitting of paths and URLs into names and extensions, and a byte-size formatter, including
 * negative and maximal values.
 */
package com.allalin.allalin;

import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

// Robolectric like every test that loads libgojni: the library binds to one class loader per JVM
@RunWith(RobolectricTestRunner.class)
public class AllalinTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void articleAssetLookupFindsTheRetinaVariant() throws Exception {
        File item = folder.newFolder("item");
        // Only the @2x file is created, and the lookup for the plain name is expected to return
        // it.
        File retina = new File(folder.newFolder("item", "images"), "cover@2x.png");
        retina.createNewFile();

        assertEquals(retina.getAbsolutePath(), TWXFileLocator.getPathForUrl("images/cover.png", item).getAbsolutePath());
    }

    @Test
    public void fileNamesOfPathsWithAndWithoutExtensionsAndFolders() {
        assertEquals("b.tar.gz", Allalin.fileBaseName("/data/a.x/b.tar.gz"));
        // Only the last extension is removed: b.tar.gz keeps b.tar, and the dot in the folder a.x
        // is ignored.
        assertEquals("b.tar", Allalin.fileBaseNameWithoutExtension("/data/a.x/b.tar.gz"));
        assertEquals("gz", Allalin.fileExt("/data/a.x/b.tar.gz"));

        assertEquals("README", Allalin.fileBaseName("a.x/README"));
        assertEquals("README", Allalin.fileBaseNameWithoutExtension("a.x/README"));
        // A name without a dot gets the empty string as its extension, not null.
        assertEquals("", Allalin.fileExt("a.x/README"));

        assertEquals("page.PDF", Allalin.fileBaseName("page.PDF"));
        assertEquals("PDF", Allalin.fileExt("page.PDF"));

        // URLs keep their escapes: the PDF download decodes the name itself
        assertEquals("a%20b.pdf", Allalin.fileBaseName("https://example.com/docs/a%20b.pdf"));
    }

    @Test
    public void formatsSizesForTheLogIncludingUnknownAndHuge() {
        assertEquals("-1 B", Allalin.formatFileSize(-1));
        assertEquals("1023 B", Allalin.formatFileSize(1023));
        // 1536 * 1024 = 1572864 bytes, which is 1.5 in 1024-byte units, shown with one decimal.
        assertEquals("1.5 MB", Allalin.formatFileSize(1536 * 1024));
        // 2^63 - 1 bytes is just under 8 EB and must be formatted without overflowing.
        assertEquals("8.0 EB", Allalin.formatFileSize(Long.MAX_VALUE));
    }
}
