/*
 * A floating panel that shows recorded TaskInfo items in a RecyclerView backed by AdItemAdapter,
 * with live counters, an empty-state view, top and bottom scroll tips and a row of controls. Items
 * enter through addItem or addObject from any thread. The adapter's data observer then refreshes
 * the counters and switches between the empty view and the list, while two scroll listeners record
 * where the list rests and whether it is moving. Touches on five controls close the panel, copy a
 * text summary, toggle auto-scroll, clear the list or jump between the ends. refresh and
 * configuration changes resize the panel after layout.
 */
package ad.feed.binding;

import app.floatbox.ui.PopupManager;
import app.floatbox.ui.PopupWindowHelper;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import app.floatbox.ui.FloatBoxHelper;
import app.ui.util.ScreenUtils;
import app.ui.util.ViewUtils;
import app.ui.model.TaskInfo;
import app.core.floatbox.ui.adlist.AdItemAdapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

import java.util.List;

/**
 * Floating panel that lists recorded ad items with counters and scroll controls.
 */
public class FloatAdView extends FrameLayout implements RecyclerProvider<TaskInfo>, TemplateViews, View.OnTouchListener {

    private ImageView topCloseView;

    private RecyclerView recyclerView;

    private TextView bottomView;

    private TextView topTipView;

    private TextView copyAllView;

    private TextView totalCountView, clickCountView, showCountView;

    private TextView autoScrollView;

    private View emptyLayout;

    private TextView clearView, toTopView;

    private AdItemAdapter adapter;

    /**
     * Item count seen at the previous onChanged, so the observer can tell when the list has grown.
     */
    private int lastItemCount;

    /**
     * atBottom is written by the scroll-change listener; autoScroll starts on; scrollToBottom true
     * means the next jump press goes to the top; scrolling is true while the list is dragged or
     * settling; scrollReady lets the first scroll callback pass unused.
     */
    private boolean atBottom, autoScroll = true, scrollToBottom = true, scrolling, scrollReady;

    public FloatAdView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views must be bound before the adapter is wired, because the observer and listeners set up
     * in initAdapter write to those view fields.
     */
    private void init(Context context) {
        initViews(context);
        initAdapter();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xtc, this);
        topCloseView = view.findViewById(R.id.float_ad_top_close);
        recyclerView = view.findViewById(R.id.float_ad_recycle);
        bottomView = view.findViewById(R.id.float_ad_bottom);
        topTipView = view.findViewById(R.id.float_ad_top_tip);

        copyAllView = view.findViewById(R.id.float_ad_copy_all);
        totalCountView = view.findViewById(R.id.float_ad_total_cnt);
        clickCountView = view.findViewById(R.id.float_ad_click_cnt);
        showCountView = view.findViewById(R.id.float_ad_show_cnt);

        autoScrollView = view.findViewById(R.id.float_ad_auto_scroll);

        emptyLayout = view.findViewById(R.id.float_ad_empty_layout);
        clearView = view.findViewById(R.id.float_ad_clear);

        toTopView = view.findViewById(R.id.float_ad_to_top);

