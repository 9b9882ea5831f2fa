/*
 * Holds six tip strings, one each for db, voice, tel, live, person and company, each reached
 * through its own getter and setter. Nothing combines or checks them, and a tip that was never set
 * reads as null.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class InitItem extends TBaseObject {
    /**
     * db_try_tip has no matching category in AccountInfo, whose fields cover only voice, tel,
     * live, person and company.
     */
    private String db_try_tip;
    private String voice_try_tip;
    private String tel_try_tip;
    private String live_try_tip;
    private String person_try_tip;
    private String company_try_tip;

    public String getDb_try_tip() {
        return db_try_tip;
    }

    public void setDb_try_tip(String db_try_tip) {
        this.db_try_tip = db_try_tip;
    }

    public String getVoice_try_tip() {
        return voice_try_tip;
    }

    public void setVoice_try_tip(String voice_try_tip) {
        this.voice_try_tip = voice_try_tip;
    }

    public String getTel_try_tip() {
        return tel_try_tip;
    }

    public void setTel_try_tip(String tel_try_tip) {
        this.tel_try_tip = tel_try_tip;
    }

    public String getLive_try_tip() {
        return live_try_tip;
    }

    public void setLive_try_tip(String live_try_tip) {
        this.live_try_tip = live_try_tip;
    }

    public String getPerson_try_tip() {
        return person_try_tip;
    }

    public void setPerson_try_tip(String person_try_tip) {
        this.person_try_tip = person_try_tip;
    }

    public String getCompany_try_tip() {
        return company_try_tip;
    }

    public void setCompany_try_tip(String company_try_tip) {
        this.company_try_tip = company_try_tip;
    }
}
