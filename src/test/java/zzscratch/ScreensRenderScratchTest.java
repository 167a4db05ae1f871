package zzscratch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import ad.feed.binding.FloatAdView;
import ad.feed.binding.FloatBoxView;
import app.notice.dialog.NoticeDialog;
import app.notice.dialog.NoticeItem;
import app.sdk.boot.lifecycle.SdkManager;
import app.ui.autosize.LayoutUtils;
import app.ui.model.TaskInfo;
import com.vellavan.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensRenderScratchTest {

    static void save(View v, int w, int h, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, w == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, h == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getMeasuredWidth()), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF88AA88);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/screens-png/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void render() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBoxView box = new FloatBoxView(a);
        save(box, 0, 0, "floatbox");
        FloatAdView list = box.getPresenter();
        list.addItem(new TaskInfo.TaskInfoBuilder().withUrl("banner").withTitle("pos 1").withPath("sid 9").withAuthor("show").withTimestamp(1700000000000L).build());
        list.addItem(new TaskInfo.TaskInfoBuilder().withUrl("video").withTitle("pos 2").withPath("sid 7").withAuthor("click").withTimestamp(1700000100000L).build());
        save(list, 0, 0, "floatadlist");
        LoadingView lv = new LoadingView(a);
        lv.setRingColor(0xFF1565C0);
        lv.setCenterColor(0xFFEF6C00);
        lv.getLabel().setText("Loading");
        save(lv, 500, 90, "loadingview");
        save(lv, 500, 90, "loadingview");
        LinearLayout ll = new LinearLayout(a);
        ll.setOrientation(LinearLayout.VERTICAL);
        LayoutUtils.addText("A long paragraph of agreement text that runs over several lines so that the justified drawing spreads the letters to the full width of the view.", ll);
        save(ll, 400, 0, "justified");
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());
        SdkManager.getSdk().start(RuntimeEnvironment.getApplication());
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeItem item = new NoticeItem();
        item.setTitle("Maintenance");
        item.setContent("Servers restart at noon.");
        item.setType(1);
        NoticeDialog nd = new NoticeDialog();
        nd.showNotice(item, "{}");
        save(nd.dialog.getWindow().getDecorView(), 600, 800, "notice");
    }
}
