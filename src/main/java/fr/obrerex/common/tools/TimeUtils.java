/*
 * Formats Calendar values and epoch milliseconds into strings, parses strings back into times, and
 * compares dates by whole days. Formatting goes through Android's DateFormat.format, and parsing
 * through SimpleDateFormat with the French locale unless another is given. Every Calendar created
 * here uses the device default time zone.
 */
package fr.obrerex.common.tools;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

  /**
   * 86,400,000 milliseconds, computed in int arithmetic, which fits below the int maximum.
   */
  private static final long DAY_IN_MS = 1000 * 60 * 60 * 24;

  public static final String DATE_US_FORMAT_YEAR = "yyyy-MM-dd";
  public static final String DATE_US_FORMAT_SLASH_YEAR = "yyyy/MM/dd";
  public static final String DATE_US_FORMAT_YEAR_HOURS = "yyyy-MM-dd HH:mm";
  public static final String DATE_US_FORMAT_SLASH_YEAR_HOURS = "yyyy/MM/dd HH:mm";
  public static final String DATE_US_FORMAT_YEAR_HOURS_WITH_TIME_ZONE = "yyyy-MM-dd HH:mmZ";
  public static final String DATE_US_FORMAT_YEAR_HOURS_SECONDS = "yyyy-MM-dd HH:mm:ss";
  public static final String DATE_US_FORMAT_YEAR_HOURS_SECONDS_WITH_TIME_ZONE = "yyyy-MM-dd HH:mm:ss.SSSZ";
  public static final String DATE_US_FORMAT_TIME_ISO_WITH_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

  public static final String DATE_EU_FORMAT_YEAR = "dd-MM-yyyy";
  public static final String DATE_EU_FORMAT_SLASH_YEAR = "dd/MM/yyyy";
  public static final String DATE_EU_FORMAT_YEAR_HOURS = "dd-MM-yyyy HH:mm";
  public static final String DATE_EU_FORMAT_SLASH_YEAR_HOURS = "dd/MM/yyyy HH:mm";
  public static final String DATE_EU_FORMAT_YEAR_HOURS_WITH_TIME_ZONE = "dd-MM-yyyy HH:mmZ";
  public static final String DATE_EU_FORMAT_YEAR_HOURS_SECONDS = "dd-MM-yyyy HH:mm:ss";
  public static final String DATE_EU_FORMAT_YEAR_HOURS_SECONDS_WITH_TIME_ZONE = "dd-MM-yyyy HH:mm:ss.SSSZ";
  public static final String DATE_EU_FORMAT_TIME_ISO_WITH_TIME_ZONE = "dd-MM-yyyy'T'HH:mm:ss.SSSZ";

  public static final String DATE_HOUR = "HH:mm";

  private TimeUtils() {
    throw new UnsupportedOperationException();
  }

  /**
   * Describes how far timeInMillis is from the current moment, relative to now. minResolution, in
   * milliseconds, sets the smallest unit shown, so with a minute resolution spans under a minute
   * are not reported in seconds.
   */
  public static String getRelativeTime(final long timeInMillis, final long minResolution) {
    return DateUtils.getRelativeTimeSpanString(timeInMillis, Calendar.getInstance().getTimeInMillis(), minResolution).toString();
  }

  public static CharSequence getHour(final long timeInMillis) {
    return getTimeAsString(timeInMillis, DATE_HOUR);
  }

  public static CharSequence getHourFromCalendar(final Calendar calendar) {
    return getTimeAsString(calendar, DATE_HOUR);
  }

  public static CharSequence getDateAndHourFromCalendar(final Calendar calendar) {
    return getTimeAsString(calendar, DATE_EU_FORMAT_SLASH_YEAR_HOURS);
  }

  public static CharSequence getDateFromCalendar(final Calendar calendar) {
    return getTimeAsString(calendar, DATE_EU_FORMAT_SLASH_YEAR);
  }

  public static CharSequence getNowDateAsString() {
    return getTimeAsString(Calendar.getInstance(), DATE_EU_FORMAT_SLASH_YEAR_HOURS);
  }

  /**
   * Interprets the milliseconds in the device default time zone.
   */
  public static CharSequence getTimeAsString(final long timeInMillis, final String formatTimeString) {
    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    return getTimeAsString(calendar, formatTimeString);
  }

  public static CharSequence getTimeAsString(final Calendar calendar, final String formatTimeString) {
    return DateFormat.format(formatTimeString, calendar);
  }

  /**
   * Defaults the parse locale to France, which matters for month or day names in the pattern.
   */
  public static long getStringAsTime(final String dateTime, final String dateFormat) throws ParseException {
    return getStringAsTime(dateTime, dateFormat, Locale.FRANCE);
  }

  public static Calendar getStringAsCalendar(final String dateTime, final String dateFormat) throws ParseException {
    return getStringAsCalendar(dateTime, dateFormat, Locale.FRANCE);
  }

  /**
   * Builds a new SimpleDateFormat on each call. Text that doesn't match the pattern from its start
   * throws ParseException, and the default lenient parsing rolls an out-of-range day into the next
   * month.
   */
  public static long getStringAsTime(final String dateTime, final String dateFormat, final Locale locale) throws ParseException {
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, locale);
    return simpleDateFormat.parse(dateTime).getTime();
  }

  public static Calendar getStringAsCalendar(final String dateTime, final String dateFormat, final Locale locale) throws ParseException {
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, locale);
    final Date convertedDate = simpleDateFormat.parse(dateTime);
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(convertedDate);
    return calendar;
  }

  /**
   * Returns start minus end, so the result is positive when startCalendar is later.
   */
  public static long diffBetweenTwoDateTime(final Calendar startCalendar, final Calendar endCalendar) {
    return startCalendar.getTimeInMillis() - endCalendar.getTimeInMillis();
  }

  /**
   * Clears hour, minute and second on clones, so the caller's calendars are not changed, then
   * divides the gap by DAY_IN_MS and rounds. Rounding absorbs daylight-saving shifts and leftover
   * milliseconds: a 23-hour gap gives about 0.96, which rounds to 1 day. A later start gives a
   * positive count.
   */
  public static int diffBetweenTwoDates(final Calendar startCalendar, final Calendar endCalendar) {
    final Calendar startDate = (Calendar) startCalendar.clone();
    startDate.set(Calendar.HOUR_OF_DAY, 0);
    startDate.set(Calendar.MINUTE, 0);
    startDate.set(Calendar.SECOND, 0);

    final Calendar endDate = (Calendar) endCalendar.clone();
    endDate.set(Calendar.HOUR_OF_DAY, 0);
    endDate.set(Calendar.MINUTE, 0);
    endDate.set(Calendar.SECOND, 0);

    final float diffDaysFloat = (startDate.getTimeInMillis() - endDate.getTimeInMillis()) / (float) DAY_IN_MS;

    return Math.round(diffDaysFloat);
  }

  /**
   * Compares day of month, month and year with the current moment, ignoring the time of day.
   */
  public static boolean isToday(final Calendar calendar) {
    final Calendar currentCalendar = Calendar.getInstance();
    if (calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)
      && (calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
      && calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR))) {
      return true;
    }
    return false;
  }

  public static boolean isTomorrow(final Calendar calendar) {
    final Calendar tomorrow = Calendar.getInstance();
    // Adding one DAY_OF_YEAR rolls into the next month and year when needed, so the last day of a
    // year is followed by the first day of the next.
    tomorrow.add(Calendar.DAY_OF_YEAR, 1);

    if (calendar.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH)
      && (calendar.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH)
      && calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR))) {
      return true;
    }
    return false;
  }

}
