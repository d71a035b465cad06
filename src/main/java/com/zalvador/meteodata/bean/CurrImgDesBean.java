/*
 * Models the scene-image detail response in three levels: a status string, a list of detail
 * records, and a list of comments inside each record. The like and comment counts are primitive
 * ints, so a missing number reads as 0; every other field is text and reads as null when absent.
 * The review and praise flags are string codes, not booleans, so they are compared as text.
 */
package com.zalvador.meteodata.bean;

import java.util.ArrayList;

/**
 * 时景图详情(currImgDetails)的返回,由 GsonUtils 解析:status,content 为详情列表(取第一个)。
 */
public class CurrImgDesBean {

    private String status;
    /**
     * A missing content key leaves this null rather than an empty list.
     */
    private ArrayList<CurrImgDesSubBean> content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CurrImgDesSubBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<CurrImgDesSubBean> content) {
        this.content = content;
    }

    /**
     * 一张时景图的详情。
     */
    public static class CurrImgDesSubBean {

        private String reviewStatus;    //审核状态,"-1"/"-2" 未通过
        private String imgUrl;          //图片地址
        private String address;         //位置
        /**
         * The field and its accessors share the pulishTime spelling; the value is the publish time
         * as text and is not parsed here.
         */
        private String pulishTime;      //发布时间
        private String auther;          //作者
        private String moodContent;     //心情
        /**
         * praiseNum and isPraised are separate fields, so changing one locally does not update the
         * other.
         */
        private int praiseNum;          //点赞数
        /**
         * A text flag, so compare it with "1" rather than parsing it as a boolean.
         */
        private String isPraised;       //"1" 已赞,"0" 未赞
        private String weatherDes;      //天气描述
        /**
         * evalNum is the count the server reports and is not derived from the size of assess, so
         * the two can differ.
         */
        private int evalNum;            //评论数
        /**
         * Null when the response has no assess key, which is distinct from an empty list meaning
         * there are no comments.
         */
        private ArrayList<CurrImgAssessBean> assess;    //评论列表

        public String getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPulishTime() {
            return pulishTime;
        }

        public void setPulishTime(String pulishTime) {
            this.pulishTime = pulishTime;
        }

        public String getAuther() {
            return auther;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }

        public String getMoodContent() {
            return moodContent;
        }

        public void setMoodContent(String moodContent) {
            this.moodContent = moodContent;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        public String getWeatherDes() {
            return weatherDes;
        }

        public void setWeatherDes(String weatherDes) {
            this.weatherDes = weatherDes;
        }

        public int getEvalNum() {
            return evalNum;
        }

        public void setEvalNum(int evalNum) {
            this.evalNum = evalNum;
        }

        public ArrayList<CurrImgAssessBean> getAssess() {
            return assess;
        }

        public void setAssess(ArrayList<CurrImgAssessBean> assess) {
            this.assess = assess;
        }
    }

    /**
     * 一条评论。
     */
    public static class CurrImgAssessBean {

        /**
         * All four comment fields are plain strings as received, including the time, which is not
         * parsed into a date here.
         */
        private String evalContent;     //评论内容
        private String evalName;        //评论人
        private String evalTime;        //评论时间
        private String evalAddress;     //评论位置

        public String getEvalContent() {
            return evalContent;
        }

        public void setEvalContent(String evalContent) {
            this.evalContent = evalContent;
        }

        public String getEvalName() {
            return evalName;
        }

        public void setEvalName(String evalName) {
            this.evalName = evalName;
        }

        public String getEvalTime() {
            return evalTime;
        }

        public void setEvalTime(String evalTime) {
            this.evalTime = evalTime;
        }

        public String getEvalAddress() {
            return evalAddress;
        }

        public void setEvalAddress(String evalAddress) {
            this.evalAddress = evalAddress;
        }
    }
}