        // Touch listeners rather than click listeners, so each control reacts on finger down (see
        // onTouch).
        topCloseView.setOnTouchListener(this);
        copyAllView.setOnTouchListener(this);
        autoScrollView.setOnTouchListener(this);
        clearView.setOnTouchListener(this);
        toTopView.setOnTouchListener(this);
    }

    private void initAdapter() {
        adapter = new AdItemAdapter();
        // Only onChanged is overridden, so counters and the empty view update on whole-set change
        // notifications, not on item-range notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int count = adapter.getItemCount();
                // New items arriving while the list sat at the bottom mean the old last row is no
                // longer last, so the bottom tip is cleared. Example: lastItemCount 4, count 5,
                // atBottom true gives an empty tip and atBottom false.
                if (count > lastItemCount && atBottom) {
                    bottomView.setText("");
                    atBottom = false;
                }
                lastItemCount = count;
                totalCountView.setText(HexDecryptUtils.decrypt(new byte[]{}, 43) + count);
                // The click and show counters each count items matching a fixed key through
                // adapter.countMatching.
                clickCountView.setText(HexDecryptUtils.decrypt(new byte[]{}, 226) + adapter.countMatching(Base64DecryptUtils.decrypt(new byte[]{}, 83)));
                showCountView.setText(HexDecryptUtils.decrypt(new byte[]{}, 151) + adapter.countMatching(Base64DecryptUtils.decrypt(new byte[]{}, 15)));
                // With zero items the empty layout replaces the list entirely, so the RecyclerView
                // is gone, not merely blank.
                if (count > 0) {
                    emptyLayout.setVisibility(GONE);
                    recyclerView.setVisibility(VISIBLE);
                } else {
                    emptyLayout.setVisibility(VISIBLE);
                    recyclerView.setVisibility(GONE);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The custom divider shape is applied only on API 21 and up; older devices keep
        // DividerItemDecoration's default drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decoration.setDrawable(getContext().getDrawable(R.drawable.float_ad_item_divider_shape));
        }
        recyclerView.addItemDecoration(decoration);

        // This listener exists only on API 23 and up; below that, atBottom stays false and the
        // tips are never set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The first callback only arms the listener.
                    if (!scrollReady) {
                        scrollReady = true;
                        return;
                    }

                    boolean atBottom = false, atTop = false;

                    // findLastCompletelyVisibleItemPosition gives -1 when no row is fully visible,
                    // and with zero items count - 1 is also -1, so an empty list counts as at
                    // bottom.
                    int lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (lastVisiblePos == adapter.getItemCount() - 1) {
                        atBottom = true;
                    }

                    FloatAdView.this.atBottom = atBottom;

                    int firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (firstVisiblePos == 0) {
                        atTop = true;
                    }

                    // When every row fits on screen (both top and bottom), the tips are left as
                    // they were instead of showing both.
                    if (!atTop || !atBottom) {
                        bottomView.setText(atBottom ? Base64DecryptUtils.decrypt(new byte[]{}, 6) : "");
                        topTipView.setText(atTop ? Base64DecryptUtils.decrypt(new byte[]{}, 162) : "");
                    }
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // addItem reads this flag so auto-scroll does not jump the list while the user is
                // dragging or a fling is settling.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * Null items are ignored. The adapter is updated on the caller's thread, but the scroll always
     * runs on the main thread, either directly or posted.
     */
    public void addItem(TaskInfo item) {
        if (item == null) {
            return;
        }
        adapter.addItem(item);

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (autoScroll && !scrolling && adapter.getItemCount() > 0) {
                // Scrolls to the newest row, e.g. position 9 when there are 10 items.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
            return;
        }

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The conditions are checked again when the posted task runs, so a toggle or drag
                // made in between still applies.
                if (autoScroll && !scrolling && adapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }

    @Override
    public int getPosition() {
        return adapter.getItemCount();
    }

    public void addObject(Object item) {
        // A non-TaskInfo argument throws ClassCastException here; null passes the cast and is then
        // ignored by addItem.
        addItem((TaskInfo) item);
    }

    @Override
    public void refresh() {
        adjustLayoutSize(FloatAdView.this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * These TemplateViews getters return the panel's controls: title is the close button, content
     * is copy-all, media is clear, back is the auto-scroll toggle and close is the top/bottom
     * jump.
     */
    @Override
    public View getTitleView() {
        return topCloseView;
    }

    @Override
    public View getContentView() {
        return copyAllView;
    }

    @Override
    public View getMediaView() {
        return clearView;
    }

    @Override
    public View getBackView() {
        return autoScrollView;
    }

    @Override
    public View getCloseView() {
        return toTopView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutSize(this);
    }

    /**
     * The resize is posted so it runs on the view's thread after the current layout pass; the view
     * must already have LayoutParams, which it gets once added to a parent.
     */
    private void adjustLayoutSize(View self) {
        if (self == null) {
            return;
        }

        self.post(new Runnable() {
            @Override
            public void run() {
                // Portrait takes half the usable width and two fifths of the real height, e.g.
                // 1080 wide gives 540 and 2340 high gives 2340 / 5 * 2 = 936 with integer
                // division.
                int curWidth = (int) (ScreenUtils.getUsableWidth(getContext()) / 5d * 2.5);
                int curHeight = ScreenUtils.getRealHeight(getContext()) / 5 * 2;
                // Landscape uses a narrower but taller panel.
                if (ViewUtils.isLandscape(getContext())) {
                    // Landscape example: usable width 2340 gives 585 and real height 1080 gives
                    // 1080 / 3 * 2 = 720.
                    curWidth = (int) (ScreenUtils.getUsableWidth(getContext()) / 4d);
                    curHeight = ScreenUtils.getRealHeight(getContext()) / 3 * 2;
                }
                String sizeInfo = Base64DecryptUtils.decrypt(new byte[]{}, 10) + curWidth + Base64DecryptUtils.decrypt(new byte[]{}, 27) + curHeight;
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 60), sizeInfo);

                ViewGroup.LayoutParams layoutParams = self.getLayoutParams();
                layoutParams.width = curWidth;
                layoutParams.height = curHeight;
                self.setLayoutParams(layoutParams);

                // The panel is shown only once its size has been set, so it never appears at its
                // inflated size.
                setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes the panel's entry from PopupManager under a fixed key.
        PopupManager.instance.remove(Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled; other actions return false, so the control's default touch
        // handling still sees them.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int id = v.getId();
        if (id == R.id.float_ad_top_close) {
            FloatBoxHelper.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 67));
            ((PopupWindowHelper) ((View) getParent()).getTag()).setVisible(INVISIBLE);
            return true;
        } else if (id == R.id.float_ad_copy_all) {
            copyAllText(getContext());
            return true;
        } else if (id == R.id.float_ad_auto_scroll) {
            // The button background tracks the new state: the on shape when enabled, the normal
            // shape when disabled.
            autoScroll = !autoScroll;
            if (autoScroll) {
                autoScrollView.setBackgroundResource(R.drawable.float_ad_btn_on_shape);
                ViewUtils.showToast(v.getContext(), HexDecryptUtils.decrypt(new byte[]{}, 98));
            } else {
                autoScrollView.setBackgroundResource(R.drawable.float_ad_btn_normal_shape);
                ViewUtils.showToast(v.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 214));
            }
            return true;
        } else if (id == R.id.float_ad_clear) {
            // The counters and empty view update only if clearItems triggers the adapter's
            // onChanged.
            adapter.clearItems();
            ViewUtils.showToast(v.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 139));
            return true;
        } else if (id == R.id.float_ad_to_top) {
            // Any jump turns auto-scroll off so newly added items do not pull the list away from
            // the chosen end.
            autoScroll = false;
            autoScrollView.setBackgroundResource(R.drawable.float_ad_btn_normal_shape);
            // scrollToBottom true sends this press to the top and relabels the button for the
            // opposite way; the flag flips below, so presses alternate top, bottom, top.
            if (scrollToBottom) {
                toTopView.setText(HexDecryptUtils.decrypt(new byte[]{}, 150));
                recyclerView.scrollToPosition(0);
                ViewUtils.showToast(v.getContext(), HexDecryptUtils.decrypt(new byte[]{}, 127));
            } else {
                toTopView.setText(HexDecryptUtils.decrypt(new byte[]{}, 30));
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                ViewUtils.showToast(v.getContext(), HexDecryptUtils.decrypt(new byte[]{}, 142));
            }
            scrollToBottom = !scrollToBottom;
            return true;
        }
        return false;
    }

    /**
     * Builds a header with the item total and the two matching counts, then one block per item
     * with url, title, path, author and formatted timestamp.
     */
    private void copyAllText(Context context) {
        StringBuilder builder = new StringBuilder();
        List<TaskInfo> items = adapter.getItems();
        if (items != null && !items.isEmpty()) {
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 31));
            builder.append(items.size());
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 134));

            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 89));
            builder.append(adapter.countMatching(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 57));

            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 205));
            builder.append(adapter.countMatching(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 207));

            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 147));
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 48));
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 51));

            for (TaskInfo item : items) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 135)).append(item.url).append(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 92)).append(HexDecryptUtils.decrypt(new byte[]{}, 223)).append(item.title).append(HexDecryptUtils.decrypt(new byte[]{}, 43));
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 171)).append(Base64DecryptUtils.decrypt(new byte[]{}, 8)).append(item.path).append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 74)).append(Base64DecryptUtils.decrypt(new byte[]{}, 78)).append(item.author).append(HexDecryptUtils.decrypt(new byte[]{}, 129));
                builder.append(ViewUtils.formatDefaultTime(item.timestamp)).append(HexDecryptUtils.decrypt(new byte[]{}, 158));
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 70));
            }
        }

        // The builder stays empty only when there are no items, so an empty list copies nothing
        // and shows no toast.
        if (!TextUtils.isEmpty(builder.toString())) {
            ViewUtils.copyToClipboard(getContext(), builder.toString());

            ViewUtils.showToast(context, Base64DecryptUtils.decrypt(new byte[]{}, 42));
        }
    }

}
