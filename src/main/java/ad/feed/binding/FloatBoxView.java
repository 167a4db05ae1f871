/*
 * Hosts a clickable label that opens or toggles a floating popup whose content is this view's
 * FloatAdView presenter. The layout is inflated into this FrameLayout, the presenter is created,
 * and the click listener is attached in one shared init step. On click, the view looks up a popup
 * in PopupManager by a key string. If none is registered, it builds and shows a new one; otherwise
 * it sets the existing popup's visibility from its DragState. A configuration change re-snaps the
 * parent to an edge, and detaching from the window removes a popup entry from the manager.
 */
package ad.feed.binding;

import app.floatbox.ui.DragState;
import app.floatbox.ui.FloatBoxBuilder;
import app.floatbox.ui.FloatBoxHelper;
import app.floatbox.ui.PopupManager;
import app.floatbox.ui.PopupWindowHelper;
import app.ui.util.EdgeSnapHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

/**
 * <p>
 * 悬浮框视图，点击时弹出悬浮视图或切换其显示状态
 */
public class FloatBoxView extends FrameLayout implements Refreshable {
    /**
     * Set by inflate with a root, which attaches the layout and returns the root, so this refers
     * to the FloatBoxView itself.
     */
    private View container;
    private TextView floatBoxText;
    /**
     * Created once per view in initView and handed to each newly built popup as its content.
     */
    private FloatAdView presenter;

    /**
     * Every constructor ends in initView, so the label, listener and presenter exist however the
     * view is created.
     */
    public FloatBoxView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly, so the id lookup below
        // searches this view's subtree.
        container = inflater.inflate(R.layout.tzd, this);
        floatBoxText = container.findViewById(R.id.float_box_tv);
        presenter = new FloatAdView(context);
        // 设置点击事件
        floatBoxText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹窗不存在时创建并显示，否则切换其可见性
                PopupWindowHelper popupWindowHelper = PopupManager.instance.getPopup(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                if (popupWindowHelper == null) {
                    FloatBoxBuilder builder = FloatBoxHelper.with(FloatBoxView.this.getContext());
                    builder.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                    // The content passed is this view's own presenter, so a new popup shows the
                    // same FloatAdView instance each time one is built.
                    builder.setContent(FloatBoxView.presenterOf(FloatBoxView.this));
                    builder.show();
                } else {
                    DragState options = popupWindowHelper.getOptions();
                    // With no drag state there is nothing to decide visibility from, so the click
                    // does nothing.
                    if (options == null)
                        return;
                    // A popup whose state has dismissed set to true is made INVISIBLE; with
                    // dismissed false it is made VISIBLE.
                    popupWindowHelper.setVisible(options.dismissed ? INVISIBLE : VISIBLE);
                }
            }
        });
    }

    /**
     * Static accessor used by the anonymous listener; returns the same object as getPresenter.
     */
    public static FloatAdView presenterOf(FloatBoxView boxView) {
        return boxView.presenter;
    }

    public FloatAdView getPresenter() {
        return presenter;
    }

    @Override
    public void refresh() {
        // Refreshing only forces this view back to VISIBLE and leaves the popup and presenter
        // untouched.
        setVisibility(VISIBLE);
    }

    /**
     * 横竖屏切换时立即调用吸边处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewParent parent = getParent();
        // EdgeSnapHelper needs a ViewGroup, so a detached view or a parent that is not a ViewGroup
        // (such as the window root) is left alone.
        if (parent != null && parent instanceof ViewGroup) {
            // 调整布局
            EdgeSnapHelper.snapToEdge((ViewGroup) parent);
        }
    }

    /**
     * 当视图被销毁时，从管理器中移除对应的popup
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, the manager no longer holds a popup under this key.
        PopupManager.instance.remove(HexDecryptUtils.decrypt(new byte[]{}, 219));
    }
}
