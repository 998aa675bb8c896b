/*
 * Checks that LoginInfo prints the password masked and counts as equal when built from byte arrays
 * of the same text. Also checks that Encryption, built from two fixed strings, decrypts back to
 * the text it encrypted and encrypts empty text as empty text.
 */
package Login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoginTest {

    @Test
    void loginInfoRoundTrip() {
        LoginInfo li = new LoginInfo("localhost", 9000, "ann", "pw");
        assertEquals("LoginInfo: h=localhost port=9000 u=ann p=**** v=false", li.toString());
        assertTrue(li.equals(new LoginInfo("localhost".getBytes(), "9000".getBytes(), "ann".getBytes(), "pw".getBytes())));
    }

    @Test
    void encryptThenDecrypt() throws Exception {
        Encryption e = new Encryption("12345678abcdefgh", "abcdefgh12345678");
        String secret = e.encryptString("pa55 word");
        assertNotEquals("pa55 word", secret);
        assertEquals("pa55 word", e.decryptString(secret));
        assertEquals("", e.encryptString(""));
    }
}
