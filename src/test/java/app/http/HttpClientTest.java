/*
 * Exercises the HTTP layer against a local MockWebServer: a synchronous get and postText through
 * HttpClient, an asynchronous post through the HttpClientManager singleton whose failure must
 * still reach its callback, and HeaderReader's parsing of a raw header block. The server is
 * started before and shut down after each test; one test shuts it down early to force a connection
 * failure.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, port and
     * response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getReturnsCodeAndBody() {
        // 201 rather than 200 shows the status code is passed through, not assumed.
        server.enqueue(new MockResponse().setResponseCode(201).setBody("hello"));
        HttpResponse response = new HttpClient().get(server.url("/config").toString());
        assertEquals(201, response.getCode());
        // getMessage carries the response body text.
        assertEquals("hello", response.getMessage());
    }

    @Test
    public void postTextSendsBody() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        HttpResponse response = new HttpClient().postText(server.url("/report").toString(), "{\"a\":1}");
        // takeRequest returns null if no request arrives within 5 seconds, which would make the
        // next line fail with a NullPointerException.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("{\"a\":1}", request.getBody().readUtf8());
        assertEquals("ok", response.getMessage());
    }

    @Test
    public void asyncFailureReachesCallbackWithFailureCode() throws Exception {
        // The URL is taken before shutdown, so it points at a port nothing listens on and the post
        // cannot connect.
        String url = server.url("/gone").toString();
        server.shutdown();
        // The latch lets the test wait for the callback however it is run, and the AtomicReference
        // carries its response back.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResponse> result = new AtomicReference<>();
        HttpClientManager.getInstance().postStringAsync(url, "{}", response -> {
            result.set(response);
            done.countDown();
        }, "t");
        // The await result is ignored; if the callback never comes, result.get() is null and the
        // next line fails after 10 seconds.
        done.await(10, TimeUnit.SECONDS);
        assertEquals(HttpClientManager.failureCode, result.get().getCode());
    }

    @Test
    public void headerReaderStopsAtBlankLineAndLimitsTotalLength() throws Exception {
        Buffer source = new Buffer().writeUtf8("A: 1\r\nB: 2\r\n\r\nbody");
        app.http.headers.HeaderReader reader = new app.http.headers.HeaderReader(source);
        okhttp3.Headers headers = reader.readHeaders();
        assertEquals("2", headers.get("B"));
        // readHeaders stops at the blank CRLF line and consumes it, so only the body is left in
        // the buffer.
        assertEquals("body", source.readUtf8());

        app.http.headers.HeaderReader limited = new app.http.headers.HeaderReader(new Buffer().writeUtf8("X: 12345\r\nY: 6\r\n\r\n"));
        // The first line, "X: 12345", already uses 8 of the 10 allowed characters, so reading "Y:
        // 6" exceeds the limit and throws EOFException.
        limited.headerLimit = 10;
        limited.readLine();
        org.junit.Assert.assertThrows(java.io.EOFException.class, limited::readLine);
    }
}
