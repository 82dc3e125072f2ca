package app.core;

import android.os.Handler;
import android.os.Message;

import app.util.MiscHelpers;

/**
 * Handler.Callback for messages 0 and 1; other message types go back to the Handler.
 */
public final class MessageCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message msg) {
        // Both known message types check the payload and then end in a NullPointerException.
        if (msg.what == 0) {
            MiscHelpers.rejectNonNullObject(msg.obj);
            throw null;
        } else if (msg.what == 1) {
            MiscHelpers.rejectNonNullObject(msg.obj);
            throw null;
        }
        // Returning false lets the Handler run its own handleMessage for any other message type.
        return false;
    }
}
