/*
 * Describes a favourites folder that can travel between screens because it is Serializable. The
 * nested cover type is Serializable too, so the whole object can go into an Intent or Bundle.
 * Serializing still throws NotSerializableException if the works List instance itself cannot be
 * serialized.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A favourites folder: id, name, description, work_count and the first works as covers.
 */
public class CollectionFolderBean implements Serializable {
    /**
     * Integer, so a missing folder id stays null. The covers' int id reads 0 instead.
     */
    private Integer id;
    private String name;
    private String description;
    /**
     * Nothing ties this count to works.size(), so the two can differ.
     */
    private int work_count;
    private List<FavoriteFolderWorksDTO> works;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWorkCount() {
        return work_count;
    }

    public void setWork_count(int work_count) {
        this.work_count = work_count;
    }

    public List<FavoriteFolderWorksDTO> getWorks() {
        return works;
    }

    public void setWorks(List<FavoriteFolderWorksDTO> works) {
        this.works = works;
    }

    /**
     * A work shown as a folder cover: its id and image_url.
     */
    public static class FavoriteFolderWorksDTO implements Serializable {
        /**
         * A primitive int: a cover with no id set reads 0.
         */
        private int id;
        private String image_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
