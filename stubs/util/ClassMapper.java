// Stands in for an internal of firebase-firestore (CustomClassMapper), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package util;

import documents.ByteBlob;
import documents.Coordinates;
import documents.DocRef;
import documents.SentinelValue;

import time.TimePoint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Turns an object into plain maps, lists and scalars: beans by their public getters and fields. */
public final class ClassMapper {
    public static Object toPlainTypes(Object obj, MapperPath path) {
        // Arrays and every Number subtype pass through unchanged here, whereas Firestore's
        // CustomClassMapper throws for arrays and for number types it does not support.
        if (obj == null || obj instanceof Number || obj instanceof Boolean || obj instanceof String
                || obj instanceof Character || obj instanceof Date || obj.getClass().isArray()
                || obj instanceof SentinelValue || obj instanceof Coordinates || obj instanceof ByteBlob
                || obj instanceof DocRef || obj instanceof TimePoint) {
            return obj instanceof Character ? obj.toString() : obj;
        }
        if (obj instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                String key = (String) entry.getKey();
                result.put(key, toPlainTypes(entry.getValue(), path));
            }
            return result;
        }
        if (obj instanceof List) {
            List<Object> result = new ArrayList<>();
            List<?> list = (List<?>) obj;
            for (int i = 0; i < list.size(); i++) {
                result.add(toPlainTypes(list.get(i), path));
            }
            return result;
        }
        if (obj instanceof Enum) {
            return ((Enum<?>) obj).name();
        }
        // Beans are read from every public no-argument get/is method and public field with no
        // annotation handling, whereas Firestore's mapper honors @Exclude and @PropertyName and
        // limits nesting depth.
        Map<String, Object> result = new LinkedHashMap<>();
        for (Method method : obj.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String property = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                    : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
            if (property == null) {
                continue;
            }
            property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                result.put(property, toPlainTypes(method.invoke(obj), path));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        for (Field field : obj.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !result.containsKey(field.getName())) {
                try {
                    result.put(field.getName(), toPlainTypes(field.get(obj), path));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return result;
    }
}
