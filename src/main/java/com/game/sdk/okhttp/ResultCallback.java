package com.game.sdk.okhttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The reply of an asynchronous request, on the main thread. The reply is parsed as the type
 * argument that the anonymous subclass gives, e.g. new ResultCallback&lt;BaseModel&lt;LoginReturn&gt;&gt;() {..}.
 */
public abstract class ResultCallback<T> {

    final Type mType;

    public ResultCallback() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * The reply's code was 200.
     */
    public abstract void httpSuccess(T result);

    /**
     * The reply's code and message when it was not 200; -1 when the request failed.
     */
    public abstract void httpFail(int code, String msg);
}
