/*
 * Frees a MediaPlayer's resources as soon as it finishes playing.
 */
package com.ralvanix.gstcalculator.helpers;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(final MediaPlayer mp) {
        mp.release();
    }
}
