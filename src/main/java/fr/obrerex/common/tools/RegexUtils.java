/*
 * Checks strings against the platform Patterns constants and local regular expressions. Each
 * method requires the whole string to match, not just a substring.
 */
package fr.obrerex.common.tools;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtils {

  private RegexUtils() {
    throw new UnsupportedOperationException();
  }

  public static boolean isEmailValid(final String value) {
    return Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), value);
  }

  public static boolean isDomainNameValid(final String value) {
    return Pattern.matches(Patterns.DOMAIN_NAME.pattern(), value);
  }

  public static boolean isIpValid(final String value) {
    return Pattern.matches(Patterns.IP_ADDRESS.pattern(), value);
  }

  public static boolean isWebUrlValid(final String value) {
    return Pattern.matches(Patterns.WEB_URL.pattern(), value);
  }

  public static boolean isPhoneNumberValid(final String value) {
    return Pattern.matches(Patterns.PHONE.pattern(), value);
  }

  public static boolean isRegexValid(final String pattern, final String value) {
    return Pattern.matches(pattern, value);
  }

  public static boolean isPostaleCodeValide(final String cp) {
    // Accepts a two-character prefix from the listed ranges with an optional three more digits, or
    // a three-digit prefix starting 97 or 98 with an optional two more digits. For example, "75"
    // and "75001" pass, while "96" fails.
    final String pattern = "(?:0[1-9]|[13-8][0-9]|2[ab1-9]|9[0-5])(?:[0-9]{3})?|9[78][1-9](?:[0-9]{2})?";
    final Pattern p = Pattern.compile(pattern);
    final Matcher m = p.matcher(cp);
    return m.matches();
  }

  public static boolean isValidPasswordSubscription(final String password) {
    // Needs at least one ASCII letter, one digit and one character from the listed symbol set,
    // with at least 8 characters in total. For example, "abcdefg1" fails for lack of a symbol.
    final String pwdPattern = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[-!°§@+\\[\\]#\\_$%^&*€£(),.?\"‘`:{}|<>]).{8,}$";
    final Pattern p = Pattern.compile(pwdPattern);
    final Matcher m = p.matcher(password);
    return m.matches();
  }

  public static boolean isValidPasswordEdition(final String password) {
    // Same letter, digit and length rule without the symbol requirement, so "abcdefg1" passes.
    final String pwdPattern = "^(?=.*[A-Za-z])(?=.*\\d).{8,}$";
    final Pattern p = Pattern.compile(pwdPattern);
    final Matcher m = p.matcher(password);
    return m.matches();
  }

  public static boolean containsDigits(final String text) {
    return text.matches(".*\\d+.*");
  }

}
