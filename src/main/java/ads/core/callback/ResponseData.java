package ads.core.callback;

import java.util.HashMap;

/** A social agent's answer: its message and the values it carries. */
public class ResponseData {
    private String message;
    private HashMap<String, String> values;

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void setValues(HashMap<String, String> values) {
        this.values = values;
    }
}
