/*
 * Holds host, port, user and five display flags, loading them from a text file of key=value lines
 * and writing them back. The constructor reads and then immediately saves, so a readable file is
 * rewritten with all eight lines in the order saveToFile uses. readFromFile takes lines purely by
 * position, so both methods must keep the same order. The setters change only memory until
 * saveToFile runs.
 */
import Login.Encryption;

import SQLParser.VariableValuePair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.NoSuchPaddingException;

/**
 * Keeps connection settings and display flags in a line-per-key file, in the fixed order that
 * saveToFile writes and readFromFile reads.
 */
public class ConfigFile {
    
    private String host = "";
    private String port = "";
    private String user = "";
    public boolean displayHeaders = false;
    public boolean displayCommaSeparators = false;
    public boolean fixedWidth = true;
    public boolean displayRowCount = false;
    public boolean saveOutputToFile = false;
    /**
     * This flag is neither read nor written by the file methods, so it starts from this initial
     * value on each construction.
     */
    public boolean displayElapsedTime = true;
            
    private final File configFile;
    
    private Encryption encryption;
    
    /**
     * Because reading comes before saving, a missing or unreadable file is replaced by one holding
     * the defaults from readFromFile's failure branch.
     */
    public ConfigFile(File f) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException {
        configFile = f;
        encryption = new Encryption("12345678abcdefgh","abcdefgh12345678");
        readFromFile();
        saveToFile();
    }
    
    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }
    
    public void setHost(String h) {
        host = h;
    }

    public void setPort(String p) {
        port = p;
    }

    public void setUser(String u) {
        user = u;
    }

    /**
     * Lines are taken by position, not by key: the first line sets host whatever key it carries,
     * so reordering lines in the file swaps values. Lines after the eighth are ignored.
     */
    private void readFromFile() {
        FileReader fr = null;
        try {
            fr = new FileReader(configFile);
        } catch (FileNotFoundException e) {
            System.err.println(e.toString());
        }
        try {
            // a missing file leaves fr null; the failure falls through to the defaults below
            BufferedReader bfr = new BufferedReader(fr);
            host = new VariableValuePair(bfr.readLine()).getValue();
            port = new VariableValuePair(bfr.readLine()).getValue();
            user = new VariableValuePair(bfr.readLine()).getValue();
            // Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
            // give false.
            displayHeaders = Boolean.parseBoolean(new VariableValuePair(bfr.readLine()).getValue());
            displayCommaSeparators = Boolean.parseBoolean(new VariableValuePair(bfr.readLine()).getValue());
            fixedWidth = Boolean.parseBoolean(new VariableValuePair(bfr.readLine()).getValue());
            displayRowCount = Boolean.parseBoolean(new VariableValuePair(bfr.readLine()).getValue());
            saveOutputToFile = Boolean.parseBoolean(new VariableValuePair(bfr.readLine()).getValue());
        } catch (Exception e) {
            host = "";
            port = "";
            user = "";
            displayHeaders = true;
            displayCommaSeparators = false;
            fixedWidth = true;
            displayRowCount = true;
            saveOutputToFile = false;
        } finally {
            try {
                if (fr != null)
                    fr.close();
            } catch (IOException e) {
                System.err.println(e.toString());
            }
        }
    }
    
    /**
     * Builds the whole text first, then FileWriter truncates the file and writes it. For example,
     * host db1 and port 5432 become the lines "host=db1" and "port=5432".
     */
    public void saveToFile() {
        String s = "";
        s = s + "host=" + host + "\n";
        s = s + "port=" + port + "\n";
        s = s + "user=" + user + "\n";
        s = s + "displayHeaders=" + String.valueOf(displayHeaders) + "\n";
        s = s + "displayCommaSeparators=" + String.valueOf(displayCommaSeparators) + "\n";
        s = s + "fixedWidth=" + String.valueOf(fixedWidth) + "\n";
        s = s + "displayRowCount=" + String.valueOf(displayRowCount) + "\n";
        s = s + "saveOutputToFile=" + String.valueOf(saveOutputToFile) + "\n";
        try {
            FileWriter fw = new FileWriter(configFile);
            fw.write(s);
            fw.close();
        } catch (IOException ex) {
            // Write failures are only logged, and the in-memory values stay as they were set.
            Logger.getLogger(ConfigFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
