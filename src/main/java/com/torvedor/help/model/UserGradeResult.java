/*
 * Holds the result of submitting or reading a user's ratings: one value per category, a combined
 * result and a DataSumModel of averages. HelpProvider.userGradeAdd and userGradeInfo both return
 * it inside a BaseResponse.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

/**
 * 提交评分结果 对象
 */
public class UserGradeResult extends BaseModel {

    private static final long serialVersionUID = -419489530821098203L;

    /**
     * Category values are Strings here, while DataSumModel keeps the same categories as Float, so
     * comparing a user's score with the average needs a parse.
     */
    private String oil; //油耗
    private String air; //尾气排放
    private String park; //安全配置
    private String airconditioner; //空调舒适性
    private String space;   //空间利用率
    private String userful; //实用
    private String service; //服务
    private String beauty; //美观
    /**
     * vehicle alone is a Float, although userGradeAdd takes it as a String like the others.
     */
    private Float vehicle; //车况
    private String sumavg; //综合结果

    /**
     * The accessors for this field are named getDatasum and setDatasum, so bean-style code sees a
     * property called datasum, not avgsum; it stays null until set.
     */
    private DataSumModel avgsum; //各项平均值
    
    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getPark() {
        return park;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public String getAirconditioner() {
        return airconditioner;
    }

    public void setAirconditioner(String airconditioner) {
        this.airconditioner = airconditioner;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getUserful() {
        return userful;
    }

    public void setUserful(String userful) {
        this.userful = userful;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Float getVehicle() {
        return vehicle;
    }

    public void setVehicle(Float vehicle) {
        this.vehicle = vehicle;
    }

    public String getSumavg() {
        return sumavg;
    }

    public void setSumavg(String sumavg) {
        this.sumavg = sumavg;
    }

    public String getBeauty() {
        return beauty;
    }

    public void setBeauty(String beauty) {
        this.beauty = beauty;
    }

    public DataSumModel getDatasum() {
        return avgsum;
    }

    public void setDatasum(DataSumModel datasum) {
        this.avgsum = datasum;
    }

}
