package app.model;

/** A named event and its count. */
public class NamedCount {
    public String name;
    public int count;
}
