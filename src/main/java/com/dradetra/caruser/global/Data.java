/*
 * Supplies placeholder data: each call builds a new list of ten numbered accessory-type labels, so
 * callers can change it without affecting later calls.
 */
package com.dradetra.caruser.global;

import java.util.ArrayList;
import java.util.List;

public class Data {

    //配件类型数据
    public static List<String> peijianTypesTestListGet() {
        List<String> list = new ArrayList<>();
        list.add("配件类型1");
        list.add("配件类型2");
        list.add("配件类型3");
        list.add("配件类型4");
        list.add("配件类型5");
        list.add("配件类型6");
        list.add("配件类型7");
        list.add("配件类型8");
        list.add("配件类型9");
        list.add("配件类型10");
        return list;
    }

}
