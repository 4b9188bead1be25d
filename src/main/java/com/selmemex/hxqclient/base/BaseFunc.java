package com.selmemex.hxqclient.base;

import rx.functions.Func1;

/**
 * Unwraps a BaseEntity: res_code 1 is success and gives result; any other code becomes an error
 * whose message is the server's message, which RxSubscriber hands to _onError.
 */
public class BaseFunc<T> implements Func1<BaseEntity<T>, T> {

    @Override
    public T call(BaseEntity<T> baseEntity) {
        if (baseEntity.res_code != 1) {
            throw new RuntimeException(baseEntity.message);
        }
        return baseEntity.result;
    }
}
