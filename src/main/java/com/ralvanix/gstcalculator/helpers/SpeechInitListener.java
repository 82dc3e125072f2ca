/*
 * Handles TextToSpeech initialization for a NumberToWords owner: on success it sets US English on
 * owner.tts and speaks the stored text, flushing anything already queued; otherwise it logs why
 * speech could not start. owner.tts must already hold the engine this listener was given to, since
 * onInit reads it.
 */
package com.ralvanix.gstcalculator.helpers;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final NumberToWords owner;
    public final String text;

    public SpeechInitListener(final NumberToWords owner, final String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onInit(int status) {
        String error;
        if (status == TextToSpeech.SUCCESS) {
            int result = owner.tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                error = "This Language is not supported";
            } else {
                // Null or empty text is replaced by a fixed message.
                owner.tts.speak((text == null || "".equals(text)) ? "Content not available" : text, TextToSpeech.QUEUE_FLUSH, null);
                return;
            }
        } else {
            error = "Initialization Failed!";
        }
        Log.e("error", error);
    }
}
