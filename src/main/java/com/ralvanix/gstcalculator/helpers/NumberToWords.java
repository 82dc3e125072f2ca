/*
 * Spells out numbers in English and shows them in a dialog. toWords splits the absolute value into
 * whole and fractional digits and converts each through indianGroupsToWords or
 * internationalGroupsToWords, chosen by whether the NumberHelper locale is en_IN. Both converters
 * break the number into digit groups and name each group with convertBelowThousand plus a scale
 * word. Every fragment begins with a space, which capitalize removes. showWordsDialog parses the
 * entered amount, fills the dialog, and wires its share, copy, listen and cancel buttons to
 * listeners that read this object's fields.
 */
package com.ralvanix.gstcalculator.helpers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.popup.ClickHandler;

import com.ralvanix.gstcalculator.R;

import java.util.Locale;

public final class NumberToWords {
    @NonNull
    public static final String[] ones = {"", " one", " two", " three", " four", " five", " six", " seven", " eight", " nine"};
    @NonNull
    public static final String[] teens = {" ten", " eleven", " twelve", " thirteen", " fourteen", " fifteen", " sixteen", " seventeen", " eighteen", " nineteen"};
    @NonNull
    public static final String[] tens = {"", "", " twenty", " thirty", " forty", " fifty", " sixty", " seventy", " eighty", " ninety"};
    @NonNull
    public static final String[] internationalScales = {" ", " thousand", " million", " billion", " trillion"};
    @NonNull
    public static final String[] indianScales = {"", " thousand", " lakh", " crore", " arab", " kharab"};
    public final Context context;
    public final NumberHelper formatter;
    /**
     * Speech engine read by SpeechInitListener; it must be assigned before that listener's onInit
     * runs.
     */
    public TextToSpeech tts;
    public final UiHelper shareHelper;

    public NumberToWords(@NonNull final Context context) {
        this.context = context;
        formatter = new NumberHelper(context);
        shareHelper = new UiHelper(context);
    }

    /**
     * Expects 0 to 999, since ones has ten entries. Example: 342 gives " forty two" from the last
     * two digits, then " three hundred" is placed in front; 0 gives an empty string.
     */
    @NonNull
    public static String convertBelowThousand(final int num) {
        StringBuilder words = new StringBuilder();
        final int soFar = num % 100;
        if (soFar < 10) {
            words.append(ones[soFar]);
        } else if (soFar < 20) {
            words.append(teens[soFar % 10]);
        } else {
            words.append(tens[soFar / 10]);
            words.append(ones[soFar % 10]);
        }
        if (num / 100 > 0) {
            words = new StringBuilder(ones[num / 100] + " hundred").append(words);
        }
        return words.toString();
    }

    /**
     * Drops the leading space and upper-cases the first letter, so " forty two" becomes "Forty
     * two"; the string needs at least two characters.
     */
    @NonNull
    public static String capitalize(@NonNull final String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }

