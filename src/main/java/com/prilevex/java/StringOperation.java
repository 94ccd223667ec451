package com.prilevex.java;

public class StringOperation {


    /**
     * Trim string HT ( Head and Tail ).
     * 去掉字符串头尾的空格
     *
     * @param sourceStr the source str
     * @return the string
     */
    public static String trimStringHT( String sourceStr){
        // 使用String的trim()方法
        String resultStr = sourceStr.trim();
        // A null sourceStr throws NullPointerException at the trim call before anything prints.
        System.out.println("-----字符串操作 - 去空格 - 首尾 - 使用【String.trim()】方法-----");
        System.out.println("操作前：【" + sourceStr + "】");
        System.out.println("操作后：【" + resultStr + "】");
        return resultStr;
    }

    /**
     * Trim string all.
     * 去掉字符串全部空格
     *
     * @param sourceStr the source str
     * @return the string
     */
    public static String trimStringAll( String sourceStr) {
        System.out.println("-----字符串操作 - 去空格 - 全部 - 使用【String.replaceAll()】方法-----");
        System.out.println("操作前：【" + sourceStr + "】");

        /*
        三种替换方式实现
         1、普通方式
        replace（" "，""）  -->  sourceStr.replaceAll(" ", "")
         2、正则表达式方式1
        replace（" +"，""）  -->  sourceStr.replaceAll(" +", "")
         3、正则表达式方式2
        replace（"\\s*"，""）  -->  sourceStr.replaceAll("\\s*", "")
        */
        String strAP = sourceStr.replaceAll(" ", "");
        System.out.println("方法1操作后：【" + strAP + "】");
        // " +" removes runs of spaces at once, so its result always equals the single-space
        // replacement.
        String strZ1 = sourceStr.replaceAll(" +", "");
        System.out.println("方法2操作后：【" + strZ1 + "】");
        // "\\s*" also matches tabs and line breaks, so it differs from the other two when those
        // occur. For example, "a\tb " gives "a\tb" in methods 1 and 2 and "ab" in method 3.
        String strZ2 = sourceStr.replaceAll("\\s*", "");
        System.out.println("方法3操作后：【" + strZ2 + "】");
        boolean isSame = strAP.equals(strZ1) && strAP.equals(strZ2);
        System.out.println("三种方法结果是否相同：【" + isSame + "】");

        // When the results differ, the whitespace-stripped result is returned.
        return isSame ? strAP : strZ2;
    }

    /**
     * splitStrToArray.
     * 按指定字符（keyword）把 【字符】转成 【字符数组】
     *
     * @param sourceStr the source str
     * @param keyword   the separator regex
     * @return the string [ ]
     */
    public static String[] splitStrToArray(String sourceStr, String keyword){
        // keyword is a regex, so "." or "|" must be escaped. Trailing empty pieces are dropped:
        // "a,b,," split on "," gives two items.
        String[] array = sourceStr.split(keyword);
        System.out.println("-----字符串操作 - 按指定字符分割字符串为字符数组 - 使用【String.split()】方法-----");
        System.out.println("操作前：【" + sourceStr + "】");
        System.out.println("操作后：");
        for (String s : array) {
            System.out.println(s + "\n");
        }
        return array;
    }

}
