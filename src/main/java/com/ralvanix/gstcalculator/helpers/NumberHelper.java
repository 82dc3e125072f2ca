/*
 * Converts between the number format the user picked in settings and plain dot-decimal text that
 * Java parses. normalizeInput strips grouping and turns the decimal mark into a dot. formatInput
 * and formatResult go the other way through the locale chosen by getLocale, putting back fraction
 * zeros the formatter drops. Both call countTrailingZeros, which sets hasDecimal and returns a
 * count kept in trailingZeros, so both fields describe the last call and must be read right after
 * it. The format is read once, when the helper is built.
 */
package com.ralvanix.gstcalculator.helpers;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

public final class NumberHelper {
    public final Context context;
    public final String logTag = "CalHelper";
    public final String numberFormat;
    public Object cachedValue;
    /**
     * Set only by countTrailingZeros: true when the last string it saw contained a dot.
     */
    public boolean hasDecimal;
    public int trailingZeros = 0;
    public final AppSettingsHelper settings;
    public int decimalPlaces = 0;

    /**
     * A decimal_places value that is not an integer makes parseInt throw here.
     */
    public NumberHelper(Context context) {
        this.context = context;
        this.settings = new AppSettingsHelper(context);
        this.numberFormat = this.settings.getNumberFormat();
        String places = this.settings.preferences.getString("decimal_places", "4");
        this.decimalPlaces = Integer.parseInt(places);
        context.getClass().getSimpleName();
    }

    /**
     * A leading minus counts, so "-5" returns true.
     */
    public static boolean hasOperator(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        return Pattern.compile("[-+*/%^]").matcher(str).find();
    }

    /**
     * Going through the double's string form rounds the printed digits, so 2.0005 gives 2.001 and
     * 1.50 gives 1.5.
     */
    public static Double round3(double d) {
        return new BigDecimal(String.valueOf(d)).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue();
    }

    /**
     * Null or empty input returns null, and a negative position returns the text unchanged; a
     * position at or past the end throws.
     */
    public static String removeCharAt(String s, int pos) {
        if (s == null || s.length() == 0) {
            return null;
        }
        StringBuilder string = new StringBuilder(s);
        if (pos > -1) {
            string.deleteCharAt(pos);
            s = string.toString();
        }
        return s;
    }

    /**
     * Display symbols become the single characters the expression code expects, and each root sign
     * maps to a one-character token.
     */
    public static String normalizeOperators(String expression) {
        return expression.replace('x', '*').replace('÷', '/').replace('√', '$').replace('∛', '#');
    }

    /**
     * "None" and any unknown format fall back to US.
     */
    public final Locale getLocale() {
        Log.d(this.logTag, "NF:" + this.numberFormat);
        if (this.numberFormat.equals("12,34,567.8")) {
            return new Locale("en", "IN");
        }
        if (this.numberFormat.equals("1,234,567.8")) {
            return Locale.US;
        }
        if (this.numberFormat.equals("1.234.567,8")) {
            return Locale.ITALIAN;
        }
        if (this.numberFormat.equals("1 234 567,8") || this.numberFormat.equals("1234567,8")) {
            return Locale.FRENCH;
        }
        return Locale.US;
    }

    /**
     * Null from loadList passes through; otherwise the loaded list is reversed in place before it
     * is returned.
     */
    public final ArrayList getHistory(String prefKey) {
        ArrayList history = AppSettingsHelper.loadList(this.context, prefKey);
        if (history == null) {
            return null;
        }
        Collections.reverse(history);
        return history;
    }

    public final boolean usesDotDecimal() {
        return this.numberFormat.equals("12,34,567.8") || this.numberFormat.equals("1,234,567.8");
    }

    /**
     * Grouping marks are stripped first, so "1,234.5" passes while "12." fails; under the
     * space-grouped format the comma stays, so "1 234,5" fails until normalized.
     */
    public final boolean isNumeric(String number) {
        String valueToRemove = ",";
        if (this.settings.getNumberFormat().equals("1 234 567,8")) {
            valueToRemove = " ";
        }
        number = number.replaceAll(valueToRemove, "");
        return number.matches("-?\\d+(\\.\\d+)?");  //match a number
    }


    /**
     * Grouping is turned off for "None" and for the comma format that has no grouping mark.
     */
    public final String formatNumber(Double num, int noOfDecimalDigit) {
        NumberFormat nf1;
        nf1 = NumberFormat.getNumberInstance(getLocale());
        nf1.setMaximumFractionDigits(noOfDecimalDigit);
        if (this.numberFormat.equals("None") || this.numberFormat.equals("1234567,8")) {
            nf1.setGroupingUsed(false);
        }
        return nf1.format(num);
    }

