/*
 * A plain holder for one station: its id and name, plus the code and name of the province it
 * belongs to.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

/**
 * 城市(站点)信息:站号、名称、所属省份。作为 JSON 存入 SharedPreferences(city_info_list),
 * 也作为 intent 的 "Object" extra 传递,所以可被 fastjson 解析并实现 Serializable。
 */
public class CityInfo implements Serializable {

    /**
     * Fixed, so city objects written with Java serialization stay readable after compatible field
     * changes; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;              //站号 V01301
    private String name;            //站点名称
    private String provinceId;      //省份编码
    private String provinceName;    //省份名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
