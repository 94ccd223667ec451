/*
 * Builds two four-item string lists, appends the second to the first, and prints each item of the
 * merged list on its own line.
 */
package com.prilevex.java;

import java.util.ArrayList;
import java.util.List;

/**
 * List combine method.
 */
public class ListCombine {
    /**
     * List 合并
     */
    public static void combineList(){
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        list1.add("测");
        list1.add("试");
        list1.add("一");
        list1.add("下");
        list2.add("合");
        list2.add("并");
        list2.add("列");
        list2.add("表");
        // addAll appends list2's items in order after list1's own, so list1 ends with eight items
        // and list2 is not changed.
        list1.addAll(list2);
        System.out.println("-------循环输出合并后的 list1 结果-------");
        for (String s : list1) {
            System.out.println(s);
        }
    }
}