        // Words start with a space, so the first letter is at index 1
        return str.substring(1, 2).toUpperCase() + str.substring(2);
    }

    @NonNull
    public static String indianGroupsToWords(long groupNum) {
        boolean first = true;
        int part;
        StringBuilder words;
        StringBuilder group = new StringBuilder(); // The output of the function
        int chunkNum = 0;
        do {
            // First group has three digits, the following ones two
            part = (int) (groupNum % ((first) ? 1000 : 100));
            if (part != 0) {
                words = new StringBuilder(convertBelowThousand(part));
                words.append(indianScales[chunkNum]);
                group.insert(0, words);
            }
            chunkNum++;      // Progress to the next group of digits.
            groupNum /= (first) ? 1000 : 100;
            first = false;
        } while (groupNum > 0);

        return group.toString();
    }

    @NonNull
    public static String internationalGroupsToWords(long groupNum) {
        int part;
        StringBuilder words;
        StringBuilder group = new StringBuilder(); // The output of the function
        int chunkNum = 0;
        do {
            part = (int) (groupNum % 1000L);
            if (part != 0) {
                words = new StringBuilder(convertBelowThousand(part));
                words.append(internationalScales[chunkNum]);
                group.insert(0, words);
            }
            chunkNum++;      // Progress to the next group of three digits.
            groupNum /= 1000L;
        } while (groupNum > 0);

        return group.toString();
    }

    @NonNull
    public String toWords(final double input) {
        final double maxNumber = Math.abs(input); // Absolute value of the input

        Boolean isDecimalLong=false;
        final String[] parts = String.format(Locale.ENGLISH, "%f", maxNumber).split("\\.");
        final long majorPart = (long) Double.parseDouble(parts[0]);
        final long fraction ;
        parts[1] = parts[1].replaceAll("0+$", "");
        if(parts[1].length()>0){
            fraction = (long) Double.parseDouble(parts[1]);
        }else{
            fraction = 0;
        }
        // The hundredths or thousandths suffix is used only when the fraction has two or three
        // digits starting with 0; 0.25 reads "& twenty five" with no suffix.
        if(!parts[1].isEmpty() && parts[1].length() > 1 && parts[1].charAt(0)== '0'){
            isDecimalLong = true; // decimal part starts with 0
        }

        final boolean indianLocale = formatter.getLocale().toString().equals("en_IN");
        final StringBuilder majorPartReadable = (majorPart > -1) ? new StringBuilder((majorPart == 0) ? "Zero " : capitalize((indianLocale ? indianGroupsToWords(majorPart) : internationalGroupsToWords(majorPart)))) : new StringBuilder();
        String minorPartReadable = "";
        if (fraction > 0) {
            if (indianLocale) {
               if (isDecimalLong && parts[1].length()==2)  minorPartReadable = " &" + indianGroupsToWords(fraction) + " hundredths";
               else if (isDecimalLong && parts[1].length()==3) minorPartReadable = " &" + indianGroupsToWords(fraction)+ " thousandths";
               else minorPartReadable = " &" + indianGroupsToWords(fraction);
            } else {
                // Uses the space internationalScales[0] leaves after a non-zero lowest group, and
                // adds one when the whole part's words end without it.
                if (isDecimalLong && parts[1].length()==2) minorPartReadable = "&" + internationalGroupsToWords(fraction) + "hundredths";
                else if ( isDecimalLong && parts[1].length()==3) minorPartReadable = "&" + internationalGroupsToWords(fraction) + "thousandths";
                else minorPartReadable = "&" + internationalGroupsToWords(fraction);
                if (!majorPartReadable.toString().endsWith(" ")) minorPartReadable = " " + minorPartReadable;
            }
        }

        return majorPartReadable + minorPartReadable;
    }

    /**
     * Does nothing for an empty amount, and any parse or layout failure is swallowed, so no dialog
     * appears. The share and copy listeners read the two text views at click time, so they pick up
     * the number shown to three decimals and its words.
     */
    public void showWordsDialog(String amount) {
        final NumberHelper numberHelper = formatter;
        final Context cntxtNumberToWord = context;
        if (!amount.isEmpty()) {
            try {
                double amntDouble = Double.valueOf(numberHelper.normalizeInput(amount));

                amntDouble = NumberHelper.round3(amntDouble);

                final double number_value = amntDouble;
                final AlertDialog.Builder builder = new AlertDialog.Builder(cntxtNumberToWord);
                @SuppressLint("InflateParams") final View dialogView = View.inflate(cntxtNumberToWord, R.layout.layout_in_words, null);
                final TextView amnt_in_numbers = dialogView.findViewById(R.id.amnt_in_number);
                final TextView amnt_in_words = dialogView.findViewById(R.id.amnt_in_words);
                final ImageButton shareWords = dialogView.findViewById(R.id.share_in_words);
                final ImageButton copyWords = dialogView.findViewById(R.id.copy_in_words);
                final ImageButton listenWords = dialogView.findViewById(R.id.listen_in_words);
                final Button cancelWords = dialogView.findViewById(R.id.cancel_in_words);
                amnt_in_numbers.setText(numberHelper.formatDouble(number_value, 3));
                amnt_in_words.setText(toWords(number_value));
                builder.setView(dialogView);

                final String title = cntxtNumberToWord.getString(R.string.number_to_word);
                @SuppressLint("InflateParams") final View dialog_title = LayoutInflater.from(cntxtNumberToWord).inflate(R.layout.number_to_words_custom_title, null);
                ((TextView) dialog_title.findViewById(R.id.dialogTitle)).setText(title);
                builder.setCustomTitle(dialog_title);

                final Dialog aDialog = builder.create();
                aDialog.show();

                shareWords.setOnClickListener(new WordsActionListener(this, amnt_in_numbers, amnt_in_words, 0));

                copyWords.setOnClickListener(new WordsActionListener(this, amnt_in_numbers, amnt_in_words, 1));

                listenWords.setOnClickListener(new ClickHandler(this, 6, amnt_in_words));

                cancelWords.setOnClickListener(new ClickHandler(this, 7, aDialog));
            } catch (final Exception e) {
                /* ignore */
            }
        }
    }
}
