/*
 * Checks two things on the DownloadManager2 singleton: a TaskEvent posted on the default EventBus
 * reaches the listener registered for its task id, and enqueue of a task throws
 * StringIndexOutOfBoundsException before any HTTP request reaches the server.
 */
package app.download.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Test
    public void progressReachesTheTaskListenerAndTheHiddenNameSeparatorStopsEnqueue() throws Exception {
        DownloadManager2 manager = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());
        final List<TaskEvent> events = new ArrayList<>();
        // Listeners are registered per task id; 7 matches the id in the event posted below.
        manager.setListener(7L, new DownloadManager2.TaskListener() {
            @Override
            public void onEvent(TaskEvent event) {
                events.add(event);
            }
        });

        // The next line reads the event at once, so the subscriber must run before post returns.
        EventBus.getDefault().post(new TaskEvent(7L, 1, 50, 0L));
        assertEquals(50, events.get(0).getProgress());

        MockWebServer server = new MockWebServer();
        server.start();
        try {
            final DownloadManager2.TaskInfo task = new DownloadManager2.TaskInfo(server.url("/game.apk").toString());
            // enqueue must throw before any connection is made, which the zero request count on
            // the server confirms.
            assertThrows(StringIndexOutOfBoundsException.class, () -> manager.enqueue(task));
            assertEquals(0, server.getRequestCount());
        } finally {
            // Shut down in finally so the server's port is released even when an assertion fails.
            server.shutdown();
        }
    }
}
