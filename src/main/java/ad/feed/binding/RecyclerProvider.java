/*
 * Supplies a RecyclerView along with an integer position.
 */
package ad.feed.binding;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerProvider<T> {
  int getPosition();

  RecyclerView getRecyclerView();
}
