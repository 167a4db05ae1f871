/*
 * Runs ad HTTP requests with OkHttp on two worker threads and reports each outcome to its listener
 * on that worker thread. enqueue wraps a request in a Task stamped with a rising sequence number.
 * The executor's priority queue then orders waiting tasks by Priority and, within equal priority,
 * first come first served. Until both core threads are busy, new tasks start at once without
 * queueing, so ordering applies only to tasks that wait.
 */
package ad.net;

import ad.net.priority.Priority;
import ad.net.request.Response;
import ad.net.request.StoreHelper;

import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Sends the ad requests on background threads, high priority first, and tells their listeners. */
public class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    /**
     * Every POST body is sent as raw octet-stream.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Tie-breaker for equal priorities: for example, tasks with seq 5 and 7 and the same priority
     * run 5 first.
     */
    private final AtomicLong order = new AtomicLong();
    /**
     * Core and maximum sizes are both 2, so at most two requests are in flight; the priority queue
     * is unbounded, so enqueue never rejects.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(StoreHelper request, Priority priority, ResponseListener listener) {
        executor.execute(new Task(request, priority, listener, order.getAndIncrement()));
    }

    private final class Task implements Runnable, Comparable<Task> {
        final StoreHelper request;
        final Priority priority;
        final ResponseListener listener;
        final long seq;

        Task(StoreHelper request, Priority priority, ResponseListener listener, long seq) {
            this.request = request;
            this.priority = priority;
            this.listener = listener;
            this.seq = seq;
        }

        @Override
        public int compareTo(Task other) {
            // The queue takes the smallest first, so the priority that compares lowest runs
            // earliest.
            int byPriority = priority.compareTo(other.priority);
            return byPriority != 0 ? byPriority : Long.compare(seq, other.seq);
        }

        @Override
        public void run() {
            try {
                Request.Builder builder = new Request.Builder().url(request.getUrl());
                Map<String, String> headers = request.getHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // header() replaces any earlier value for the same name, so each name
                        // carries one value.
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
                // Only POST sets a method; every other method is sent as OkHttp's default GET
                // without a body.
                if (request.getMethod() == StoreHelper.Method.POST) {
                    // A null body becomes an empty one, so a POST always has a body.
                    byte[] body = request.getBody() == null ? new byte[0] : request.getBody();
                    builder.post(RequestBody.create(body, OCTET));
                }
                // A positive timeout gets a derived client with a call timeout in milliseconds;
                // zero or below uses the shared client with no call timeout.
                OkHttpClient http = request.getTimeout() > 0
                        ? client.newBuilder().callTimeout(request.getTimeout(), TimeUnit.MILLISECONDS).build()
                        : client;
                // try-with-resources closes the response even if reading the body or the listener
                // throws.
                try (okhttp3.Response response = http.newCall(builder.build()).execute()) {
                    byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                    // Any HTTP status, 404 or 500 included, goes to onSuccess; the listener must
                    // check the code itself.
                    listener.onSuccess(request, new Response(response.code(), body));
                }
            } catch (Exception e) {
                // Catches network errors and anything onSuccess throws, so a listener that throws
                // in onSuccess also gets onFailure for the same request.
                listener.onFailure(request, e);
            }
        }
    }
}
