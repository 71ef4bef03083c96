/*
 * Extracts the last path segment or a suffix from URL strings.
 */
package com.telrorix.test.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlStringOperate {

    /**
     * 获取文件名
     */
    public  static String getResName(String url) {
        // Matches the first run without a slash after it, so "a/b/c.png" gives "c.png" and "a/b/"
        // gives "".
        Pattern p = Pattern.compile("[^/]+(?!.*/)");
        Matcher m = p.matcher(url);
        if (m.find()){
            return m.group();
        }else{
            return "";
        }
    }

    /**
     * 获取从 subString 开始的路径，例似： cdn/capture/
     */
    public  static String getResPath(String url,String subString){
        // Absent subString yields index -1, and substring then throws.
        int index=url.indexOf(subString);
        return url.substring(index);
    }

}
