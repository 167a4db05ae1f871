package app.task;

public class TaskException extends RuntimeException
{
    public TaskException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
