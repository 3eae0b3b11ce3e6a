package def;

import android.content.Context;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON and back, for extras passed as objects.
 */
public interface SerializationService {
    void init(Context context);

    <T> T json2Object(String input, Class<T> clazz);

    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
