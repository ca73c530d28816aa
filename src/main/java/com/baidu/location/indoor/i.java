/*
 * Receives movement updates through n.a and, while the owner g has n_2 set, turns each into an
 * indoor fix. The step goes to g.ae, then mapversion.b.a.a maps it onto floor w. On success the
 * result array fills g's last coordinates, a bounded history M and a BDLocation that is sent out
 * and then checked by g.e.access$5600.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class i implements n.a {
    final g a_4;

    i(g owner) {
        this.a_4 = owner;
    }

    @Override
    public synchronized void a(double dx, double dy, double heading, long timestamp) {
        // All of this is skipped, including the updates to J and ae, while n_2 is false.
        if(!this.a_4.n_2) {
            return;
        }

        this.a_4.J = 0.4D;
        this.a_4.ae.a(dx, dy, heading, timestamp);
        double[] result = com.baidu.location.indoor.mapversion.b.a.a(this.a_4.w, dx, dy, heading);
        // Only a result whose first element is exactly 0 is used; index 1 holds longitude and
        // index 2 latitude.
        if(result != null && result[0] != -1.0D && result[0] == 0.0D) {
            this.a_4.I = result[2];
            this.a_4.H = result[1];
            // M is emptied once it passes 50 entries, so it holds at most 51 items.
            if(this.a_4.M.size() > 50) {
                this.a_4.M.clear();
            }

            this.a_4.M.add(this.a_4.new h(this.a_4.j_2.d(), dx, heading, dy));
            this.a_4.u++;

            try {
                BDLocation location = new BDLocation();
                location.setLocType(161);
                location.setLatitude(result[2]);
                location.setLongitude(result[1]);
                location.setDirection((float)heading);
                Date date = new Date();
                location.setTime(this.a_4.b_3.format(date));
                location.setFloor(this.a_4.w);
                location.setBuildingID(this.a_4.x);
                location.setBuildingName(this.a_4.z);
                location.setParkAvailable(this.a_4.C);
                location.setIndoorLocMode(true);
                if(this.a_4.T) {
                    location.setRadius(8.0F);
                } else {
                    location.setRadius(15.0F);
                }

                // Values from result then replace the earlier radius and direction: index 5 sets
                // the radius, 6 the direction and 8 the speed.
                location.setFusionLocInfo("res", result);
                location.setRadius((float)result[5]);
                location.setDirection((float)result[6]);
                location.setSpeed((float)result[8]);
                location.setNetworkLocationType("dr");
                // The copy tagged "dr2" is what gets delivered, while the "dr" original goes to
                // the check below.
                BDLocation copy = new BDLocation(location);
                copy.setNetworkLocationType("dr2");
                if(this.a_4.U != null && this.a_4.U.c()) {
                    this.a_4.U.a(copy);
                } else {
                    g.access$6500(this.a_4, copy, 21);
                }

                // If this check returns false, g.d() is called.
                if(!g.e.access$5600(this.a_4.ae, location, result[5], "dr")) {
                    this.a_4.d();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