    public final String formatInput(String numr1) {
        try {
            String num = "";
            // Text that is already numeric only loses its grouping mark; anything else is
            // normalized first.
            if (isNumeric(numr1)) {
                num = numr1.replaceAll(this.settings.usesCommaDecimal() ? " " : ",", "");
            } else {
                num = normalizeInput(numr1);
            }
            Log.d(this.logTag, "num1:" + numr1);
            Log.d(this.logTag, "num:" + num);
            NumberFormat nf1;
            NumberFormat nf2;
            nf1 = NumberFormat.getNumberInstance(getLocale());
            nf2 = NumberFormat.getNumberInstance(Locale.US);
            String suffix = "";
            if (isNumeric(num)) {
                String format = this.settings.getNumberFormat();
                if (format.equals("None") || format.equals("1234567,8")) {
                    nf1.setGroupingUsed(false);
                    // Without grouping, the number of typed fraction digits is kept as a minimum,
                    // so "12.50" shows as "12,50" under the ungrouped comma format instead of
                    // shrinking to "12,5".
                    nf1.setMinimumFractionDigits(num.indexOf('.') < 0 ? 0 : num.length() - num.indexOf('.') - 1);
                    return nf1.format(Double.parseDouble(num));
                }
            }
            if (isNumeric(num)) {
                nf1.setMaximumFractionDigits(9);
                // nf2 is the US format, so this counts zeros after a dot.
                this.trailingZeros = countTrailingZeros(num, nf2);

                // The formatter drops trailing fraction zeros, which matters while the user is
                // still typing them. In the US format, "1234.00" ends with ".00", so it becomes
                // "1,234" plus ".00"; "1234.500" does not, so "1,234.5" gets "00" and reads
                // "1,234.500".
                if (this.hasDecimal && this.trailingZeros > 0) {
                    suffix = "";
                    while (this.trailingZeros-- > 0) {
                        suffix = suffix + "0";
                    }
                    if (num.endsWith("." + suffix)) {
                        // The whole fraction was zeros, so the decimal mark is added back in the
                        // user's style.
                        if (usesDotDecimal()) {
                            return nf1.format(Double.parseDouble(num)) + "." + suffix;
                        }
                        return nf1.format(Double.parseDouble(num)) + "," + suffix;
                    }
                    return (nf1.format(Double.parseDouble(num)) + suffix);
                }
                return nf1.format(Double.parseDouble(num));
            }
        } catch (Exception e1) {
            Log.d(this.logTag, e1.getMessage());
        }
        // Text that is still not numeric, such as "12.", or any failure above, returns the input
        // as given.
        return numr1;
    }

