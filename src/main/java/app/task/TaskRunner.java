package app.task;

public interface TaskRunner
{
    public interface Task<T>
    {
        public T execute();
    }
    
    public <T> T runTask(final Task<T> task);
}
