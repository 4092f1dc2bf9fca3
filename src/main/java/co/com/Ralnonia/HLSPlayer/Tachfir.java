/*
 * Encrypts a string's bytes with a JCA cipher keyed by a DES key spec built from a code string,
 * and Base64-encodes the result, while Decrypt reverses those steps. The static initializer fills
 * cipherParams with the Base64 flags and the two cipher modes before any method reads them.
 * Algorithm and charset names are decoded at each use.
 */
package co.com.Ralnonia.HLSPlayer;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Tachfir {
    /**
     * Index 0 holds the Base64 flags that both directions share, so encoded text round-trips.
     * Index 1 is the encrypt mode and index 2 the decrypt mode.
     */
    private static int[] cipherParams = null;

    static {
        initParams();
        "".length();
        if ((-Media$SubtitlePainter.decode("").length() >= (0x44 ^ 0x45))) {
            throw null;
        }
    }

    public Tachfir() {
        "".length();
        if (0 != 0) {
            throw null;
        }
    }

    /**
     * An empty input returns empty without decoding. Otherwise the decrypted bytes become a String
     * in the platform default charset.
     */
    public static String Decrypt(String encrypted, String code) throws IOException, Exception {
        String decrypted = encrypted;
        if ("".equals(decrypted)) {
            decrypted = "";
            "".length();
            if ((-(0x59 ^ 0x58) >= 0)) {
                throw null;
            }
        } else {
            decrypted = new String(decrypt(Base64.decode(decrypted, cipherParams[0]), code));
            "".length();
            if (((0xbd ^ 0x94) & ~(9 ^ 0x20)) != 0) {
                throw null;
            }
        }
        return decrypted;
    }

    /**
     * Null input returns null. Otherwise the plaintext bytes come from the platform default
     * charset.
     */
    public static String Encrypt(String plainText, String code) throws Exception {
        String encoded = plainText;
        if (isNull(encoded)) {
            encoded = null;
            "".length();
            if (Tachfir$Media.decodeString("").length() != Tachfir$Media.decodeString("").length()) {
                throw null;
            }
        } else {
            encoded = new String(Base64.encode(encrypt(encoded.getBytes(), code), cipherParams[0]), Tachfir$Media.decodeString(""));
            "".length();
            if ((0x0e ^ 0x0f) == 0) {
                throw null;
            }
        }
        return encoded;
    }

    public static byte[] encrypt(byte[] raw, String code) throws Exception {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec reads the first 8 bytes of code and throws InvalidKeyException if there are
        // fewer. Encryption and decryption get the same key from the same code. Each call passes a
        // new SecureRandom to init.
        SecretKey key = SecretKeyFactory.getInstance(Media$SubtitlePainter.decode("")).generateSecret(new DESKeySpec(code.getBytes()));
        Cipher cipher = Cipher.getInstance(Media$SubtitlePainter.decode(""));
        cipher.init(cipherParams[1], key, sr);
        byte[] data = cipher.doFinal(raw);
        "".length();
        if ((-(0x37 ^ 0x36) >= 0)) {
            throw null;
        }
        return data;
    }

    public static byte[] decrypt(byte[] raw, String code) throws Exception {
        SecureRandom sr = new SecureRandom();
        // Names here come from Tachfir$Media.decodeString, whose key stream depends on the calling
        // method, which here is decrypt.
        SecretKey key = SecretKeyFactory.getInstance(Tachfir$Media.decodeString("")).generateSecret(new DESKeySpec(code.getBytes()));
        Cipher cipher = Cipher.getInstance(Tachfir$Media.decodeString(""));
        cipher.init(cipherParams[2], key, sr);
        byte[] decrypted = cipher.doFinal(raw);
        "".length();
        if ((0x68 ^ 0x69) == 0) {
            throw null;
        }
        return decrypted;
    }

    private static void initParams() {
        cipherParams = new int[3];
        cipherParams[0] = (0x38 ^ 0x74 ^ (0x7C ^ 0x21))
                & (77 + 81 - 89 + 107 ^ 4 + 43 - 44 + 158 ^ -(0x4d ^ 0x4c));
        cipherParams[1] = Cipher.ENCRYPT_MODE;
        cipherParams[2] = Cipher.DECRYPT_MODE;
        "".length();
        if ((0x21 ^ 0x20) == 0) {
            throw null;
        }
    }

    private static boolean isNull(Object encoded) {
        return (encoded == null);
    }
}