    public final String normalizeInput(String inputNumber) {
        if (inputNumber == null) {
            return "";
        }
        // Space-grouped format: commas become dots, and regular, no-break and narrow no-break
        // spaces are dropped.
        if (this.numberFormat.equals("1 234 567,8")) {
            // A trailing comma is kept as a comma, so a half-typed "1 234," becomes "1234,"
            // instead of ending in a dot.
            if (inputNumber.length() > 0 && inputNumber.charAt(inputNumber.length() - 1) == ',') {
                //remove last comma then replace
                return inputNumber.substring(0, inputNumber.length() - 1).replaceAll(",", ".").replaceAll("[\\s\\u00A0\\u202F]", "") + inputNumber.charAt(inputNumber.length() - 1);
            } else {
                return inputNumber.replaceAll(",", ".").replaceAll("[\\s\\u00A0\\u202F]", "");
            }
        } else if (this.numberFormat.equals("1.234.567,8")) {
            //1.234.567,8
            String arr[] = inputNumber.split("(?<=[-+x÷*/()\\^%])|(?=[-+*x÷/()\\^%])");
            // Dot-grouped format: the split keeps each operator and bracket as its own token
            // beside the numbers, and the result is rebuilt token by token.
            String intermediateValue = "";
            for (String num : arr) {
                if (num.matches("-?\\d+")) {
                    intermediateValue = app.util.StringJoins.join(intermediateValue, num);
                } else {
                    Log.d(this.logTag, "num before:" + num);
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.ITALIAN);
                    String suffix = "";
                    try {
                        if (num.length() > 0) {
                            // A last character that is not a digit, such as a trailing comma, is
                            // set aside while the rest is parsed, so "1.234," gives "1234,". A
                            // lone operator token parses as empty text, which throws, and the
                            // catch leaves the token unchanged.
                            char c = num.charAt(num.length() - 1);
                            //if not a number (a operator)
                            if (!(Character.isDigit(c))) {
                                //pass substring till last character
                                num = nf.parse(num.substring(0, num.length() - 1)).toString() + c;
                            } else if (!(c == ',') && !usesDotDecimal()) {
                                // Text after the last comma is the typed fraction; an all-zero
                                // fraction is kept whole, so "1,00" becomes "1.00".
                                int i = num.lastIndexOf(",");
                                String subString = "";
                                if (i > -1) {

                                    subString = num.substring(i + 1);

                                }
                                //if only zeros after decimal
                                if (!subString.isEmpty() && Double.valueOf(subString).doubleValue() == 0.0) {
                                    num = nf.parse(num).toString() + "." + subString;
                                } else if (subString.isEmpty() || c != '0') {
                                    // No fraction, or one not ending in zero, parses straight
                                    // through: "1.234,5" gives "1234.5".
                                    num = new BigDecimal(nf.parse(num).toString()).stripTrailingZeros().toPlainString();

                                } else {
                                    // A fraction ending in zeros gets them back after parsing:
                                    // "1,50" parses to 1.5 and gets "0" appended, giving "1.50".
                                    String num1 = "0";
                                    char c1 = num1.toCharArray()[0];
                                    for (int j = subString.length() - 1; j >= 0; j--) {
                                        char c2 = subString.charAt(j);
                                        if (c2 == '0')
                                            suffix += c1;
                                        else break;
                                    }
                                    num = new BigDecimal(nf.parse(num).toString()).stripTrailingZeros().toPlainString() + suffix;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intermediateValue = intermediateValue + num;
                    Log.d(this.logTag, "num after:" + intermediateValue);
                }
            }
            return intermediateValue;
        } else if (this.numberFormat.equals("1234567,8")) {
            // Ungrouped comma format: text ending in a non-digit, such as a trailing comma, is
            // returned untouched; otherwise commas become dots.
            if (inputNumber.length() > 0 && !Character.isDigit(inputNumber.charAt(inputNumber.length() - 1))) {
                return inputNumber;
            } else {
                return inputNumber.replaceAll(",", ".");
            }
        } else {
            // Dot-decimal formats and "None" only lose their comma grouping.
            return inputNumber.replaceAll(",", "");
        }
    }

    /**
     * Formats the same way as formatInput, except the input is always normalized first, so
     * comma-decimal text is accepted.
     */
    public final String formatResult(String strNum1) {
        String strFormat = "";
        try {
            strFormat = normalizeInput(strNum1);
            NumberFormat nf1, nf2;
            nf1 = NumberFormat.getNumberInstance(getLocale());
            nf2 = NumberFormat.getNumberInstance(Locale.US);
            String suffix = "";
            if (isNumeric(strFormat)) {
                String format = this.settings.getNumberFormat();
                if (format.equals("None") || format.equals("1234567,8")) {
                    nf1.setGroupingUsed(false);
                    nf1.setMinimumFractionDigits(strFormat.indexOf('.') < 0 ? 0 : strFormat.length() - strFormat.indexOf('.') - 1);
                    return nf1.format(Double.parseDouble(strFormat));
                }
            }
            if (isNumeric(strFormat)) {
                nf1.setMaximumFractionDigits(9);
                this.trailingZeros = countTrailingZeros(strFormat, nf2);

                if (this.hasDecimal && this.trailingZeros > 0) {
                    suffix = "";
                    while (this.trailingZeros-- > 0) {
                        suffix = suffix + "0";
                    }
                    if (strFormat.endsWith("." + suffix)) {
                        if (usesDotDecimal()) {
                            return nf1.format(Double.parseDouble(strFormat)) + "." + suffix;
                        }
                        return nf1.format(Double.parseDouble(strFormat)) + "," + suffix;
                    }
                    return (nf1.format(Double.parseDouble(strFormat)) + suffix);
                }
                return nf1.format(Double.parseDouble(strFormat));
            }
        } catch (Exception e1) {
            Log.d(this.logTag, e1.getMessage());
        }
        return strNum1;
    }

    /**
     * Only the run of zeros at the very end counts, because any other digit resets it: "2.050"
     * gives 1 and "2.0" gives 1. Whether a dot is found at all decides hasDecimal.
     */
    public final int countTrailingZeros(String strFormat, NumberFormat nf2) {
        DecimalFormat df = (DecimalFormat) nf2;
        char decimalSeparator = df.getDecimalFormatSymbols().getDecimalSeparator();
        String decimalChar = String.valueOf(decimalSeparator);
        int decimalIdx = strFormat.indexOf(decimalChar);
        int trailingZeros = 0;
        if (decimalIdx > -1) {
            for (int i = decimalIdx + 1; i < strFormat.length(); i++) {
                if (strFormat.charAt(i) == '0') {
                    trailingZeros++;
                } else {
                    trailingZeros = 0;
                }
            }
            this.hasDecimal = true;
        } else {
            this.hasDecimal = false;
        }
        return trailingZeros;
    }

    /**
     * Rounds half up at the given scale and drops trailing zeros, then formats with the same
     * maximum: 1234.5678 with 2 gives 1234.57, shown as "1,234.57" in the US format.
     */
    public final String formatDouble(double num, int noOfDecimalDigit) {
        return formatNumber(new BigDecimal(String.valueOf(num)).setScale(noOfDecimalDigit, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().doubleValue(), noOfDecimalDigit);
    }
}
