/*
 * Describes one feature and decides whether a given device may use it, from the device's model,
 * device type, ROM version and app version. Model and device type each use an allow list and a
 * deny list. ROM and app versions are each checked against a list of condition objects, and one
 * passing condition is enough. Every input must be non-empty for the feature to be supported.
 */
package com.cynoto.domain.model.funcfilter;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GeeAppFunction implements Serializable{
    /**
     * 功能ID
     */
    private String funId;
    /**
     * 功能中文名
     */
    private String name;
    /**
     * 支持的型号
     */
    private List<String> model;
    /**
     * 不支持的型号
     */
    private List<String> model_disable;
    /**
     * 支持的设备类型
     */
    private List<String> device_type;
    /**
     * 不支持的设备类型
     */
    private List<String> device_type_disable;
    /**
     * rom版本适配条件
     */
    private List<RomCondition> rom_condition;
    /**
     * app版本适配条件
     */
    private List<AppCondition> app_condition;

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getModel() {
        return model;
    }

    public void setModel(List<String> model) {
        this.model = model;
    }

    public List<String> getModel_disable() {
        return model_disable;
    }

    public void setModel_disable(List<String> model_disable) {
        this.model_disable = model_disable;
    }

    public List<String> getDevice_type() {
        return device_type;
    }

    public void setDevice_type(List<String> device_type) {
        this.device_type = device_type;
    }

    public List<RomCondition> getRom_condition() {
        return rom_condition;
    }

    public void setRom_condition(List<RomCondition> rom_condition) {
        this.rom_condition = rom_condition;
    }

    public List<AppCondition> getApp_condition() {
        return app_condition;
    }

    public void setApp_condition(List<AppCondition> app_condition) {
        this.app_condition = app_condition;
    }

    public List<String> getDevice_type_disable() {
        return device_type_disable;
    }

    public void setDevice_type_disable(List<String> device_type_disable) {
        this.device_type_disable = device_type_disable;
    }

    /**
     * 判断是否支持。
     */
    public boolean isSupported(String model, String deviceType, String rom, String app){
        // All four checks must pass. && stops at the first check that fails, so a missing model
        // skips the version checks entirely.
        return isModelSupported(model) && isDeviceTypeSupported(deviceType) &&
                romConditionSupported(rom) && appConditionSupported(app);
    }

    /**
     * 设备APP版本数据是否满足当前适配判定条件
     */
    private boolean appConditionSupported(String app) {
        // A null or empty app version fails outright, even when no app conditions are configured.
        if(!TextUtils.isEmpty(app)){
            // A missing or empty condition list accepts any non-empty version. Otherwise the
            // conditions are ORed: the first one that accepts the version returns true.
            if(app_condition != null && app_condition.size() > 0){
                for (AppCondition condition : app_condition) {
                    if(condition.isSupported(app)){
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备ROM（固件）版本数据是否满足当前适配判定条件
     */
    private boolean romConditionSupported(String rom) {
        // Uses the same rules as appConditionSupported but with the ROM list. For example, with
        // two conditions where only the second accepts the ROM, the loop reaches the second and
        // returns true.
        if(!TextUtils.isEmpty(rom)){
            if(rom_condition != null && rom_condition.size() > 0){
                for (RomCondition condition : rom_condition) {
                    if(condition.isSupported(rom)){
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前设备型号在设备型号适配判定条件是否可用
     */
    private boolean isModelSupported(String model){
        // An empty model never matches any branch, so it falls through to false.
        if(!TextUtils.isEmpty(model)){
            // No restriction applies in two cases: both lists are null, or both lists are present
            // and empty. A list that is empty while the other one is null matches none of the
            // branches and ends in false.
            if((this.model == null && this.model_disable == null)
                    || (this.model != null && this.model.size() == 0 && this.model_disable != null && this.model_disable.size() == 0)){
                return true;
            } else if(this.model != null && this.model.size() > 0){
                return this.model.contains(model);
            } else if(this.model_disable != null && this.model_disable.size() > 0){
                return !this.model_disable.contains(model);
            }
        }
        return false;
    }

    /**
     * 判断当前设备类型在设备型号适配判定条件是否可用
     * @param deviceType    设备类型
     */
    private boolean isDeviceTypeSupported(String deviceType){
        if(!TextUtils.isEmpty(deviceType)){
            // Mirrors isModelSupported with the device-type lists, including the fall-through to
            // false when one list is empty and the other is null.
            if((this.device_type == null && this.device_type_disable == null)
                    || (this.device_type != null && this.device_type.size() == 0 && this.device_type_disable != null && this.device_type_disable.size() == 0)){
                return true;
            } else if(this.device_type != null && this.device_type.size() > 0){
                return this.device_type.contains(deviceType);
            } else if(this.device_type_disable != null && this.device_type_disable.size() > 0){
                return !this.device_type_disable.contains(deviceType);
            }
        }
        return false;
    }
}
