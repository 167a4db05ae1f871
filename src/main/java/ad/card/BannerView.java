/*
 * Renders a banner ad as three stacked areas, a coloured block, a text view and a media container,
 * inside one wrapper, placed using rectangles read from a JSON payload. initView builds the
 * children and hands their ids to an AdTemplate.Builder kept in adSlot. prepare loads and parses
 * the payload, sizes this view to the box around all three rectangles and offsets each child
 * within it. It then adds the ad label row and lists the areas in childViews. setBitmap and
 * attachView put content into the media container. They, like prepare, use the fields initView
 * sets, so initView has to run first.
 */
package ad.card;

import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import ads.view.base.NativeAdView;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerView extends NativeAdView {
    private static final String LOG_TAG = null;
    /**
     * Takes the second element's rectangle and background colour, or the first element's rectangle
     * when there is no second element.
     */
    private TextView textView;
    private LinearLayout contentRow;
    /**
     * Takes the first element's rectangle and colour.
     */
    private View bgView;
    /**
     * Takes the media rectangle and holds the bitmap or attached view, plus the ad label row
     * pinned to its bottom-right corner.
     */
    private FrameLayout imageContainer;
    private FrameLayout wrapper;

    public BannerView(@NonNull Context context, AdData adData) {
        super(context, adData);
        // Logs the ad data at creation, appended to a prefix decoded at runtime.
        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 126),
                Base64DecryptUtils.decrypt(new byte[]{}, 146) + adData);
    }

    @Override
    public void initView() {
        imageContainer = new FrameLayout(getContext());
        bgView = new View(getContext());
        textView = new TextView(getContext());
        wrapper = new FrameLayout(getContext());
        contentRow = new LinearLayout(getContext());
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws later children on top, so the media sits at the back, the coloured
        // block over it, and the text view in front.
        wrapper.addView(imageContainer);
        wrapper.addView(bgView);
        wrapper.addView(textView);
        addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // These ids let the template builder find the title and media views inside the wrapper.
        imageContainer.setId(R.id.k0x);
        bgView.setId(R.id.qqw);
        textView.setId(R.id.tbp);
        // Both stay transparent unless prepare finds a usable colour in the payload.
        bgView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);
        contentRow.setId(R.id.z9g);
        AdTemplate.Builder holder = new AdTemplate.Builder(wrapper);
        holder.setTitleId(R.id.tbp);
        holder.setMediaId(R.id.k0x);
        // contentRow is not attached to any parent yet; prepare adds it to the media container.
        holder.adLabelId = R.id.z9g;
        adSlot = holder;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Each call adds a fresh ImageView without removing earlier ones, so repeated calls stack
        // images in the container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.img_big);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageContainer.addView(imageView, lp);
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 63);
    }

    @Override
    public boolean prepare() {
        try {
            // Of the calls below, only the JSONObject constructor throws JSONException. The opt
            // lookups return null, empty or 0 for missing keys instead of throwing.
            String responseString = PayloadLoader.load(
                    Base64DecryptUtils.decrypt(new byte[]{}, 72));
            JSONObject root = new JSONObject(responseString);
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 158),
                    Base64DecryptUtils.decrypt(new byte[]{}, 120) + responseString);

            JSONObject dimObj = root.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 75));
            JSONArray elements = root.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 128));
            // The layout is applied only when the element array is non-empty and the media object
            // exists. Otherwise the children keep the params from initView.
            if (elements != null && elements.length() > 0 && dimObj != null) {
                JSONObject firstElem = elements.optJSONObject(0);
                JSONObject secondElem = null;
                if (elements.length() > 1) {
                    secondElem = elements.optJSONObject(1);
                    // The text view's colour comes only from the second element. It is parsed only
                    // when non-empty and containing a decoded marker substring, which screens out
                    // strings that Color.parseColor would reject.
                    String bgColor = secondElem == null ? null :
                            secondElem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 246));
                    if (!TextUtils.isEmpty(bgColor)
                            && bgColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                        textView.setBackgroundColor(Color.parseColor(bgColor));
                    }
                }
                String firstColor = firstElem.optString(HexDecryptUtils.decrypt(new byte[]{}, 81));
                if (!TextUtils.isEmpty(firstColor)
                        && firstColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                    bgView.setBackgroundColor(Color.parseColor(firstColor));
                }
                // Any missing coordinate or size reads as 0.
                int firstLeft = firstElem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 29));
                int firstTop = firstElem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 245));
                int firstWidth = firstElem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                int firstHeight = firstElem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 1));
                int firstRight = firstLeft + firstWidth;
                int firstBottom = firstTop + firstHeight;
                int secondLeft, secondTop, secondWidth, secondHeight, secondRight, secondBottom;
                if (secondElem != null) {
                    secondLeft = secondElem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                    secondTop = secondElem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                    secondWidth = secondElem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 24));
                    secondHeight = secondElem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 129));
                    secondRight = secondLeft + secondWidth;
                    secondBottom = secondTop + secondHeight;
                } else {
                    secondLeft = firstLeft;
                    secondTop = firstTop;
                    secondWidth = firstWidth;
                    secondHeight = firstHeight;
                    secondRight = firstRight;
                    secondBottom = firstBottom;
                }
                int dimLeft = dimObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 236));
                int dimTop = dimObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 145));
                int dimWidth = dimObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 106));
                int dimHeight = dimObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 39));
                int dimRight = dimLeft + dimWidth;
                int dimBottom = dimTop + dimHeight;
                // This view spans the bounding box of both elements and the media area;
                // each child is placed relative to that box's top-left corner.
                int minX = Math.min(Math.min(firstLeft, secondLeft), dimLeft);
                int minY = Math.min(Math.min(firstTop, secondTop), dimTop);
                int maxRight = Math.max(Math.max(firstRight, secondRight), dimRight);
                int maxBottom = Math.max(Math.max(firstBottom, secondBottom), dimBottom);
                // Example: first rectangle (10,20) at 100x50 gives right 110 and bottom 70. Second
                // (30,40) at 50x20 gives 80 and 60. Media (0,30) at 200x100 gives 200 and 130. So
                // minX is 0, minY is 20, and the view is 200x110.
                int width = maxRight - minX;
                int height = maxBottom - minY;
                FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(width, height);
                frameLp.topMargin = minY;
                frameLp.leftMargin = minX;
                setLayoutParams(frameLp);
                FrameLayout.LayoutParams firstLp = new FrameLayout.LayoutParams(firstWidth, firstHeight);
                // Continuing the example, the coloured block gets left 10 and top 0, the text view
                // left 30 and top 20, and the media container left 0 and top 10.
                firstLp.topMargin = firstTop - minY;
                firstLp.leftMargin = firstLeft - minX;
                bgView.setLayoutParams(firstLp);
                FrameLayout.LayoutParams secondLp = new FrameLayout.LayoutParams(
                        secondWidth, secondHeight);
                secondLp.topMargin = secondTop - minY;
                secondLp.leftMargin = secondLeft - minX;
                textView.setLayoutParams(secondLp);
                FrameLayout.LayoutParams dimLp = new FrameLayout.LayoutParams(dimWidth, dimHeight);
                dimLp.topMargin = dimTop - minY;
                dimLp.leftMargin = dimLeft - minX;
                imageContainer.setLayoutParams(dimLp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not the layout branch ran or parsing failed.
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(contentRow, contentLp);
        // addAdLabels fills the row, which then shows in the media container's bottom-right
        // corner.
        addAdLabels(contentRow);
        // Registers the three areas in the inherited childViews list.
        childViews.add(bgView);
        childViews.add(imageContainer);
        childViews.add(textView);
        // Reports success even when the payload was missing fields or failed to parse.
        return true;
    }

    @Override
    public void attachView(View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Like setBitmap, but with a caller-supplied view, centred and filling the media
        // container.
        imageContainer.addView(view, lp);
    }
}
