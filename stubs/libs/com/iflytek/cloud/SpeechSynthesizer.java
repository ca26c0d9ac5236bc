// Stand-in for the cloud speech SDK's text-to-speech engine (com.iflytek.cloud.SpeechSynthesizer). It
// plays no audio: init reports success (0) and each text "finishes" at once, with onSpeakBegin and
// onCompleted(null) posted to the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Runnable speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.handler.post(() -> listener.onInit(0));
        return synthesizer;
    }

    /** A null value for "params" clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (key.equals("params") && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** A new text replaces the one still pending. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        speaking = () -> {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        };
        handler.post(speaking);
        return 0;
    }

    public void stopSpeaking() {
        handler.removeCallbacks(speaking);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
