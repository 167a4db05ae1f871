package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the app to the end-card page: a callback the page registered (by its callback id) or
 * an event (by its name), with a result code and a payload. {@link #toScript()} is the JavaScript call
 * that hands it to the page.
 */
public class JsEvent {
    public enum EventMode { CALLBACK, EVENT }

    public enum MessageKind { SUCCESS, FAIL }

    public enum VideoEvent { PREPARED, PLAYING, PAUSED, COMPLETED, ERROR }

    public enum VisibilityState { VISIBLE, INVISIBLE }

    /** The result the page gets: 0 for success, 1 for failure, and the payload. */
    public static class EventData2 {
        private final MessageKind kind;
        private final JSONObject payload;

        public EventData2(MessageKind kind, JSONObject payload) {
            this.kind = kind;
            this.payload = payload;
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("code", kind == MessageKind.SUCCESS ? 0 : 1);
                json.put("data", payload != null ? payload : new JSONObject());
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /** The video's state and play position (ms). */
    public static class ProgressPayload {
        private final VideoEvent state;
        private final long position;

        public ProgressPayload(VideoEvent state, long position) {
            this.state = state;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", state.ordinal());
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /** Whether the page can be seen. */
    public static class VisibilityPayload {
        private final VisibilityState state;

        public VisibilityPayload(VisibilityState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visible", state == VisibilityState.VISIBLE);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    private EventMode mode = EventMode.EVENT;
    private String event;
    private EventData2 data;

    public JsEvent setMode(EventMode mode) {
        this.mode = mode;
        return this;
    }

    public JsEvent setEvent(String event) {
        this.event = event;
        return this;
    }

    public JsEvent setData(EventData2 data) {
        this.data = data;
        return this;
    }

    /** A callback is called by its id with the result; an event is dispatched on the page by its name. */
    public String toScript() {
        String result = data != null ? data.toJson().toString() : "{}";
        if (mode == EventMode.CALLBACK) {
            return event + "(" + result + ")";
        }
        return "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ", {detail: " + result + "}))";
    }
}
