/*
 * Holds a fuel-record summary as numbers plus a history grouped into lists of ChargeModel entries;
 * HelpProvider.oilRecordView returns it wrapped in a BaseResponse.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

import java.util.List;

/**
 * 油耗纪录
 */
public class OilRecordModel extends BaseModel {

    private static final long serialVersionUID = 3814457148359311631L;
    /** 油耗值 */
    public Integer oilavg;
    /** 里程 */
    public Integer mileage;
    /** 加油升数 */
    public Integer chargeoil;
    /** 加油费用 */
    public Integer money;
    /** 本次多少公里后加油 */
    public String currentoil;
    /** 平均油耗 */
    public Integer avgoil;
    /** 历史纪录 */
    private List<List<ChargeModel>> list;
    
    /**
     * The fields are public as well as having accessors, so values can be changed without going
     * through the setters; the Integer fields are null until set.
     */
    public Integer getOilavg() {
        return oilavg;
    }

    public void setOilavg(Integer oilavg) {
        this.oilavg = oilavg;
    }

    public Integer getMileage() {
        return mileage;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    public Integer getChargeoil() {
        return chargeoil;
    }

    public void setChargeoil(Integer chargeoil) {
        this.chargeoil = chargeoil;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    /**
     * currentoil is the only scalar kept as a String.
     */
    public String getCurrentoil() {
        return currentoil;
    }

    public void setCurrentoil(String currentoil) {
        this.currentoil = currentoil;
    }

    public Integer getAvgoil() {
        return avgoil;
    }

    public void setAvgoil(Integer avgoil) {
        this.avgoil = avgoil;
    }

    /**
     * Not initialised, so this returns null until setList runs; each inner list is one group of
     * ChargeModel entries, whose oilavg is a String unlike the Integer here.
     */
    public List<List<ChargeModel>> getList() {
        return list;
    }

    public void setList(List<List<ChargeModel>> list) {
        this.list = list;
    }

}
