/*
 * Holds one reflective call, a Method and its argument array, to be replayed later against a
 * target object. On success the method name is logged, and any Throwable is logged and, unless the
 * method has one excluded name, reported to the proxy client's crash handler.
 */
package com.vivo.unionsdk.init.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client.loader.DynamicSdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class ReflectiveCallTask {
   private Object[] args;
   private Method method;

   public ReflectiveCallTask(Method method, Object[] args) {
      this.method = method;
      this.args = args;
   }

   /**
    * The call and the success logging share one try block, so a failure while logging also lands
    * in the catch block.
    */
   public void invoke(Object target) {
      try {
         this.method.invoke(target, this.args);
         String tag = HexDecryptUtils.decrypt(new byte[0], 25);
         StringBuilder message = new StringBuilder();
         message.append(Base64DecryptUtils.decrypt(new byte[0], 111));
         message.append(this.method.getName());
         LOG.d(tag, message.toString());
      } catch (Throwable e) {
         StringBuilder message = new StringBuilder();
         message.append(Base64DecryptUtils.decrypt(new byte[0], 84));
         message.append(this.method.getName());
         LOG.d(HexDecryptUtils.decrypt(new byte[0], 164), message.toString());
         String name = this.method.getName();
         // Only methods whose name differs from this string are reported through onCrash; a method
         // with this name fails silently apart from the log line.
         if (!HexDecryptUtils.decrypt(new byte[0], 66).equals(name)) {
            DynamicSdkManager.getInstance().getProxyClient().onCrash(e);
         }

      }

   }
}
