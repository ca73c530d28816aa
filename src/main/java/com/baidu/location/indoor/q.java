/*
 * Keeps the latest fix and derives two things from it: a smoothed location j and a correction
 * offset. a(BDLocation) records each fix as d, sets e once and blends j with it. a(q.b) computes a
 * correction from d to a given point, mixing the offset, its running sum and its change like a PID
 * controller's terms. b() clears this state, and a() also does so after removing o when l is set.
 */
package com.baidu.location.indoor;

import android.location.Location;
import android.os.Handler;

import com.baidu.location.BDLocation;

public class q {
   a a;
   BDLocation c;
   /**
    * Replaced through a(long); starts at 450.
    */
   long b = 450L;
   private q.b d = null;
   q.b e = null;
   private q.b f = new q.b();
   private q.b g = new q.b();
   private q.b h = new q.b();
   private q.b i = new q.b();
   BDLocation j = null;
   long k = -1L;
   private boolean l = false;
   Handler m = new Handler();
   private Runnable n = new r(this);
   Runnable o = new s(this);

   // Correction built from the offset to the latest fix, its running sum and its change since the last call
   private q.b a(q.b point) {
      // Returns null until a(BDLocation) has recorded a fix, or when point is null.
      if(this.d != null && point != null) {
         q.b offset = this.d.a(point);
         this.i = this.i.b(offset);
         // change uses h and f from before this call, so it lags one call: call 1 gives zero, call
         // 2 gives the first offset, and call 3 gives offset 2 minus offset 1.
         q.b change = this.h.a(this.f);
         this.f = new q.b(this.h);
         this.h = new q.b(offset);
         q.b proportional = offset.a(0.2D);
         q.b integral = this.i.a(0.01D);
         q.b derivative = change.a(-0.02D);
         // Example from reset state with offset (0.001, 0): i becomes (0.001, 0) and change is
         // zero, so the result is 0.0002 + 0.00001 = (0.00021, 0).
         return proportional.b(integral).b(derivative);
      } else {
         return null;
      }
   }

   static q.b access$5400(q filter, q.b point) {
      return filter.a(point);
   }

   public void a() {
      if(this.l) {
         this.l = false;
         this.m.removeCallbacks(this.o);
         this.b();
      }

   }

   public void a(long interval) {
      this.b = interval;
   }

    public synchronized void a(BDLocation location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        this.c = location;
        this.d = new q.b(lat, lng);
        // e keeps the first fix after a reset; later fixes leave it unchanged.
        if(this.e == null) {
            this.e = new q.b(lat, lng);
        }

        if(this.j == null) {
            this.j = new BDLocation(location);
        } else {
            double lastLat = this.j.getLatitude();
            double lastLng = this.j.getLongitude();
            double newLat = location.getLatitude();
            double newLng = location.getLongitude();
            float[] results = new float[2];

            Location.distanceBetween(lastLat, lastLng, newLat, newLng, results);
            // distanceBetween reports metres in results[0]. A jump over 10 m is taken as is, and a
            // smaller one moves j halfway; a fix 4 m away moves j about 2 m toward it.
            if(results[0] > 10.0F) {
                this.j.setLatitude(newLat);
                this.j.setLongitude(newLng);
            } else {
                this.j.setLatitude((lastLat + newLat) / 2.0D);
                this.j.setLongitude((lastLng + newLng) / 2.0D);
            }

        }
    }

   public void b() {
      this.k = -1L;
      this.e = null;
      this.d = null;
      this.f = new q.b();
      this.g = new q.b();
      this.h = new q.b();
      this.i = new q.b();
      this.j = null;
   }

   public boolean c() {
      return this.l;
   }

    class b {
        public double a;
        public double b;

        public b() {
            this.a = 0.0D;
            this.b = 0.0D;
        }

        public b(double first, double second) {
            this.a = first;
            this.b = second;
        }

        public b(q.b other) {
            this.a = other.a;
            this.b = other.b;
        }

        public q.b a(double factor) {
            return new q.b(this.a * factor, this.b * factor);
        }

        public q.b a(q.b other) {
            return new q.b(this.a - other.a, this.b - other.b);
        }

        public q.b b(q.b other) {
            return new q.b(this.a + other.a, this.b + other.b);
        }

        /**
         * True only if both parts are nonzero and below limit in magnitude; (0, 0.5) gives false.
         */
        public boolean b(double limit) {
            double absFirst = Math.abs(this.a);
            double absSecond = Math.abs(this.b);
            return absFirst > 0.0D && absFirst < limit && absSecond > 0.0D && absSecond < limit;
        }
    }

   public interface a {
      void a(BDLocation location);
   }
}
