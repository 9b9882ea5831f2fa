package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class SocialIndex extends TBaseObject {

    private IndexItem notice;
    private IndexItem news;
    private IndexItem friend;
    private IndexItem wait_user;
    private IndexItem club_notice;
    private IndexItem company_apply;

    public IndexItem getNotice() {
        return notice;
    }

    public void setNotice(IndexItem notice) {
        this.notice = notice;
    }

    public IndexItem getNews() {
        return news;
    }

    public void setNews(IndexItem news) {
        this.news = news;
    }

    public IndexItem getFriend() {
        return friend;
    }

    public void setFriend(IndexItem friend) {
        this.friend = friend;
    }

    public IndexItem getWait_user() {
        return wait_user;
    }

    public void setWait_user(IndexItem wait_user) {
        this.wait_user = wait_user;
    }

    public IndexItem getClub_notice() {
        return club_notice;
    }

    public void setClub_notice(IndexItem club_notice) {
        this.club_notice = club_notice;
    }

    public IndexItem getCompany_apply() {
        return company_apply;
    }

    public void setCompany_apply(IndexItem company_apply) {
        this.company_apply = company_apply;
    }

    public static class IndexItem extends TBaseObject {

        private int createtime;
        private String content;

        public int getCreatetime() {
            return createtime;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
