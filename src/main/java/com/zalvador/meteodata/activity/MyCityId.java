/*
 * Maps the indexes 0 to 8 to paired count values. getId scans every constant in declaration order
 * and returns the count of the first one whose index matches.
 */
package com.zalvador.meteodata.activity;

enum  MyCityId{
    /**
     * Each constant pairs index n with 2000 plus n, so getId(3) returns 2003 and getId(9) finds no
     * match.
     */
    ID0(0,2000),ID1(1,2001),ID2(2,2002),ID3(3,2003),ID4(4,2004),ID5(5,2005),ID6(6,2006),ID7(7,2007),
    ID8(8,2008);

    private int index;
    private int count;
    private MyCityId(int index,int count) {
        this.index=index;
        this.count=count;
    }
    /**
     * 通过遍历枚举的方式 通过分类标识来查找对应的值
     * @param index
     * @return 如果未找到则返回为-1
     */
    public static int getId(int index){
        for (MyCityId c : MyCityId.values()) {
            if (index==c.getIndex()) {
                return c.getCount();
            }
        }
        return -1;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
