/*
 * Holds one account's per-category figures as plain strings: a total and a try value for each of
 * five categories, an end time for three of them, plus an id and a user id. Every getter returns
 * the field as stored and every setter overwrites it. Nothing here parses, checks or links the
 * values, so any numeric or time handling is left to callers.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class AccountInfo extends TBaseObject {

    /**
     * Both id and user_id are kept as strings, and a null simply stays null because nothing checks
     * it.
     */
    private String id;
    private String user_id;
    /**
     * The five *_total fields line up by prefix (voice, tel, live, person, company) with the five
     * *_try fields below.
     */
    private String voice_total;
    private String tel_total;
    private String live_total;
    private String person_total;
    private String company_total;
    private String voice_try;
    private String tel_try;
    private String live_try;
    private String person_try;
    private String company_try;
    /**
     * Only voice, tel and live have an end-time field; person and company have none in this class.
     */
    private String voice_endtime;
    private String tel_endtime;
    private String live_endtime;

    /**
     * Accessors keep the field names as they stand, underscores included, so voice_total is
     * reached through getVoice_total and setVoice_total.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVoice_total() {
        return voice_total;
    }

    public void setVoice_total(String voice_total) {
        this.voice_total = voice_total;
    }

    public String getTel_total() {
        return tel_total;
    }

    public void setTel_total(String tel_total) {
        this.tel_total = tel_total;
    }

    public String getLive_total() {
        return live_total;
    }

    public void setLive_total(String live_total) {
        this.live_total = live_total;
    }

    public String getPerson_total() {
        return person_total;
    }

    public void setPerson_total(String person_total) {
        this.person_total = person_total;
    }

    public String getCompany_total() {
        return company_total;
    }

    public void setCompany_total(String company_total) {
        this.company_total = company_total;
    }

    public String getVoice_try() {
        return voice_try;
    }

    public void setVoice_try(String voice_try) {
        this.voice_try = voice_try;
    }

    public String getTel_try() {
        return tel_try;
    }

    public void setTel_try(String tel_try) {
        this.tel_try = tel_try;
    }

    public String getLive_try() {
        return live_try;
    }

    public void setLive_try(String live_try) {
        this.live_try = live_try;
    }

    public String getPerson_try() {
        return person_try;
    }

    public void setPerson_try(String person_try) {
        this.person_try = person_try;
    }

    public String getCompany_try() {
        return company_try;
    }

    public void setCompany_try(String company_try) {
        this.company_try = company_try;
    }

    public String getVoice_endtime() {
        return voice_endtime;
    }

    public void setVoice_endtime(String voice_endtime) {
        this.voice_endtime = voice_endtime;
    }

    public String getTel_endtime() {
        return tel_endtime;
    }

    public void setTel_endtime(String tel_endtime) {
        this.tel_endtime = tel_endtime;
    }

    public String getLive_endtime() {
        return live_endtime;
    }

    public void setLive_endtime(String live_endtime) {
        this.live_endtime = live_endtime;
    }
}
