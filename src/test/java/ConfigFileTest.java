/*
 * Checks ConfigFile against real files. Values that are set and saved come back unchanged from a
 * fresh read of the same file. A file too short to hold every setting is ignored in favour of
 * defaults, so even the host line it does contain is read as empty, and headers stay on.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigFileTest {

    @Test
    void saveThenRead() throws Exception {
        File f = File.createTempFile("client", ".conf");
        ConfigFile cf = new ConfigFile(f);
        cf.setHost("db.example");
        cf.setPort("9000");
        cf.displayCommaSeparators = true;
        cf.fixedWidth = false;
        cf.saveToFile();

        ConfigFile read = new ConfigFile(f);
        assertEquals("db.example", read.getHost());
        assertEquals("9000", read.getPort());
        assertTrue(read.displayCommaSeparators);
        assertFalse(read.fixedWidth);
    }

    @Test
    void shortFileFallsBackToDefaults() throws Exception {
        File f = File.createTempFile("client", ".conf");
        Files.writeString(f.toPath(), "host=h\n");
        ConfigFile cf = new ConfigFile(f);
        assertEquals("", cf.getHost());
        assertTrue(cf.displayHeaders);
    }
}
