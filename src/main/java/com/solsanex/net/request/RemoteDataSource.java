/*
 * Network side of the data sources. accept takes http and https urls, except local ones, and
 * buildRequest turns Params into an OkHttp Request tagged with the request's group. request runs
 * the call blocking and ends with onSuccess or onError on the callback: a failed status becomes a
 * BaseError carrying the HTTP code, an IOException a network error, and a runtime failure while
 * parsing a data error. cancel and destroy work through the client's dispatcher, matching calls by
 * that tag.
 */
package com.solsanex.net.request;

import com.solsanex.net.NetworkClient;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends http(s) requests through the NetworkClient, synchronously on the repository's thread: GET
 * parameters go into the query, POST parameters into a form, or with files into a multipart body.
 * The answer is read by the request's parser.
 */
public class RemoteDataSource implements DataSource
{
    private final NetworkClient mClient;

    public RemoteDataSource(NetworkClient client)
    {
        mClient = client;
    }

    public void clearCookie()
    {
        mClient.clearCookie();
    }

    /**
     * After the local sources, whose priority is 0.
     */
    @Override
    public int priority()
    {
        return 100;
    }

    /**
     * http://localhost/ addresses are the local sources' own and never leave the device.
     */
    @Override
    public boolean accept(Params params)
    {
        String url = params.url();
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
                && !url.startsWith("http://localhost/");
    }

    @Override
    public void request(Params params, RequestCallback<Object> callback)
    {
        // execute blocks the calling thread until the answer arrives or the call fails.
        Call call = mClient.client().newCall(buildRequest(params, callback));
        Object data;
        // try-with-resources closes the response and its body once the parser returns or throws,
        // so the parser must read all it needs inside.
        try (Response response = call.execute())
        {
            if (!response.isSuccessful())
            {
                // Thrown inside the try so it reaches the BaseError catch below, e.g. a 404
                // becomes error code 404 with the status message.
                throw new BaseError(response.code(), response.message());
            }
            // The parser may itself throw BaseError, e.g. for an envelope's error code, which goes
            // the same way.
            data = params.parser().parse(params, response.body(), callback);
        } catch (BaseError error)
        {
            callback.onError(error);
            return;
        } catch (IOException e)
        {
            // Cancelling through cancel(group) makes execute or the body read throw IOException;
            // isCanceled tells that apart from a real connection failure, so the two get different
            // messages.
            callback.onError(new BaseError(ErrorFactory.NETWORK_ERROR, call.isCanceled() ? "请求已取消" : "网络连接失败"));
            return;
        } catch (RuntimeException e)
        {
            // JSON syntax or type errors from Gson arrive here as RuntimeExceptions; they are
            // logged with the url and reported as a data error.
            Logger.e(params.url() + ": " + e);
            callback.onError(new BaseError(ErrorFactory.DATA_ERROR, "数据解析失败"));
            return;
        }
        // Called outside the try, so an exception thrown from onSuccess is not turned into an
        // onError.
        callback.onSuccess(data);
    }

    @Override
    public void cancel(Object group)
    {
        // A null group comes from a forced cancel, which ends every running call.
        for (Call call : mClient.client().dispatcher().runningCalls())
        {
            // The tag was set in buildRequest from params.tag(); a call made by request() counts
            // as running from the moment execute starts.
            if (group == null || group.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
    }

    @Override
    public void destroy()
    {
        // cancelAll covers queued calls as well as running ones.
        mClient.client().dispatcher().cancelAll();
    }

    private Request buildRequest(Params params, RequestCallback<Object> callback)
    {
        Request.Builder builder = new Request.Builder().tag(params.tag());
        for (Map.Entry<String, String> header : params.headers().entrySet())
        {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (params.method() == HttpMethod.GET)
        {
            // For GET, files and the progress flag are not used; params become query parameters,
            // encoded by HttpUrl.
            HttpUrl.Builder url = HttpUrl.parse(params.url()).newBuilder();
            for (Map.Entry<String, String> param : params.params().entrySet())
            {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(url.build()).get().build();
        }
        RequestBody body;
        // Without files the params go as a url-encoded form; with files the body is multipart, and
        // the params become text parts beside them.
        if (params.files().isEmpty())
        {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.params().entrySet())
            {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else
        {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.params().entrySet())
            {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : params.files().entrySet())
            {
                // The part name is the map key and the filename is the file's own name; every file
                // is sent as octet-stream.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        // Wrapped after the body is complete, so progress counts every part, text fields included.
        if (params.extras().containsKey(Params.PROGRESS_FLAG))
        {
            body = new ProgressBody(body, params.url(), callback);
        }
        return builder.url(params.url()).post(body).build();
    }

    /**
     * Reports each written part of the body it wraps as upload progress.
     */
    private static class ProgressBody extends RequestBody
    {
        private final RequestBody mBody;
        private final String mUrl;
        private final RequestCallback<Object> mCallback;

        ProgressBody(RequestBody body, String url, RequestCallback<Object> callback)
        {
            mBody = body;
            mUrl = url;
            mCallback = callback;
        }

        @Override
        public MediaType contentType()
        {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException
        {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException
        {
            // Read once before writing; a listener divides by it, e.g. 250000 of 1000000 bytes is
            // a quarter.
            final long total = contentLength();
            // Okio.buffer sits over the counting sink, so progress is reported as buffered
            // segments pass down, not once per byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink)
            {
                private long mCount;

                @Override
                public void write(Buffer source, long byteCount) throws IOException
                {
                    super.write(source, byteCount);
                    mCount += byteCount;
                    mCallback.onProgress(mCount, total, mUrl);
                }
            });
            mBody.writeTo(counting);
            // Pushes the last buffered bytes through the counter, so the final report reaches the
            // total before writeTo returns.
            counting.flush();
        }
    }
}
