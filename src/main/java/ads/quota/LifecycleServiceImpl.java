package ads.quota;

import app.message.bus.registry.lifecycle.api.AppLifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleListener {
    @Override
    public void onActivityCreate(Activity activity) {
        OrderPayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        OrderPayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        OrderPayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void warmUp() {
        OrderPayManager.getInstance();
    }

    @Override
    public void init(Context application) {
        OrderPayManager.getInstance().init(application);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        OrderPayManager.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onApplicationAttachBaseContext(Application activity,Context base) {
        OrderPayManager.getInstance().applicationAttachBaseContext(activity,base);
    }

    @Override
    public void onApplicationCreate(Application activity) {
        OrderPayManager.getInstance().applicationOnCreate(activity);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        OrderPayManager.getInstance().activityOnNewIntent(activity,intent);
    }
}
