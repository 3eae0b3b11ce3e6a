package def;

import com.obvinor.common.config.profiles.DailyAction;

import java.util.Arrays;
import java.util.List;

/**
 * The servant's weather actions (the daily weather voices).
 */
public final class WeatherUtils {

    private static final List<String> WEATHER_ACTIONS = Arrays.asList(DailyAction.ACTION_WEATHER_RAIN,
            DailyAction.ACTION_WEATHER_SUN, DailyAction.ACTION_WEATHER_CLOUDY, DailyAction.ACTION_WEATHER_HAIL,
            DailyAction.ACTION_WEATHER_HAZE, DailyAction.ACTION_WEATHER_SNOW);

    private WeatherUtils() {
    }

    public static boolean isWeatherAction(String actionName) {
        return WEATHER_ACTIONS.contains(actionName);
    }
}
