package com.solsanex.net.request;

import com.solsanex.net.response.parser.Parser;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request, frozen by Builder.get() or Builder.post().
 */
public class RequestParams implements Params
{
    /**
     * Extras key that tells the repository the parser's type was set by hand.
     */
    public static final String TYPE_SET = "com.solsanex.net.response.parser_TYPE_SET";

    private final String mUrl;
    private final HttpMethod mMethod;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final Map<String, File> mFiles;
    private final Map<String, String> mExtras;
    private final Parser mParser;
    private final Object mTag;

    /**
     * The maps are the builder's own, not copies, so build only one request from each builder.
     */
    private RequestParams(Builder builder, HttpMethod method, Parser parser)
    {
        mUrl = builder.mUrl;
        mMethod = method;
        mHeaders = builder.mHeaders;
        mParams = builder.mParams;
        mFiles = builder.mFiles;
        mExtras = builder.mExtras;
        mParser = parser;
        mTag = builder.mTag;
    }

    @Override
    public String url()
    {
        return mUrl;
    }

    @Override
    public HttpMethod method()
    {
        return mMethod;
    }

    @Override
    public Map<String, String> headers()
    {
        return mHeaders;
    }

    @Override
    public Map<String, String> params()
    {
        return mParams;
    }

    @Override
    public Map<String, File> files()
    {
        return mFiles;
    }

    @Override
    public Map<String, String> extras()
    {
        return mExtras;
    }

    @Override
    public Parser parser()
    {
        return mParser;
    }

    @Override
    public Object tag()
    {
        return mTag;
    }

    public static class Builder
    {
        private String mUrl;
        private final Map<String, String> mHeaders = new HashMap<>();
        /**
         * Keeps insertion order for the query or form, unlike the headers.
         */
        private final Map<String, String> mParams = new LinkedHashMap<>();
        private final Map<String, File> mFiles = new LinkedHashMap<>();
        private final Map<String, String> mExtras = new HashMap<>();
        private Parser mParser;
        private Object mTag;
        private Type mType;
        private Class mEnvelope;
        private String mKey;

        public Builder url(String url)
        {
            mUrl = url;
            return this;
        }

        /**
         * A null key or value is left out of the request.
         */
        public Builder param(String key, String value)
        {
            // A null is dropped silently instead of failing the request.
            if (key != null && value != null)
            {
                mParams.put(key, value);
            }
            return this;
        }

        public Builder params(Map<String, String> params)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                param(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * A file sent as a multipart field; its upload reports progress.
         */
        public Builder file(String field, String path)
        {
            // A second file under the same field replaces the first. Any file turns on progress.
            mFiles.put(field, new File(path));
            return progress();
        }

        /**
         * The member of the envelope's payload that holds the data.
         */
        public Builder key(String key)
        {
            mKey = key;
            return this;
        }

        /**
         * The group that DataRepository.cancel(group) cancels.
         */
        public Builder tag(Object tag)
        {
            mTag = tag;
            return this;
        }

        /**
         * The type the data is bound to, in place of the one read from the callback.
         */
        public Builder setType(Type type)
        {
            mType = type;
            // Only the key's presence matters to the repository.
            mExtras.put(TYPE_SET, Boolean.TRUE.toString());
            return this;
        }

        /**
         * The envelope class, whose annotated fields name the code, message and data.
         */
        public Builder cls(Class envelope)
        {
            mEnvelope = envelope;
            return this;
        }

        public Builder extra(String key, String value)
        {
            mExtras.put(key, value);
            return this;
        }

        public Builder progress()
        {
            // Readers check only that the key exists, never its value.
            return extra(Params.PROGRESS_FLAG, Boolean.TRUE.toString());
        }

        public Builder parser(Parser parser)
        {
            mParser = parser;
            return this;
        }

        public RequestParams get()
        {
            return build(HttpMethod.GET);
        }

        public RequestParams post()
        {
            return build(HttpMethod.POST);
        }

        /**
         * Runs before the request is frozen, for subclasses to add what every request carries.
         */
        protected void prepare()
        {
        }

        private RequestParams build(HttpMethod method)
        {
            // Runs first, so whatever a subclass adds is in the maps before they are handed over.
            prepare();
            // setEnvelope runs even with a null envelope, so a parser passed in loses any envelope
            // it had.
            Parser parser = mParser == null ? new Parser() : mParser;
            parser.setEnvelope(mEnvelope, mKey);
            // Without setType the parser keeps its own type.
            if (mType != null)
            {
                parser.setType(mType);
            }
            return new RequestParams(this, method, parser);
        }
    }
}
