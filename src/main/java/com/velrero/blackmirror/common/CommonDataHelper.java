/*
 * Keeps the app's editable pick lists and a few remembered selections in the SPUtils store, each
 * under its own string key. The setters write lists as JSON text, and the getters read them back
 * with fastjson. Most list getters fall back to a string-array resource when nothing usable is
 * stored, so callers get a default list on first run or after an empty list is saved. Integer and
 * string settings pass straight through, with fixed defaults for the integers. The class caches
 * nothing, so every getter rereads storage and sees the latest setter call.
 */
package com.velrero.blackmirror.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Used through the single instance from getInstance. Each getter and setter pair must use the same
 * key, because the key string is the only link between what is written and what is read.
 */
public class CommonDataHelper {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final CommonDataHelper instance = new CommonDataHelper();

    /**
     * Private so that the static field is the only instance.
     */
    private CommonDataHelper() {
    }

    public static CommonDataHelper getInstance() {
        return instance;
    }

    /**
     * Unlike the other list getters, this one has no resource fallback. With nothing stored it
     * returns a new empty list, and with stored text it returns whatever fastjson parses, so a
     * saved empty list comes back empty.
     */
    public List<String> getBakingDivisionBrandNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "bakingDivisionBrandNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            List<String> temp = JSON.parseArray(json, String.class);
            return temp;
        }
        return list;
    }

    /**
     * Reads the stored JSON array, and if the key is missing or the parsed list has no entries,
     * appends the coffeeBeanNameList resource array. For example, after setCoffeeBeanNameList with
     * an empty list the stored text is [], which parses to an empty list, so the defaults are
     * returned again; the defaults are not written back to storage.
     */
    public List<String> getCoffeeBeanNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "coffeeBeanNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }
        // The empty check also runs on the parsed list, not only when no text was stored, which is
        // what makes a saved empty list fall back to the defaults.
        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.coffeeBeanNameList)));
        }
        return list;
    }

    /**
     * Same read-then-fallback steps as getCoffeeBeanNameList, using the coffeeManorNameList key
     * and resource array.
     */
    public List<String> getCoffeeManorNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "coffeeManorNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.coffeeManorNameList)));
        }
        return list;
    }

    /**
     * Same read-then-fallback pattern with the coffeeOriginNameList key and array.
     */
    public List<String> getCoffeeOriginNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "coffeeOriginNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.coffeeOriginNameList)));
        }
        return list;
    }

    public List<String> getCoffeePowderNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "coffeePowderNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }
        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.coffeePowderNameList)));
        }
        return list;
    }

    public List<String> getFilterGlassNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "filterGlassNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.filterGlassNameList)));
        }
        return list;
    }

    /**
     * Returns -1 when no position has been saved, so callers can tell an unset selection from
     * index 0. The stored index is not checked against the length of the filter glass list.
     */
    public int getFilterGlassSelectPosition() {
        return SPUtils.getInt(UIUtils.getApp(), "filterGlassSelectPosition", -1);
    }

    /**
     * The storage key is filterGlassPaperList while the resource is filterPaperNamesList.
     * setFilterPaperNamesList writes the same key, so both must be renamed together, or saved
     * lists will no longer be found.
     */
    public List<String> getFilterPaperNamesList() {
        String json = SPUtils.getString(UIUtils.getApp(), "filterGlassPaperList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }
        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.filterPaperNamesList)));
        }
        return list;
    }

    public int getFilterPaperSelectPosition() {
        return SPUtils.getInt(UIUtils.getApp(), "filterPaperSelectPosition", -1);
    }

    public List<String> getFlavorNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "flavorNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.flavorNameList)));
        }
        return list;
    }

    public List<String> getGrinderNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "grinderNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }
        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.grinderNameList)));
        }
        return list;
    }

    public int getGrinderSelectPosition() {
        return SPUtils.getInt(UIUtils.getApp(), "grinderSelectPosition", -1);
    }

    /**
     * Defaults to 24 when no scale has been saved; unlike the position getters, there is no -1
     * marker here.
     */
    public int getGrindingScale() {
        return SPUtils.getInt(UIUtils.getApp(), "grindingScale", 24);
    }

    /**
     * Stored as a string, separate from the integer grindingScale; the two keys are read and
     * written independently.
     */
    public String getGrindingScaleSize() {
        return SPUtils.getString(UIUtils.getApp(), "grindingScaleSize");
    }

    /**
     * Has its own key and resource array, apart from coffeeBeanNameList, so the two lists are
     * stored and defaulted separately.
     */
    public List<String> getNewCoffeeBeanNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "newCoffeeBeanNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }
        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.newCoffeeBeanNameList)));
        }
        return list;
    }

    public List<String> getRoastLevelNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "roastLevelNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.roastLevelNameList)));
        }
        return list;
    }

    public List<String> getServingTemperatureNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "servingTemperatureNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.servingTemperatureNameList)));
        }
        return list;
    }

    public List<String> getTreatmentMethodNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "treatmentMethodNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }
        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.treatmentMethodNameList)));
        }
        return list;
    }

    public List<String> getWaterQualityNameList() {
        String json = SPUtils.getString(UIUtils.getApp(), "waterQualityNameList");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, String.class);
        }

        if (EmptyUtil.isEmpty(list)) {
            list.addAll(Arrays.asList(UIUtils.getApp().getResources().getStringArray(R.array.waterQualityNameList)));
        }
        return list;
    }

    /**
     * -1 marks no saved selection, as with the other position getters.
     */
    public int getWaterQualitySelectPosition() {
        return SPUtils.getInt(UIUtils.getApp(), "waterQualitySelectPosition", -1);
    }

    /**
     * Kept as text rather than a number, so any parsing is up to the caller.
     */
    public String getWaterTemperature() {
        return SPUtils.getString(UIUtils.getApp(), "waterTemperature");
    }

    /**
     * Serializes the list to a JSON array string and overwrites the previous value. For example, a
     * list of A and B is stored as ["A","B"] and parsed back by the matching getter.
     */
    public void setBakingDivisionBrandNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "bakingDivisionBrandNameList", JSON.toJSONString(list));
    }

    public void setCoffeeBeanNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "coffeeBeanNameList", JSON.toJSONString(list));
    }

    public void setCoffeeManorNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "coffeeManorNameList", JSON.toJSONString(list));
    }

    public void setCoffeeOriginNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "coffeeOriginNameList", JSON.toJSONString(list));
    }

    public void setCoffeePowderNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "coffeePowderNameList", JSON.toJSONString(list));
    }

    public void setFilterGlassNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "filterGlassNameList", JSON.toJSONString(list));
    }

    /**
     * Stores the raw index without a bounds check; writing -1 reads back the same as the unset
     * default.
     */
    public void setFilterGlassSelectPosition(int position) {
        SPUtils.setInt(UIUtils.getApp(), "filterGlassSelectPosition", position);
    }

    /**
     * Writes under filterGlassPaperList, the key that getFilterPaperNamesList reads.
     */
    public void setFilterPaperNamesList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "filterGlassPaperList", JSON.toJSONString(list));
    }

    public void setFilterPaperSelectPosition(int position) {
        SPUtils.setInt(UIUtils.getApp(), "filterPaperSelectPosition", position);
    }

    public void setFlavorNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "flavorNameList", JSON.toJSONString(list));
    }

    public void setGrinderNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "grinderNameList", JSON.toJSONString(list));
    }

    public void setGrinderSelectPosition(int position) {
        SPUtils.setInt(UIUtils.getApp(), "grinderSelectPosition", position);
    }

    /**
     * Integer setting read back by getGrindingScale, which substitutes 24 only when nothing was
     * stored.
     */
    public void setGrindingScale(int grindingScale) {
        SPUtils.setInt(UIUtils.getApp(), "grindingScale", grindingScale);
    }

    public void setGrindingScaleSize(String grindingScaleSize) {
       SPUtils.setString(UIUtils.getApp(),"grindingScaleSize",grindingScaleSize);
    }

    public void setNewCoffeeBeanNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "newCoffeeBeanNameList", JSON.toJSONString(list));
    }

    public void setRoastLevelNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "roastLevelNameList", JSON.toJSONString(list));
    }

    public void setServingTemperatureNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "servingTemperatureNameList", JSON.toJSONString(list));
    }

    public void setTreatmentMethodNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "treatmentMethodNameList", JSON.toJSONString(list));
    }

    public void setWaterQualityNameList(List<String> list) {
        SPUtils.setString(UIUtils.getApp(), "waterQualityNameList", JSON.toJSONString(list));
    }

    public void setWaterQualitySelectPosition(int position) {
        SPUtils.setInt(UIUtils.getApp(), "waterQualitySelectPosition", position);
    }

    /**
     * Stored as given; getWaterTemperature returns this same string.
     */
    public void setWaterTemperature(String temperature) {
        SPUtils.setString(UIUtils.getApp(), "waterTemperature", temperature);
    }
}
