/*
 * Callback contract that receives either a success value or a typed error value.
 */
package com.valnoro.common.generics;

public interface IObjectExceptionResult<T, E> {
    void success(T t);
    void failed(E e);
}
