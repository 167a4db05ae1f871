package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

/** The same log calls as {@link Logger}, under the name some callers use. */
public class Log2 extends Logger {
}
