/*
 * Validates text fields against a rule and, on failure, shows a string resource as the field's
 * error and can move focus to the field. Each public check hands its rule as a RuleValidator to
 * one shared routine.
 */
package fr.obrerex.common.tools;

import android.widget.TextView;

public class FormUtils {

  private static final int MIN_PASSWORD_SIZE = 8;

  private FormUtils() {
    throw new UnsupportedOperationException();
  }

  public static boolean checkFieldNonNullity(final TextView fieldView, final int errorRes, final boolean requestFocusIfInError) {
    return checkFieldValidity(fieldView, (final String value) -> !StringUtils.isNullOrEmpty(value), errorRes, requestFocusIfInError);
  }

  /**
   * Passes -1 as the error resource, so an empty field returns false without showing any error.
   */
  public static boolean checkFieldNonNullity(final TextView fieldView) {
    return checkFieldNonNullity(fieldView, -1, false);
  }

  /**
   * Requires at least MIN_PASSWORD_SIZE characters plus the letter-and-digit rule of
   * isValidPasswordEdition.
   */
  public static boolean checkPasswordValidity(final TextView passwordField, final int errorRes, final boolean requestFocusIfInError) {
    return checkFieldValidity(passwordField, (final String password) -> password.length() >= MIN_PASSWORD_SIZE && RegexUtils.isValidPasswordEdition(password),
      errorRes, requestFocusIfInError
    );
  }

  public static boolean checkEmailValidity(final TextView emailField, final int errorMessageRes, final boolean requestFocusIfInError) {
    return checkFieldValidity(emailField, RegexUtils::isEmailValid, errorMessageRes, requestFocusIfInError);
  }

  private static boolean checkFieldValidity(final TextView fieldView, final RuleValidator ruleValidator, final int textErrorRes, final boolean requestFocusIfInError) {
    boolean result = true;
    final String text = fieldView.getText().toString();
    if (!ruleValidator.validatesRule(text)) {
      result = false;
      // An existing error is left in place, and focus is only requested when a new error is set. A
      // resource id of zero or less means the field is checked without showing an error.
      if (fieldView.getError() == null && textErrorRes > 0) {
        fieldView.setError(fieldView.getContext().getString(textErrorRes));
        if (requestFocusIfInError) {
          fieldView.requestFocus();
        }
      }
    }
    return result;
  }

  /**
   * Returns null instead of an empty string.
   */
  public static String readField(final TextView fieldView) {
    final String value = fieldView.getText().toString();
    return (!StringUtils.isNullOrEmpty(value) ? value : null);
  }

  public interface RuleValidator {

    boolean validatesRule(String value);

  }

}
