/*
 * Response bean whose status fields come from BaseBean and whose data is a list of ConfigData
 * records, parsed by the JsonResponseParser named in the annotation. Each ConfigData carries an
 * id, url, subtitle, its own version and a ConfigContent, which groups eight option lists, each a
 * list of EquipmentItem holding a name, an English name and an image url. ConfigData adds
 * shortcuts for the grinder and smart pot lists so callers skip the content step.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AppConfigResponse extends BaseBean {

    /**
     * Nothing here defaults it to an empty list, so callers must allow for null.
     */
    private List<ConfigData> data;

    public List<ConfigData> getData() {
        return data;
    }

    public AppConfigResponse setData(List<ConfigData> data) {
        this.data = data;
        return this;
    }

    public static class ConfigData implements Serializable {

        private int id;
        private String url;
        private ConfigContent content;
        private String subtitle;
        /**
         * Separate from ConfigContent's version; nothing in these classes keeps the two in step.
         */
        private int version;

        public ConfigContent getContent() {
            return content;
        }

        /**
         * Two ways to get null: content is missing, or content holds no grinder list.
         */
        public List<EquipmentItem> getGrinders() {
            if(content != null) {
                return content.getGrinder();
            }
            return null;
        }

        public int getId() {
            return id;
        }

        /**
         * Unlike getGrinders, this reads content with no null check, so content must be set before
         * calling it.
         */
        public List<EquipmentItem> getPots() {
            return content.getSmart_pot();
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public ConfigData setContent(ConfigContent content) {
            this.content = content;
            return this;
        }

        public ConfigData setId(int id) {
            this.id = id;
            return this;
        }

        public ConfigData setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ConfigData setUrl(String url) {
            this.url = url;
            return this;
        }

        public ConfigData setVersion(int version) {
            this.version = version;
            return this;
        }
    }

    /**
     * One option entry with two name fields, name and name_en, and an image url.
     */
    public static class EquipmentItem implements Serializable {

        private String name_en;

        private String image_url;

        private String name;

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public EquipmentItem setImage_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        public EquipmentItem setName(String name) {
            this.name = name;
            return this;
        }

        public EquipmentItem setName_en(String name_en) {
            this.name_en = name_en;
            return this;
        }
    }

    /**
     * Beyond the grinder and smart pot lists, the other six lists have plain getters only;
     * ConfigData offers no shortcut for them.
     */
    public static class ConfigContent implements Serializable {

        private List<EquipmentItem> grinder;
        private List<EquipmentItem> smart_pot;
        private List<EquipmentItem> roast_degree;
        private List<EquipmentItem> coffee_powder_status;
        private List<EquipmentItem> filter_cup;
        private List<EquipmentItem> water_quality;
        private List<EquipmentItem> filter_paper;
        private List<EquipmentItem> treatment_method;
        private int version;

        public List<EquipmentItem> getCoffee_powder_status() {
            return coffee_powder_status;
        }

        public List<EquipmentItem> getFilter_cup() {
            return filter_cup;
        }

        public List<EquipmentItem> getFilter_paper() {
            return filter_paper;
        }

        public List<EquipmentItem> getGrinder() {
            return grinder;
        }

        public List<EquipmentItem> getRoast_degree() {
            return roast_degree;
        }

        public List<EquipmentItem> getSmart_pot() {
            return smart_pot;
        }

        public List<EquipmentItem> getTreatment_method() {
            return treatment_method;
        }

        public int getVersion() {
            return version;
        }

        public List<EquipmentItem> getWater_quality() {
            return water_quality;
        }

        /**
         * Setters here are mixed: setGrinder and setVersion return this and can be chained, the
         * rest return void.
         */
        public void setCoffee_powder_status(List<EquipmentItem> coffee_powder_status) {
            this.coffee_powder_status = coffee_powder_status;
        }

        public void setFilter_cup(List<EquipmentItem> filter_cup) {
            this.filter_cup = filter_cup;
        }

        public void setFilter_paper(List<EquipmentItem> filter_paper) {
            this.filter_paper = filter_paper;
        }

        /**
         * Returns this, one of only two chainable setters in this class.
         */
        public ConfigContent setGrinder(List<EquipmentItem> grinder) {
            this.grinder = grinder;
            return this;
        }

        public void setRoast_degree(List<EquipmentItem> roast_degree) {
            this.roast_degree = roast_degree;
        }

        public void setSmart_pot(List<EquipmentItem> smart_pot) {
            this.smart_pot = smart_pot;
        }

        public void setTreatment_method(List<EquipmentItem> treatment_method) {
            this.treatment_method = treatment_method;
        }

        public ConfigContent setVersion(int version) {
            this.version = version;
            return this;
        }

        /**
         * Like most setters here it returns nothing, so it must end any chain.
         */
        public void setWater_quality(List<EquipmentItem> water_quality) {
            this.water_quality = water_quality;
        }
    }

}
