package com.valnoro.common.model;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

public class JQueryBase {
    
    protected static final String DELETE_CNT = "deleteCount";
    protected static final String UPDATE_CNT = "updateCount";
    
    /**
     * Construct Object(T extends JsonObj) From JSONObject using Reflections
     *
     * @param json
     * @param objClass
     * @param <T> extends JsonObj
     * @return
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    protected static <T extends JsonObj> T jsonObject(JSONObject json, Class<T> objClass) throws
            InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
            NoSuchMethodException {
        // objClass needs a public constructor taking a JSONObject, or NoSuchMethodException is
        // thrown. Anything that constructor throws arrives wrapped in InvocationTargetException.
        return objClass.getConstructor(JSONObject.class).newInstance(json);
    }
    
}
