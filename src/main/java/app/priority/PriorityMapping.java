package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping
{
    public static HashMap<Priority, Integer> levelsByPriority;
    public static SparseArray<Priority> valuesByLevel;
    
    static {
        PriorityMapping.valuesByLevel = new SparseArray<Priority>();
        PriorityMapping.levelsByPriority = new HashMap<Priority, Integer>();
      
        PriorityMapping.levelsByPriority.put(Priority.DEFAULT, 0);
        PriorityMapping.levelsByPriority.put(Priority.VERY_LOW, 1);
        PriorityMapping.levelsByPriority.put(Priority.HIGHEST, 2);
      
        
        for (final Priority priority : PriorityMapping.levelsByPriority.keySet()) {
            PriorityMapping.valuesByLevel.append((int)PriorityMapping.levelsByPriority.get(priority), priority);
        }
    }
    
    public static int toLevel(final Priority priority) {
        final Integer level = PriorityMapping.levelsByPriority.get(priority);
        if (level == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return level;
    }
    
    public static Priority fromLevel(final int level) {
        final Priority priority = PriorityMapping.valuesByLevel.get(level);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + level);
        }
        return priority;
    }
}
