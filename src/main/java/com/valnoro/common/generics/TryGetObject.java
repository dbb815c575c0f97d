/*
 * Holds either a value or a RuntimeException as the outcome of a lookup. Callers test success() or
 * pass an IObjectResult to getResult, which calls exactly one of its methods.
 */
package com.valnoro.common.generics;

public class TryGetObject<T> {

    private T _object;
    private RuntimeException _e;

    public TryGetObject(T object){
        _object = object;
    }

    public TryGetObject(RuntimeException e){
        _e = e;
    }

    public T getObject(){
        return _object;
    }

    public RuntimeException getException(){
        return _e;
    }

    /**
     * Success depends only on the exception being null, so an instance built from a null value
     * still succeeds and passes null to the callback.
     */
    public boolean success(){
        return _e == null;
    }

    public void getResult(IObjectResult<T> result){
        if(success())
            result.success(_object);
        else
            result.failed(_e);
    }
}
