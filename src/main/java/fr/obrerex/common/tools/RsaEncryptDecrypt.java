/*
 * Generates RSA key pairs, loads a PEM-style public key from the app assets, and encrypts or
 * decrypts with RSA and PKCS#1 v1.5 padding. Cipher failures are logged and rethrown as
 * RsaEncryptDecryptException, while the asset loader logs and returns null. The String variant of
 * encryptRSA Base64-encodes its output but decryptRSA takes raw bytes, so a string from encryptRSA
 * must be Base64-decoded before decrypting.
 */
package fr.obrerex.common.tools;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptDecrypt {

  private static final String RSA = "RSA";
  private static final int KEY_LENGTH = 2048;
  /**
   * PKCS#1 padding limits each encrypt call to the key size in bytes minus 11, which is 245 bytes
   * for a 2048-bit key. Longer input fails with IllegalBlockSizeException, which is wrapped as
   * RsaEncryptDecryptException.
   */
  private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

  private static final String TAG = RsaEncryptDecrypt.class.getName();

  private RsaEncryptDecrypt() {
    throw new UnsupportedOperationException();
  }

  /**
   * Produces a fresh 2048-bit pair on each call; only a missing RSA algorithm is converted to
   * RsaEncryptDecryptException.
   */
  public static KeyPair generateRSAKey() throws RsaEncryptDecryptException {
    KeyPairGenerator generator;
    try {
      generator = KeyPairGenerator.getInstance(RSA);
    } catch (final NoSuchAlgorithmException e) {
      Log.e(TAG, "Cannot generate RSA key", e);
      throw new RsaEncryptDecryptException(e);
    }
    generator.initialize(KEY_LENGTH);
    return generator.genKeyPair();
  }

  public static PublicKey getPublicKeyFromAssets(final Context context, final String fileName) {
    PublicKey result = null;
    try {
      String key = FileUtils.readAssetsFile(context, fileName);
      // Removing the BEGIN and END markers leaves only the Base64 body. That body decodes to the
      // X.509 SubjectPublicKeyInfo bytes that X509EncodedKeySpec expects.
      key = key.replace("-----BEGIN PUBLIC KEY-----", "");
      key = key.replace("-----END PUBLIC KEY-----", "");
      final byte[] encoded = Base64.decode(key.getBytes(), Base64.NO_WRAP);

      final X509EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
      final KeyFactory kf = KeyFactory.getInstance(RSA);
      result = kf.generatePublic(spec);
    } catch (final NoSuchAlgorithmException | InvalidKeySpecException e) {
      Log.w(TAG, "Cannot generate public key from the file " + fileName, e);
    } catch (final IOException e) {
      Log.w(TAG, "Cannot read the public key file " + fileName, e);
    }
    return result;
  }

  /**
   * Encodes the text with the platform default charset before encrypting and returns the
   * ciphertext as a single-line Base64 string.
   */
  public static String encryptRSA(final String data, final PublicKey publicKey) throws RsaEncryptDecryptException {
    return new String(Base64.encode(encryptRSA(data.getBytes(), publicKey), Base64.NO_WRAP));
  }

  public static byte[] encryptRSA(final byte[] data, final PublicKey publicKey) throws RsaEncryptDecryptException {
    byte[] encryptedData;
    try {
      final Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      encryptedData = cipher.doFinal(data);
    } catch (final NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
      Log.e(TAG, "RSA encryption exception", e);
      throw new RsaEncryptDecryptException(e);
    }
    Log.d(TAG, "Encoded: " + new String(encryptedData));
    return encryptedData;
  }

  /**
   * Expects raw ciphertext bytes, not Base64, and the private key that matches the public key used
   * to encrypt.
   */
  public static byte[] decryptRSA(final byte[] encryptedData, final PrivateKey privateKey) throws RsaEncryptDecryptException {
    byte[] decryptedData;
    try {
      final Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, privateKey);
      decryptedData = cipher.doFinal(encryptedData);
    } catch (final NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
      Log.e(TAG, "RSA decryption exception", e);
      throw new RsaEncryptDecryptException(e);
    }
    return decryptedData;
  }

}
