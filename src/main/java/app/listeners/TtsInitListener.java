/*
 * Once the activity's TextToSpeech engine finishes initialising, this sets US English and reads
 * out the cash total in words. When that text is empty it reads a fixed placeholder instead. If
 * initialisation fails or the language is unavailable, it only logs an error and says nothing.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.ralvanix.gstcalculator.activities.CashActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    /**
     * The activity and its tts engine are reached through the owner's activity field.
     */
    public final CashClickListener owner;

    public TtsInitListener(CashClickListener cashClickListener) {
        this.owner = cashClickListener;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            final CashClickListener listener = this.owner;
            final int result = listener.activity.tts.setLanguage(Locale.US);

            // When language data is missing or the language is unsupported, nothing is spoken.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                Log.e("error", "This Language is not supported");
            else {
                final CashActivity activity = listener.activity;
                final String toSpeak = activity.amountInWords.getText().toString();
                // QUEUE_FLUSH drops any speech still queued, so only the latest total is heard.
                if (toSpeak == null || "".equals(toSpeak))
                    activity.tts.speak("Content not available", TextToSpeech.QUEUE_FLUSH, null);
                else
                    activity.tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
            // This return skips the failure log, which is reached only when status is not SUCCESS.
            return;
        }
        Log.e("error", "Initialization Failed!");
    }
}
