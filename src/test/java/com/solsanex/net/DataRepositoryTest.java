/*
 * Runs DataRepository end to end under Robolectric against a real HttpServer bound to a free
 * loopback port, whose handler answers each path with a canned JSON envelope, a bare status, a
 * cookie or raw bytes. Most tests build requests with RequestParams.Builder, give each a Recorder
 * callback that shares one View, wait with AppHost.await until every Recorder has seen onFinish,
 * then assert on the parsed data, on View's progress and error counts, and on the thread onSuccess
 * ran on. Requests to slow.htm park a server thread on the mRelease latch, which only tearDown
 * opens, and mHeld counts how many have arrived. One test drives StandardDownloadService and
 * collects its local broadcasts; another checks UrlFormatter alone.
 */
package com.solsanex.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.solsanex.ndt.model.Image;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.Star;
import com.solsanex.ndt.model.UserInfo;
import com.solsanex.ndt.service.StandardDownloadService;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.util.UrlFormatter;
import com.solsanex.net.view.IErrorView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.solsanex.ndt.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer as the app joins it: the client that NdtApplication registers, each
 * request sent through DataRepository to an HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest
{
    private HttpServer mServer;
    private String mBase;
    /**
     * Opened only in tearDown, so every slow.htm answer stays held until the test ends or its
     * 10-second wait runs out; JUnit builds a new test instance for each test, so each test starts
     * with the latch shut.
     */
    private final CountDownLatch mRelease = new CountDownLatch(1);
    /**
     * Counts slow.htm requests the handler has taken in, so a test can tell that a request has
     * reached the server and is now held.
     */
    private final AtomicInteger mHeld = new AtomicInteger();

    @Before
    public void setUp() throws IOException
    {
        // Port 0 lets the system choose a free port, read back into mBase below; a backlog of 0
        // asks for the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        // A cached pool gives each exchange its own thread, so answers held in slow.htm do not
        // stop the server answering the other requests of the same test.
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown()
    {
        // Opening the latch before stop lets handler threads still parked in slow.htm return at
        // once instead of waiting out their 10 seconds.
        mRelease.countDown();
        mServer.stop(0);
    }

    @Test
    public void getAndPostParseTheEnvelopeIntoModelsOnTheMainThread()
    {
        View view = new View();
        // The empty braces make an anonymous subclass, which keeps the type argument UserInfo as
        // the class's generic superclass; the asserts expect the data part of the Response
        // envelope to arrive as that type.
        Recorder<UserInfo> post = new Recorder<UserInfo>(view) {};
        // The null value and the null name must not reach the wire: echo.htm puts the received
        // parameter names into email, and the assert below expects POST [nick] and nothing more.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/echo.htm")
                .param("nick", "张三").param("searchKey", null).param(null, null)
                .cls(Response.class).post(), post);
        Recorder<UserInfo> get = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/echo.htm")
                .param("nick", "李四").cls(Response.class).get(), get);
        await(() -> post.finished && get.finished);

        // Non-ASCII nicks must survive both ways: form() decodes query and body as UTF-8 and reply
        // writes the JSON as UTF-8; the GET request's nick comes back from the query string, the
        // POST's from the form body.
        assertEquals("张三", post.data.getNick());
        assertEquals("POST [nick]", post.data.getEmail());
        assertEquals("李四", get.data.getNick());
        assertEquals("GET [nick]", get.data.getEmail());
        assertTrue(post.onMainThread && get.onMainThread);
        // Each of the two requests shows and stops the view's progress once and reports no error.
        assertEquals(2, view.shown);
        assertEquals(2, view.stopped);
        assertTrue(view.errors.isEmpty());
    }

    @Test
    public void failuresReachTheViewWithTheirMessage()
    {
        View view = new View();
        // refuse.htm answers result 2 with its own msg and no data, so this one error should carry
        // code 2 and that message.
        Recorder<Response> refused = new Recorder<Response>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/refuse.htm")
                .cls(Response.class).post(), refused);
        Recorder<UserInfo> broken = new Recorder<UserInfo>(view) {};
        // No context case matches missing.htm, so the handler's default branch answers 404 with an
        // empty body, expected here as error code 404.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/missing.htm")
                .cls(Response.class).post(), broken);
        Recorder<UserInfo> garbled = new Recorder<UserInfo>(view) {};
        // garbled.htm returns HTML that is not JSON; its error counts toward the three below, but
        // its code is not checked.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/garbled.htm")
                .cls(Response.class).post(), garbled);
        await(() -> refused.finished && broken.finished && garbled.finished);

        assertNull(refused.data);
        assertNull(broken.data);
        assertNull(garbled.data);
        assertEquals(3, view.errors.size());
        assertTrue(view.messages().contains("密码错误"));
        assertTrue(view.codes().contains(2));
        assertTrue(view.codes().contains(404));
    }

    @Test
    public void envelopeItselfAndListsUnderTheKey()
    {
        View view = new View();
        Recorder<Response> envelope = new Recorder<Response>(view) {};
        // Without key the Recorder's type is the envelope itself; with size=2 the server's msg is
        // 第2页.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/list.htm")
                .param("size", "2").cls(Response.class).post(), envelope);
        Recorder<List<Star>> page = new Recorder<List<Star>>(view) {};
        // key("datas") picks the array inside data; the server sends month "1" and count 1, then
        // month "2" and count 2, and the asserts expect getMonth to give 1月星星 for the first.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/list.htm")
                .param("size", "2").key("datas").cls(Response.class).post(), page);
        Recorder<List<Star>> empty = new Recorder<List<Star>>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/list.htm")
                .param("size", "0").key("datas").cls(Response.class).post(), empty);
        await(() -> envelope.finished && page.finished && empty.finished);

        assertEquals("第2页", envelope.data.getMsg());
        assertEquals(2, page.data.size());
        assertEquals("1月星星", page.data.get(0).getMonth());
        assertEquals(2, page.data.get(1).getCount());
        // The empty list gives no onSuccess and exactly one handleError, with code -1600; the
        // other two requests add no error.
        assertNull(empty.data);
        assertEquals(1, view.errors.size());
        assertEquals(-1600, view.errors.get(0).getErrorCode());
    }

    @Test
    public void setTypeReplacesTheCallbacksType()
    {
        View view = new View();
        Recorder<Object> page = new Recorder<Object>(view) {};
        // setType overrides the Recorder's own type argument, Object, so the array under datas
        // still parses to List<Star> and the cast below holds.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/list.htm")
                .param("size", "1").key("datas").cls(Response.class)
                .setType(new TypeToken<List<Star>>() {}.getType()).post(), page);
        await(() -> page.finished);

        assertEquals("1月星星", ((List<Star>) page.data).get(0).getMonth());
    }

    @Test
    public void onlyTheLoginCookieIsKeptUntilCleared()
    {
        View view = new View();
        Recorder<Response> other = new Recorder<Response>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/user/other.htm")
                .cls(Response.class).post(), other);
        await(() -> other.finished);
        // other.htm has just set sid=other, yet userInfo.htm must see no Cookie header here, so a
        // cookie from a reply of any other path is not kept.
        Recorder<UserInfo> guest = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/user/userInfo.htm")
                .cls(Response.class).post(), guest);
        await(() -> guest.finished);
        assertNull(guest.data);
        // userInfo.htm answers result 0 with this msg when no Cookie header arrives, and that
        // reaches the view as the first error.
        assertEquals("请先登录", view.errors.get(0).getMessage());

        Recorder<Response> login = new Recorder<Response>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/user/userLogin.htm")
                .cls(Response.class).post(), login);
        await(() -> login.finished);
        Recorder<UserInfo> user = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/user/userInfo.htm")
                .cls(Response.class).post(), user);
        await(() -> user.finished);
        // The Cookie header sid=sid-1 gives, after its first '=', the nick sid-1.
        assertEquals("sid-1", user.data.getNick());

        // After clearCookie the next userInfo.htm request again carries no cookie, so it fails
        // like the guest request and the error count reaches 2.
        DataRepository.clearCookie();
        Recorder<UserInfo> loggedOut = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/user/userInfo.htm")
                .cls(Response.class).post(), loggedOut);
        await(() -> loggedOut.finished);
        assertNull(loggedOut.data);
        assertEquals(2, view.errors.size());
    }

    @Test
    public void cancelByTagDropsTheResultButFinishes()
    {
        View view = new View();
        Recorder<UserInfo> slow = slow(view, "list");
        Recorder<UserInfo> other = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/echo.htm")
                .param("nick", "王五").tag(7).cls(Response.class).post(), other);
        // shown reaching 2 means the slow request has also called showProgress, so it has started
        // before its tag is cancelled.
        await(() -> other.finished && view.shown == 2);
        DataRepository.cancel("list");
        await(() -> slow.finished);

        // The cancelled request gets no data and no error, yet still stops progress and finishes,
        // so stopped reaches 2.
        assertNull(slow.data);
        assertTrue(view.errors.isEmpty());
        assertEquals(2, view.stopped);
        assertEquals("王五", other.data.getNick());

        // Three held answers fill the pool, so the fourth request waits in its queue. Cancelling
        // another group after it keeps it cancelled.
        List<Recorder<UserInfo>> held = new ArrayList<>();
        for (int i = 0; i < 3; i++)
        {
            held.add(slow(view, "list"));
        }
        Recorder<UserInfo> queued = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/echo.htm")
                .param("nick", "赵六").tag("queued").cls(Response.class).post(), queued);
        DataRepository.cancel("queued");
        DataRepository.cancel("list");
        await(() -> queued.finished && held.get(0).finished && held.get(1).finished && held.get(2).finished);
        assertNull(queued.data);

        // A forced cancel ends a request without a tag while its answer is held.
        int before = mHeld.get();
        Recorder<UserInfo> forced = slow(view, null);
        await(() -> mHeld.get() > before);
        DataRepository.cancelAll();
        await(() -> forced.finished);
        assertNull(forced.data);
        // No cancel in this test, by tag or forced, reaches handleError.
        assertTrue(view.errors.isEmpty());
    }

    /**
     * Posts to slow.htm with the given tag, null for none, and returns the Recorder at once; the
     * server holds the answer until mRelease opens or 10 seconds pass.
     */
    private Recorder<UserInfo> slow(View view, Object tag)
    {
        Recorder<UserInfo> slow = new Recorder<UserInfo>(view) {};
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/slow.htm")
                .tag(tag).cls(Response.class).post(), slow);
        return slow;
    }

    @Test
    public void multipartUploadReportsProgress() throws IOException
    {
        // 50000 zero bytes make the file part large enough that progress is reported while the
        // body is written.
        File file = File.createTempFile("avatar", ".png");
        byte[] bytes = new byte[50000];
        Files.write(file.toPath(), bytes);
        View view = new View();
        Recorder<Image> upload = new Recorder<Image>(view) {};
        // A file part makes the body multipart; form() skips such a body, so the handler reads
        // name and cate from the raw parts instead.
        DataRepository.get().request(new RequestParams.Builder().url(mBase + "/test/app/imgs/upldImg.htm")
                .file("img", file.getPath()).param("cate", "expert_img").cls(Response.class).post(), upload);
        await(() -> upload.finished);

        assertEquals(file.getName(), upload.data.name);
        assertEquals("expert_img", upload.data.id);
        // The server's length is the whole request body, which adds boundaries and part headers to
        // the 50000 file bytes.
        assertTrue(upload.data.length > bytes.length);
        // The last progress entry must have count equal to total, and that total must exceed the
        // file size, so progress counts the whole multipart body, not just the file.
        long[] last = upload.progress.get(upload.progress.size() - 1);
        assertEquals(last[1], last[0]);
        assertTrue(last[0] > bytes.length);
    }

    @Test
    public void standardDownloadServiceSavesTheFileWithProgress() throws IOException
    {
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "GB-3323.pdf");
        final List<Intent> broadcasts = new ArrayList<>();
        // Listening for all three actions lets the wait below stop on failure as well as on
        // success.
        IntentFilter filter = new IntentFilter(StandardDownloadService.DOWNLOAD_STANDARDS_PROGRESS);
        filter.addAction(StandardDownloadService.DOWNLOAD_STANDARDS_SUCCESS);
        filter.addAction(StandardDownloadService.DOWNLOAD_STANDARDS_FAILED);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                broadcasts.add(intent);
            }
        }, filter);
        String url = mBase + "/files/standard/GB-3323.pdf";
        Intent start = new Intent(context, StandardDownloadService.class)
                .putExtra("url", url).putExtra("path", target.getPath());
        // Builds and creates the service, then calls onStartCommand with flags 0 and start id 1,
        // which starts the download of url into path.
        Robolectric.buildService(StandardDownloadService.class, start).create().startCommand(0, 1);
        // Waits until the last broadcast is one that is not PROGRESS, that is SUCCESS or FAILED.
        await(() -> !broadcasts.isEmpty()
                && !broadcasts.get(broadcasts.size() - 1).getAction().endsWith("PROGRESS"));

        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(StandardDownloadService.DOWNLOAD_STANDARDS_SUCCESS, last.getAction());
        assertEquals(url, last.getStringExtra("tag"));
        // The server sends 30000 bytes with their length, so the last progress broadcast before
        // SUCCESS should report current and total both 30000.
        Intent progress = broadcasts.get(broadcasts.size() - 2);
        assertEquals(30000L, progress.getLongExtra("current", 0));
        assertEquals(30000L, progress.getLongExtra("total", 0));
        assertEquals(30000, Files.readAllBytes(target.toPath()).length);
    }

    @Test
    public void urlFormatterJoinsPathsAndKeepsAbsoluteUrls()
    {
        // Exactly one slash joins base and path, whether neither or both carry it; a path that is
        // already an absolute URL is returned unchanged, and a null path gives null.
        assertEquals("http://h/files/a.png", UrlFormatter.getUrl("http://h/files", "a.png"));
        assertEquals("http://h/files/a.png", UrlFormatter.getUrl("http://h/files/", "/a.png"));
        assertEquals("http://localhost/query_all_files", UrlFormatter.getUrl("http://h/files", "http://localhost/query_all_files"));
        assertNull(UrlFormatter.getUrl("http://h/files", null));
    }

    /**
     * Routes on the path alone and never checks the method, so GET and POST get the same answers.
     * Query and form body are merged into params, the body winning for a name sent in both.
     */
    private void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        // A multipart body starts with its boundary "--", which form() returns as an empty map.
        params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String json;
        switch (path)
        {
            case "/files/standard/GB-3323.pdf":
                reply(exchange, 200, new byte[30000]);
                return;
            case "/test/app/echo.htm":
                // email is the method and the received names, so POST with only nick gives POST
                // [nick]; with several names the HashMap's order is not fixed.
                json = ok("{\"nick\":\"" + params.get("nick") + "\",\"email\":\""
                        + exchange.getRequestMethod() + " " + params.keySet() + "\"}");
                break;
            case "/test/app/refuse.htm":
                json = "{\"result\":\"2\",\"msg\":\"密码错误\"}";
                break;
            case "/test/app/garbled.htm":
                json = "<html>502</html>";
                break;
            case "/test/app/list.htm":
                // Worked example, size 2: rows become
                // {"month":"1","count":1},{"month":"2","count":2} and msg becomes 第2页; size 0
                // leaves the array empty.
                int size = Integer.parseInt(params.get("size"));
                StringBuilder rows = new StringBuilder();
                for (int i = 1; i <= size; i++)
                {
                    rows.append(i > 1 ? "," : "").append("{\"month\":\"").append(i).append("\",\"count\":").append(i).append('}');
                }
                json = "{\"result\":\"1\",\"msg\":\"第" + size + "页\",\"data\":{\"datas\":[" + rows + "]}}";
                break;
            case "/test/app/user/userLogin.htm":
                exchange.getResponseHeaders().add("Set-Cookie", "sid=sid-1; Path=/");
                json = ok(null);
                break;
            case "/test/app/user/other.htm":
                exchange.getResponseHeaders().add("Set-Cookie", "sid=other; Path=/");
                json = ok(null);
                break;
            case "/test/app/user/userInfo.htm":
                // The nick is the Cookie header after its first '=', so sid=sid-1 gives sid-1;
                // with several cookies the rest of the header is kept too.
                json = cookie == null ? "{\"result\":\"0\",\"msg\":\"请先登录\"}"
                        : ok("{\"nick\":\"" + cookie.substring(cookie.indexOf('=') + 1) + "\"}");
                break;
            case "/test/app/slow.htm":
                // Incremented before waiting, so a test sees the request as held while its thread
                // is still parked.
                mHeld.incrementAndGet();
                try
                {
                    // The result of the timed wait is ignored: the same late answer is sent
                    // whether the latch opened or 10 seconds passed.
                    mRelease.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored)
                {
                }
                json = ok("{\"nick\":\"late\"}");
                break;
            case "/test/app/imgs/upldImg.htm":
                // ISO-8859-1 turns each byte into exactly one char, so the binary file data cannot
                // break decoding and the regexes see every byte.
                String text = new String(body, StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"img\"; filename=\"([^\"]+)\"").matcher(text);
                // After the cate part's name line, lazily skips any further header lines up to the
                // blank line, then captures the value line.
                Matcher cate = Pattern.compile("name=\"cate\"\\r\\n(?:.*\\r\\n)*?\\r\\n(.*)\\r\\n").matcher(text);
                json = ok("{\"name\":\"" + (name.find() ? name.group(1) : "") + "\",\"id\":\""
                        + (cate.find() ? cate.group(1) : "") + "\",\"length\":" + body.length + "}");
                break;
            default:
                // Answers 404 with no body for any path not listed above.
                reply(exchange, 404, new byte[0]);
                return;
        }
        reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static String ok(String data)
    {
        // ok(null) gives "data":null, an envelope with result 1 and no data.
        return "{\"result\":\"1\",\"msg\":\"操作成功\",\"data\":" + data + "}";
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException
    {
        // A length of -1 tells HttpExchange there is no body, and any other length fixes the
        // body's size; the stream is still closed so the exchange ends.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    /**
     * Reads to end of stream; the request body must be drained before the response is sent.
     */
    private static byte[] read(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Splits on & and then on the first '=', URL-decoding both sides as UTF-8; a name with no '='
     * maps to "", so a=1&b gives {a=1, b=}. A repeated name keeps its last value.
     */
    private static Map<String, String> form(String text) throws IOException
    {
        Map<String, String> map = new HashMap<>();
        // The null check must come first, since startsWith would throw on null.
        if (text == null || text.startsWith("--") || text.isEmpty())
        {
            return map;
        }
        for (String pair : text.split("&"))
        {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    /**
     * One View is shared by all the requests of a test, so shown, stopped and errors add up across
     * them.
     */
    private static class View implements IErrorView
    {
        int shown;
        int stopped;
        final List<BaseError> errors = new ArrayList<>();

        @Override
        public void showProgress()
        {
            shown++;
        }

        @Override
        public void stopProgress()
        {
            stopped++;
        }

        @Override
        public void handleError(BaseError error)
        {
            errors.add(error);
        }

        List<String> messages()
        {
            List<String> messages = new ArrayList<>();
            for (BaseError error : errors)
            {
                messages.add(error.getMessage());
            }
            return messages;
        }

        List<Integer> codes()
        {
            List<Integer> codes = new ArrayList<>();
            for (BaseError error : errors)
            {
                codes.add(error.getErrorCode());
            }
            return codes;
        }
    }

    /**
     * Records what SimpleCallback hands it so the tests can wait on finished and assert
     * afterwards.
     */
    private static class Recorder<T> extends SimpleCallback<T>
    {
        T data;
        boolean finished;
        boolean onMainThread;
        final List<long[]> progress = new ArrayList<>();

        Recorder(IErrorView view)
        {
            super(view);
        }

        @Override
        public void onSuccess(T data)
        {
            this.data = data;
            // Set only here, so it stays false for any request that never succeeds.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onProgress(long count, long total, String msg)
        {
            // Each call appends one [count, total] pair, so the last entry holds the final totals.
            progress.add(new long[]{count, total});
        }

        @Override
        public void onFinish()
        {
            // The tests rely on this being called after success, error and cancel alike.
            finished = true;
        }
    }
}
