package com.solsanex.net.response.parser;

import com.solsanex.net.request.Params;
import com.solsanex.net.request.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Streams the answer into the file named by the extra "file_path" and returns that file; with
 * Params.PROGRESS_FLAG each written chunk is reported. A broken download leaves no file behind.
 */
public class FileParser extends Parser
{
    public static final String FILE_PATH = "file_path";

    @Override
    public Object parse(Params params, ResponseBody body, RequestCallback<Object> callback) throws IOException
    {
        File file = new File(params.extras().get(FILE_PATH));
        boolean progress = params.extras().containsKey(Params.PROGRESS_FLAG);
        // -1 when the server gives no length, and progress is reported with that total.
        long total = body.contentLength();
        long count = 0;
        // Progress comes once per chunk of up to 8 KiB.
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file))
        {
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
                count += read;
                if (progress)
                {
                    callback.onProgress(count, total, params.url());
                }
            }
        } catch (IOException e)
        {
            // Removes the partial file, then rethrows so the request ends as a network error.
            file.delete();
            throw e;
        }
        return file;
    }
}
