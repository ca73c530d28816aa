/*
 * Acts only while f_2.isServing is true, handing each message's Location to the owning f: what 1
 * goes to e, whats 3 and 4 go to access$5900 tagged "&og=1" or "&og=2", and others are dropped.
 */
package com.baidu.location.f;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.f_2;

class h extends Handler {
   final f a;

   h(f owner) {
      this.a = owner;
   }

   @Override
   public void handleMessage(Message message) {
      if(f_2.isServing) {
         switch(message.what) {
         case 1:
            this.a.e((Location)message.obj);
            break;
         case 2:
         default:
            return;
         case 3:
            f.access$5900(this.a, "&og=1", (Location)message.obj);
            break;
         case 4:
            f.access$5900(this.a, "&og=2", (Location)message.obj);
         }
      }

   }
}
