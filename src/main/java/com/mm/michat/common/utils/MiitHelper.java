/*
 * Asks MdidSdkHelper for the device identifiers and passes them to a caller-supplied
 * AppIdsUpdater. getDeviceIds starts the SDK with this object as its listener and logs the
 * returned code. The SDK then calls OnSupport, which reads oaid, vaid and aaid from the supplier
 * and forwards them. Exceptions in both steps are caught and dropped.
 */
package com.mm.michat.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.mm.framework.klog.KLog;

public class MiitHelper implements IIdentifierListener
{
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback)
    {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt)
    {
        try
        {
            long timeStart = System.currentTimeMillis();
            // InitSdk receives this object as its IIdentifierListener, so the identifiers arrive
            // through OnSupport; the returned code is only logged.
            int errCode = CallFromReflect(cxt);
            long timeCost = System.currentTimeMillis() - timeStart;
            Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
        }
        catch (Exception e)
        {
        }
    }

    private int CallFromReflect(Context cxt)
    {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    public interface AppIdsUpdater
    {
        void OnIdsAvalid(@NonNull String oaid, String vaid, String aaid);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        try
        {
            // With no supplier nothing reaches the callback, and a null _listener also skips the
            // hand-off.
            if (_supplier == null)
            {
                KLog.d("MiitHelper", "_supplier = null");
                return;
            }

            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();

            if (_listener != null)
            {
                _listener.OnIdsAvalid(oaid, vaid, aaid);
            }
        }
        catch (Exception e)
        {
        }
    }
}
