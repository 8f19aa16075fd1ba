/*
 * Checked wrapper that carries the underlying cryptographic failure as its cause.
 */
package fr.obrerex.common.tools;

public class RsaEncryptDecryptException extends Exception {

  public RsaEncryptDecryptException(final Throwable cause) {
    super(cause);
  }

}
