/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A touch on a template node, handed to the processors of its event type. */
public class EventData {
    public VafContext mContext;
    public ViewBase mVB;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
}
