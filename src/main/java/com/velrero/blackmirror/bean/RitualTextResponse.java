/*
 * Wraps a list of text items, each with an id, an en_text string and a zh_text string. xUtils
 * builds it through JsonResponseParser. The nested item class is static and Serializable, so items
 * can be held and passed on without an outer instance.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 仪式感文字响应数据结构
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RitualTextResponse extends BaseBean {
    /**
     * Stays null until set; setData stores the given list reference as it is.
     */
    private List<RitualTextItem> data;

    public List<RitualTextItem> getData() {
        return data;
    }

    public RitualTextResponse setData(List<RitualTextItem> data) {
        this.data = data;
        return this;
    }

    /**
     * 仪式感文字数据项
     */
    public static class RitualTextItem implements Serializable {
        private String en_text;
        private int id;
        private String zh_text;

        /**
         * Accessors use camelCase names such as getEnText and getZhText over the snake_case
         * fields, so a field name and its accessor name differ.
         */
        public String getEnText() {
            return en_text;
        }

        public int getId() {
            return id;
        }

        public String getZhText() {
            return zh_text;
        }

        public RitualTextItem setEnText(String en_text) {
            this.en_text = en_text;
            return this;
        }

        public RitualTextItem setId(int id) {
            this.id = id;
            return this;
        }

        public RitualTextItem setZhText(String zh_text) {
            this.zh_text = zh_text;
            return this;
        }
    }
}
