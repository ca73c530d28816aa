/*
 * Holds a summary of totals for fuel, mileage, drive time, a coulometric total, average fuel and
 * oil price, plus a success value with an error code and description, and a list of RowsBean
 * entries with per-row counts, times and readings. Most totals are Strings while oilPrice is a
 * double, so callers parse the text themselves. Rows and totals are independent fields: nothing
 * here recomputes a total from the rows, so the two agree only if the code that fills them makes
 * them agree.
 */
package com.dradetra.caruser.bean.obd;

import java.io.Serializable;
import java.util.List;

public class XingChengListBean implements Serializable{

    /**
     * success is a String, not a boolean, so testing it means comparing text. It and the two error
     * fields start as null, and none of the three is set from another.
     */
    private String success;
    /**
     * oilPrice is the only numeric total, and it reads 0.0 when never set, whereas the String
     * totals read null. A missing value therefore shows up differently depending on the field.
     */
    private double oilPrice;
    private String totalfuel;
    private String totalmil;
    private String totalDriveTime;
    private String errorCode;
    private String errorDescribe;
    private String totalCoulometric;
    private String avgFuel;
    /**
     * rows is stored and returned by reference and stays null until set, so a reader must handle
     * null as well as an empty list.
     */
    private List<RowsBean> rows;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescribe() {
        return errorDescribe;
    }

    public void setErrorDescribe(String errorDescribe) {
        this.errorDescribe = errorDescribe;
    }

    public String getAvgFuel() {
        return avgFuel;
    }

    public void setAvgFuel(String avgFuel) {
        this.avgFuel = avgFuel;
    }

    public String getTotalfuel() {
        return totalfuel;
    }

    public void setTotalfuel(String totalfuel) {
        this.totalfuel = totalfuel;
    }

    public String getTotalmil() {
        return totalmil;
    }

    public void setTotalmil(String totalmil) {
        this.totalmil = totalmil;
    }

    public String getTotalDriveTime() {
        return totalDriveTime;
    }

    public void setTotalDriveTime(String totalDriveTime) {
        this.totalDriveTime = totalDriveTime;
    }

    public String getTotalCoulometric() {
        return totalCoulometric;
    }

    public void setTotalCoulometric(String totalCoulometric) {
        this.totalCoulometric = totalCoulometric;
    }

