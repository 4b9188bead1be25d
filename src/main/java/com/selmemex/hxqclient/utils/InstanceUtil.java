package com.selmemex.hxqclient.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the i-th type argument of an object's generic superclass (the presenter and model of
 * BaseActivity/BaseFragment).
 */
public class InstanceUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getNewInstance(Object object, int i) {
        Type superclass = object.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        try {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[i];
            return ((Class<T>) type).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
