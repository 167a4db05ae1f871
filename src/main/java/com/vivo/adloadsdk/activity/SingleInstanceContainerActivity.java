package com.vivo.adloadsdk.activity;

import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/** Container slot for plug-in Activities of this launch mode (declared in the manifest). */
public class SingleInstanceContainerActivity extends ContainerProxyActivity {
}
