package fr.obrerex.common.tools;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The login password path: the app encrypts with assets/pubtl.pem, the replacement backend decrypts
 * with stubs/server/pubtl_private.pem. A plain Application keeps the app's start-up out of the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RsaEncryptDecryptTest {

  private static final String PRIVATE_KEY_PATH = "stubs/server/pubtl_private.pem";

  @Test
  public void passwordEncryptedWithTheAssetKeyDecryptsWithTheServerKey() throws Exception {
    final Context context = RuntimeEnvironment.getApplication();
    final String password = "Passw0rd-2024";

    // As LoginFragment does it.
    final PublicKey publicKey = RsaEncryptDecrypt.getPublicKeyFromAssets(context, "pubtl.pem");
    assertNotNull("assets/pubtl.pem could not be read or parsed", publicKey);
    final String encrypted = RsaEncryptDecrypt.encryptRSA(password, publicKey);

    final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, readServerPrivateKey());
    final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted));

    assertEquals(password, new String(decrypted, StandardCharsets.UTF_8));
  }

  @Test
  public void missingAssetGivesNoKey() {
    assertNull(RsaEncryptDecrypt.getPublicKeyFromAssets(RuntimeEnvironment.getApplication(), "absent.pem"));
  }

  private static PrivateKey readServerPrivateKey() throws Exception {
    final String pem = new String(Files.readAllBytes(Paths.get(PRIVATE_KEY_PATH)), StandardCharsets.US_ASCII)
      .replace("-----BEGIN PRIVATE KEY-----", "")
      .replace("-----END PRIVATE KEY-----", "");
    final byte[] der = Base64.getMimeDecoder().decode(pem);
    return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
  }
}
