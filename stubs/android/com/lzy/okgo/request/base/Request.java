// Stand-in for OkGo's request (not served): headers, parameters and retries, executed by OkHttp with the result
// handed to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();
    private int retryCount = OkGo.getInstance().getRetryCount();

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(Callback<T> callback) {
        okhttp3.Request request = generateRequest();
        new Thread(() -> {
            okhttp3.Response raw = null;
            Throwable failure = null;
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                try {
                    raw = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
                    failure = null;
                    break;
                } catch (IOException e) {
                    failure = e;
                }
            }
            Response<T> response;
            if (raw == null) {
                response = new Response<>(null, failure, null);
            } else if (!raw.isSuccessful()) {
                response = new Response<>(null, new IOException("HTTP " + raw.code()), raw);
                raw.close();
            } else {
                T body = null;
                try (okhttp3.Response closing = raw) {
                    body = callback.convertResponse(closing);
                } catch (Throwable e) {
                    failure = e;
                }
                response = new Response<>(body, failure, raw);
            }
            Response<T> result = response;
            // Only onSuccess or onError is called; OkGo also calls onStart before the request and
            // onFinish after either.
            OkGo.getInstance().getDelivery().post(() -> {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            });
        }, "OkGo").start();
    }
}
