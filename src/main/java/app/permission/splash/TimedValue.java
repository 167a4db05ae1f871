/*
 * Plain holder of a String label and a long timestamp, with no validation in either setter.
 */
package app.permission.splash;

public class TimedValue {

    public String label;

    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
