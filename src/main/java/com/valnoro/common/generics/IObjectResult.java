/*
 * Callback contract that receives either a success value or an Exception.
 */
package com.valnoro.common.generics;

public interface IObjectResult<T> {
    void success(T t);
    void failed(Exception e);
}
