/*
 * Holds a game id, three URL strings, an int id and a list of banner entries, each a link string
 * and a picture string, as plain fields with getters and setters. The snake_case names match keys
 * of the same spelling for a name-based mapper.
 */
package com.jaldezo.overseassdk.engine.user;

import java.util.List;

public class FloatMenuBean {
    public String game_id;
    public String fb_url;
    public String dc_url;
    public String benefits_url;
    public int id;

    public String getGame_id() {
        return game_id;
    }

    public String getFb_url() {
        return fb_url;
    }

    public String getDc_url() {
        return dc_url;
    }

    public String getBenefits_url() {
        return benefits_url;
    }

    public int getId() {
        return id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setFb_url(String fb_url) {
        this.fb_url = fb_url;
    }

    public void setDc_url(String dc_url) {
        this.dc_url = dc_url;
    }

    public void setBenefits_url(String benefits_url) {
        this.benefits_url = benefits_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<BannerConfigDTO> getBanner_config() {
        return banner_config;
    }

    public void setBanner_config(List<BannerConfigDTO> banner_config) {
        this.banner_config = banner_config;
    }

    /**
     * Null until set. The getter returns this same list reference, not a copy, so changes made
     * through it reach this bean.
     */
    public List<BannerConfigDTO> banner_config;

    /**
     * Static nested class, so its instances need no enclosing FloatMenuBean.
     */
    public static class BannerConfigDTO {
        public String link;
        public String pic;

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
