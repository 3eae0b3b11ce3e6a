package com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard;

import android.content.Context;

import com.google.gson.Gson;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard.beans.GreetingModel;

import def.DebugLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The user card's greetings by the hour of the day, read from {@code assets/greetings.json}.
 */
class GreetingManager {
    private static final String TAG = "GreetingManager";
    private static final String GREETINGS_FILE = "greetings.json";

    private final Context context;
    private final Random random = new Random();
    private List<GreetingModel> greetings = Collections.emptyList();

    GreetingManager(Context context) {
        this.context = context;
    }

    /** Reads the greetings, then tells the callback. */
    void loadGreetings(Runnable callback) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(GREETINGS_FILE), StandardCharsets.UTF_8)) {
            greetings = Arrays.asList(new Gson().fromJson(reader, GreetingModel[].class));
        } catch (IOException e) {
            DebugLog.e(TAG, "loadGreetings", e);
        }
        callback.run();
    }

    /** The greetings of the part of the day that holds the hour, or null. */
    GreetingModel getGreeting(int hourOfDay) {
        for (GreetingModel greeting : greetings) {
            if (greeting.covers(hourOfDay)) {
                return greeting;
            }
        }
        return null;
    }

    /** One of the greeting's words, or null when it has none. */
    String getContent(GreetingModel greeting) {
        List<String> contents = greeting.getContents();
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        return contents.get(random.nextInt(contents.size()));
    }
}
