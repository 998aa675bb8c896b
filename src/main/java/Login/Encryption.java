/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes the ciphertext
 * around as Base64 text. The two-argument constructor fixes one key, one IV and one Cipher for the
 * instance. Every encrypt or decrypt call re-initializes that shared Cipher in its own mode before
 * use, so the calls may alternate in any order. Null or empty input to encryptString, and empty
 * input to decryptString, return an empty string.
 */
package Login;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/*
 * Cryptography:
 *     Advanced Encryption Standard (AES) is used.
 *
 */

public class Encryption {
    
    IvParameterSpec ivp;
    SecretKeySpec skey;
    
    /* Encryption Cipher */
    Cipher aesCipher;
    
    public Encryption(){
        
    }
    
    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long and the IV's default-charset bytes 16 long;
     * otherwise init in the later calls throws InvalidKeyException or
     * InvalidAlgorithmParameterException.
     */
    public Encryption(String key, String initVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException {
        ivp = new IvParameterSpec(initVector.getBytes());
        skey = new SecretKeySpec(key.getBytes("UTF8"), "AES");
        aesCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
    }
    
    public String encryptString(String inputString) throws UnsupportedEncodingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException{
        if (inputString == null || inputString.equals("") ){
            return "";
        } else {
            byte[] text = inputString.getBytes("UTF8");
        
            aesCipher.init(Cipher.ENCRYPT_MODE, skey, ivp);            
            // PKCS5 pads up to the next 16-byte block: 5 input bytes give 16 cipher bytes (24
            // Base64 characters), and 16 bytes give 32 (44 characters).
            byte[] textEncrypted = aesCipher.doFinal(text);
            
            /* Encrypted Text Format */
            return Base64.encodeBase64String(textEncrypted);
        }
        
    }
    
    public String decryptString(String textEncrypted) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException{
        if (textEncrypted.equals(""))
            return "";
        
        aesCipher.init(Cipher.DECRYPT_MODE, skey, ivp);
        byte[] textDecrypted = aesCipher.doFinal(Base64.decodeBase64(textEncrypted));            
        String s = new String(textDecrypted, "UTF8");
        
        return s;
    }     
}
