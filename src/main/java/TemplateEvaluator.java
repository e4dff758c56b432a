import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements a simple template handling.
 * It reads a template filled with plain text, and replaces all occurences
 * of the given data keys (e.g. '###NAME###') with their values. Section
 * blocks are repeated once per data row of the section.
 * 
 */
public class TemplateEvaluator
{
    public String inputFileName = "";
    public String outputFileName = "";
    public Hashtable<String, Vector<Hashtable<String, String>>> sectionData = null;
    public Hashtable<String, String> replacementData = null;
    
    public static void main(String args[])
    {
        // TEST routine
        Hashtable<String, String> tempData = new Hashtable<String, String>();
        tempData.put("###ARRAY_SETARRAY_DEFINITION###", "Dies ist der Platzhalter f\u00fcr das Array");
        tempData.put("###GLOBAL_VARIABLES###", "$user_a,$user_b");
        Hashtable<String, Vector<Hashtable<String, String>>> sectionData =
                new Hashtable<String, Vector<Hashtable<String, String>>>();
        Vector<Hashtable<String, String>> tempVector = new Vector<Hashtable<String, String>>();
        Hashtable<String, String> tempValues = new Hashtable<String, String>();
        tempValues.put("###GROUPNAME###", "Avengers");
        tempValues.put("###FIELDNAME###", "Hulk");
        tempValues.put("###USER_INPUT_CHANGE###", "bla bla function(){ pp pp pp }");
        tempVector.add(tempValues);
        
        tempValues = new Hashtable<String, String>();
        tempValues.put("###GROUPNAME###", "Fantastic Four");
        tempValues.put("###FIELDNAME###", "Sue");
        tempValues.put("###USER_INPUT_CHANGE###", "egal");
        tempVector.add(tempValues);
        
        tempValues = new Hashtable<String, String>();
        tempValues.put("###GROUPNAME###", "Avengers");
        tempValues.put("###FIELDNAME###", "IronMan");
        tempValues.put("###USER_INPUT_CHANGE###", "blub blub function(){ Inhalt }");
        tempVector.add(tempValues);
        
        sectionData.put("###SECTION_FUNCTION_TESTSET_BEGIN###", tempVector);
        
        String currDir = System.getProperty("user.dir");
        System.out.println(currDir);
        // The leading "/" loads the template from the classpath root, while the output path is
        // relative to user.dir printed above.
        TemplateEvaluator testTE = new TemplateEvaluator("/templates/setchangeinfo.php.inc.tmpl", "default/testout.txt", tempData, sectionData);
        try
        {
        	testTE.evaluateTemplate();
        }
        catch(IOException ex)
        {
        	System.out.println(ex.getMessage());
        }
    }
    
    /**
     * Leaves both data tables null, so they must be set before evaluateTemplate is called.
     */
    public TemplateEvaluator()
    {
    }
    
    public TemplateEvaluator(String pInputFileName)
    {
        inputFileName = pInputFileName;
    }
    
    public TemplateEvaluator(String pInputFileName, String pOutputFileName)
    {
        inputFileName = pInputFileName;
        outputFileName = pOutputFileName;
    }
    
    /**
     * sectionData stays null here, and evaluateTemplate needs it set through setSectionData.
     */
    public TemplateEvaluator(String pInputFileName, String pOutputFileName, Hashtable<String, String> pData)
    {
        inputFileName = pInputFileName;
        outputFileName = pOutputFileName;
        replacementData = pData;
    }
    
    public TemplateEvaluator(String pInputFileName, String pOutputFileName, Hashtable<String, String> pData, Hashtable<String, Vector<Hashtable<String, String>>> pDataTable)
    {
        inputFileName = pInputFileName;
        outputFileName = pOutputFileName;
        replacementData = pData;
        sectionData = pDataTable;        
    }
    
