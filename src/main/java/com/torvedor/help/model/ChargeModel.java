/*
 * Pairs a date string with a value string for one entry; OilRecordModel nests these in a list of
 * lists.
 */
package com.torvedor.help.model;

import java.io.Serializable;

public class ChargeModel implements Serializable {
    
	/**
	 * Changing this number makes older serialised instances unreadable.
	 */
	private static final long serialVersionUID = -5487516760073272105L;
	/** 日期 */
    public String chargedate;
    /** 价格 */
    public String oilavg;

    public String getChargedate() {
        return chargedate;
    }

    public void setChargedate(String chargedate) {
        this.chargedate = chargedate;
    }

    /**
     * A String here, while OilRecordModel.oilavg is an Integer.
     */
    public String getOilavg() {
        return oilavg;
    }

    public void setOilavg(String oilavg) {
        this.oilavg = oilavg;
    }

}
