package com.norvarel.open.biz.login.repository;

/**
 * Stand-in for the sign-in SDK's request result: the answer's data.
 */
public class ApiResult<T> {

    public T data;

    public ApiResult(T data) {
        this.data = data;
    }
}
