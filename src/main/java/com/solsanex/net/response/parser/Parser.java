package com.solsanex.net.response.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.RequestCallback;
import com.solsanex.net.response.annotation.Code;
import com.solsanex.net.response.annotation.Data;
import com.solsanex.net.response.annotation.Message;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Turns an answer into the callback's type. With an envelope class, the answer is read through the
 * fields that carry @Code, @Message and @Data: a code other than "1" is an error with the message,
 * and the payload (or its member named by the key) is bound to the type. A missing or empty
 * payload gives null, which the repository reports as empty data.
 */
public class Parser
{
    private static final String SUCCESS = "1";
    private final Gson mGson = new Gson();
    /**
     * The default binds to Gson's generic maps, lists and primitives.
     */
    private Type mType = Object.class;
    private Class mEnvelope;
    private String mKey;

    public void setType(Type type)
    {
        mType = type;
    }

    public void setEnvelope(Class envelope, String key)
    {
        mEnvelope = envelope;
        mKey = key;
    }

    public Object parse(Params params, ResponseBody body, RequestCallback<Object> callback)
            throws IOException, BaseError
    {
        return parse(body.string());
    }

    Object parse(String text) throws BaseError
    {
        if (mEnvelope == null)
        {
            // A String type gets the raw text unparsed.
            return mType == String.class ? text : mGson.fromJson(text, mType);
        }
        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
        // Compared as text, so 1 and "1" both succeed but 1.0 does not.
        String code = asString(envelope.get(fieldName(Code.class)));
        if (!SUCCESS.equals(code))
        {
            int errorCode;
            try
            {
                // A missing code reaches here as null and falls back to DATA_ERROR.
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException e)
            {
                errorCode = ErrorFactory.DATA_ERROR;
            }
            throw new BaseError(errorCode, asString(envelope.get(fieldName(Message.class))));
        }
        String dataName = fieldName(Data.class);
        JsonElement data = envelope.get(dataName);
        // Asked for the envelope itself: the whole envelope is returned, not just the payload.
        if (mType == mEnvelope)
        {
            // the envelope's data field is text, so a structured payload is kept as its JSON
            if (data != null && !data.isJsonPrimitive() && !data.isJsonNull())
            {
                envelope.addProperty(dataName, data.toString());
            }
            return mGson.fromJson(envelope, mEnvelope);
        }
        // The key applies only to an object payload; any other payload is used as it is.
        if (mKey != null && data != null && data.isJsonObject())
        {
            data = data.getAsJsonObject().get(mKey);
        }
        // An empty array counts as no data, but an empty object does not.
        if (data == null || data.isJsonNull() || (data.isJsonArray() && data.getAsJsonArray().size() == 0))
        {
            return null;
        }
        return mType == String.class ? asString(data) : mGson.fromJson(data, mType);
    }

    private String fieldName(Class<? extends Annotation> annotation)
    {
        // Only fields declared in the class itself are searched, and the first marked field wins.
        for (Field field : mEnvelope.getDeclaredFields())
        {
            if (field.isAnnotationPresent(annotation))
            {
                return field.getName();
            }
        }
        // As a RuntimeException, this is reported to the callback as a parse failure.
        throw new IllegalStateException(mEnvelope.getName() + " has no field marked " + annotation.getSimpleName());
    }

    private static String asString(JsonElement element)
    {
        if (element == null || element.isJsonNull())
        {
            return null;
        }
        // An object or array is returned as its JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
