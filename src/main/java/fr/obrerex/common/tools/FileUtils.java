/*
 * Reads an asset into a String. Bytes are copied in 4096-byte chunks into an in-memory buffer and
 * decoded as UTF-8 only at the end.
 */
package fr.obrerex.common.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

  private static final int BUFFER_SIZE = 4096;

  private FileUtils() {
    throw new UnsupportedOperationException();
  }

  /**
   * The whole of assets/fileName as UTF-8 text. A missing asset throws FileNotFoundException.
   */
  public static String readAssetsFile(final Context context, final String fileName) throws IOException {
    // try-with-resources closes the stream even when a read throws.
    try (InputStream input = context.getAssets().open(fileName)) {
      final ByteArrayOutputStream output = new ByteArrayOutputStream();
      final byte[] buffer = new byte[BUFFER_SIZE];
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
      // Decoding all the bytes at once keeps intact any multi-byte character split across two
      // chunks.
      return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }
  }

}
