/*
 * Carries one folder's name, description and works, with no id or count of its own. Its works are
 * BrewDataBean entries, the same type BrewDataAdapter binds. Only the works accessors keep the
 * snake_case key.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One favourites folder with its works (favorite_folder_works), as the folder details screen loads it.
 */
public class CollectionFolderDetailsBean implements Serializable {
    private String name;
    private String description;
    /**
     * Stays null if it is never set, so check it before iterating.
     */
    private List<BrewDataBean> favorite_folder_works;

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

    public List<BrewDataBean> getFavorite_folder_works() {
        return favorite_folder_works;
    }

    public void setFavorite_folder_works(List<BrewDataBean> favorite_folder_works) {
        this.favorite_folder_works = favorite_folder_works;
    }
}
