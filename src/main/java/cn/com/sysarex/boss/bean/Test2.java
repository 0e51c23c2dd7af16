/*
 * Holds a single title and has a static factory that builds sample rows.
 */
package cn.com.sysarex.boss.bean;

import java.util.ArrayList;
import java.util.List;

public class Test2 {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a new list of ten items titled "0" through "9". Each call builds fresh objects, so
     * callers may change the result freely.
     */
    public static List<Test2> get(){
        List<Test2> lists = new ArrayList<>();
        for (int i = 0;i<10;i++){
            Test2 test2 = new Test2();
            test2.setTitle(i+"");
            lists.add(test2);
        }
        return lists;
    }

    @Override
    public String toString() {
        return "Test2{" +
                "title='" + title + '\'' +
                '}';
    }
}
