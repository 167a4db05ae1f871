/*
 * Pairs an ad event type with its JSON payload. The create factory resolves a type name through
 * AdEventType.fromName. For an unrecognized name it writes a debug log and returns null, so
 * callers must null-check its result.
 */
package ad.event.model;

import ad.util.Logger;

import org.json.JSONObject;

public class AdEvent {
    public final AdEventType type;
    public final JSONObject data;

    public AdEvent(AdEventType type, JSONObject data)
    {
        this.type = type;
        this.data = data;
    }

    /**
     * An unknown name yields null rather than an exception; data is stored as the same reference
     * it was given, with no validation.
     */
    public static AdEvent create(String typeName, JSONObject data)
    {
        AdEventType eventType = AdEventType.fromName(typeName);
        if (eventType == null)
        {
            Logger.logDebug((new StringBuilder()).append("Unknown ADEvent Type:").append(typeName).toString());
            return null;
        }
        else
        {
            return new AdEvent(eventType, data);
        }
    }

    public JSONObject getData()
    {
        return data;
    }

    public AdEventType getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("event<").append(type).append(",").append(data).append(">").toString();
    }
}
