/*
 * Builds small zip files in a temporary folder and checks ZipArchive's extractAll. Nested files
 * must arrive with their contents and progress must be reported as whole percentages. A truncated
 * archive, or an entry that climbs out of the destination, must make it throw.
 */
package com.allalin.allalin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

public class ZipArchiveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each file entry holds its own name as bytes, so reading it back proves the entry landed at
     * the right path. Names ending in / become folder entries with no data.
     */
    private File zip(String... names) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void extractsFoldersAndReportsProgress() throws Exception {
        File archive = zip("index.html", "images/", "images/pages/1.jpg");
        File destination = new File(folder.getRoot(), "item_preload");
        List<Long> progress = new ArrayList<>();

        new ZipArchive(archive.getPath()).extractAll(destination.getPath(), true, "", progress::add);

        // Three entries, the folder included, give 0 at the start and then 100 / 3 = 33, 200 / 3 =
        // 66 and 100, one after each entry.
        assertEquals(Arrays.asList(0L, 33L, 66L, 100L), progress);
        assertEquals("index.html", new String(Files.readAllBytes(new File(destination, "index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("images/pages/1.jpg", new String(Files.readAllBytes(new File(destination, "images/pages/1.jpg").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void refusesBrokenArchivesAndEntriesLeavingTheDestination() throws Exception {
        File broken = folder.newFile();
        // Keeping only the first 40 bytes cuts the archive short, so it cannot be read whole.
        Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(zip("index.html").toPath()), 40));
        File destination = new File(folder.getRoot(), "out");

        assertThrows(Exception.class, () -> new ZipArchive(broken.getPath()).extractAll(destination.getPath(), true, "", percent -> {}));
        assertThrows(Exception.class, () -> new ZipArchive(zip("../escaped.txt").getPath()).extractAll(destination.getPath(), true, "", percent -> {}));
        // The entry ../escaped.txt would resolve to the temporary root, one level above out, and
        // nothing may be written there.
        assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
    }
}
