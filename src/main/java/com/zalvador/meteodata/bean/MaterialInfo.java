/*
 * Describes one data product for listing: title, codes, image address, evaluation and favourite
 * flags, search and storage flags, rank fields and a list of detail items. The outer object is
 * Serializable. Each detail item, ItemInfo, is Parcelable: it writes itself field by field into an
 * Android Parcel and is rebuilt in the same order through its CREATOR. Apart from that Parcel
 * round trip, every member is a plain stored value with no conversion.
 */
package com.zalvador.meteodata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also walks the items list, and ItemInfo implements Parcelable but not
 * Serializable, so serializing succeeds only while items is null or empty.
 */
public class MaterialInfo implements Serializable {

    private String imgUrl;
    private String CHNName;
    private String DataCode;
    private String datasourcecode;
    private String UdataCode;
    private String EvaluateScore;
    private String IsEvaluate;
    private String IsFavorite;
    private String IsDirectSearch;
    private String StorageType;
    private String UserRankID;
    private String RankProperty;

    public String getDatasourcecode() {
        return datasourcecode;
    }

    public void setDatasourcecode(String datasourcecode) {
        this.datasourcecode = datasourcecode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUdataCode() {
        return UdataCode;
    }

    public void setUdataCode(String udataCode) {
        UdataCode = udataCode;
    }

    public String getEvaluateScore() {
        return EvaluateScore;
    }

    public void setEvaluateScore(String EvaluateScore) {
        this.EvaluateScore = EvaluateScore;
    }

    public String getIsEvaluate() {
        return IsEvaluate;
    }

    public void setIsEvaluate(String IsEvaluate) {
        this.IsEvaluate = IsEvaluate;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String IsFavorite) {
        this.IsFavorite = IsFavorite;
    }

    public String getIsDirectSearch() {
        return IsDirectSearch;
    }

    public void setIsDirectSearch(String IsDirectSearch) {
        this.IsDirectSearch = IsDirectSearch;
    }

    public String getStorageType() {
        return StorageType;
    }

    public void setStorageType(String StorageType) {
        this.StorageType = StorageType;
    }

    public List<ItemInfo> getItems() {
        return items;
    }

    public void setItems(List<ItemInfo> items) {
        this.items = items;
    }

    /**
     * Stored by reference: setItems keeps the caller's list, so later changes to that list show
     * through getItems.
     */
    private List<ItemInfo> items;

    public String getDataCode() {
        return DataCode;
    }

    public void setDataCode(String DataCode) {
        this.DataCode = DataCode;
    }

    public String getCHNName() {
        return CHNName;
    }

    public void setCHNName(String CHNName) {
        this.CHNName = CHNName;
    }

    public String getUserRankID() {
        return UserRankID;
    }

    public void setUserRankID(String UserRankID) {
        this.UserRankID = UserRankID;
    }

    public String getRankProperty() {
        return RankProperty;
    }

    public void setRankProperty(String RankProperty) {
        this.RankProperty = RankProperty;
    }

    /**
     * Static nested, so an item can be created and unparcelled without an outer MaterialInfo.
     */
    public static class ItemInfo implements Parcelable {
        /**
         * Android uses this creator to rebuild items: createFromParcel delegates to the Parcel
         * constructor, and newArray allocates an empty typed array of the requested size for array
         * and list reads.
         */
        public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
            @Override
            public ItemInfo[] newArray(int size) {
                return new ItemInfo[size];
            }

            @Override
            public ItemInfo createFromParcel(Parcel in) {
                return new ItemInfo(in);
            }
        };
        private String buildTime;
        private String dataSource;
        private String describe;
        private String detailCode;
        private String detailTitel;
        private String endTime;
        private String intro;
        private String keyWord;
        private String level;
        private String limits;
        private int option;
        private String rate;
        private String startTime;

        /**
         * Kept explicit because declaring the Parcel constructor removes Java's implicit
         * no-argument one; without it, new ItemInfo() would not compile.
         */
        public ItemInfo() {
        }

        /**
         * Reads ten strings, then option as the only int, then rate and startTime. A new field has
         * to be added at the same position here and in writeToParcel, or every later value shifts
         * into the wrong field.
         */
        public ItemInfo(Parcel in) {
            // 注意：读取的顺序要和写入的顺序一样。
            buildTime = in.readString();
            dataSource = in.readString();
            describe = in.readString();
            detailCode = in.readString();
            detailTitel = in.readString();
            endTime = in.readString();
            intro = in.readString();
            keyWord = in.readString();
            level = in.readString();
            limits = in.readString();
            option = in.readInt();
            rate = in.readString();
            startTime = in.readString();
        }

        public String getBuildTime() {
            return buildTime;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }

        public String getDataSource() {
            return dataSource;
        }

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDetailCode() {
            return detailCode;
        }

        public void setDetailCode(String detailCode) {
            this.detailCode = detailCode;
        }

        public String getDetailTitel() {
            return detailTitel;
        }

        public void setDetailTitel(String detailTitel) {
            this.detailTitel = detailTitel;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLimits() {
            return limits;
        }

        public void setLimits(String limits) {
            this.limits = limits;
        }

        public int getOption() {
            return option;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings may be null; writeString and readString carry null through, so absent fields
            // stay null after the round trip.
            dest.writeString(buildTime);
            dest.writeString(dataSource);
            dest.writeString(describe);
            dest.writeString(detailCode);
            dest.writeString(detailTitel);
            dest.writeString(endTime);
            dest.writeString(intro);
            dest.writeString(keyWord);
            dest.writeString(level);
            dest.writeString(limits);
            // Written as an int to match the readInt in the constructor; changing the type of
            // option means changing both calls.
            dest.writeInt(option);
            dest.writeString(rate);
            dest.writeString(startTime);
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no special objects such as file descriptors.
            return 0;
        }

    }
}
