/*
 * Speaks text aloud with the iFlytek synthesizer, one item at a time. speek adds text to a FIFO
 * queue, creates and configures the synthesizer on demand and starts playback only when nothing is
 * playing. Each completion starts the next queued text, and when the queue is empty the
 * synthesizer is destroyed, so the next speek creates a fresh one.
 */
package com.syrinex.oa.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.syrinex.oa.util.Util;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.LinkedList;
import java.util.Queue;

public class SpeechManager {
    private final String TAG = SpeechManager.class.getSimpleName();
    private SpeechSynthesizer mTts;
    private String mEngineType = "cloud";
    private String voicer = "xiaoqi";
    /**
     * Speed, pitch and volume are passed to the engine as strings by setParam.
     */
    private final int SPEED = 50;//语速
    private final int PITCH = 60;//音调
    private final int VOLUME = 80;//音量
    private final int STREAM_TYPE = AudioManager.STREAM_MUSIC;

    /**
     * Texts waiting to be spoken, oldest first.
     */
    private final Queue<String> msgQueue = new LinkedList<>();
    /**
     * True while idle: speek starts playback only when it is true, and onCompleted sets it back
     * once the queue is empty.
     */
    private boolean isFirst = true;

    private static final class Inner {
        public static final SpeechManager manager = new SpeechManager();
    }

    private SpeechManager() {

    }

    public static SpeechManager getInstance() {
        return Inner.manager;
    }

    public void speek(Context context, String content) {
        if (context == null || Util.isNull(content)) {
            return;
        }
        // Example: three quick calls start the first text and queue the other two, which
        // onCompleted then plays in order.
        msgQueue.offer(content);
        initSpeech(context);
        if (isFirst) {
            mTts.startSpeaking(msgQueue.poll(), mTtsListener);
            isFirst = !isFirst;
        }
    }

    /**
     * Creates the synthesizer only when none exists, so parameters are set once per engine, right
     * after it is created.
     */
    private void initSpeech(Context context) {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
            setSpeech(context);
        }
    }

    private void setSpeech(Context context) {
        FlowerCollector.onEvent(context, "tts_play");
        setParam();
    }

    private void setParam() {
        mTts.setParameter("params", null);
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("voice_name", voicer);
            mTts.setParameter("speed", String.valueOf(SPEED));
            mTts.setParameter("pitch", String.valueOf(PITCH));
            mTts.setParameter("volume", String.valueOf(VOLUME));
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        // Playback uses the music stream and requests audio focus; the audio is also saved as a
        // wav file under msc on external storage.
        mTts.setParameter("stream_type", String.valueOf(STREAM_TYPE));
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * Stops playback, releases the engine and nulls it so initSpeech builds a new one on the next
     * speek.
     */
    private void destory() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            mTts = null;
        }
    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.e(TAG, "InitListener init() code = " + code);
            // A non-zero init code is shown to the user as a failure message that includes the
            // code.
            if (code != 0) {
                Util.show("初始化失败,错误码：" + code);
            }
        }
    };

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // A failed utterance is skipped; either way the next queued text follows.
            if (!msgQueue.isEmpty()){
                mTts.startSpeaking(msgQueue.poll(),this);
            }else {
                // The queue is empty: mark idle and release the engine.
                isFirst=!isFirst;
                destory();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
}
