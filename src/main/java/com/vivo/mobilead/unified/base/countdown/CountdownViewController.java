/*
 * Drives the text and show/hide state of a countdown or count-up timer built from virtual views
 * that are looked up by name in a template. bindViews or bindCountUpViews must run first: they
 * store the found views hidden, and every other method null-checks them, so calls made before
 * binding change nothing. update then renders either elapsed or remaining time depending on
 * isCountUp, while finish, showResult and reset switch to the end and restart states. Most setters
 * compare getVisibility() with 1 (visible) or 2 (gone) first, so setVisibility runs only when the
 * state actually changes. While isPaused is true, update, finish, showResult and reset return at
 * once.
 */
package com.vivo.mobilead.unified.base.countdown;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * 倒计时view控制类，更新倒计时相关的各个view。
 * 可见性取值：1 可见，2 隐藏
 */
public class CountdownViewController {

    /**
     * Stored only when a named lookup finds it; during a countdown its visibility decides whether
     * lineView may be shown.
     */
    private ViewBase timerView;
    /**
     * Switched to visible by the text, update and end-state paths, but never hidden by any method
     * here, including hideAll.
     */
    private ViewBase bottomView;
    private NativeText textView;
    private NativeLine lineView;
    /**
     * When true, update, finish, showResult and reset do nothing; the plain setters such as
     * setTimerText and hideAll still apply.
     */
    private boolean isPaused = false;
    /**
     * Selects count-up rendering in update and the count-up end state in showResult.
     */
    private boolean isCountUp = false;

    /**
     * Writes elapsed minus total as a plain number: elapsed 8000 and total 5000 give "3000". If
     * either input is negative, nothing is updated. The line is shown only when a timer view is
     * bound.
     */
    private void showElapsed(long elapsed, long total) {
        if (elapsed >= 0 && total >= 0) {
            String timerStr = String.valueOf(elapsed - total);
            setTimerText(timerStr);
            if (timerView != null) {
                timerView.setVisibility(ViewBase.VISIBLE);
                if (lineView != null && lineView.getVisibility() != 1) {
                    lineView.setVisibility(ViewBase.VISIBLE);
                }
            }
        }
    }

