/*
 * Pairs an int code with a varargs array of arguments. The array is stored as passed, so with no
 * extra arguments it is empty, not null.
 */
package app.permission.splash;

public class TaggedArgs {

    public int code;

    public Object[] args;

    public TaggedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
