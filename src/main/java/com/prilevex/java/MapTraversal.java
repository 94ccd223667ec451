/*
 * Fills a HashMap with three integer keys and prints every key and value pair four times. It walks
 * the keySet and then the entrySet, first with for-each loops and then with explicit Iterators.
 */
package com.prilevex.java;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map traversal method.
 */
public class MapTraversal {
    /**
     * 遍历 Map
     */
    public static void traversalMap(){
        // HashMap promises no iteration order, so the three pairs may not print in insertion
        // order.
        Map<Integer, String> map = new HashMap<>();
        map.put(1, "第一个value");
        map.put(2, "第二个value");
        map.put(3, "第三个value");
        System.out.println("-------[for-each循环遍历]通过keySet取出map数据-------");
        // Each key costs a second lookup with get to fetch its value; the entrySet loops read key
        // and value from one entry.
        for (Integer key : map.keySet()) {
            System.out.println("key值："+key + " value值："+map.get(key));
        }
        System.out.println("-------[for-each循环遍历]通过EntrySet取出map数据-------");
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            System.out.println("key值："+entry.getKey() + " value值："+entry.getValue());
        }
        System.out.println("-------[Iterator循环遍历]通过keySet取出map数据---------");
        // The iterators only read here; removing during the walk would need iterator.remove(), not
        // map.remove, to avoid a ConcurrentModificationException.
        Iterator<Integer> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            System.out.println("key值："+key + " value值："+map.get(key));
        }
        System.out.println("-------[Iterator循环遍历]通过EntrySet取出map数据---------");
        Set<Map.Entry<Integer, String>> entrySet = map.entrySet();
        Iterator<Map.Entry<Integer, String>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            System.out.println("key值："+entry.getKey() + " value值："+entry.getValue());
        }
    }
}
