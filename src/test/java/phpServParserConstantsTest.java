/*
 * Checks that tokenImage holds one display string per token kind, indexed by the kind constants.
 * Implementing the interface brings those constants into scope unqualified. Fixed keywords are
 * shown in double quotes, while named patterns and EOF are in angle brackets.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class phpServParserConstantsTest implements phpServParserConstants
{
    @Test
    public void tokenImageIsIndexedByKind()
    {
        // 32 entries, so any added or removed token kind breaks this count.
        assertEquals(32, tokenImage.length);
        assertEquals("<EOF>", tokenImage[EOF]);
        assertEquals("\"OPTIONS\"", tokenImage[tOPTIONS]);
        assertEquals("\"GROUP\"", tokenImage[tGROUP]);
        assertEquals("\"static\"", tokenImage[tSTATIC]);
        assertEquals("\"ref\"", tokenImage[tREF]);
        assertEquals("\"mref\"", tokenImage[tMREF]);
        assertEquals("\"prio\"", tokenImage[tPRIO]);
        assertEquals("\"change\"", tokenImage[tCHANGE]);
        assertEquals("\"update\"", tokenImage[tUPDATE]);
        assertEquals("\"INT\"", tokenImage[tINT]);
        assertEquals("\"FLOAT\"", tokenImage[tFLOAT]);
        assertEquals("\"STRING\"", tokenImage[tSTRING]);
        assertEquals("\"BOOL\"", tokenImage[tBOOL]);
        assertEquals("<DIGIT>", tokenImage[DIGIT]);
        assertEquals("<CHAR>", tokenImage[CHAR]);
        // The CDATA opener is a literal token, so its image is the quoted text itself.
        assertEquals("\"<![CDATA[\"", tokenImage[CDATAstart]);
        assertEquals("\"]]>\"", tokenImage[CDATAend]);
        assertEquals("<CDATAcontent>", tokenImage[CDATAcontent]);
    }
}
