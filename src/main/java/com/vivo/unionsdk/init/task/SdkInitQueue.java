/*
 * Buffers reflective SDK calls until a client is known, then replays them one by one on the UI
 * thread against that client. enqueue adds a task and tries to drain. init stores the client,
 * posts the client's initSdk call to the UI thread and then drains. Tasks enqueued before init
 * stay queued, because draining requires a non-null client.
 */
package com.vivo.unionsdk.init.task;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client.loader.DynamicSdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkInitQueue {
   private ISdkClient sdkClient;
   /**
    * Capacity is 100, and offer returns false instead of blocking when the queue is full, so a
    * task offered to a full queue is not stored.
    */
   private ArrayBlockingQueue<ReflectiveCallTask> taskQueue = new ArrayBlockingQueue(100);

   public void enqueue(ReflectiveCallTask task) {
      this.taskQueue.offer(task);
      this.drainQueue();
   }

   public void init(ISdkClient client, Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
      // The client has to be set before drainQueue runs, otherwise the drain exits at once and
      // pending tasks keep waiting.
      this.sdkClient = client;
      this.startInit(context, appId, params, sdkInitCallback, initCallback);
      this.drainQueue();
   }

   private void startInit(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
      ThreadUtils.runOnUiThread(new SafetyTask() {
         @Override
         public void doTask() {
            try {
               byte[] bytes = new byte[21];
               bytes[0] = 86;
               bytes[1] = 121;
               bytes[2] = 100;
               bytes[3] = 79;
               bytes[4] = 67;
               bytes[5] = 109;
               bytes[6] = 77;
               bytes[7] = 81;
               bytes[8] = 89;
               bytes[9] = 65;
               bytes[10] = 70;
               bytes[11] = 49;
               bytes[12] = 70;
               bytes[13] = 110;
               bytes[14] = 52;
               bytes[15] = 98;
               bytes[16] = 97;
               bytes[17] = 81;
               bytes[18] = 61;
               bytes[19] = 61;
               bytes[20] = 10;
               LOG.d(Base64DecryptUtils.decrypt(bytes, 22), HexDecryptUtils.decrypt(new byte[0], 140));
               SdkInitQueue.this.sdkClient.initSdk(context, appId, params, sdkInitCallback, initCallback);
            } catch (Throwable e) {
               LOG.e(Base64DecryptUtils.decrypt(new byte[0], 18), Base64DecryptUtils.decrypt(new byte[0], 243));
               DynamicSdkManager.getInstance().getProxyClient().onCrash(e);
            }
         }
      });
   }

   /**
    * Each pass posts a single UI-thread runnable that runs at most one task and then calls
    * drainQueue again. The chain therefore handles one task per posted runnable and ends when the
    * queue is empty or no client is set.
    */
   private void drainQueue() {
      LOG.d(Base64DecryptUtils.decrypt(new byte[0], 248), HexDecryptUtils.decrypt(new byte[0], 147));
      if (!this.taskQueue.isEmpty() && this.sdkClient != null) {
         LOG.d(Base64DecryptUtils.decrypt(new byte[0], 89), Base64DecryptUtils.decrypt(new byte[0], 17));
         ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
               // Checked again on the UI thread, because another drain chain started by enqueue or
               // init may already have taken the last task.
               if (!SdkInitQueue.this.taskQueue.isEmpty()) {
                  ((ReflectiveCallTask)SdkInitQueue.this.taskQueue.poll()).invoke(SdkInitQueue.this.sdkClient);
               }

               SdkInitQueue.this.drainQueue();
            }
         });
      }
   }
}
