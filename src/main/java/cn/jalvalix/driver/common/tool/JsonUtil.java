/*
 * Wraps one shared Gson, which is thread-safe, to turn JSON text into model objects; the Type
 * overload serves generic targets such as a List of a model class.
 */
package cn.jalvalix.driver.common.tool;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
