/*
 * Holds nine boxed float scores, one per rating category, with a getter and setter each;
 * UserGradeResult carries one of these as its per-category averages.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

public class DataSumModel extends BaseModel {

    private static final long serialVersionUID = 997049071903551725L;
    /**
     * Boxed Float fields start as null, so reading one into a primitive float before it is set
     * throws NullPointerException.
     */
    private Float beauty; //美观
    private Float oil; //油耗
    private Float air; //尾气
    private Float park; //安全
    private Float airconditioner; //空调
    private Float space; //空间
    /**
     * userful is spelled the same way here and in UserGradeResult; renaming it here also renames
     * getUserful and setUserful.
     */
    private Float userful; //实用
    private Float service; //服务
    /**
     * vehicle is the one category that UserGradeResult also keeps as a Float rather than a String.
     */
    private Float vehicle; //车况
    
    public Float getBeauty() {
        return beauty;
    }

    public void setBeauty(Float beauty) {
        this.beauty = beauty;
    }

    public Float getOil() {
        return oil;
    }

    public void setOil(Float oil) {
        this.oil = oil;
    }

    public Float getAir() {
        return air;
    }

    public void setAir(Float air) {
        this.air = air;
    }

    public Float getPark() {
        return park;
    }

    public void setPark(Float park) {
        this.park = park;
    }

    public Float getAirconditioner() {
        return airconditioner;
    }

    public void setAirconditioner(Float airconditioner) {
        this.airconditioner = airconditioner;
    }

    public Float getSpace() {
        return space;
    }

    public void setSpace(Float space) {
        this.space = space;
    }

    public Float getUserful() {
        return userful;
    }

    public void setUserful(Float userful) {
        this.userful = userful;
    }

    public Float getService() {
        return service;
    }

    public void setService(Float service) {
        this.service = service;
    }

    public Float getVehicle() {
        return vehicle;
    }

    public void setVehicle(Float vehicle) {
        this.vehicle = vehicle;
    }

}
