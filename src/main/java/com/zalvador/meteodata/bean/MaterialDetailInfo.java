/*
 * Holds the descriptive metadata of one data item: names, codes, description texts, time range,
 * frequency, area, quality and rank fields, plus search and storage flags. Every field is a
 * String, and the class only stores and returns values, with no parsing of times or flags. It
 * implements Serializable so whole instances can be written with Java serialization.
 */
package com.zalvador.meteodata.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping members changes that value, and copies serialized before the change no longer
 * deserialize.
 */
public class MaterialDetailInfo implements Serializable {

    private String AreaScope;
    private String CHNDescription;
    private String CHNName;
    private String DataBeginTime;
    private String DataCode;
    private String UdataCode;
    private String DataEndTime;
    private String DataSourceDescription;
    private String KeyWords;
    private String MAINFREQ;
    private String QualityDescription;
    private String REFDATE;
    private String RankProperty;
    private String UserRankID;
    private String IsDirectSearch;
    private String StorageType;
    private String datasourcecode;

    public String getDatasourcecode() {
        return datasourcecode;
    }

    public void setDatasourcecode(String datasourcecode) {
        this.datasourcecode = datasourcecode;
    }

    /**
     * The setters for UdataCode, IsDirectSearch and StorageType take a parameter whose first
     * letter is lower case, so the bare assignment still reaches the field without this.
     */
    public String getUdataCode() {
        return UdataCode;
    }

    public void setUdataCode(String udataCode) {
        UdataCode = udataCode;
    }

    public String getIsDirectSearch() {
        return IsDirectSearch;
    }

    public void setIsDirectSearch(String isDirectSearch) {
        IsDirectSearch = isDirectSearch;
    }

    public String getStorageType() {
        return StorageType;
    }

    public void setStorageType(String storageType) {
        StorageType = storageType;
    }

    public String getAreaScope() {
        return AreaScope;
    }

    public void setAreaScope(String AreaScope) {
        this.AreaScope = AreaScope;
    }

    public String getCHNDescription() {
        return CHNDescription;
    }

    public void setCHNDescription(String CHNDescription) {
        this.CHNDescription = CHNDescription;
    }

    public String getCHNName() {
        return CHNName;
    }

    public void setCHNName(String CHNName) {
        this.CHNName = CHNName;
    }

    public String getDataBeginTime() {
        return DataBeginTime;
    }

    public void setDataBeginTime(String DataBeginTime) {
        this.DataBeginTime = DataBeginTime;
    }

    public String getDataCode() {
        return DataCode;
    }

    public void setDataCode(String DataCode) {
        this.DataCode = DataCode;
    }

    public String getDataEndTime() {
        return DataEndTime;
    }

    public void setDataEndTime(String DataEndTime) {
        this.DataEndTime = DataEndTime;
    }

    public String getDataSourceDescription() {
        return DataSourceDescription;
    }

    public void setDataSourceDescription(String DataSourceDescription) {
        this.DataSourceDescription = DataSourceDescription;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(String KeyWords) {
        this.KeyWords = KeyWords;
    }

    public String getMAINFREQ() {
        return MAINFREQ;
    }

    public void setMAINFREQ(String MAINFREQ) {
        this.MAINFREQ = MAINFREQ;
    }

    public String getQualityDescription() {
        return QualityDescription;
    }

    public void setQualityDescription(String QualityDescription) {
        this.QualityDescription = QualityDescription;
    }

    public String getREFDATE() {
        return REFDATE;
    }

    public void setREFDATE(String REFDATE) {
        this.REFDATE = REFDATE;
    }

    public String getRankProperty() {
        return RankProperty;
    }

    public void setRankProperty(String RankProperty) {
        this.RankProperty = RankProperty;
    }

    public String getUserRankID() {
        return UserRankID;
    }

    public void setUserRankID(String UserRankID) {
        this.UserRankID = UserRankID;
    }

    @Override
    public String toString() {
        // Lists thirteen fields; UdataCode, IsDirectSearch, StorageType and datasourcecode are
        // left out, so they never appear in text built from this string.
        return "MaterialDetailInfo [AreaScope=" + AreaScope + ", CHNDescription=" + CHNDescription + ", CHNName="
                + CHNName + ", DataBeginTime=" + DataBeginTime + ", DataCode=" + DataCode + ", DataEndTime="
                + DataEndTime + ", DataSourceDescription=" + DataSourceDescription + ", KeyWords=" + KeyWords
                + ", MAINFREQ=" + MAINFREQ + ", QualityDescription=" + QualityDescription + ", REFDATE=" + REFDATE
                + ", RankProperty=" + RankProperty + ", UserRankID=" + UserRankID + "]";
    }

}
