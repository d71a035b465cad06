/*
 * Pairs the label shown for a scene-image type with the code that identifies it; two strings and
 * no logic.
 */
package com.zalvador.meteodata.bean;

/**
 * 时景图类型(currImgType 的 content 元素):typeValue 为显示名,typeCode 为类型编码。
 */
public class CommitType {

    private String typeValue;
    private String typeCode;

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
