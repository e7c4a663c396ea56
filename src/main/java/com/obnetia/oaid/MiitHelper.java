/*
 * Collects the device's OAID, VAID and AAID through the MdidSdkHelper SDK and hands them to an
 * AppIdsUpdater as one sorted map. getDeviceIds starts the SDK with this object as listener and
 * returns a status code straight away. The ids arrive later through OnSupport, which builds the
 * map and forwards it to the callback given to the constructor.
 */
package com.obnetia.oaid;

import com.DeviceIds;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.x;

import java.util.SortedMap;
import java.util.TreeMap;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) { // 传入回调接口
        _listener = callback;
    }

    /**
     * Keeps the five listed SDK codes unchanged so the caller can tell which one happened, and
     * turns every other result into 1.
     */
    public int getDeviceIds() {
        int nres = initMdidSdk();
        DcLogUtil.d("MiitHelper return value: " + nres);
        // 初始化错误码原样返回，其余视为成功
        if (nres == 1008612) {
            return 1008612;

        } else if (nres == 1008613) {
            return 1008613;

        } else if (nres == 1008611) {
            return 1008611;

        } else if (nres == 1008614) {
            return 1008614;

        } else if (nres == 1008615) {
            return 1008615;
        }
        // For example, an SDK result of 0 reaches here and is returned as 1.
        return 1;
    }

    private int initMdidSdk(){
        // Passes this object as the listener, so the SDK delivers its result through OnSupport
        // rather than through the return value.
        return MdidSdkHelper.InitSdk(x.app(), true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        DcLogUtil.d("isSupport=" + isSupport + " _supplier=" + _supplier);
        // With no supplier the listener is never called, so a caller waiting for ids gets nothing
        // for this attempt.
        if (_supplier == null) {
            return;
        }
        String oaid = DeviceIds.getOAID(_supplier);
        String vaid = DeviceIds.getVAID(_supplier);
        String aaid = DeviceIds.getAAID(_supplier);
        // TreeMap sorts keys by natural String order, so uppercase keys come before lowercase:
        // AAID, OAID, VAID, then support.
        SortedMap<String, String> paramObj = new TreeMap<>();
        paramObj.put("support", (isSupport ? "true" : "false"));
        paramObj.put("OAID", oaid);
        paramObj.put("VAID", vaid);
        paramObj.put("AAID", aaid);

        if (_listener != null) {
            _listener.OnIdsAvalid(paramObj);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(SortedMap<String, String> idsMap);
    }

}