    /**
     * Remaining time is duration minus the current position. For example, duration 15 and position
     * 4 give 11, which a format such as "%ds" turns into "11s". Once the position passes the
     * duration (16 against 15), the finished state is shown instead. The line appears only if the
     * timer is already visible.
     */
    private void showCountdown(long currentPlayTime, long duration, String countdownText) {
        if (currentPlayTime >= 0 && duration >= 0) {
            long remaining = duration - currentPlayTime;
            if (remaining < 0) {
                showFinished();
            } else {
                String timerStr = String.format(countdownText, remaining);
                setTimerText(timerStr);
                if (timerView != null && lineView != null) {
                    if (timerView.getVisibility() == 1 && lineView.getVisibility() != 1) {
                        lineView.setVisibility(ViewBase.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * End state of a countdown: the text and the divider line go away, and only the timer remains.
     */
    private void showFinished() {
        if (textView != null && textView.getVisibility() != 2) {
            textView.setVisibility(ViewBase.GONE);
        }
        if (lineView != null && lineView.getVisibility() != 2) {
            lineView.setVisibility(ViewBase.GONE);
        }
        if (timerView != null && timerView.getVisibility() != 1) {
            timerView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Count-up end state. The line is restored only while the text is still visible, so a hidden
     * text never leaves a lone divider.
     */
    private void showCountUpEnd() {
        if (timerView != null && timerView.getVisibility() != 1) {
            timerView.setVisibility(ViewBase.VISIBLE);
        }

        if (textView != null && textView.getVisibility() == 1) {
            if (lineView != null && lineView.getVisibility() != 1) {
                lineView.setVisibility(ViewBase.VISIBLE);
            }
        }
    }

    private void showAll() {
        //显示全部
        if (textView != null && textView.getVisibility() != 1) {
            textView.setVisibility(ViewBase.VISIBLE);
        }
        if (lineView != null && lineView.getVisibility() != 1) {
            lineView.setVisibility(ViewBase.VISIBLE);
        }
        if (timerView != null && timerView.getVisibility() != 1) {
            timerView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Unlike the other show paths, this sets the three core views visible without checking their
     * state first, and it replaces the text with a fixed decoded string.
     */
    private void resetViews() {
        if (textView != null) {
            textView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            textView.setVisibility(ViewBase.VISIBLE);
        }
        if (lineView != null) {
            lineView.setVisibility(ViewBase.VISIBLE);
        }
        if (timerView != null) {
            timerView.setVisibility(ViewBase.VISIBLE);
        }
        if (bottomView != null && bottomView.getVisibility() != 1) {
            bottomView.setVisibility(ViewBase.VISIBLE);
        }
    }
    /**
     * Hides the timer, text and line, but leaves bottomView as it is.
     */
    public void hideAll() {
        if (timerView != null) {
            timerView.setVisibility(ViewBase.GONE);
        }
        if (textView != null) {
            textView.setVisibility(ViewBase.GONE);
        }
        if (lineView != null) {
            lineView.setVisibility(ViewBase.GONE);
        }
    }

    /**
     * intervalTime is the total or duration handed to the chosen renderer; countdownText is used
     * only in countdown mode.
     */
    public void update(long currentPlayTime, long intervalTime, String countdownText) {
        if (isPaused) return;

        if (isCountUp) {
            showElapsed(currentPlayTime, intervalTime);
        } else {
            showCountdown(currentPlayTime, intervalTime, countdownText);
        }

        if (bottomView != null && bottomView.getVisibility() != 1) {
            bottomView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Each view is found by its template name, hidden, and stored only if the lookup succeeds. The
     * line and text must also have the expected native type. A failed lookup keeps whatever the
     * field held before.
     */
    public void bindViews(ViewBase rootView) {
        ViewBase timerView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        if (timerView != null) {
            timerView.setVisibility(ViewBase.GONE);
            this.timerView = timerView;
        }

        ViewBase lineView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 154));
        if (lineView instanceof NativeLine) {
            lineView.setVisibility(ViewBase.GONE);
            this.lineView = (NativeLine) lineView;
        }

        ViewBase textView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 204));
        if (textView instanceof NativeText) {
            textView.setVisibility(ViewBase.GONE);
            this.textView = (NativeText) textView;
        }
    }

    /**
     * A null text is ignored entirely. Otherwise the text view is forced visible, even after
     * showFinished has hidden it.
     */
    public void setTimerText(String text) {
        if (text != null) {
            if (textView != null) {
                if (textView.getVisibility() != 1) {
                    textView.setVisibility(ViewBase.VISIBLE);
                }
                textView.setText(text);
            }
            if (bottomView != null && bottomView.getVisibility() != 1) {
                bottomView.setVisibility(ViewBase.VISIBLE);
            }
        }
    }

    /**
     * Acts only once the timer has a native view behind it.
     */
    public void setTimerClickable(boolean clickable) {
        if (timerView != null && timerView.getNativeView() != null) {
            timerView.getNativeView().setClickable(clickable);
        }
    }

    public void hideText() {
        if (textView != null) {
            textView.setVisibility(ViewBase.GONE);
        }
    }

    /**
     * Count-up binding resolves only the timer and the text, so lineView keeps any earlier value
     * or stays null.
     */
    public void bindCountUpViews(ViewBase rootView) {
        ViewBase timerView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        if (timerView != null) {
            timerView.setVisibility(ViewBase.GONE);
            this.timerView = timerView;
        }

        ViewBase textView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        if (textView instanceof NativeText) {
            textView.setVisibility(ViewBase.GONE);
            this.textView = (NativeText) textView;
        }
    }

    public boolean isTimerVisible() {
        // Compares with 1, the visible value named in the class comment.
        return timerView != null && timerView.getVisibility() == 1;
    }

    /**
     * Forces the finished state directly, whatever the current position is.
     */
    public void finish() {
        if (isPaused) return;

        showFinished();

        if (bottomView != null && bottomView.getVisibility() != 1) {
            bottomView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Countdown mode shows all three views plus bottomView. Count-up mode shows only the timer
     * and, conditionally, the line, and leaves bottomView untouched.
     */
    public void showResult() {
        if (isPaused) return;

        if (isCountUp) {
            showCountUpEnd();
        } else {
            //显示全部
            showAll();
            if (bottomView != null && bottomView.getVisibility() != 1) {
                bottomView.setVisibility(ViewBase.VISIBLE);
            }
        }
    }

    public void showText() {
        if (textView != null) {
            textView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Restores all views through resetViews unless the controller is paused.
     */
    public void reset() {
        if (isPaused) return;

        resetViews();
    }
}
