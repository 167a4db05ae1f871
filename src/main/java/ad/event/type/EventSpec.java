/*
 * Holds an event name with its argument strings and renders them as a call-like description.
 */
package ad.event.type;

import ad.util.StringUtils;

public class EventSpec {
    public String args[];
    public String name;

    public EventSpec(String name, String... args)
    {
        this.name = name;
        this.args = args;
    }

    /**
     * Yields name(a,b) with the args joined by commas, name() when args is null or empty, and an
     * empty string whenever name is null.
     */
    public String describe()
    {
        StringBuilder stringbuilder = new StringBuilder();
        if (name != null)
        {
            stringbuilder.append(name);
            stringbuilder.append("(");
            if (args != null && args.length > 0)
            {
                stringbuilder.append(StringUtils.join(",", args));
            }
            stringbuilder.append(")");
        }
        return stringbuilder.toString();
    }
}