    public double getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(double oilPrice) {
        this.oilPrice = oilPrice;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Unlike the outer class, RowsBean does not implement Serializable. Java serialization of an
     * XingChengListBean therefore throws NotSerializableException as soon as rows holds any
     * RowsBean entry.
     */
    public static class RowsBean {

        private int emergencyBrakeTimes;
        private String maxspeed;
        /**
         * BeginTime, EndTime and IdlingTime start with a capital letter, while their accessors are
         * getBeginTime and the like. Accessor-based tools see the properties beginTime, endTime
         * and idlingTime, but field-based tools see the capitalized names. These long times are
         * separate from the String btime and etime, and nothing checks that EndTime is not before
         * BeginTime.
         */
        private long BeginTime;
        private String distance;
        private String strokeTime;
        private int maxTempc;
        private long EndTime;
        private int overtimeDriverMinutes;
        private int brakeTimes;
        /**
         * driveTime, powerv and fraction are doubles, so they keep fractional parts but carry
         * binary rounding: for example, 0.1 + 0.2 stored here reads back as 0.30000000000000004,
         * so format the value before showing it or comparing it.
         */
        private double driveTime;
        private double powerv;
        private String btime;
        private int maxEngRPM;
        private int jsType;
        private int coulometric;
        private String fuelHKM;
        private String random;
        private String speed;
        private String etime;
        private double fraction;
        private int speedupTimes;
        private int emergencySpeedupTimes;
        /**
         * totalSpeedoverSeconds is declared as Object, so it can hold a value of any type and
         * reads null when unset. A reader must check its runtime type before converting it to a
         * number or string.
         */
        private Object totalSpeedoverSeconds;
        private String totalfuelUsed;
        private int IdlingTime;

        public String getTotalfuelUsed() {
            return totalfuelUsed;
        }

        public void setTotalfuelUsed(String totalfuelUsed) {
            this.totalfuelUsed = totalfuelUsed;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getFuelHKM() {
            return fuelHKM;
        }

        public void setFuelHKM(String fuelHKM) {
            this.fuelHKM = fuelHKM;
        }

        public Object getTotalSpeedoverSeconds() {
            return totalSpeedoverSeconds;
        }

        public void setTotalSpeedoverSeconds(Object totalSpeedoverSeconds) {
            this.totalSpeedoverSeconds = totalSpeedoverSeconds;
        }

        public String getMaxspeed() {
            return maxspeed;
        }

        public void setMaxspeed(String maxspeed) {
            this.maxspeed = maxspeed;
        }

        public int getBrakeTimes() {
            return brakeTimes;
        }

        public void setBrakeTimes(int brakeTimes) {
            this.brakeTimes = brakeTimes;
        }

        public int getEmergencyBrakeTimes() {
            return emergencyBrakeTimes;
        }

        public void setEmergencyBrakeTimes(int emergencyBrakeTimes) {
            this.emergencyBrakeTimes = emergencyBrakeTimes;
        }

        public int getSpeedupTimes() {
            return speedupTimes;
        }

        public void setSpeedupTimes(int speedupTimes) {
            this.speedupTimes = speedupTimes;
        }

        public int getEmergencySpeedupTimes() {
            return emergencySpeedupTimes;
        }

        public void setEmergencySpeedupTimes(int emergencySpeedupTimes) {
            this.emergencySpeedupTimes = emergencySpeedupTimes;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public int getMaxTempc() {
            return maxTempc;
        }

        public void setMaxTempc(int maxTempc) {
            this.maxTempc = maxTempc;
        }

        public int getMaxEngRPM() {
            return maxEngRPM;
        }

        public void setMaxEngRPM(int maxEngRPM) {
            this.maxEngRPM = maxEngRPM;
        }

        public String getBtime() {
            return btime;
        }

        public void setBtime(String btime) {
            this.btime = btime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getStrokeTime() {
            return strokeTime;
        }

        public void setStrokeTime(String strokeTime) {
            this.strokeTime = strokeTime;
        }

        public int getJsType() {
            return jsType;
        }

        public void setJsType(int jsType) {
            this.jsType = jsType;
        }

        public double getDriveTime() {
            return driveTime;
        }

        public void setDriveTime(double driveTime) {
            this.driveTime = driveTime;
        }

        public double getFraction() {
            return fraction;
        }

        public void setFraction(double fraction) {
            this.fraction = fraction;
        }

        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public int getCoulometric() {
            return coulometric;
        }

        public void setCoulometric(int coulometric) {
            this.coulometric = coulometric;
        }

        public double getPowerv() {
            return powerv;
        }

        public void setPowerv(double powerv) {
            this.powerv = powerv;
        }

        public int getOvertimeDriverMinutes() {
            return overtimeDriverMinutes;
        }

        public void setOvertimeDriverMinutes(int overtimeDriverMinutes) {
            this.overtimeDriverMinutes = overtimeDriverMinutes;
        }

        public long getBeginTime() {
            return BeginTime;
        }

        /**
         * The assignment needs no "this." only because the parameter beginTime differs in case
         * from the field BeginTime. A parameter renamed to BeginTime would shadow the field and
         * turn this line into a self-assignment that leaves the field unchanged.
         */
        public void setBeginTime(long beginTime) {
            BeginTime = beginTime;
        }

        public long getEndTime() {
            return EndTime;
        }

        public void setEndTime(long endTime) {
            EndTime = endTime;
        }

        public int getIdlingTime() {
            return IdlingTime;
        }

        /**
         * Relies on the same case difference as setBeginTime: a parameter named IdlingTime would
         * shadow the field, and the field would stay unchanged.
         */
        public void setIdlingTime(int idlingTime) {
            IdlingTime = idlingTime;
        }
    }
}
