/*
 * Checks TemplateEvaluator end to end by filling templates into files and comparing the bytes on
 * disk. A shared fixture builds global placeholder values plus per-section row lists, and the
 * tests check repeated rows, the ISO-8859-1 encoding, CRLF line ends and two error paths. The last
 * test runs main and checks its default output for filled groups in order and no leftover markers.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TemplateEvaluatorTest
{
    /**
     * JUnit gives each test a fresh directory here and removes it afterwards, so output files
     * never clash between tests.
     */
    @TempDir
    Path tempDir;

    private static Hashtable<String, String> row(String pName, String pRole)
    {
        Hashtable<String, String> tempRow = new Hashtable<String, String>();
        tempRow.put("###NAME###", pName);
        // A null role leaves the key out, so that row's ###ROLE### marker is left as it stands, as
        // the expected Bob line shows.
        if(pRole != null)
            tempRow.put("###ROLE###", pRole);
        return tempRow;
    }

    private static TemplateEvaluator sectionTemplate(String pOutputFileName)
    {
        Hashtable<String, String> tempData = new Hashtable<String, String>();
        // The non-ASCII title makes the output encoding visible in the byte comparison.
        tempData.put("###TITLE###", "T\u00fcr");
        // This global value holds a row key, and the expected output shows it filled per row,
        // giving "hi Ann" and "hi Bob".
        tempData.put("###GREETING###", "hi ###NAME###");
        Hashtable<String, Vector<Hashtable<String, String>>> sectionData =
                new Hashtable<String, Vector<Hashtable<String, String>>>();
        Vector<Hashtable<String, String>> tempVector = new Vector<Hashtable<String, String>>();
        tempVector.add(row("Ann", "lead"));
        tempVector.add(row("Bob", null));
        sectionData.put("###ROWS_BEGIN###", tempVector);
        sectionData.put("###EMPTY_BEGIN###", new Vector<Hashtable<String, String>>());
        return new TemplateEvaluator("/section.tmpl", pOutputFileName, tempData, sectionData);
    }

    @Test
    public void fillsGlobalKeysAndRepeatsSectionsPerRow() throws IOException
    {
        Path out = tempDir.resolve("out.txt");
        sectionTemplate(out.toString()).evaluateTemplate();
        // U+00FC of "Tuer" is written as the single byte 0xFC, as ISO-8859-1 has it.
        String expected = "Title T\u00fcr\r\n"
                + "Ann (lead) of T\u00fcr: hi Ann\r\n"
                + "Bob (###ROLE###) of T\u00fcr: hi Bob\r\n"
                + "done\r\n";
        // Comparing raw bytes rather than strings checks the charset and the CRLF line ends
        // together.
        assertArrayEquals(expected.getBytes(StandardCharsets.ISO_8859_1), Files.readAllBytes(out));
    }

    @Test
    public void reportsMissingTemplateAndMissingOutputName() throws IOException
    {
        IOException ex = assertThrows(IOException.class,
                () -> new TemplateEvaluator("/missing.tmpl", "out.txt", new Hashtable<String, String>(),
                        new Hashtable<String, Vector<Hashtable<String, String>>>()).evaluateTemplate());
        // A missing template surfaces as an IOException whose message quotes the requested path.
        assertEquals("File '/missing.tmpl' not found", ex.getMessage());

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // An empty output name is only printed to stdout, not thrown, so stdout is captured here
        // and restored in finally for later tests.
        System.setOut(new PrintStream(printed, true));
        try
        {
            sectionTemplate("").evaluateTemplate();
        }
        finally
        {
            System.setOut(stdout);
        }
        assertEquals("Error: no output filename given for /section.tmpl", printed.toString().trim());
    }

    @Test
    public void mainFillsSetChangeInfoTemplate() throws IOException
    {
        // Surefire runs in target/, so default/ is made there.
        Files.createDirectories(Path.of("default"));
        // With no arguments, main writes default/testout.txt relative to the working directory,
        // hence the directory made just above.
        TemplateEvaluator.main(new String[0]);
        String out = new String(Files.readAllBytes(Path.of("default", "testout.txt")), StandardCharsets.ISO_8859_1);
        assertTrue(out.contains("Dies ist der Platzhalter f\u00fcr das Array\r\n"));
        assertTrue(out.contains("global $user_a,$user_b;"));
        // (?s) lets . cross line breaks, so this checks that the three group blocks appear in this
        // order.
        assertTrue(out.matches("(?s).*group Avengers, field Hulk.*bla bla function\\(\\)\\{ pp pp pp \\}"
                + ".*group Fantastic Four, field Sue.*egal"
                + ".*group Avengers, field IronMan.*blub blub function\\(\\)\\{ Inhalt \\}.*"));
        // Any leftover ### marks a placeholder that was never filled.
        assertFalse(out.contains("###"));
    }
}