    /**
     * Main routine for template evaluation. Evaluates the template specified by
     * property inputFileName and writes the result to outputFileName.
     * 
     */
    public void evaluateTemplate() throws IOException
    {
        String inputLine = "";
        String tempInput = "";
        StringBuilder outputData = new StringBuilder();
        InputStream inStream;
        BufferedReader inBuff;
        
        // The name is resolved as a class resource, not a file path. A leading "/" means the
        // classpath root; without it the name is relative to this class's package.
        inStream = this.getClass().getResourceAsStream(inputFileName);
        if(inStream == null)
        	throw new IOException("File '" + inputFileName + "' not found");
        inBuff = new BufferedReader(new InputStreamReader(inStream));
                
        try
        {
            inputLine = null;
            while((inputLine=inBuff.readLine()) != null)
            {
                // if inputline contains a key of the section data
                if(sectionData.containsKey(inputLine.trim()))
                {
                    String tableSectionBegin = inputLine.trim();
                    // end tag: begin tag without its trailing "_BEGIN###", plus "_END###"
                    String tableSectionEnd = inputLine.trim().substring(0, (inputLine.trim().length()-9)) + "_END###";
                    tempInput = null;
                    StringBuilder tempInputData = new StringBuilder();
                    // loop until tempInput has end key
                    do
                    {
                        // input file to data stream before key 'tableSectionEnd' encounters
                        tempInput = inBuff.readLine();
                        if(tempInput != null)
                        {
                            // interpret line read until key has been found
                            if(tempInput.trim().equals(tableSectionEnd)) {
                                tempInput = null; // -> end while..
                            }
                            else {
                                // Global replacements are applied to the block first and section row
                                // keys afterwards. So a replacementData value may itself contain row
                                // keys that rows then fill in.
                                tempInputData.append(substituteReplacementData(tempInput)
                    					     + "\r\n"); // add String with new line string appended to end
                            }
                        }
                    } while(tempInput != null);
                    // An empty row Vector makes the whole block vanish from the output.
                    outputData.append(substituteSectionData(tempInputData, sectionData.get(tableSectionBegin)));
                }
                // inputline is no section data carrying line, hence no section data is requested
                else
                {
                    // check if the input line does contain any replacement key
                    // if so, substitute it
                    inputLine = substituteReplacementData(inputLine) + "\r\n"; // add String end of line
                    outputData.append(inputLine);
                }
            }
        }
        finally
        {
            inBuff.close();
        }

        // The template is still read and evaluated when no output name is set; only the write is
        // skipped.
        if (outputFileName.length() == 0)
        {
            System.out.println("Error: no output filename given for " + inputFileName);
        }
        else
        {
            OutputStream outStream = new DataOutputStream (new FileOutputStream(outputFileName));
            try
            {
                writeStringToStream(outStream, outputData.toString());
            }
            finally
            {
                outStream.close();
            }
        }
    }

    /**
     * Writes the chars of an String byte-wise to an OutputStream
     * @param out stream to write to
     * @param data the data that should be written as array of bytes
     */
    private static void writeStringToStream(OutputStream out, String data) throws IOException
    {
    	try
    	{
        for(int i=0; i<data.length(); i++) {
            // Each char is narrowed to its low 8 bits. Characters above U+00FF are therefore not
            // written as they were, while Latin-1 characters such as u-umlaut (U+00FC) come
            // through as the single byte 0xFC.
            out.write((byte)data.charAt(i));
        }
    	}
    	catch(Exception e)
    	{
    		System.out.println("Output Error:");
    		System.out.println(e.getMessage());
    		throw e;
    	}
    }
    
    /**
     * Substitutes every occurrence in pLine of one replacementData key with the
     * value connected to that key and returns pLine.
     * 
     * @param pLine String.
     * @return String.
     *      Same string as pLine with every occurrence with the data be replaced.
     */
    private String substituteReplacementData(String pLine)
    {
    	// replacementData must not be null. Hashtable key order is unspecified, so if one value
    	// contains another key, whether that key gets replaced depends on enumeration order.
    	Enumeration<String> keyEnum = replacementData.keys();
        String key = "";
        // replace any replacementData char sequence carrying variables
        while(keyEnum.hasMoreElements()) {
            key = keyEnum.nextElement();
            // A null value in a Hashtable is impossible, so replace never receives null here.
            pLine = pLine.replace(key, replacementData.get(key));
        }
        return pLine;
    }

    /**
     * Substitutes the keys of each section data row in a copy of the section block
     * and appends all copies, one per row of the given Vector.
     * @param pTableLine the string with the current section block
     * @param pVecTableData a vector with the section data rows 
     * @return The transformed section block
     */
    private StringBuilder substituteSectionData(StringBuilder pTableLine, Vector<Hashtable<String, String>> pVecTableData)
    {
        StringBuilder outputString = new StringBuilder();
        Enumeration<String> keyEnum;
        String key = "";

        // Each row starts again from the unmodified block, and its result is appended in Vector
        // order. Three rows yield three copies.
        for (Hashtable<String, String> tdr: pVecTableData)
        {
            keyEnum = tdr.keys();
            String tempInput = pTableLine.toString();
            // Keys a row lacks stay literally in that row's copy. The order of keys within a row
            // has the same enumeration caveat as the global replacements.
            while (keyEnum.hasMoreElements())
            {
                key = keyEnum.nextElement();
                tempInput = tempInput.replace(key, tdr.get(key));
            }
            outputString.append(tempInput);
        }
        return outputString;
    }
    
    public void setSectionData(Hashtable<String, Vector<Hashtable<String, String>>> pTableData)
    {
        sectionData = pTableData;
    }
    
    public void setReplacementData(Hashtable<String, String> pReplacementData)
    {
        replacementData = pReplacementData;
    }
    
    public void setOutputFileName(String pOutputFileName)
    {
        outputFileName = pOutputFileName;
    }
    
    public void setInputFileName(String pInputFileName)
    {
        inputFileName = pInputFileName;
    }
    
    public Hashtable<String, Vector<Hashtable<String, String>>> getSectionData()
    {
    	return sectionData;
    }
    
    public Hashtable<String, String> getReplacementData()
    {
    	return replacementData;
    }
    
    public String getOutputFileName()
    {
    	return outputFileName;
    }
    
    public String getInputFileName()
    {
    	return inputFileName;
    }
}
