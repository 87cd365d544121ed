/*
 * Registers the connected scale with the server once a location fix arrives. It sends model,
 * firmware, MAC, local IP and coordinates, plus province and city when reverse geocoding yields an
 * address. The MAC is stored only after a successful post, so later fixes for that device return
 * early, while a different MAC registers again.
 */
package com.velrero.blackmirror.fragment

import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.ReverseGeocodingUtil
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.config.ServerUrl
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper

internal class BindLocationListener(
    private val fragment: BrewHomeFragment,
    private val mac: String,
    private val modelNumber: String,
    private val firmwareVersion: String,
) : OnLocationChangedListener {
    override fun onLocationChanged(latitude: Double, longitude: Double) {
        // The stored MAC is written only in the success callback below, so a failed post leaves
        // this device eligible on the next location fix.
        if (mac == Utils.getLastBindDeviceMac()) {
            LogUtils.log(fragment.logTag, "已经绑定过设备信息: ${Utils.getLastBindDeviceMac()}")
            return
        }

        val address = ReverseGeocodingUtil.getAddressFromLocation(fragment.context, latitude, longitude)
        val params = HashMap<String, Any?>()
        params["model_number"] = modelNumber
        params["fw_version"] = firmwareVersion
        params["mac"] = mac
        params["serial_number"] = mac
        params["ip_address"] = Utils.getIpAddress()
        // With no address, province and city are left out of the map rather than sent as null.
        address?.let {
            params["province"] = it.province
            params["city"] = it.city
        }
        params["latitude"] = latitude.toString()
        params["longitude"] = longitude.toString()

        RequestHelper.post(
            ServerUrl.Data.PostRegisterDevice,
            params,
            Utils.getToken(),
            object : CallbackListener<BaseBean>(fragment.context, false) {
                override fun onSuccess(bean: BaseBean?) {
                    Utils.setLastBindDeviceMac(mac)
                    LogUtils.log(fragment.logTag, "绑定设备到服务器 onSuccess: $mac")
                }
            }
        )
    }
}
