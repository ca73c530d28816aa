/*
 * Keeps one TextToSpeech engine for the process. playText speaks at once, replacing anything being
 * spoken, or stores the text until onInit reports the engine ready; only the last text asked for
 * is kept. If initialisation fails, ready stays false and later texts are only stored.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the scenic guides with Android's TextToSpeech, in Chinese. A text asked for before the
 * engine is ready is spoken once it is.
 */
public class SystemTTS implements TextToSpeech.OnInitListener {

    private static SystemTTS instance;
    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String pendingText;

    private SystemTTS(Context context) {
        // The application context keeps the shared engine from holding on to an activity.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static synchronized SystemTTS getInstance(Context context) {
        if (instance == null)
            instance = new SystemTTS(context);
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            LogUtils.print_e("SystemTTS", "init failed " + status);
            return;
        }
        textToSpeech.setLanguage(Locale.CHINA);
        ready = true;
        if (pendingText != null)
            playText(pendingText);
        pendingText = null;
    }

    public void playText(String text) {
        if (ready)
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SystemTTS");
        else
            pendingText = text;
    }

    public void stopSpeak() {
        // Clearing the stored text keeps a text still waiting for the engine from being spoken
        // later.
        pendingText = null;
        textToSpeech.stop();
    }
}
