/*
 * Holds either a value or an exception of a chosen type E as the outcome of an operation. Callers
 * test success() or pass an IObjectExceptionResult to getResult for a single callback.
 */
package com.valnoro.common.generics;

public class TryGetObjectException<T, E extends Exception> {

    private T _object;
    private E _e;

    public TryGetObjectException(T object){
        _object = object;
    }

    public TryGetObjectException(E e){
        _e = e;
    }

    public T getObject(){
        return _object;
    }

    public E getException(){
        return _e;
    }

    /**
     * Success means only that the stored exception is null, so a null value still counts as a
     * success.
     */
    public boolean success(){
        return _e == null;
    }

    public void getResult(IObjectExceptionResult<T, E> result){
        if(success())
            result.success(_object);
        else
            result.failed(_e);
    }
}
