/**
 * Token kind constants, lexical states and token images of the parser.
 *
 */
public
interface phpServParserConstants {

  int EOF = 0;
  /**
   * Kinds 1 to 4 are space, carriage return, tab and newline, which have no named constant, so
   * named kinds start at 5.
   */
  int tOPTIONS = 5;
  int tGROUP = 6;
  int tSTATIC = 7;
  int tREF = 8;
  int tMREF = 9;
  int tPRIO = 10;
  int tCHANGE = 11;
  int tUPDATE = 12;
  int tINT = 13;
  int tFLOAT = 14;
  int tSTRING = 15;
  int tBOOL = 16;
  int DIGIT = 17;
  int CHAR = 18;
  int CDATAstart = 19;
  int CDATAend = 20;
  int CDATAcontent = 21;

  /**
   * Lexical states are numbered apart from token kinds, so DEFAULT and EOF can both be 0.
   */
  int DEFAULT = 0;
  int CDATA_CONTENT_STATE = 1;
  int COMMENT_STATE = 2;

  /**
   * Indexed by token kind, e.g. tokenImage[tGROUP] is "GROUP"; kinds 22 to 31 (comment delimiters
   * and punctuation) appear only here.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\r\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"OPTIONS\"",
    "\"GROUP\"",
    "\"static\"",
    "\"ref\"",
    "\"mref\"",
    "\"prio\"",
    "\"change\"",
    "\"update\"",
    "\"INT\"",
    "\"FLOAT\"",
    "\"STRING\"",
    "\"BOOL\"",
    "<DIGIT>",
    "<CHAR>",
    "\"<![CDATA[\"",
    "\"]]>\"",
    "<CDATAcontent>",
    "\"/*\"",
    "<token of kind 23>",
    "\"*/\"",
    "\"{\"",
    "\"}\"",
    "\";\"",
    "\"=\"",
    "\"\\\"\"",
    "\"_\"",
    "\"-\"",
  };

}
