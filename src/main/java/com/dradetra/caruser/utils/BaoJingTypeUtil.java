/*
 * Maps numeric alarm-type codes to Chinese text labels through a single switch. Every value from 0
 * to 94 has its own case, and any other int, including negative ones, falls through to the default
 * branch.
 */
package com.dradetra.caruser.utils;

public class BaoJingTypeUtil {

    /**
     * 获取告警类型名称，未知类型返回“获取失败”
     *
     * @param type 告警类型编号
     * @return 告警类型名称
     */
    public static String getType(int type) {
        String newStr;
        // Example: getType(27) returns 油量报警 (fuel level alarm), while getType(95) or getType(-1)
        // returns 获取失败.
        switch (type) {
            case 0:
                // Code 0 is labelled as reserved, yet it still returns a label of its own rather
                // than the failure text.
                newStr = "保留";
                break;
            case 1:
                newStr = "SOS";
                break;
            case 2:
                newStr = "防盗";
                break;
            case 3:
                // Several codes come in opposite pairs: 3/4 leaving and entering a zone, 12/13
                // entering and leaving a blind area, 14/15 door opened and closed, 50/51 high and
                // low temperature, 53/54 low and high tyre pressure, 78/79 cover open and closed,
                // 88/89 abnormal and normal running, 90/91 device inserted and removed.
                newStr = "出界";
                break;
            case 4:
                newStr = "入界";
                break;
            case 5:
                newStr = "断电";
                break;
            case 6:
                // One code covers both high speed and overspeed, with the two words joined by a
                // slash in a single label.
                newStr = "高速/超速";
                break;
            case 7:
                newStr = "低速";
                break;
            case 8:
                newStr = "低电";
                break;
            case 9:
                newStr = "震动";
                break;
            case 10:
                newStr = "移动";
                break;
            case 11:
                newStr = "复位";
                break;
            case 12:
                newStr = "入盲区";
                break;
            case 13:
                newStr = "出盲区";
                break;
            case 14:
                newStr = "开车门";
                break;
            case 15:
                newStr = "关车门";
                break;
            case 16:
                // Some codes, such as 16 (vehicle started), 81 (armed), 82 (engine off) and 93
                // (ignition on), name a vehicle state rather than a fault, yet they share this
                // lookup with the alarms.
                newStr = "车辆已启动";
                break;
            case 17:
                newStr = "碰撞";
                break;
            case 18:
                newStr = "翻滚";
                break;
            case 19:
                // The labels for codes 19, 22 and 23 carry an (X) suffix, which is returned
                // exactly as written.
                newStr = "GEO(X)";
                break;
            case 20:
                newStr = "怠速";
                break;
            case 21:
                newStr = "疲驾";
                break;
            case 22:
                newStr = "网关(X)";
                break;
            case 23:
                newStr = "拖关(X)";
                break;
            case 24:
                newStr = "超停";
                break;
            case 25:
                newStr = "4s救援";
                break;
            case 26:
                newStr = "obd故障";
                break;
            case 27:
                newStr = "油量报警";
                break;
            case 28:
                newStr = "安全驾驶提醒";
                break;
            case 29:
                newStr = "高压";
                break;
            case 30:
                newStr = "obd严重故障";
                break;
            case 31:
                newStr = "托管报警";
                break;
            case 32:
                newStr = "蓝牙模块报警";
                break;
            case 33:
                // Codes 33 and 34 separate interference on the GPS signal from interference on the
                // GSM signal, and code 40 is a general interference alarm.
                newStr = "GPS信号干扰报警";
                break;
            case 34:
                newStr = "GSM信号干扰报警";
                break;
            case 35:
                newStr = "光电报警";
                break;
            case 36:
                newStr = "异常报警";
                break;
            case 37:
                newStr = "离线报警";
                break;
            case 38:
                newStr = "拆卸报警";
                break;
            case 39:
                newStr = "停车报警";
                break;
            case 40:
                newStr = "干扰报警";
                break;
            case 41:
                newStr = "非法启动报警";
                break;
            case 42:
                newStr = "天窗未关";
                break;
            case 43:
                newStr = "车床未关";
                break;
            case 44:
                newStr = "车门未锁";
                break;
            case 45:
                newStr = "车灯未关";
                break;
            case 46:
                newStr = "车辆未设防";
                break;
            case 47:
                newStr = "插拔报警";
                break;
            case 48:
                newStr = "磁感报警";
                break;
            case 49:
                newStr = "挪车提醒";
                break;
            case 50:
                newStr = "高温报警";
                break;
            case 51:
                newStr = "低温报警";
                break;
            case 52:
                newStr = "漏气报警";
                break;
            case 53:
                newStr = "轮胎低压";
                break;
            case 54:
                newStr = "轮胎高压";
                break;
            case 55:
                newStr = "上电提醒";
                break;
            case 56:
                newStr = "二押点进入";
                break;
            case 57:
                newStr = "二押点停留";
                break;
            case 58:
                newStr = "设备分离报警";
                break;
            case 59:
                newStr = "住址虚假报警";
                break;
            case 60:
                // Codes 60 to 63 are due-date and mileage reminders for annual inspection,
                // insurance and maintenance, not live sensor events.
                newStr = "年审到期";
                break;
            case 61:
                newStr = "保险到期";
                break;
            case 62:
                newStr = "保养到期提醒";
                break;
            case 63:
                newStr = "里程保养提醒";
                break;
            case 64:
                newStr = "出二押点报警";
                break;
            case 65:
                newStr = "路线偏移报警";
                break;
            case 66:
                newStr = "路线限速报警";
                break;
            case 67:
                newStr = "失联报警";
                break;
            case 68:
                newStr = "伪基站";
                break;
            case 69:
                newStr = "剪线报警";
                break;
            case 70:
                newStr = "超时报警";
                break;
            case 71:
                newStr = "车辆怠速提醒";
                break;
            case 72:
                newStr = "车辆水温过高";
                break;
            case 73:
                // Codes 73 to 76 and 80 are driving-behaviour reminders: hard acceleration, hard
                // deceleration, sharp turn, fast lane change and hard braking.
                newStr = "急加速提醒";
                break;
            case 74:
                newStr = "急减速提醒";
                break;
            case 75:
                newStr = "急转弯提醒";
                break;
            case 76:
                newStr = "快速变道提醒";
                break;
            case 77:
                newStr = "路线限行报警";
                break;
            case 78:
                newStr = "井盖开报警";
                break;
            case 79:
                newStr = "井盖关报警";
                break;
            case 80:
                newStr = "急刹车提醒";
                break;
            case 81:
                newStr = "车辆设防";
                break;
            case 82:
                newStr = "车辆已熄火";
                break;
            case 83:
                // Codes 83 to 87 and code 94 concern the battery: discharge and charge
                // overcurrent, MOS and battery over-temperature, low capacity and BMS faults.
                newStr = "放电过流";
                break;
            case 84:
                newStr = "充电过流";
                break;
            case 85:
                newStr = "MOS超温";
                break;
            case 86:
                newStr = "低容量报警";
                break;
            case 87:
                newStr = "BMS故障报警";
                break;
            case 88:
                newStr = "运行异常";
                break;
            case 89:
                newStr = "运行正常";
                break;
            case 90:
                newStr = "设备插入";
                break;
            case 91:
                newStr = "设备拔出";
                break;
            case 92:
                newStr = "声控报警";
                break;
            case 93:
                newStr = "车辆已点火";
                break;
            case 94:
                newStr = "电池超温";
                break;
            default:
                newStr = "获取失败";
                break;
        }

        // The result is never null, because every branch, including default, assigns a string
        // literal.
        return newStr;
    }
}
