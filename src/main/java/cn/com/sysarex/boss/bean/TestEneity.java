/*
 * A row model for a sectioned list. type marks a row as a section header (SECTION, 1) or an item
 * (ITEM, 0), and text holds the row's payload as a plain Object. The two static factories build
 * sample data: one gives string headers and contents, the other gives two headers, each followed
 * by one item whose payload is a whole List<Test2> rather than a string. Consumers must therefore
 * check both type and the runtime class of text before casting. All fields are public and mutable.
 */
package cn.com.sysarex.boss.bean;

import java.util.ArrayList;
import java.util.List;

public class TestEneity {
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public int type;

    public Object text;

    /**
     * False unless the three-argument constructor is used, and neither factory uses it.
     */
    public boolean isfirst;

    /**
     * Leaves type at 0, which equals ITEM, and text null.
     */
    public TestEneity() {
    }

    public TestEneity(int type, Object text) {
        this.type = type;
        this.text = text;
    }

    public TestEneity(int type, Object text,boolean is_first) {
        this.type = type;
        this.text = text;
        this.isfirst = is_first;
    }

    /**
     * Builds 35 rows: 8 section headers and 27 items, with 1, 2, 3, 4, 6, 6, 4 and 1 items under
     * the eight headers in order.
     */
    public static List<TestEneity> getTestEneity(){

        List<TestEneity> list = new ArrayList<>();
        list.add(new TestEneity(TestEneity.SECTION,"测试标题1"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容1"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题2"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容2"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容2"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题3"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容3"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容3"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容3"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题4"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容4"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容4"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容4"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容4"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题5"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容5"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容5"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容5"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容5"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容5"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容5"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题6"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容6"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容6"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容6"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容6"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容6"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容6"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题7"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容7"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容7"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容7"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容7"));
        list.add(new TestEneity(TestEneity.SECTION,"测试标题8"));
        list.add(new TestEneity(TestEneity.ITEM,"测试内容8"));

        return  list;
    }



    /**
     * Four rows. Each item row gets its own fresh ten-element list from Test2.get(), so the two
     * lists share no objects.
     */
    public static List<TestEneity> getTestEneity2(){

        List<TestEneity> list = new ArrayList<>();
        list.add(new TestEneity(TestEneity.SECTION,"未审核"));
        list.add(new TestEneity(TestEneity.ITEM, Test2.get()));
        list.add(new TestEneity(TestEneity.SECTION,"已审核"));
        list.add(new TestEneity(TestEneity.ITEM,Test2.get()));

        return  list;
    }
}
